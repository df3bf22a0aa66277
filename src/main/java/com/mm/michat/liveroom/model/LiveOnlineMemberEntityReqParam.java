package com.mm.michat.liveroom.model;

public class LiveOnlineMemberEntityReqParam {
    public static class HourRankReward {
        public static class MountsBean {
        }
    }
    public static class RankGuardBean {
    }
}
