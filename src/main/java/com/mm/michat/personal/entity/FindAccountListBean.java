package com.mm.michat.personal.entity;

/** One account found for a phone number, as the sign-in list shows it; is_checked 1 when chosen. */
public class FindAccountListBean {
    private String username;
    private String nickname;
    private String smallheadpho;
    private String sex;
    private int is_checked;

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSmallheadpho() {
        return smallheadpho;
    }

    public String getSex() {
        return sex;
    }

    public int getIs_checked() {
        return is_checked;
    }
}
