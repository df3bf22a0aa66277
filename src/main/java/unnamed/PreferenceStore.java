/*
 * Wraps one MMKV store per tag as a key-value preference store, with a block of string constants
 * naming the keys callers use. The constructor opens the MMKV instance and moves any contents of
 * the same-named SharedPreferences file into it. Only after that does it take the editor through
 * which put, remove and clear2 calls write. Reads go straight to the MMKV instance, and the
 * one-argument getters fall back to fixed defaults: false, -1 for numbers and null for strings.
 * Several methods are plain aliases that forward to a WithDefault method or to putString2.
 */
package unnamed;

import android.content.SharedPreferences;

import com.mm.michat.app.MiChatApplication;
import com.tencent.mmkv.MMKV;

import java.util.Map;

public class PreferenceStore {
    public static final String CAN_FREE_CALL = "canfreecall";
    public static final String CHAT_MENU_DATA_KEY = "key_chat_menu_data";
    public static final String CHAT_MENU_TIMESTAMP_KEY = "key_chat_menu_timestamp";
    public static final String CITY = "City";
    public static final String CODE_LOGIN_TIPS = "code_login_tips";
    public static final String COMMON = "common";
    public static final String COMMON_PROBLEM_URL = "common_problem_url";
    public static final String CURRENT_HOST = "currentHost";
    /**
     * Unlike the other keys here, DEFAULT_MESSAGE, IS_FIRST_FLAG, USER_SESSION and SYS_SETTING are
     * not final, so any code can reassign them and change which key later reads and writes use.
     */
    public static String DEFAULT_MESSAGE = "defaultmessage";
    public static final String DISTRICT = "District";
    public static final String DOWNLOAD_ID = "download_ID";
    public static final String EFFECT_LIST = "effectlist";
    public static final String FOLLOW_RECOMMEND = "FOLLOW_RECOMM";
    public static final String GET_LOCAL_MAP = "getLocalMap";
    public static final String GIFT_PRICE = "giftprice";
    public static final String GIFT_TAG_URL = "gifttag_url";
    public static final String GIRL_LABEL = "grillabel";
    public static final String HI_MESSAGE = "HI_MESSAGE";
    public static final String HOST_LIST = "hostList";
    public static final String INFORM_REASON = "INFORM_REASON";
    public static final String IP_LIST = "IpList";
    public static final String IS_AGREE_PRIVACY_ALERT = "isagree_privacyalert";
    /**
     * IS_FIRST and IS_FIRST_FLAG hold the same string, so both address a single entry: a value
     * written under one is read back under the other.
     */
    public static final String IS_FIRST = "isfrist";
    public static String IS_FIRST_FLAG = "isfrist";
    public static final String IS_FIRST_SHORT_VIDEO_A = "isfirst_shortvideo_a";
    public static final String IS_FIRST_SHORT_VIDEO_F = "isfirst_shortvideo_f";
    public static final String IS_LOCK = "islock";
    public static final String IS_REJECT_PERMISSION = "isreject_permission";
    public static final String IS_SHOW_BINDING_TIPS = "is_show_binding_tips";
    public static final String IS_YOUNG_MODE = "is_young_mode";
    public static final String AUTH_VIDEO_LOCAL_IMAGE_KEY = "KEY_AUTHVIDEO_LOCALIMAGE";
    public static final String AUTH_VIDEO_LOCAL_PATH_KEY = "KEY_AUTHVIDEO_LOCALPATH";
    public static final String JIFEN_SHOP = "JIFENSHOP";
    public static final String LAST_GIFT_TIME = "last_gift_time";
    public static final String LAST_LIVE_MENU_TIME = "last_live_menu_time";
    public static final String LAST_TIME_NEAR_LIST_SECOND_MENU = "last_time_nearlist_second_menu";
    public static final String LATITUDE = "latitude";
    public static final String LIVE_APP_APP = "live_app_app";
    public static final String LIVE_APP_ID = "live_app_id";
    public static final String LIVE_IMG_LABEL = "live_img_label";
    public static final String LIVE_LAST_LABEL = "live_Last_label";
    public static final String LIVE_TEXT_LABEL = "live_text_label";
    public static final String LADY_CALL_HINT_SWITCH = "ladycallhintswitch";
    public static final String LONGITUDE = "longitude";
    public static final String LOCK_PASSWORD = "lockpassword";
    public static final String MATCH_MUSIC_DOWNLOAD_KEY = "KEY_MATCHMUSIC_DOWNLOAD";
    public static final String MATCH_MUSIC_PLAY_KEY = "KEY_MATCHMUSIC_PLAY";
    public static final String MATCH_VIDEO_OPEN_CAMERA = "matchvideo_opencamera";
    public static final String MISS_CALL_TIPS = "MISSCALLTIPS";
    public static final String MISS_CALL_URL = "MISSCALLURL";
    public static final String NEAR_LIST_SECOND_AUTO_TIME = "nearlist_second_auto_time";
    public static final String NEAR_LIST_SECOND_MENU_STRING = "nearlist_second_menu_string";
    public static final String NEED_LOGIN_TO_IM = "need_login_to_im";
    public static final String NET_PROXY_KEY = "KEY_NET_PROXY";
    public static final String NEED_PHONE_NUMBER = "need_phonenumber";
    public static String USER_SESSION = "user_session";
    public static final String NEW_CALL_VIBRATOR = "NEW_CALL_VIRBRATOR";
    public static final String NEW_CALL_VOICE = "NEW_CALL_VOICE";
    public static final String NEW_MESSAGE_DETAIL = "NEW_MESSAGE_DETAIL";
    public static final String NEW_MESSAGE_VIBRATOR = "NEW_MESSAGE_VIRBRATOR";
    public static final String NEW_MESSAGE_VOICE = "NEW_MESSAGE_VOICE";
    public static final String NINER_AND_USER = "nineranduser";
    public static final String NSFW_OPEN_KEY = "KEY_NSFW_OPEN";
    public static final String NSFW_URL = "nsfw_url";
    public static final String ONCE_GET_FREE_KEY = "KEY_ONCE_GETFREE";
    public static final String ONCE_MATCH_HINT_KEY = "KEY_ONCE_MATCHHINT";
    public static final String ONCE_MATCH_HINT_MAN_KEY = "KEY_ONCE_MATCHHINT_MAN";
    public static final String ONCE_PERMISSION_KEY = "KEY_ONCE_PERMISSION";
    public static final String ONCE_TIMELINE_KEY = "KEY_ONCE_TIMELINE";
    public static final String OPEN_UNREAD_MESSAGE = "open_unread_message";
    public static final String OPEN_UNREAD_TRENDS = "open_unread_trends";
    public static final String PAY_AGREEMENT_URL = "pay_agreement_url";
    public static final String PAY_HELP = "pay_help";
    public static final String PASS_LOGIN_TIPS_MAN = "pass_login_tips_man";
    public static final String PASS_LOGIN_TIPS_WOMAN = "pass_login_tips_woman";
    public static final String PREFIX_LIST = "prefix_list";
    public static final String PROTOCOL_URL = "protocol_url";
    public static final String PROVINCE = "Province";
    public static final String PRIVACY_CONTENT = "privacy_content";
    public static final String PRIVACY_CONTENT_TEXT = "privacycontent";
    public static final String QQ_APP_ID = "qqappid";
    public static final String QQ_APP_KEY = "qqappkey";
    public static final String QUICK_REPLY_MESSAGE = "quickreplymessage";
    public static final String RANKING_HELP = "ranking_help";
    public static final String SEARCH_AGE = "search_age";
    public static final String SEARCH_LABEL = "search_label";
    public static final String SEE_SOLUTION = "see_solution";
    public static final String SETTING_PARAM = "SettingParam";
    public static final String SHOW_FIRST_LAYER_GUIDE = "show_first_layer_guide";
    public static final String SHOW_FREE_TIPS = "show_free_tips";
    public static final String SMS_TYPE = "sms_type";
    public static final String STREET = "Street";
    public static final String SYSTEM_SETTING = "systemsetting";
    public static String SYS_SETTING = "sys_setting";
    public static final String SET_MATCH_VIDEO_HINT = "setmatchvideohint";
    public static final String LICENSE_URL = "license_url";
    public static final String LICENSE_KEY = "license_key";
    public static final String TAILOR_GIFT_URL = "tailorgift_url";
    public static final String TRENDS_HELP = "trends_help";
    public static final String TRENDS_UNREAD_NUM = "trends_unread_num";
    public static final String ZEGO_INIT_DOMAIN_NAME = "zego_init_domain_name";
    public static final String UM_APP_KEY = "umappkey";
    public static final String UPLOAD_HEAD_PHO_PROMPT = "uploadheadphoprompt";
    public static final String UPLOAD_HEAD_PHO_SWITCH = "uploadheadphoswitch";
    public static final String USER_INFO_PAGE = "userinfopage";
    public static final String USER_OAID = "user_oaid";
    public static final String PRIVACY_POLICY_URL = "privacy_policy_url";
    public static final String PUSH_APP_ID = "pushappid";
    public static final String PUSH_APP_KEY = "pushappkey";
    public static final String PUSH_CHANNEL = "pushchannel";
    public static final String PRINT_LOG = "print_log";
    public static final String ADOLESCENT_MODEL = "adolescentmodel";
    public static final String BEAUTY_CHANGE_FRAMES = "beautychangeframes";
    public static final String PUSH_TOKEN = "push_token";
    public static final String SYSTEM_USER = "systemuser";
    public static final String BOY_LABEL = "boylabel";
    public static final String BILL_URL = "bill_url";
    public static final String BILL_USER_ID = "bill_userid";
    public static final String HELPS_URL = "helps_url";
    public static final String WIFI_DOWNLOAD_SWITCH = "wifi_download_switch";
    public static final String WX_WITHDRAW_APP_ID = "wxtixianappid";
    public static final String WX_WITHDRAW_APP_SECRET = "wxtixianappsecret";
    public static final String WX_APP_ID = "wxappid";
    public static final String WX_APP_SECRET = "wxappsecret";
    /**
     * Opened by tag in the constructor; every getter reads from it directly rather than through
     * the editor.
     */
    private MMKV mmkv;
    /**
     * Taken from mmkv after the migration; putFloat, putInt, putLong, putBoolean, remove and
     * clear2 use whatever instance is held here, while putString2 replaces it with a fresh one
     * from mmkv.edit() before each write.
     */
    private SharedPreferences.Editor editor;

    /**
     * Clears every key in this tag's store through the editor held at that moment, not only the
     * keys that were migrated.
     */
    public void clear2() {
        this.editor.clear();
    }

    /**
     * The tag names both the MMKV instance and the SharedPreferences file, so two stores built
     * with the same tag read and write the same MMKV data.
     */
    public PreferenceStore(String tag) {
        this.mmkv = MMKV.mmkvWithID(tag);
        // Move any values still held in the old SharedPreferences file into MMKV, then empty that file
        SharedPreferences sharedPreferences = MiChatApplication.getContext().getSharedPreferences(tag, 0);
        // A null or empty map skips the import, so a tag with no old file contents only pays for
        // the getAll reads.
        if (sharedPreferences.getAll() != null && !sharedPreferences.getAll().isEmpty()) {
            this.mmkv.importFromSharedPreferences(sharedPreferences);
            // commit writes the emptied file synchronously, so a later construction with the same
            // tag finds it empty and does not import those values a second time.
            sharedPreferences.edit().clear().commit();
        }
        this.editor = this.mmkv.edit();
    }

    /**
     * Needed to tell a stored value from a default: getInt on a missing key and on a key holding
     * -1 both return -1.
     */
    public boolean hasKey(String key) {
        return this.mmkv.contains(key);
    }

    /**
     * Returns what mmkv.getAll gives for this tag's store, migrated keys included.
     */
    public Map<String, ?> getAll() {
        return this.mmkv.getAll();
    }

    public boolean getBoolean(String key) {
        return getBooleanWithDefault(key, false);
    }

    /**
     * The WithDefault methods are where defaults reach MMKV; each one-argument getter and each
     * alias forwards to one of them.
     */
    public boolean getBooleanWithDefault(String key, boolean defaultValue) {
        return this.mmkv.getBoolean(key, defaultValue);
    }

    /**
     * Returns -1.0f for a missing key, so a stored -1.0f and an absent key look the same; use
     * hasKey when that difference matters.
     */
    public float getFloat(String str) {
        return getFloatWithDefault(str, -1.0f);
    }

    public float getFloatWithDefault(String key, float value) {
        return this.mmkv.getFloat(key, value);
    }

    /**
     * A missing key yields -1, e.g. getInt("x") before any putInt("x", …) returns -1.
     */
    public int getInt(String key) {
        return getIntWithDefault(key, -1);
    }

    public int getIntWithDefault(String key, int value) {
        return this.mmkv.getInt(key, value);
    }

    /** NewTrendsListFragment's name for getIntWithDefault. */
    public int getInt(String key, int value) {
        return getIntWithDefault(key, value);
    }

    /**
     * Also uses -1; the int literal widens to -1L when passed to getLongWithDefault.
     */
    public long getLong(String key) {
        return getLongWithDefault(key, -1);
    }

    public long getLongWithDefault(String key, long val) {
        return this.mmkv.getLong(key, val);
    }

    /**
     * Returns null for a missing key, so callers must null-check the result before using it.
     */
    public String getString(String key) {
        return getStringWithDefault(key, null);
    }

    /**
     * defaultValue is returned unchanged, null included, when the key is absent.
     */
    public String getStringWithDefault(String key, String defaultValue) {
        return this.mmkv.getString(key, defaultValue);
    }

    /** PayMoneyActivity's name for getStringWithDefault. */
    public String getString(String key, String defaultValue) {
        return getStringWithDefault(key, defaultValue);
    }

    /**
     * putFloat, putInt, putLong and putBoolean reuse the held editor rather than taking a new one.
     */
    public void putFloat(String key, float value) {
        this.editor.putFloat(key, value);
    }

    public void putInt(String key, int value) {
        this.editor.putInt(key, value);
    }

    public void putLong(String key, long value) {
        this.editor.putLong(key, value);
    }

    /**
     * Replaces the held editor with a new mmkv.edit() before writing, so later putInt, remove or
     * clear2 calls go through this newer editor.
     */
    public void putString2(String key, String val) {
        this.editor = this.mmkv.edit();
        this.editor.putString(key, val);
    }

    /** LiveUtils' name for putString2. */
    public void putString(String key, String val) {
        putString2(key, val);
    }

    public void putBoolean(String key, boolean val) {
        this.editor.putBoolean(key, val);
    }

    /**
     * Once the editor applies the removal, hasKey reports false and the one-argument getters
     * return their defaults again.
     */
    public void remove(String key) {
        this.editor.remove(key);
    }
}
