package com.mm.michat.home.params;

/** What the user cache keeps of another user. */
public class OtherUserInfoEx {
    public String nickname;
}
