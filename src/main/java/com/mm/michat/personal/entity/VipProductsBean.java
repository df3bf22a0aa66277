package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * One VIP product: its name and pictures, validity, hints, help link and price cards. It travels
 * in a Bundle as its own JSON.
 */
public class VipProductsBean implements Parcelable {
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<VipProductsBean> CREATOR = new Creator<VipProductsBean>() {
        @Override
        public VipProductsBean createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), VipProductsBean.class);
        }

        @Override
        public VipProductsBean[] newArray(int size) {
            return new VipProductsBean[size];
        }
    };
}
