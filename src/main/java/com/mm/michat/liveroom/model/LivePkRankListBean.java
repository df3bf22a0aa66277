package com.mm.michat.liveroom.model;

import java.util.List;

/** One page of a PK rank as the server answers it. */
public class LivePkRankListBean {
    public List<LiveOnlineMemberEntityReqParam.RankGuardBean> data;
}
