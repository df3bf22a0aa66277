package com.mm.michat.liveroom.model;

/** One muted or removed member of a live room, and until when. */
public class LiveNoSpeakAndRemoveInfo {
    public String userid;
    public String nickname;
    public String headpho;
    public String sex;
    public String age;
    public String punish_time;
}
