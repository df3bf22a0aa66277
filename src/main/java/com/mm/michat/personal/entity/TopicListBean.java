package com.mm.michat.personal.entity;

public class TopicListBean {
    public static class DataDTO {
    }
}
