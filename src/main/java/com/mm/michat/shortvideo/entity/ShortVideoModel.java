package com.mm.michat.shortvideo.entity;

import java.io.Serializable;

/**
 * One short video of a user: its file and cover, its review status ("0" pending) and counts, and
 * while it uploads, the upload flag and progress.
 */
public class ShortVideoModel implements Serializable {
    public String videoid;
    public String title;
    public String videourl;
    public String videoimgurl;
    public String status;
    public String top;
    public String heat;
    public int praise;
    public String views;
    public String callcount;
    public String isSimulationVideo;
    public String isfollow;
    public boolean isUpload;
    private int progress;

    public void setUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
