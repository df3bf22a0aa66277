package com.mm.michat.zego.model;

public class MountShopEntity {
    public static class ProductsBean {
        public static class JifenBean {
        }
        public static class PricesBean {
        }
    }
}
