package com.mm.michat.personal.model;

/**
 * One couple in the love rank, as the server sends it.
 */
public class LoveRankModel {
    public String userid;
    public String sort;
    public String nickname;
    public String smallheadpho;
    public String sex;
    public String num;
}
