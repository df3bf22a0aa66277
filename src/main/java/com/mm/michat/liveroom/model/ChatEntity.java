/*
 * Holds one chat row of a live room as plain mutable state: the sender's profile and badges as
 * strings, the message text, an int type, and an optional gift or mount block. Every field is
 * private and goes through an accessor. All fields except msg_id have a setter as well as a
 * getter. msg_id has only a getter, so a row built in code keeps it at 0;
 * LiveRoomActivity.sendMessage builds rows that way. The two nested beags are read-only from code:
 * they have getters and no setters.
 */
package com.mm.michat.liveroom.model;

/**
 * One row of a live room's chat: who wrote it (with their level, guard, medals and mount), what,
 * and its kind (type, the channel command), with the gift or mount it tells of.
 */
public class ChatEntity {
    /**
     * No setter exists for this, so a row created with new and filled through the setters reports
     * 0 from getMsg_id.
     */
    private long msg_id;
    /**
     * LiveRoomActivity sets this to its MSG_CHAT constant (2) for lines the user types. Its
     * MSG_JOIN (1) and MSG_GIFT (3) constants tag the join and gift lines it adds through
     * BusinessHelp.
     */
    private int type;
    /**
     * In LiveRoomActivity.sendMessage this receives the text after the keyword filter has masked
     * words, not what the user typed.
     */
    private String msgContent;
    private String userid;
    private String nickname;
    private String usernum;
    private String headurl;
    private String sex;
    private String age;
    private String area;
    /**
     * Levels, ids and medal levels here are Strings even when they hold numbers. Any ordering or
     * arithmetic has to parse them first, and Integer.parseInt throws on null or non-numeric text.
     */
    private String user_level;
    private String guard_id;
    private String first_punch;
    private String fans_medal_name;
    private String fans_medal_level;
    private String mounts_name;
    private String is_nice_num;
    private String honor_list;
    private String honor_list_Url;
    private String pretty_url_default;
    private String pretty_url_png_default;
    /**
     * Stays null unless setGiftdata is called, so code reading a gift row checks for null before
     * calling getGifturl or getCount.
     */
    private GiftdataBean giftdata;
    /**
     * Like giftdata, this is null until set, and it has to be checked before getMountname or
     * getMount_buy_text.
     */
    private MountDataBean mountdata;

    /**
     * Returns 0 for rows created locally, because nothing in this class assigns msg_id.
     */
    public long getMsg_id() {
        return msg_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUsernum() {
        return usernum;
    }

    public void setUsernum(String usernum) {
        this.usernum = usernum;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getUser_level() {
        return user_level;
    }

    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }

    public String getGuard_id() {
        return guard_id;
    }

    public void setGuard_id(String guard_id) {
        this.guard_id = guard_id;
    }

    public String getFirst_punch() {
        return first_punch;
    }

    public void setFirst_punch(String first_punch) {
        this.first_punch = first_punch;
    }

    public String getFans_medal_name() {
        return fans_medal_name;
    }

    public void setFans_medal_name(String fans_medal_name) {
        this.fans_medal_name = fans_medal_name;
    }

    public String getFans_medal_level() {
        return fans_medal_level;
    }

    public void setFans_medal_level(String fans_medal_level) {
        this.fans_medal_level = fans_medal_level;
    }

    public String getMounts_name() {
        return mounts_name;
    }

    public void setMounts_name(String mounts_name) {
        this.mounts_name = mounts_name;
    }

    public String getIs_nice_num() {
        return is_nice_num;
    }

    public void setIs_nice_num(String is_nice_num) {
        this.is_nice_num = is_nice_num;
    }

    public String getHonor_list() {
        return honor_list;
    }

    public void setHonor_list(String honor_list) {
        this.honor_list = honor_list;
    }

    public String getHonor_list_Url() {
        return honor_list_Url;
    }

    public void setHonor_list_Url(String honor_list_Url) {
        this.honor_list_Url = honor_list_Url;
    }

    public String getPretty_url_default() {
        return pretty_url_default;
    }

    public void setPretty_url_default(String pretty_url_default) {
        this.pretty_url_default = pretty_url_default;
    }

    public String getPretty_url_png_default() {
        return pretty_url_png_default;
    }

    public void setPretty_url_png_default(String pretty_url_png_default) {
        this.pretty_url_png_default = pretty_url_png_default;
    }

    public GiftdataBean getGiftdata() {
        return giftdata;
    }

    public void setGiftdata(GiftdataBean giftdata) {
        this.giftdata = giftdata;
    }

    public MountDataBean getMountdata() {
        return mountdata;
    }

    public void setMountdata(MountDataBean mountdata) {
        this.mountdata = mountdata;
    }

    /** The gift a chat row tells of. */
    public static class GiftdataBean {
        private String gifturl;
        /**
         * The gift count is text, not an int; a caller that adds or compares counts must parse it.
         */
        private String count;

        public String getGifturl() {
            return gifturl;
        }

        public String getCount() {
            return count;
        }
    }

    /** The mount a chat row tells of, and the text of its buy link. */
    public static class MountDataBean {
        private String mountname;
        /**
         * Read-only from code like the other fields of this bean: there is a getter and no setter.
         */
        private String mount_buy_text;

        public String getMountname() {
            return mountname;
        }

        public String getMount_buy_text() {
            return mount_buy_text;
        }
    }
}
