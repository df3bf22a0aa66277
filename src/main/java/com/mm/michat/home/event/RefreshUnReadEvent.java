package com.mm.michat.home.event;

/**
 * Posted when a count of unread items changed, e.g. of trends.
 */
public class RefreshUnReadEvent {
    public enum UnReadType {
        TRENDS_MSG
    }

    public final int num;
    public final UnReadType type;

    public RefreshUnReadEvent(int num, UnReadType type) {
        this.num = num;
        this.type = type;
    }
}
