package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/** The user's settings pages. */
public class UserConfigInfo {

    /** One settings page: its name and rows. It travels in an Intent as its own JSON. */
    public static class TwoListparamBean implements Parcelable {
        public String name;
        public List<ListOneBean> lists;

        public TwoListparamBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<TwoListparamBean> CREATOR = new Creator<TwoListparamBean>() {
            @Override
            public TwoListparamBean createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), TwoListparamBean.class);
            }

            @Override
            public TwoListparamBean[] newArray(int size) {
                return new TwoListparamBean[size];
            }
        };
    }

    /**
     * One settings row: its kind (0 a switch, 1 a link, 2 a header), texts, image, value and link,
     * and the notice shown when a VIP level is needed.
     */
    public static class ListOneBean {
        public int type;
        public String key;
        public String name;
        public String desc;
        public String image;
        public String url;
        public String value;
        public int bottomLineShow;
        public String viplevle;
        public String notice_title;
        public String notice_content;
        public String notice_btntext;
        public String notice_btncolor;
    }
}
