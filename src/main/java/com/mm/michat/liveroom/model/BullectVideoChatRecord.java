package com.mm.michat.liveroom.model;

/** One video chat record shown as a bullet in a two-person live room. */
public class BullectVideoChatRecord {
    public String from_nickname;
    public String to_nickname;
    public String show_txt;
}
