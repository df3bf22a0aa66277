package com.mm.michat.chat.entity;

public class GiftsListsInfo {
    public static class GiftBean {
    }
    public static class Zhouxing {
    }
}
