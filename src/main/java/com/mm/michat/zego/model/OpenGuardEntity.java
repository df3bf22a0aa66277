package com.mm.michat.zego.model;

public class OpenGuardEntity {
    public static class DataBean {
        public static class ProductGuardInfoBean {
            public static class ItemsBean {
            }
            public static class PricesBean {
            }
        }
        public static class UserGuardProductBean {
        }
    }
}
