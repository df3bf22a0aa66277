package com.mm.michat.liveroom.model;

/**
 * One member of a live room's audience as the member list and the member card show them.
 */
public class LiveOnlineMemberEntity {
    public String userId;
    public String nickName;
    public String headUrl;
    public String usernum;
    public String sex;
    public String age;
    public String signature;
    public String is_follow;
    public String yellow;
    public String blue;
    public String purple;
    public boolean cancel_manager;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
