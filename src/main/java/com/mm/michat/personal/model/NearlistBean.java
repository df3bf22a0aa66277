package com.mm.michat.personal.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One tab of a home user list as the server configures it: its key (the list's tab), its kind
 * and page url, whether it asks for the location, and its top ad with that ad's height in dp.
 */
public class NearlistBean implements Parcelable {
    public String key;
    public String type;
    public String url;
    public String location;
    public String mainadurl;
    public String adheight;

    public NearlistBean() {
    }

    protected NearlistBean(Parcel in) {
        key = in.readString();
        type = in.readString();
        url = in.readString();
        location = in.readString();
        mainadurl = in.readString();
        adheight = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(type);
        dest.writeString(url);
        dest.writeString(location);
        dest.writeString(mainadurl);
        dest.writeString(adheight);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NearlistBean> CREATOR = new Creator<NearlistBean>() {
        @Override
        public NearlistBean createFromParcel(Parcel in) {
            return new NearlistBean(in);
        }

        @Override
        public NearlistBean[] newArray(int size) {
            return new NearlistBean[size];
        }
    };
}
