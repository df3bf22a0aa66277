package com.mm.michat.personal.entity;

public class MyGuardListContentModel {
    public static class GuardListData {
    }
}
