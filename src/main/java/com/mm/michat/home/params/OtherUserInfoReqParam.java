/*
 * One object serves as the request for another user's profile and as the parsed answer, so the
 * query fields go out and the profile fields come back in the same instance. To pass it between
 * screens, writeToParcel turns the whole object, nested lists included, into one Gson JSON string.
 * CREATOR parses that string back into a new object, so a new field travels without changes to the
 * parcel methods.
 */
package com.mm.michat.home.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.mm.michat.home.entity.OtherUserInfoGifts;
import com.mm.michat.home.entity.OtherUserInfoHonors;
import com.mm.michat.home.entity.OtherUserInfoTrends;
import com.mm.michat.personal.model.PhotoModel;
import com.mm.michat.personal.model.VipInfo;

import java.util.List;

/**
 * Another user's profile: the request (userid or usernum, and which parts to send with it, "Y"
 * for each get*header) and, parsed back from the answer, the profile with its gifts, honors,
 * photos and trends. It travels in a Bundle as its own JSON.
 */
public class OtherUserInfoReqParam implements Parcelable {
    public String userid;
    public String usernum;
    public String getgiftheader;
    public String gethonorheader;
    public String getphotoheader;
    public String gettrendheader;
    public String getevalheader;
    public String is_shop_mall;

    public String nickname;
    public String smallheadpho;
    public String midleheadpho;
    public String cover_url;
    public String sex;
    public String age;
    public String isfollow;
    public String isexclusivegift;
    public String label;
    public String height;
    public String memotext;
    public String birthday;
    public String area;
    public String work;
    public String married;
    public String charmvalue;
    public String plutevalue;
    public String videoprice;
    public String soundprice;
    public String pricedesc;
    public String responseRate;
    public String assess;
    public VipInfo vipInfo;

    /**
     * The counts are strings kept apart from the lists, so nothing here ties a count to the size
     * of its list.
     */
    public String giftscount;
    public List<OtherUserInfoGifts> giftsList;
    public String medalscount;
    public String medalsusercount;
    public List<OtherUserInfoHonors> medalsList;
    public String photoscount;
    public List<PhotoModel> photosList;
    public List<OtherUserInfoTrends> trendsList;

    /**
     * Gson can create instances through this no-argument constructor when it parses JSON.
     */
    public OtherUserInfoReqParam() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson walks the whole object graph, so every nested type (VipInfo, PhotoModel and the
        // gift, honor and trend types) must be one that Gson can turn into JSON and back.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<OtherUserInfoReqParam> CREATOR = new Creator<OtherUserInfoReqParam>() {
        @Override
        public OtherUserInfoReqParam createFromParcel(Parcel in) {
            // The result is a new object built by Gson, not the one that was written; if the
            // string read from the parcel is null, Gson returns null.
            return new Gson().fromJson(in.readString(), OtherUserInfoReqParam.class);
        }

        @Override
        public OtherUserInfoReqParam[] newArray(int size) {
            return new OtherUserInfoReqParam[size];
        }
    };
}
