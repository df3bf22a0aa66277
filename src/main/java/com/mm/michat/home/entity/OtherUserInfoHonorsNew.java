package com.mm.michat.home.entity;

import java.util.List;

/** A user's medals as the server answers them, and for one medal those who helped earn it. */
public class OtherUserInfoHonorsNew {
    public List<OtherUserInfoHonors> medal;
    public List<OtherUserInfoHonors.GiftContributeBean> honorList;
}
