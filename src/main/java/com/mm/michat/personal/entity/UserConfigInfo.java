package com.mm.michat.personal.entity;

public class UserConfigInfo {
    public static class ListOneBean {
    }
    public static class TwoListparamBean {
    }
}
