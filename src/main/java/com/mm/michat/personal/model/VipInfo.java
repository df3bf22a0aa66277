package com.mm.michat.personal.model;

/**
 * A user's VIP badges: each colour is "Y" when that VIP level is held.
 */
public class VipInfo {
    public String yellow;
    public String blue;
    public String purple;
    public String red;
}
