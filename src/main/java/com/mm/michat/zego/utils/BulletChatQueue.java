package com.mm.michat.zego.utils;

import com.mm.michat.zego.bean.BullectChatBean;

import java.util.LinkedList;

/**
 * The bullet messages waiting to cross the live room, first in first out; the head is the one on
 * screen.
 */
public class BulletChatQueue {
    private final LinkedList<BullectChatBean.TextBean> items = new LinkedList<>();

    public void enQueue(BullectChatBean.TextBean bean) {
        items.addLast(bean);
    }

    /** Removes and returns the head, or null when the queue is empty. */
    public BullectChatBean.TextBean deQueue() {
        return items.pollFirst();
    }

    /** The head without removing it, or null when the queue is empty. */
    public BullectChatBean.TextBean QueuePeek() {
        return items.peekFirst();
    }

    public int QueueLength() {
        return items.size();
    }

    public void clear() {
        items.clear();
    }
}
