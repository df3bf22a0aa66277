package com.mm.michat.liveroom.event;

/**
 * Posted when the count of unread private messages in a live room changed; getNum() is the count,
 * getType() the kind of message.
 */
public class RefreshUnReadLivePrivateMsgEvent {
    public enum UnReadType {
        CHAT_MSG
    }

    private final int num;
    private final UnReadType type;

    public RefreshUnReadLivePrivateMsgEvent(int num, UnReadType type) {
        this.num = num;
        this.type = type;
    }

    public int getNum() {
        return num;
    }

    public UnReadType getType() {
        return type;
    }
}
