package com.mm.michat.home.entity;

/**
 * One price that a user can set for their chats; can_checked 1 when it may be chosen, is_checked 1
 * when chosen.
 */
public class UserSetPricesBean {
    public String price;
    public String desc;
    public int can_checked;
    public int is_checked;
}
