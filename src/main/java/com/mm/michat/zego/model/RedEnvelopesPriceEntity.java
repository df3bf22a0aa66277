package com.mm.michat.zego.model;

/** One amount that a red envelope can hold, and whether it is chosen. */
public class RedEnvelopesPriceEntity {
    private int price;
    private boolean select;

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
