package com.mm.michat.zego.model;

public class LiveGuardDetailEntity {
    public static class DataBean {
        public static class MyDataBean {
        }
        public static class OfflineBean {
        }
        public static class OnlineBean {
        }
    }
}
