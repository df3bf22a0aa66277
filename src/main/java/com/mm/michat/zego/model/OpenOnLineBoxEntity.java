package com.mm.michat.zego.model;

import java.util.List;

/** The answer to opening a live room's online box: its result, text and what was won. */
public class OpenOnLineBoxEntity {
    private int errno;
    private String content;
    private List<OnlineBoxContentEntity> data;

    public int getErrno() {
        return errno;
    }

    public String getContent() {
        return content;
    }

    public List<OnlineBoxContentEntity> getData() {
        return data;
    }
}
