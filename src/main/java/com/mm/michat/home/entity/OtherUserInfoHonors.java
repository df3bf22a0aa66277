package com.mm.michat.home.entity;

public class OtherUserInfoHonors {
    public static class GiftContributeBean {
    }
}
