package com.mm.michat.zego.model;

/** One guard of an anchor in the guard marquee. */
public class GuardMarqueeEntity {
    private String head_url;
    private String sex;
    private String king_throne;

    public String getHead_url() {
        return head_url;
    }

    public String getSex() {
        return sex;
    }

    public String getKing_throne() {
        return king_throne;
    }
}
