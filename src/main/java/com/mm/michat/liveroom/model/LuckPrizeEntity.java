package com.mm.michat.liveroom.model;

/** One prize of the luck turntable, and how many. */
public class LuckPrizeEntity {
    private String name;
    private int num;

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }
}
