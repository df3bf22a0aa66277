package com.mm.michat.zego.model;

public class MineMedalEntity {
    public static class DataBean {
        public static class WatchmanBean {
        }
    }
}
