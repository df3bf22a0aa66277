package com.mm.michat.zego.model;

public class LiveActivityEntity {
    public static class EnvelopesInfo {
        public static class Description {
        }
    }
    public static class FirstPunchListBean {
    }
}
