package com.mm.michat.liveroom.model;

import com.mm.michat.zego.model.GuardMarqueeEntity;

import java.util.List;

/** An anchor's guards for the guard marquee, and the text when the throne is empty. */
public class AnchorGuardEntity {
    private String void_throne;
    private List<GuardMarqueeEntity> list;

    public String getVoid_throne() {
        return void_throne;
    }

    public List<GuardMarqueeEntity> getList() {
        return list;
    }
}
