package com.mm.michat.personal.entity;

/** One price card of a VIP product. */
public class VipPricesBean {
    public String name;
    public String name_color;
    public String title;
    public String url;
}
