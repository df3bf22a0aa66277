package com.mm.michat.collect.bean;

/**
 * One person on a blind date's mics that a gift can go to: who (the seat), their name, sex and
 * avatar.
 */
public class BlindSendGiftBean {
    private String user_id;
    private int who;
    private String name;
    private String sex;
    private String head;

    public String getUser_id() {
        return user_id;
    }

    public int getWho() {
        return who;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getHead() {
        return head;
    }
}
