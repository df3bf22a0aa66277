package com.mm.michat.zego.bean;

import java.util.List;

/** A lucky cat's rewards and the money it gives. */
public class LuckyCatMoneyBean {
    private List<LuckyCatBean> luckyCatBeanList;
    private String money;

    public List<LuckyCatBean> getLuckyCatBeanList() {
        return luckyCatBeanList;
    }

    public String getMoney() {
        return money;
    }

    /** One reward of the lucky cat, as the server sends it. */
    public static class LuckyCatBean {
    }
}
