/*
 * Lets a quick-reply setting cross a Parcel: writeToParcel adds nothing, and the Creator reads
 * nothing and builds a new empty instance.
 */
package com.mm.michat.personal.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The quick reply settings of the server configuration, kept in its parcel.
 */
public class QuickReply implements Parcelable {

    public QuickReply() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<QuickReply> CREATOR = new Creator<QuickReply>() {
        @Override
        public QuickReply createFromParcel(Parcel in) {
            // Reads nothing from the parcel, which matches writeToParcel writing nothing, so a
            // parceled copy comes back with only default state.
            return new QuickReply();
        }

        @Override
        public QuickReply[] newArray(int size) {
            return new QuickReply[size];
        }
    };
}
