package com.mm.michat.liveroom.model;

public class LiveRankReqParam {
    public static class DataBean {
    }
    public static class MyRankingBean {
    }
}
