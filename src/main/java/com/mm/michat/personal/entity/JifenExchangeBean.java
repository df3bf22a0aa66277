package com.mm.michat.personal.entity;

/**
 * The answer to a points exchange: its result and text, the points left, and the page that a failed
 * exchange offers with its button.
 */
public class JifenExchangeBean {
    public int errno;
    public String content;
    public String goldmin;
    public String button;
    public String url;
}
