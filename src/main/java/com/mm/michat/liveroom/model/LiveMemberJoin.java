package com.mm.michat.liveroom.model;

public class LiveMemberJoin {
    public static class HistoryMessageBean {
    }
}
