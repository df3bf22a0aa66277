/*
 * Holds four startup strings (welcome page URL, privacy prompt text, privacy policy URL and
 * registration agreement URL) read by Gson and passed between components as a Parcelable.
 */
package com.mm.michat.personal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SysConfigure implements Parcelable {

	@SerializedName("welcome_url")
	public String welcomeUrl="";//欢迎页url
	@SerializedName("protocol_privacy_alert")
	public String protocolPrivacyAlert="";//协议隐私政策提示文本

	@SerializedName("privacy_policy_url")
	public String privacy_policy_url ="";//隐私政策

	@SerializedName("protocol_url")
	public String protocol_url ="";//注册协议

	public SysConfigure() {
		super();
	}

	public void readFromParcel(Parcel source){
		welcomeUrl = source.readString();
		protocolPrivacyAlert = source.readString();
		privacy_policy_url = source.readString();
		protocol_url = source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the four strings in declaration order; readFromParcel and the Parcel constructor read
	 * that same order, so the three methods must change together.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(welcomeUrl);
		dest.writeString(protocolPrivacyAlert);
		dest.writeString(privacy_policy_url);
		dest.writeString(protocol_url);
	}

	/**
	 * Parcel values overwrite the "" initializers, and a string written as null comes back as
	 * null, not as "".
	 */
	public SysConfigure(Parcel in){
		welcomeUrl = in.readString();
		protocolPrivacyAlert = in.readString();
		privacy_policy_url = in.readString();
		protocol_url = in.readString();
	}


	public static final Creator<SysConfigure> CREATOR = new Creator<SysConfigure>() {
		@Override
		public SysConfigure createFromParcel(Parcel source) {
			return new SysConfigure(source);
		}

		@Override
		public SysConfigure[] newArray(int size) {
			return new SysConfigure[size];
		}
	};
}
