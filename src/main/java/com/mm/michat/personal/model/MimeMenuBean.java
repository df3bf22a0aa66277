package com.mm.michat.personal.model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the personal page's line or box menu, as the server sends it: its name, its icon
 * and the in-app link that a tap opens.
 */
public class MimeMenuBean {
    @SerializedName("name")
    public String name;
    @SerializedName("icon")
    public String icon;
    @SerializedName("url")
    public String url;
}
