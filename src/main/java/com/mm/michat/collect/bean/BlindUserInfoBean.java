package com.mm.michat.collect.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * A blind date user as the join dialog gets them, as the server sends it. It travels in a Bundle as
 * its own JSON.
 */
public class BlindUserInfoBean implements Parcelable {

    public BlindUserInfoBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<BlindUserInfoBean> CREATOR = new Creator<BlindUserInfoBean>() {
        @Override
        public BlindUserInfoBean createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), BlindUserInfoBean.class);
        }

        @Override
        public BlindUserInfoBean[] newArray(int size) {
            return new BlindUserInfoBean[size];
        }
    };
}
