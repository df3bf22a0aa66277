package com.mm.michat.liveroom.model;

/** One honor (title) that a live room shows, and its image. */
public class LiveHonorEntity {
    public String honorId;
    public String honorImg;
}
