package com.mm.michat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * One gift on a user's gift wall: the gift, how many the user got and who sent them. It travels
 * in a Bundle as its own JSON.
 */
public class OtherUserInfoGifts implements Parcelable {
    public String id;
    public String name;
    public String url;
    public String price;
    public String num;
    public String mark;
    public List<GiftSendBean> sendUserList;

    public OtherUserInfoGifts() {
    }

    /** One sender of the gift and how many they sent; it travels in a Bundle as its own JSON. */
    public static class GiftSendBean implements Parcelable {
        public String userid;
        public String nickname;
        public String headpho;
        public String gender;
        public String num;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<GiftSendBean> CREATOR = new Creator<GiftSendBean>() {
            @Override
            public GiftSendBean createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), GiftSendBean.class);
            }

            @Override
            public GiftSendBean[] newArray(int size) {
                return new GiftSendBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<OtherUserInfoGifts> CREATOR = new Creator<OtherUserInfoGifts>() {
        @Override
        public OtherUserInfoGifts createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), OtherUserInfoGifts.class);
        }

        @Override
        public OtherUserInfoGifts[] newArray(int size) {
            return new OtherUserInfoGifts[size];
        }
    };
}
