/*
 * Holds the authentication-center response for a user, filled by Gson through the SerializedName
 * keys: profile image paths, status flags kept as strings, an integer anchor_status, and a menu
 * made of titled groups.
 */
package com.mm.michat.personal.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AnchorAuthModelNew {

    @SerializedName("smallheadpho")
    public String smallheadpho = "";
    @SerializedName("headpho")
    public String headpho = "";
    @SerializedName("is_anchor")
    public String is_anchor;
    @SerializedName("is_certified")
    public String is_certified;
    @SerializedName("is_hongniang")
    public String is_hongniang;
    @SerializedName("new_headpho")
    public String new_headpho;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("verify")
    public String verify;
    @SerializedName("verify_name")
    public String verify_name;
    @SerializedName("anchor_status")
    public int anchor_status;
    @SerializedName("auth_privilege")
    public String auth_privilege;
    @SerializedName("menu")
    public List<AuthCenterMenuBean> menu;

    /**
     * One titled group of the menu; its entries reuse SettingListBean.SettingMenuBean, so the menu
     * is two levels deep, groups first and then items.
     */
    public class AuthCenterMenuBean {

        @SerializedName("title")
        public String title;
        @SerializedName("menu")
        public List<SettingListBean.SettingMenuBean> menu;

    }


}
