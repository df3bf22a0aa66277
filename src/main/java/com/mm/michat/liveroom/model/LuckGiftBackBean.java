package com.mm.michat.liveroom.model;

/** One gift won back by a lucky gift: which gift and how many, and its place among those won. */
public class LuckGiftBackBean {
    public String giftid;
    public int giftnum;
    public String name;
    public String url;
    public String svg_url;
    public int index;
}
