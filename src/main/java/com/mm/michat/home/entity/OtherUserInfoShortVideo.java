/*
 * Carries one short video's cover address between screens through an Android Parcel. writeToParcel
 * writes the single field, and CREATOR rebuilds the object through the Parcel constructor, which
 * reads that field back.
 */
package com.mm.michat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** One short video on a user's profile: its cover. It travels in an Intent. */
public class OtherUserInfoShortVideo implements Parcelable {
    public String converurl;

    public OtherUserInfoShortVideo() {
    }

    /**
     * The reads here must follow the order of the writes in writeToParcel, so a new field must go
     * at the same position in both methods, or each later read gets the wrong value.
     */
    protected OtherUserInfoShortVideo(Parcel in) {
        converurl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(converurl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OtherUserInfoShortVideo> CREATOR = new Creator<OtherUserInfoShortVideo>() {
        @Override
        public OtherUserInfoShortVideo createFromParcel(Parcel in) {
            return new OtherUserInfoShortVideo(in);
        }

        @Override
        public OtherUserInfoShortVideo[] newArray(int size) {
            return new OtherUserInfoShortVideo[size];
        }
    };
}
