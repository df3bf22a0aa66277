package com.mm.michat.liveroom.model;

public class ChatEntity {
    public static class GiftdataBean {
    }
    public static class MountDataBean {
    }
}
