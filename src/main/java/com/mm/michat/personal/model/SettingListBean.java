package com.mm.michat.personal.model;

public class SettingListBean {
    public static class SettingMenuBean {
    }
}
