package com.mm.michat.home.entity;

import com.mm.michat.liveroom.model.LuckGiftBackBean;

import java.util.List;

/**
 * The answer to a sent gift: the sender's balance and level afterwards, the lucky gifts it won,
 * whether the server also sends the gift message ("1"), and the gift's price.
 */
public class SendGiftBean {
    public String money;
    public String level;
    public long gift_price;
    public String send_msg;
    public String ts_info;
    public List<LuckGiftBackBean> lucky_arr;
}
