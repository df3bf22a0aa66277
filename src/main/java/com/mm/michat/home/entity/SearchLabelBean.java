package com.mm.michat.home.entity;

/**
 * One search label of the home list filter, as the server sends it: the filter it sets (key: age,
 * area, authtype, viptype, bodyHeight or sort), the text shown and the value sent.
 */
public class SearchLabelBean {
    public String key;
    public String name;
    public String value;
}
