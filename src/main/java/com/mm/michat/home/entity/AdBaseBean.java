package com.mm.michat.home.entity;

import java.util.List;

/**
 * A row of a home list that may be an ad: itemtype tells the row's kind, url and mode describe a
 * single ad view, content the pages of an ad banner.
 */
public class AdBaseBean {
    public String itemtype;
    public String url;
    public String mode;
    public List<AdContent> content;

    /** One page of an ad banner: the picture it shows (imgurl) and the link it opens (shortlink). */
    public static class AdContent {
        public String imgurl;
        public String shortlink;
    }
}
