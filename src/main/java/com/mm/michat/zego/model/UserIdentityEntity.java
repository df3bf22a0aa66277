/*
 * Carries everything an entry banner needs about one arriving user. The single constructor sets
 * each field once, and the fields are only read afterwards through getters, with no setters. Every
 * value but the titles is a String, including the levels and the colours, so the reader converts
 * them. The pretty-number colours come in two pairs of background and text colour, one suffixed
 * user_in and one suffixed msg_out.
 */
package com.mm.michat.zego.model;

import java.util.List;

/**
 * Who entered a live room, as the entry banner shows them: name, level, guard, fans medal, pretty
 * number with its colours, and titles.
 */
public class UserIdentityEntity {
    private String user_name;
    private String user_level;
    private String user_guard;
    private String fans_medal_name;
    private String fans_medal_level;
    private String user_pretty_url;
    private String pretty_list_bg_user_in;
    private String pretty_list_color_user_in;
    private String pretty_list_bg_msg_out;
    private String pretty_list_color_msg_out;
    /**
     * Holds the caller's list reference as passed, not a copy, so later changes to that list show
     * here. It is null if null was passed.
     */
    private List<String> honorList;

    /**
     * Argument order matters here. There are eleven parameters, ten of them Strings, so swapping
     * two of them, such as a background and a colour, still compiles and fails silently.
     */
    public UserIdentityEntity(String user_name, String user_level, String user_guard, String fans_medal_name,
                              String fans_medal_level, String user_pretty_url, String pretty_list_bg_user_in,
                              String pretty_list_color_user_in, String pretty_list_bg_msg_out,
                              String pretty_list_color_msg_out, List<String> honorList) {
        this.user_name = user_name;
        this.user_level = user_level;
        this.user_guard = user_guard;
        this.fans_medal_name = fans_medal_name;
        this.fans_medal_level = fans_medal_level;
        this.user_pretty_url = user_pretty_url;
        this.pretty_list_bg_user_in = pretty_list_bg_user_in;
        this.pretty_list_color_user_in = pretty_list_color_user_in;
        this.pretty_list_bg_msg_out = pretty_list_bg_msg_out;
        this.pretty_list_color_msg_out = pretty_list_color_msg_out;
        this.honorList = honorList;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_level() {
        return user_level;
    }

    public String getUser_guard() {
        return user_guard;
    }

    public String getFans_medal_name() {
        return fans_medal_name;
    }

    public String getFans_medal_level() {
        return fans_medal_level;
    }

    public String getUser_pretty_url() {
        return user_pretty_url;
    }

    public String getPretty_list_bg_user_in() {
        return pretty_list_bg_user_in;
    }

    public String getPretty_list_color_user_in() {
        return pretty_list_color_user_in;
    }

    public String getPretty_list_bg_msg_out() {
        return pretty_list_bg_msg_out;
    }

    public String getPretty_list_color_msg_out() {
        return pretty_list_color_msg_out;
    }

    /**
     * Returns the stored list itself, so a caller can change this entity's titles through it.
     */
    public List<String> getHonorList() {
        return honorList;
    }
}
