package com.mm.michat.personal.model;

/**
 * One photo or video of a user or a trend: url is the picture or video, converurl its cover.
 */
public class PhotoModel {
    public String url;
    public String converurl;
}
