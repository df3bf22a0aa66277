package com.mm.michat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One product of the quick pay dialog, with the name and price that the server gives it;
 * productType "more" is the row that opens all products. It
 * travels in a Bundle field by field.
 */
public class FastModel implements Parcelable {
    public String productid;
    public String pricesid;
    public String productType;
    public String pro_modes;
    public String name;
    public String money;

    public FastModel() {
    }

    protected FastModel(Parcel in) {
        productid = in.readString();
        pricesid = in.readString();
        productType = in.readString();
        pro_modes = in.readString();
        name = in.readString();
        money = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productid);
        dest.writeString(pricesid);
        dest.writeString(productType);
        dest.writeString(pro_modes);
        dest.writeString(name);
        dest.writeString(money);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FastModel> CREATOR = new Creator<FastModel>() {
        @Override
        public FastModel createFromParcel(Parcel in) {
            return new FastModel(in);
        }

        @Override
        public FastModel[] newArray(int size) {
            return new FastModel[size];
        }
    };
}
