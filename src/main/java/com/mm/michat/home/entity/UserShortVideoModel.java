package com.mm.michat.home.entity;

import com.mm.michat.shortvideo.entity.ShortVideoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's short videos page: the upload limits and example, the counts, the videos and the video
 * tabs.
 */
public class UserShortVideoModel {
    public String shortVideoRequest;
    public int maxSize;
    public int maxTime;
    public int compressLevel;
    public String shortVideoExampleUrl;
    public String shortVideoExampleImgurl;
    public String videoCount;
    public String videoHeat;
    public ArrayList<ShortVideoModel> shortVideoModelList;
    public List<ShortVideoListBean> shortVideoListBeans;

    /** One tab of the short videos: its name, type and count. */
    public static class ShortVideoListBean {
        public String name;
        public String type;
        public String count;
    }
}
