package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/** The user's guard lists: the tab titles and, per tab, the guards. */
public class MyGuardListContentModel {
    public List<String> title;
    public ArrayList<ArrayList<GuardListData>> list;

    /** One guard relation in the lists. It travels in a Bundle as its own JSON. */
    public static class GuardListData implements Parcelable {
        public String userid;
        public String nickname;
        public String headpho;
        public String validity;

        public GuardListData() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<GuardListData> CREATOR = new Creator<GuardListData>() {
            @Override
            public GuardListData createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), GuardListData.class);
            }

            @Override
            public GuardListData[] newArray(int size) {
                return new GuardListData[size];
            }
        };
    }
}
