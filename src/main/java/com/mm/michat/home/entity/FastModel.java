package com.mm.michat.home.entity;

/** One product of the quick pay dialog; productType "more" is the row that opens all products. */
public class FastModel {
    public String productid;
    public String pricesid;
    public String productType;
    public String pro_modes;
}
