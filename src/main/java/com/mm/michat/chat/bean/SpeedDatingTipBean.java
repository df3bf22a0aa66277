/*
 * Holds one invitation, whose fields only the getters expose; nothing in the class sets them, so
 * they keep null or 0 unless they are written from outside it.
 */
package com.mm.michat.chat.bean;

/** A speed dating invitation: who invites, with what message, and the seconds left to answer. */
public class SpeedDatingTipBean {
    private String user_id;
    private String nick_name;
    private String user_sex;
    private String age;
    private String headUrl;
    private String msg_content;
    /**
     * An int, so a missing value reads as 0.
     */
    private int elapsedRealtime;

    public String getUser_id() {
        return user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public String getAge() {
        return age;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getMsg_content() {
        return msg_content;
    }

    public int getElapsedRealtime() {
        return elapsedRealtime;
    }
}
