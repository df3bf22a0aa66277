package com.mm.michat.home.entity;

/** The user's own place in a rank. */
public class SelfRankBean {
    public String sort;
}
