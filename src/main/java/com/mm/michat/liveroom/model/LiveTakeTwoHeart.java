package com.mm.michat.liveroom.model;

/**
 * The heartbeat message of a two-person live room: its kind (1, 2, or 3 with a second user in
 * streamId), the room and the sender.
 */
public class LiveTakeTwoHeart {
    public int type;
    public String roomId;
    public String userId;
    public String streamId;
}
