package com.mm.michat.chat.bean;

/** One account signed in on this device, as the account switcher lists it. */
public class AccountListBean {
    private String userid;
    private String nickname;
    private String usernum;
    private String headphp;
    private String index;

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUsernum() {
        return usernum;
    }

    public String getHeadphp() {
        return headphp;
    }

    public String getIndex() {
        return index;
    }
}
