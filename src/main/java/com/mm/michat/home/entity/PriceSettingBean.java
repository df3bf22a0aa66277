package com.mm.michat.home.entity;

import java.util.List;

/**
 * The user's chat price settings as the server answers them: the prices to choose from, their
 * description, the user's own rate and the page to open when a price needs verification.
 */
public class PriceSettingBean {
    public String desc;
    public String my_acd;
    public String jump_page;
    public List<UserSetPricesBean> prices;
}
