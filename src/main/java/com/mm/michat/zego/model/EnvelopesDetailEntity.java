package com.mm.michat.zego.model;

public class EnvelopesDetailEntity {
    public static class DataBean {
        public static class HongbaolistBean {
        }
        public static class UserinfoBean {
        }
    }
}
