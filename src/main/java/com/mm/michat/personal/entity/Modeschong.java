package com.mm.michat.personal.entity;

/** One way to pay (its type, name and icon). */
public class Modeschong {
    public String chongType;
    public String chongName;
    public String chongImg;
}
