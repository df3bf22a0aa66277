/*
 * Carries the greeting-gift data (status, gift id and count, gift name and URL, greeting text),
 * filled by Gson and passed between Android components as a Parcelable.
 */
package com.mm.michat.personal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SayHellowModel implements Parcelable {

	@SerializedName("status")
	public String status="";
	
	@SerializedName("giftid")
	public String giftid="";
	
	@SerializedName("giftnum")
	public int giftnum;
	
	@SerializedName("giftname")
	public String giftname="";

	@SerializedName("gifturl")
	public String gifturl="";
	
	@SerializedName("hellowstr")
	public String hellowstr="";
	
	

	/**
	 * The no-argument constructor lets Gson keep the empty-string defaults for keys the JSON
	 * omits.
	 */
	public SayHellowModel() {
		super();
	}

	/**
	 * Refills an existing instance in the same order writeToParcel writes; a new field must go in
	 * the same slot here, in writeToParcel and in the Parcel constructor, or later values shift
	 * into the wrong fields.
	 */
	public void readFromParcel(Parcel source) {
		status = source.readString();
		giftid = source.readString();
		giftnum = source.readInt();
		giftname = source.readString();
		gifturl = source.readString();
		hellowstr = source.readString();
	}

	public static final Parcelable.Creator<SayHellowModel> CREATOR = new Parcelable.Creator<SayHellowModel>() {
		@Override
		public SayHellowModel createFromParcel(Parcel source) {
			return new SayHellowModel(source);
		}

		@Override
		public SayHellowModel[] newArray(int size) {
			return new SayHellowModel[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(status);
		dest.writeString(giftid);
		dest.writeInt(giftnum);
		dest.writeString(giftname);
		dest.writeString(gifturl);
		dest.writeString(hellowstr);
	}
	
	public SayHellowModel(Parcel in) {
		status = in.readString();
		giftid = in.readString();
		giftnum = in.readInt();
		giftname = in.readString();
		gifturl = in.readString();
		hellowstr = in.readString();
	}

}
