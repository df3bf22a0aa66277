package com.mm.michat.personal.entity;

/**
 * The anchor video verification: the code to read, the recording's shortest and longest length in
 * seconds, and the video already sent with its cover.
 */
public class UpLoadAuthVideoBean {
    public String v_code;
    public int min_time;
    public int max_time;
    public String video_url;
    public String img_url;
}
