package com.mm.michat.personal.entity;

/** One coin product on sale: its titles, picture and price. */
public class PayProductsInfo {
    public String productid;
    public String maintitle;
    public String subtitle;
    public String otherTitle;
    public String money;
    public String url;
}
