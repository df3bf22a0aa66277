package com.mm.michat.home.entity;

/** One short video on a user's profile: its cover. */
public class OtherUserInfoShortVideo {
    public String converurl;
}
