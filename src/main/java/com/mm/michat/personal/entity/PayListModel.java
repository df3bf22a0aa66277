package com.mm.michat.personal.entity;

import com.mm.michat.chat.bean.CommonHintBean;

import java.util.List;

/**
 * The coin shop as the server answers it: the products, the points balance, the ad above and a hint
 * dialog to show.
 */
public class PayListModel {
    public List<PayProductsInfo> products;
    public String money;
    public String mainadurl;
    public String adheight;
    public CommonHintBean payCommonHintBean;
}
