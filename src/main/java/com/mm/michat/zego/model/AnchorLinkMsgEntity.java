package com.mm.michat.zego.model;

/**
 * A PK link between two anchors' rooms and streams, its kind, and whether this anchor was invited.
 */
public class AnchorLinkMsgEntity {
    private int type;
    private String room_id;
    private String stream_id;
    private String to_room_id;
    private String to_stream_id;
    private String beInvite;

    public void setType(int type) {
        this.type = type;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getStream_id() {
        return stream_id;
    }

    public String getTo_room_id() {
        return to_room_id;
    }

    public String getTo_stream_id() {
        return to_stream_id;
    }

    public String getBeInvite() {
        return beInvite;
    }
}
