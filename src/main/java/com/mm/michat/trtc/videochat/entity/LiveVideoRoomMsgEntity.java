package com.mm.michat.trtc.videochat.entity;

/** One message of a video chat room: its kind and content. */
public class LiveVideoRoomMsgEntity {
    private int msgType;
    private String msgContent;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }
}
