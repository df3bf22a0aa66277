package com.mm.michat.home.entity;

/**
 * One medal (honor) of a user: its images, whether the user owns it ("1"), since when and for how
 * long, and its reward.
 */
public class OtherUserInfoHonors {
    public String name;
    public String img;
    public String image;
    public String image_owner;
    public String is_own;
    public String starttime;
    public String keep_time;
    public String reward;

    /** One user who helped earn a medal, and by how much. */
    public static class GiftContributeBean {
        public String userid;
        public String nickname;
        public String headpho;
        public String gender;
        public String sum;
    }
}
