package com.mm.michat.zego.model;

public class LevelExplainEntity {
    public static class DataBean {
    }
}
