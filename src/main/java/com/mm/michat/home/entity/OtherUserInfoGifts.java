package com.mm.michat.home.entity;

public class OtherUserInfoGifts {
    public static class GiftSendBean {
    }
}
