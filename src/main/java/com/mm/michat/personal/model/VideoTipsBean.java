/*
 * Lets a video chat tip cross a Parcel: writeToParcel adds nothing, and the Creator reads nothing
 * and builds a new empty instance.
 */
package com.mm.michat.personal.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video chat tip of the server configuration, kept in its parcel.
 */
public class VideoTipsBean implements Parcelable {

    public VideoTipsBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<VideoTipsBean> CREATOR = new Creator<VideoTipsBean>() {
        @Override
        public VideoTipsBean createFromParcel(Parcel in) {
            // Reads nothing from the parcel, which matches writeToParcel writing nothing, so a
            // parceled copy comes back with only default state.
            return new VideoTipsBean();
        }

        @Override
        public VideoTipsBean[] newArray(int size) {
            return new VideoTipsBean[size];
        }
    };
}
