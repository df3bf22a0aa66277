/*
 * Holds the app-wide configuration sent by the server: help and protocol URLs, feature switches,
 * login and payment texts, third-party login and push parameters, image-check thresholds and a
 * quick-reply block. Gson fills it through the SerializedName keys, using the no-argument
 * constructor, so field initializers stand in for absent keys. Instances cross component
 * boundaries as a Parcelable whose wire format is the fixed sequence in writeToParcel; the Parcel
 * constructor and readFromParcel repeat that exact sequence, which starts with is_young_mode and
 * the protocol URLs rather than following declaration order.
 */
package com.mm.michat.personal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SystemConfigBean implements Parcelable {
	@SerializedName("ranking_help")
	public String ranking_help="";
//	排行榜帮助页面
	@SerializedName("trends_help")
	public String trends_help="";// 动态列表帮助页面
	@SerializedName("pay_help")
	public String pay_help="";// 充值金币帮助页面
	@SerializedName("common_problem_url")
	public String common_problem_url="";
	@SerializedName("report_url")
	public String reportUrl="";// 举报web地址
	@SerializedName("see_solution_url")
	public String see_solution_url="";// 查看攻略地址
	@SerializedName("wxx_fc")
	public String wxx_fc="";
	@SerializedName("login_slogon")
	public String login_slogon="";
	@SerializedName("is_young_mode")
	public String is_young_mode="";//青少年模式
	/**
	 * have_topic, open_unread_message and open_unread_trends are plain ints; an absent key leaves
	 * 0, since only have_topic has an explicit initializer and the other two take the int default.
	 */
	@SerializedName("have_topic")
	public int have_topic=0;
	@SerializedName("open_unread_message")
	public int open_unread_message;
	@SerializedName("open_unread_trends")
	public int open_unread_trends;
	/**
	 * The key isFollowRecomm is camel case while the field is follow_recomm; renaming the field
	 * leaves Gson mapping unchanged, but the key string must stay as the server sends it.
	 */
	@SerializedName("isFollowRecomm")
	public String follow_recomm="";
	@SerializedName("is_show_binding_tips")
	public String is_show_binding_tips="";
	@SerializedName("notice_guide_day")
	public int notice_guide_day=0;//显示设置消息提示弹窗
	/**
	 * Y:开启AppCheck
	 * N:未开启AppCheck
	 */
	@SerializedName("isappcheck")
	public String isappcheck="";
	/**
	 * Y：开启Log N：关闭Log，默认
	 */
	@SerializedName("print_log")
	public String print_log="N";
	@SerializedName("systemUser")
	public String systemUser="";
	@SerializedName("systemBill")
	public String systemBill="";
	/**
	 * Kept as the raw string under videochat_list; nothing in this class splits or parses it.
	 */
	@SerializedName("videochat_list")
	public String videochatlist;
	@SerializedName("search_index")
	public int search_index=0;//搜索位置
	/**
	 * mChangeFrames maps to beauty_change_frames and is 0 when the key is absent.
	 */
	@SerializedName("beauty_change_frames")
	public int mChangeFrames; //美颜动画切换频率
	@SerializedName("sms_type")
	public String sms_type="0";
	@SerializedName("goldName")
	public String goldName="";//自定义金币名称
	@SerializedName("nsfw_status")
	public int nsfw_status=0;//学术动图检测是否开启
	@SerializedName("video_chat_introduce")
	public String video_chat_introduce="";//视频聊天静音引导
//	视频通话的tips
	@SerializedName("video_chat_new_tips")
	public List<VideoTipsBean> videoTipsBeanList = new ArrayList<VideoTipsBean>();
   //底部tab 未读消息默认选中
	@SerializedName("default_bottom_select")
	public String default_bottom_select = "";
	/**
	 * Defaults to "1" when the key is absent, unlike most string switches here, which default to
	 * "".
	 */
	@SerializedName("is_mobilelogin")
	public String is_mobilelogin = "1";//是否开启手机号登录
//	聊天特效的下载地址
	@SerializedName("effectsUrl")
	public String effectsUrl = "";
//	密码登录tips男
	@SerializedName("pass_login_tips_man")
	public String pass_login_tips_man = "";
//	密码登录tips女
	@SerializedName("pass_login_tips_woman")
	public String pass_login_tips_woman = "";
//	验证码登录tips
	@SerializedName("code_login_tips")
	public String code_login_tips = "";

	//视频学术动图的参数
	@SerializedName("nsfw_sex_num")
	public int nsfw_sex_num = 6;//>=6 次
	/**
	 * nsfw_sex_num, this field and nsfw_check_period keep their defaults 6, 80 and 10 only when
	 * the key is absent; a server value or a Parcel read replaces them.
	 */
	@SerializedName("nsfw_min_sex_score")
	public int nsfw_min_sex_score = 80;//最小色情分数80分以上算是色情
	@SerializedName("nsfw_check_period")
	public int nsfw_check_period = 10;
	/*场控功能 错过通话未读提示*/
	@SerializedName("miss_call_tips")
	public String miss_call_tips;
	@SerializedName("miss_call_url")
	public String miss_call_url;

	/**
	 * pushchannel, pushappid and pushappkey default to "", while umappkey and the third-party
	 * login fields below start as null, so readers must allow both empty and null.
	 */
	@SerializedName("pushchannel")
	public String pushchannel = "";
	@SerializedName("pushappid")
	public String pushappid = "";
	@SerializedName("pushappkey")
	public String pushappkey = "";
	@SerializedName("umappkey")
	public String umappkey;//友盟的appkey
	//第三方登录配置参数
	@SerializedName("qq_appid")
	public String qq_appid;
	@SerializedName("qq_appsecret")
	public String qq_appsecret;
	@SerializedName("wx_appid")
	public String wx_appid;
	@SerializedName("wx_appsecret")
	public String wx_appsecret;
	/**
	 * The key wx_payappid fills wx_tixianappid, and wx_payappsecret fills wx_tixianappsecret, so
	 * these field and key names differ.
	 */
	@SerializedName("wx_payappid")
	public String wx_tixianappid;
	@SerializedName("wx_payappsecret")
	public String wx_tixianappsecret;
	@SerializedName("i_list")
	public String iList;
	@SerializedName("d_list")
	public String dList;
	@SerializedName("prefix_list")
	public String prefix_list;
	@SerializedName("billUrl")
	public String billUrl = ""; // 会员中心账单地址
	/**
	 * protocol_url has no initializer, so it is null unless the server sends it, unlike
	 * privacy_policy_url, which starts as "".
	 */
	@SerializedName("protocol_url")
	public String protocol_url;
	@SerializedName("anchor_protocol")
	public String anchor_protocol;
	@SerializedName("show_live_protocol")
	public String show_live_protocol;
	@SerializedName("auth_protocol")
	public String auth_protocol; //成为达人提示协议
	@SerializedName("nsfw_url")
	public String nsfw_url = "";
	/**
	 * authNum maps to auth_num and is 3 when the key is absent.
	 */
	@SerializedName("auth_num")
	public int authNum = 3;

	@SerializedName("help_text")
	public String help_text = "";//充值弹框里面 - 更多支付选项提示文本
	/**
	 * Filled from the key recharge_protocol, which does not match the field name.
	 */
	@SerializedName("recharge_protocol")
	public String payagreementUrl;//充值弹框里面 - 支付协议地址


	@SerializedName("privacy_policy_url")
	public String privacy_policy_url ="";//隐私政策
	@SerializedName("nearlist_ad_top")
	public String nearlist_ad_top;//附近列表顶部广告banner

//	配置快捷回复
	@SerializedName("quick_reply")
	public QuickReply quick_reply;
	@SerializedName("jifen_shop")
	public String jifen_shop = ""; //积分商城Url
	@SerializedName("show_nineranduser")
	public String show_nineranduser = "";
	@SerializedName("license_url")
	public String license_url = ""; //营业执照
	@SerializedName("license_key")
	public String license_key = ""; //证书编号

	/**
	 * Used by Gson, so the initializers above take effect for keys missing from the JSON.
	 */
	public SystemConfigBean() {
		super();
	}

	/**
	 * Refills an existing instance; both the read sequence and the method used for each slot
	 * (readString, readInt, typed list, parcelable) must match writeToParcel exactly, because a
	 * Parcel holds no field names and one shifted slot misreads every later field.
	 */
	public void readFromParcel(Parcel source){
		is_young_mode = source.readString();
		protocol_url = source.readString();
		anchor_protocol = source.readString();
		show_live_protocol = source.readString();
		auth_protocol = source.readString();
		privacy_policy_url = source.readString();
		payagreementUrl = source.readString();
		billUrl = source.readString();
		ranking_help = source.readString();
		trends_help = source.readString();
		pay_help = source.readString();
		common_problem_url = source.readString();
		reportUrl = source.readString();
		see_solution_url = source.readString();
		nearlist_ad_top = source.readString();
		/*第三方登录*/
		qq_appid = source.readString();
		qq_appsecret = source.readString();
		wx_appid = source.readString();
		wx_appsecret = source.readString();
		wx_tixianappid = source.readString();
		wx_tixianappsecret = source.readString();
		wxx_fc = source.readString();
		login_slogon = source.readString();
		have_topic=source.readInt();
		open_unread_message = source.readInt();
		open_unread_trends = source.readInt();
		follow_recomm =source.readString();
		is_show_binding_tips = source.readString();
		notice_guide_day = source.readInt();
		isappcheck =source.readString();
		print_log =source.readString();
		systemUser =source.readString();
		systemBill = source.readString();
		videochatlist = source.readString();
		search_index =  source.readInt();
		mChangeFrames = source.readInt();
		sms_type = source.readString();
		goldName = source.readString();
		nsfw_status = source.readInt();
		video_chat_introduce = source.readString();
		// Rebuilds the list from the count and elements written by writeTypedList, using
		// VideoTipsBean.CREATOR; a written null yields null, so the empty-list initializer that
		// keeps Gson results without this key non-null does not hold after that round trip.
		videoTipsBeanList = source.createTypedArrayList(VideoTipsBean.CREATOR);
		default_bottom_select = source.readString();
		is_mobilelogin = source.readString();
		effectsUrl = source.readString();
		pass_login_tips_man = source.readString();
		pass_login_tips_woman = source.readString();
		code_login_tips = source.readString();
		nsfw_sex_num = source.readInt();
		nsfw_min_sex_score = source.readInt();
		nsfw_check_period = source.readInt();
		/*场控功能*/
		miss_call_tips = source.readString();
		miss_call_url = source.readString();
		umappkey = source.readString();
		pushchannel = source.readString();
		pushappid = source.readString();
		pushappkey = source.readString();
		iList = source.readString();
		dList = source.readString();
		prefix_list = source.readString();
		nsfw_url = source.readString();
		authNum = source.readInt();
		help_text = source.readString();
		// Passing QuickReply's class loader lets the Parcel instantiate the class named in the
		// stream; a null written by writeParcelable reads back as null.
		quick_reply = source.readParcelable(QuickReply.class.getClassLoader());
		jifen_shop = source.readString();
		show_nineranduser = source.readString();
		license_url = source.readString();
		license_key = source.readString();
	}

	/**
	 * Returns 0 because the parcel carries no file descriptors.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * Defines the wire order: is_young_mode first, then the protocol and help URLs, third-party
	 * login keys, switches and counters, the tips list, image-check ints, push settings,
	 * quick_reply and the license fields last. Both readers follow this order, so a new field must
	 * be added at the same position in all three places.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(is_young_mode);
		dest.writeString(protocol_url);
		dest.writeString(anchor_protocol);
		dest.writeString(show_live_protocol);
		dest.writeString(auth_protocol);
		dest.writeString(privacy_policy_url);
		dest.writeString(payagreementUrl);
		dest.writeString(billUrl);
		dest.writeString(ranking_help);
		dest.writeString(trends_help);
		dest.writeString(pay_help);
		dest.writeString(common_problem_url);
		dest.writeString(reportUrl);
		dest.writeString(see_solution_url);
		dest.writeString(nearlist_ad_top);
		/*第三方登录*/
		dest.writeString(qq_appid);
		dest.writeString(qq_appsecret);
		dest.writeString(wx_appid);
		dest.writeString(wx_appsecret);
		dest.writeString(wx_tixianappid);
		dest.writeString(wx_tixianappsecret);
		dest.writeString(wxx_fc);
		dest.writeString(login_slogon);
		dest.writeInt(have_topic);
		dest.writeInt(open_unread_message);
		dest.writeInt(open_unread_trends);
		dest.writeString(follow_recomm);
		dest.writeString(is_show_binding_tips);
		dest.writeInt(notice_guide_day);
		dest.writeString(isappcheck);
		dest.writeString(print_log);
		dest.writeString(systemUser);
		dest.writeString(systemBill);
		dest.writeString(videochatlist);
		dest.writeInt(search_index);
		dest.writeInt(mChangeFrames);
		dest.writeString(sms_type);
		dest.writeString(goldName);
		dest.writeInt(nsfw_status);
		dest.writeString(video_chat_introduce);
		// Writes the list size followed by each element, or -1 for a null list, which
		// createTypedArrayList turns back into null.
		dest.writeTypedList(videoTipsBeanList);
		dest.writeString(default_bottom_select);
		dest.writeString(is_mobilelogin);
		dest.writeString(effectsUrl);
		dest.writeString(pass_login_tips_man);
		dest.writeString(pass_login_tips_woman);
		dest.writeString(code_login_tips);
		dest.writeInt(nsfw_sex_num);
		dest.writeInt(nsfw_min_sex_score);
		dest.writeInt(nsfw_check_period);
		/*场控功能*/
		dest.writeString(miss_call_tips);
		dest.writeString(miss_call_url);
		dest.writeString(umappkey);
		dest.writeString(pushchannel);
		dest.writeString(pushappid);
		dest.writeString(pushappkey);
		dest.writeString(iList);
		dest.writeString(dList);
		dest.writeString(prefix_list);
		dest.writeString(nsfw_url);
		dest.writeInt(authNum);
		dest.writeString(help_text);
		// Writes the class name before the contents so readParcelable can find the type; flags are
		// passed through unchanged.
		dest.writeParcelable(quick_reply, flags);
		dest.writeString(jifen_shop);
		dest.writeString(show_nineranduser);
		dest.writeString(license_url);
		dest.writeString(license_key);
	}

	/**
	 * Builds the instance that CREATOR returns; it duplicates readFromParcel line for line, and
	 * the two must stay identical. Values read here replace the field initializers, so a string
	 * written as null comes back null rather than as its default.
	 */
	public SystemConfigBean(Parcel in){
		is_young_mode = in.readString();
		protocol_url = in.readString();
		anchor_protocol = in.readString();
		show_live_protocol = in.readString();
		auth_protocol = in.readString();
		privacy_policy_url = in.readString();
		payagreementUrl = in.readString();
		billUrl = in.readString();
		ranking_help = in.readString();
		trends_help = in.readString();
		pay_help = in.readString();
		common_problem_url = in.readString();
		reportUrl = in.readString();
		see_solution_url = in.readString();
		nearlist_ad_top = in.readString();
/*	第三方登录		*/
		qq_appid = in.readString();
		qq_appsecret = in.readString();
		wx_appid = in.readString();
		wx_appsecret = in.readString();
		wx_tixianappid = in.readString();
		wx_tixianappsecret = in.readString();
		wxx_fc = in.readString();
		login_slogon = in.readString();
		have_topic = in.readInt();
		open_unread_message = in.readInt();
		open_unread_trends = in.readInt();
		follow_recomm = in.readString();
		is_show_binding_tips = in.readString();
		notice_guide_day = in.readInt();
		isappcheck = in.readString();
		print_log = in.readString();
		systemUser = in.readString();
		systemBill = in.readString();
		videochatlist = in.readString();
		search_index = in.readInt();
		mChangeFrames = in.readInt();
		sms_type = in.readString();
		goldName = in.readString();
		nsfw_status = in.readInt();
		video_chat_introduce = in.readString();
		videoTipsBeanList = in.createTypedArrayList(VideoTipsBean.CREATOR);
		default_bottom_select  = in.readString();
		is_mobilelogin = in.readString();
		effectsUrl = in.readString();
		pass_login_tips_man = in.readString();
		pass_login_tips_woman = in.readString();
		code_login_tips = in.readString();
		nsfw_sex_num = in.readInt();
		nsfw_min_sex_score = in.readInt();
		nsfw_check_period = in.readInt();
		/*场控功能*/
		miss_call_tips = in.readString();
		miss_call_url = in.readString();
		umappkey = in.readString();
		pushchannel = in.readString();
		pushappid = in.readString();
		pushappkey = in.readString();
		iList = in.readString();
		dList = in.readString();
		prefix_list = in.readString();
		nsfw_url = in.readString();
		authNum = in.readInt();
		help_text = in.readString();
		quick_reply = in.readParcelable(QuickReply.class.getClassLoader());
		jifen_shop = in.readString();
		show_nineranduser = in.readString();
		license_url = in.readString();
		license_key = in.readString();
	}


	/**
	 * Required by Parcelable: createFromParcel delegates to the Parcel constructor, and newArray
	 * allocates a typed array of null slots.
	 */
	public static final Creator<SystemConfigBean> CREATOR = new Creator<SystemConfigBean>() {
		public SystemConfigBean createFromParcel(Parcel source) {
			return new SystemConfigBean(source);
		}

		public SystemConfigBean[] newArray(int size) {
			return new SystemConfigBean[size];
		}
	};
}
