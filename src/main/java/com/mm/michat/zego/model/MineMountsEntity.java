package com.mm.michat.zego.model;

public class MineMountsEntity {
    public static class GuardMountsBean {
    }
    public static class LevelMountsBean {
    }
    public static class ProductsBean {
    }
}
