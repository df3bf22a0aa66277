package com.mm.michat.personal.entity;

/** The answer to visiting a link: the page to open, or a tip or a toast to show. */
public class InterfaceVisitBean {
    public String url;
    public String tips;
    public String toast;
}
