package com.mm.michat.liveroom.model;

import java.util.List;

/**
 * One user in a live room's contribution rank: who, their rank and contribution, how far from the
 * next place, and their pretty-number badges.
 */
public class DevoteTopMemberInfo {
    public String userid;
    public String nickname;
    public String headpho;
    public String sex;
    public String age;
    public String pretty_mask_url;
    public String ranking;
    public String num;
    public String promote_num;
    public String earnedmoney;
    public List<String> pretty_list;
}
