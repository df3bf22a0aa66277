package com.mm.michat.personal.entity;

/** One price card of a VIP product; the cashier orders it by its priceid and shows its money. */
public class VipPricesBean {
    public String priceid;
    public String money;
    public String name;
    public String name_color;
    public String title;
    public String url;
}
