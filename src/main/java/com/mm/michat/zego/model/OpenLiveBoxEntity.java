package com.mm.michat.zego.model;

public class OpenLiveBoxEntity {
    public static class DataBean {
    }
}
