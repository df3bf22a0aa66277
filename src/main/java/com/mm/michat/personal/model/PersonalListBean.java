/*
 * Describes the personal page data: profile, counters, balances, verification labels, VIP and
 * carousel info, and two menu lists, mapped by Gson through the SerializedName keys.
 * parseSimpleJsonData offers a lighter path that fills only the balance and VIP fields from a raw
 * response and leaves every other field at its initializer or null.
 */
package com.mm.michat.personal.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import unnamed.ActionResult;
import unnamed.JsonParser2;
import unnamed.Logger2;

public class PersonalListBean {

	@SerializedName("nickname")
	public String nickname;
	@SerializedName("headpho")
	public String headpho;
	@SerializedName("verify")
	public String verify;
	@SerializedName("verify_name")
	public String verifyName;
	@SerializedName("verify_color")
	public String verifyColor;
	@SerializedName("is_complete_info")
	public int isCompleteInfo;

	@SerializedName("usernum")
	public String usernum="";

	/**
	 * The JSON keys follow and follower land in concernNum and fansNum, so the field names do not
	 * match the keys.
	 */
	@SerializedName("follow")
	public String concernNum="";
	@SerializedName("follower")
	public String fansNum="";
	@SerializedName("access")
	public String access="";

	@SerializedName("friend_num")
	public String friendNum="";
	@SerializedName("rechargemoney")
	public String rechargemoney;
	@SerializedName("rechargemoneydesc")
	public String rechargemoneydesc;
	@SerializedName("earnedmoney")
	public String earnedmoney;
	@SerializedName("earnedmoneydesc")
	public String earnedmoneydesc;
	@SerializedName("gopay")
	public String gopay;

	@SerializedName("pay_or_exchange")
	public String pay_or_exchange="0";
	@SerializedName("first_pay_hint")
	public String first_pay_hint="";

	@SerializedName("goexchange")
	public String goexchange;
	@SerializedName("exchangelog")
	public String exchangelog;
	@SerializedName("is_bindmobile")
	public String isBindmobile;
	@SerializedName("exchangeloghint")
	public String exchangeloghint;
	@SerializedName("vipInfo")
	public VipInfo vipInfo;
	@SerializedName("underreview_headpho")
	public String underreviewHeadpho;
	@SerializedName("person_verify_name")
	public String personVerifyName;
	@SerializedName("name_verify")
	public String nameVerify;
	@SerializedName("person_verify_color")
	public String personVerifyColor;
	@SerializedName("name_verify_color")
	public String nameVerifyColor;
	@SerializedName("nameVerifyName")
	public String nameVerifyName;
	@SerializedName("person_verify")
	public String personVerify;
	@SerializedName("carousel_info")
	public  CarouselInfo carouselInfo;
	@SerializedName("helps_url")
	public  String helps_url;
	@SerializedName("linemenu")
	public List<MimeMenuBean> linemenu;
	@SerializedName("boxmenu")
	public List<MimeMenuBean> boxmenu;

	/**
	 * Unwraps the response with JsonParser2, takes its data as a JsonObject and copies only
	 * rechargemoney, earnedmoney and the VIP object; every other field keeps its initializer, so
	 * usernum stays "" and pay_or_exchange stays "0". If any step throws, it logs the message and
	 * returns null, so callers must check for null.
	 */
	public static PersonalListBean parseSimpleJsonData(String json) {
		PersonalListBean personalListBean = new PersonalListBean();
		try {
			ActionResult actionResult= JsonParser2.parse(json);
			 Gson gson = new Gson();
			JsonObject jsondata = actionResult.getData().getAsJsonObject();

				// A missing key or a JSON null leaves the field null; a numeric value such as 12.5
				// comes back as the string "12.5", while an object value makes getAsString throw
				// and the whole parse return null.
				if(jsondata.has("rechargemoney")&&!jsondata.get("rechargemoney").isJsonNull()){
					personalListBean.rechargemoney = jsondata.get("rechargemoney").getAsString();
				}

				if(jsondata.has("earnedmoney")&&!jsondata.get("earnedmoney").isJsonNull()){
					personalListBean.earnedmoney = jsondata.get("earnedmoney").getAsString();
				}
				// Reads the key vip_info, not the vipInfo key that the field's annotation uses
				// when Gson maps the whole class.
				if(jsondata.has("vip_info")&&!jsondata.get("vip_info").isJsonNull()){
					personalListBean.vipInfo = gson.fromJson(jsondata.get("vip_info").getAsJsonObject(), VipInfo.class);
				}
		} catch (Exception e) {
			Logger2.log("解析个人资料信息出错："+e.getMessage());
			return null;
		}
		return personalListBean;
	}
	
}
