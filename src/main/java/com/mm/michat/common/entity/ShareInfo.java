package com.mm.michat.common.entity;

/**
 * What a share link carries: the card (title, body, image or Base64 image, url, music), its kind
 * and the app ids and keys of the WeChat and QQ apps that share it.
 */
public class ShareInfo {
    public String title;
    public String body;
    public String imgurl;
    public String Base64img;
    public String url;
    public String musicurl;
    public String type;
    public String wx_shareappid;
    public String wx_shareapp_key;
    public String qq_shareappid;
    public String qq_shareapp_key;
}
