package com.mm.michat.personal.entity;

import java.util.List;

/** The VIP shop as the server answers it: the products, the ad above and the user's VIP status. */
public class VipListModel {
    public List<VipProductsBean> vipProductsBean;
    public String mainadurl;
    public String adheight;
    public String statutext;
}
