package com.mm.michat.home.entity;

public class UserShortVideoModel {
    public static class ShortVideoListBean {
    }
}
