package com.mm.michat.liveroom.model;

/**
 * One live room in the live lists: its anchor, cover, title and counts. type "1" is a replay;
 * gethongbao 1 means a red envelope waits, linkStatus 1 a running PK.
 */
public class LiveListInfo {
    public String room_id;
    public String anchor;
    public String usernum;
    public String nick_name;
    public String header;
    public String sex;
    public String type;
    public String title;
    public String cover_img;
    public String video_cover_url;
    public String look_num;
    public String location_area;
    public String hour_rank_mark;
    public String isfollow;
    public int gethongbao;
    public int linkStatus;
    public boolean is_live;
    /** A blind-date room's gift value that makes the receiver a friend. */
    public String friend_fee;
}
