package com.mm.michat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/** The users that a random greeting went to. */
public class RandSendUserBean {

    /**
     * One user a random greeting went to, as the greeting page shows them (isselect when picked,
     * isEndUser for the last row). It travels in a Bundle as its own JSON.
     */
    public static class RandSendUser implements Parcelable {
        public String nickname;
        public String usernum;
        public String sex;
        public String age;
        public String area;
        public String memotext;
        public String smallheadpho;
        public boolean isselect;
        public boolean isEndUser;

        public RandSendUser() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<RandSendUser> CREATOR = new Creator<RandSendUser>() {
            @Override
            public RandSendUser createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), RandSendUser.class);
            }

            @Override
            public RandSendUser[] newArray(int size) {
                return new RandSendUser[size];
            }
        };
    }
}
