package com.mm.michat.home.entity;

public class RandSendUserBean {
    public static class RandSendUser {
    }
}
