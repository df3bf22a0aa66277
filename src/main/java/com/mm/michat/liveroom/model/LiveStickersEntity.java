package com.mm.michat.liveroom.model;

/**
 * One sticker that an anchor can put on the live picture, as the server sends it.
 */
public class LiveStickersEntity {
}
