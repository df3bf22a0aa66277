package com.mm.michat.liveroom.model;

import java.util.List;

/**
 * The video chat records shown as bullets in a two-person live room, and whether bullets show
 * (is_show 1).
 */
public class BullectVideoChatRecordTotal {
    public int is_show;
    public List<BullectVideoChatRecord> list;
}
