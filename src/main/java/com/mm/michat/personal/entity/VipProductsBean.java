package com.mm.michat.personal.entity;

import java.util.List;

/** One VIP product: its name and pictures, validity, hints, help link and price cards. */
public class VipProductsBean {
    public String productid;
    public String name;
    public String name_next;
    public String url;
    public String lager_url;
    public String validity;
    public String hint;
    public String right_name;
    public String right_url;
    public List<VipPricesBean> vipPricesBeen;
}
