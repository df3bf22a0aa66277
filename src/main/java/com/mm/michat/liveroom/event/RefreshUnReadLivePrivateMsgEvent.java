package com.mm.michat.liveroom.event;

/**
 * Posted when the count of unread private messages in a live room changed; a() is the count,
 * b() the kind of message.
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

    public int a() {
        return num;
    }

    public UnReadType b() {
        return type;
    }
}
