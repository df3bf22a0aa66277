package com.mm.michat.liveroom.model;

/** One gift won back by a lucky gift: which gift and how many. */
public class LuckGiftBackBean {
    public String giftid;
    public String giftnum;
    public String name;
    public String url;
    public String svg_url;
}
