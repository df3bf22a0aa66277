package com.mm.michat.home.entity;

/**
 * One trend in another user's profile, as its thumbnail: url is the picture or video, converurl
 * the video's cover (null for a picture).
 */
public class OtherUserInfoTrends {
    public String url;
    public String converurl;
}
