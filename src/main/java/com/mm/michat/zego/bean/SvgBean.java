/*
 * Holds one SVGA animation to play and, for an entry, the profile of the user who entered, which
 * is used to build that user's chat row. The constructor fills only the id, the URL and the type.
 * Every other field has a getter and no setter, so within this class it keeps its default: null,
 * or 0 for mark.
 */
package com.mm.michat.zego.bean;

/**
 * One SVGA animation to play (an entry effect, type "1", or a gift, "2") and, for an entry, the
 * user who entered, whose chat row it adds (mark is that row's type).
 */
public class SvgBean {
    /**
     * id is public and has no getter, unlike every other field, so code reads and writes it
     * directly.
     */
    public String id;
    private String svga_url;
    private String type;
    /**
     * As an int, mark is 0 until it is set, while the other fields start as null.
     */
    private int mark;
    private String user_id;
    private String nick_name;
    private String user_num;
    private String user_head;
    private String sex;
    private String age;
    private String area;
    private String mount_name;
    private String msgContent;
    private String user_level;
    private String guard_id;
    private String first_pay_medal;
    private String fans_medal_name;
    private String fans_medal_level;

    /**
     * Sets only the three animation fields; the user fields and mark keep their defaults.
     */
    public SvgBean(String id, String svga_url, String type) {
        this.id = id;
        this.svga_url = svga_url;
        this.type = type;
    }

    public String getSvga_url() {
        return svga_url;
    }

    public String getType() {
        return type;
    }

    public int getMark() {
        return mark;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getUser_num() {
        return user_num;
    }

    public String getUser_head() {
        return user_head;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getArea() {
        return area;
    }

    public String getMount_name() {
        return mount_name;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getUser_level() {
        return user_level;
    }

    public String getGuard_id() {
        return guard_id;
    }

    public String getFirst_pay_medal() {
        return first_pay_medal;
    }

    public String getFans_medal_name() {
        return fans_medal_name;
    }

    public String getFans_medal_level() {
        return fans_medal_level;
    }
}
