package com.mm.michat.zego.bean;

public class BullectChatBean {
    public static class TextBean {
    }
}
