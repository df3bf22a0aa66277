package com.mm.michat.zego.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * A level-up dialog's content: its title, text and image, and up to three buttons with the links
 * they open (in a web page with the given title and right button). It travels in a Bundle as its
 * own JSON.
 */
public class UserUpgradeEntity implements Parcelable {
    public String hintTitle;
    public String hintContent;
    public String imgUrl;
    public String negativeName;
    public String negativeShortLink;
    public String positiveName;
    public String positiveShortLink;
    public String middleName;
    public String middleShortLink;
    public String webTitle;
    public String webRightName;
    public String webRightLink;

    public UserUpgradeEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<UserUpgradeEntity> CREATOR = new Creator<UserUpgradeEntity>() {
        @Override
        public UserUpgradeEntity createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), UserUpgradeEntity.class);
        }

        @Override
        public UserUpgradeEntity[] newArray(int size) {
            return new UserUpgradeEntity[size];
        }
    };
}
