package com.mm.michat.personal.model;

/** One user in a rank list; hide 1 when the user hides their profile. */
public class RankModel {
    public String userid;
    public int hide;
    public String sort;
    public String nickname;
    public String smallheadpho;
    public String sex;
    public String num;
}
