package unnamed;

/**
 * The app's fixed values: the WeChat app ids, the parameters its encrypted server data is read
 * with, the login app id and record keys. The app's real keys are not part of this build; these
 * are plain placeholders of the same shape.
 */
public class AppConstants {
    public static final String WX_APP_ID = "wx00000000000000000";
    public static final String WECHAT_APP_ID = WX_APP_ID;
    public static final String WX_WITHDRAW_APP_ID = WX_APP_ID;
    public static final String CIPHER_PARAM = "0000000000000000";
    public static final String CRYPT_IV = "0000000000000000";
    public static final String cryptParam = CRYPT_IV;
    public static final String decryptSalt = "0000000000000000";
    public static final String PRIVILEGE_DETAIL = "privilege_detail";
    public static final int defaultLoginAppId = 0;
}
