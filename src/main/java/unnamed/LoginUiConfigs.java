/*
 * Builds three ShanYanUIConfig login-page configurations: a phone-number retrieval page, an
 * account login/register page, and the same login page with a third-party login panel at the
 * bottom. Each static method reads the user agreement and privacy policy links from the "common"
 * PreferenceStore, loads drawables, creates its own custom views with RelativeLayout params, then
 * fills a ShanYanUIConfig.Builder and returns the built config. The custom views' click handlers
 * open screens through ActivityRouter or close the auth page through LoginDialogManager. No state
 * is kept between calls, so every call makes fresh views bound to the given context.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.mm.michat.R;
import com.mm.michat.login.entity.UserSession;

public class LoginUiConfigs {
    /**
     * Retrieval page: nav bar and logo hidden, number field, a "retrieve with this number" button,
     * the two agreement links, a wide text entry that opens phone retrieval, and a top-right close
     * button.
     */
    public static ShanYanUIConfig buildOneKeyLoginConfig(final Context context) {

        // Link targets for the two agreement entries passed to setAppPrivacyOne and
        // setAppPrivacyTwo below; they are read again from the store on every call.
        String URL = new PreferenceStore("common").getStringWithDefault("protocol_url", "");
        String URL1 = new PreferenceStore("common").getStringWithDefault("privacy_policy_url", "");
        Drawable drawableDefaultBackground = context.getResources().getDrawable(R.drawable.onekeylogin_bg);
        Drawable logoIcon = context.getResources().getDrawable(R.drawable.app_logo);
        Drawable logBtnDrawable = context.getResources().getDrawable(R.drawable.sysdk_login_bg);
        Drawable unCheckedDrawable = context.getResources().getDrawable(R.drawable.umcsdk_uncheck_image);
        Drawable checkedDrawable = context.getResources().getDrawable(R.drawable.umcsdk_check_image);
        // The close control is a Button with the icon as its background, so the icon stretches to
        // the 20x20dp box set in the layout params.
        Button closeButton = new Button(context);
        // The icon is looked up by name at run time; getIdentifier returns 0 when no drawable
        // named close_black exists, and the button then gets no background.
        closeButton.setBackgroundResource(context.getResources().getIdentifier("close_black", "drawable", context.getPackageName()));         //文件名

        RelativeLayout.LayoutParams layoutParamsClose = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A top margin of 15dp and a right margin of 15dp, together with ALIGN_PARENT_RIGHT, pin
        // the button to the top-right corner.
        layoutParamsClose.setMargins(0, DensityUtil.dp2px(context, 15), DensityUtil.dp2px(context, 15), 0);
        layoutParamsClose.width = DensityUtil.dp2px(context, 20);
        layoutParamsClose.height = DensityUtil.dp2px(context, 20);
        layoutParamsClose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeButton.setLayoutParams(layoutParamsClose);


        // Entry text "其他手机号码找回" (retrieve with another phone number): grey, single line and
        // centred inside its own background drawable.
        TextView qqText = new TextView(context);
        qqText.setText("其他手机号码找回");
        qqText.setTextColor(0xff999999);
        qqText.setSingleLine();
        qqText.setGravity(Gravity.CENTER);
        qqText.setBackgroundResource(R.drawable.sysdk_otherlogin_bg);
        qqText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

        RelativeLayout.LayoutParams layoutParamsQQ = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsQQ.setMargins(0, DensityUtil.dp2px(context, 366), 0, 0);
        // The width is the screen width minus 60dp, which leaves 30dp on each side once the view
        // is centred horizontally. Unlike the login button below, this uses
        // getScreenWidth(context, false) and subtracts dp2px(60), while setLogBtnWidth subtracts a
        // raw 60 from getScreenWidth(context, true).
        layoutParamsQQ.width = DensityUtil.getScreenWidth(context, false) - DensityUtil.dp2px(context, 60);
        layoutParamsQQ.height = DensityUtil.dp2px(context, 48);
        layoutParamsQQ.addRule(RelativeLayout.CENTER_HORIZONTAL);
        qqText.setLayoutParams(layoutParamsQQ);

        // Numeric offsets and sizes in this chain go to the SDK as plain numbers, whereas the
        // custom views above are sized in pixels through dp2px.
        ShanYanUIConfig uiConfig = new ShanYanUIConfig.Builder()
                .setNavColor(Color.parseColor("#ffffff")).setNavText("")
                .setNavTextColor(0xff080808).setAuthNavHidden(true)
                .setAuthBGImgPath(drawableDefaultBackground)
                //logo背景图
                // 设置授权页面logo图片
                .setLogoImgPath(logoIcon)
                .setLogoWidth(140)
                .setLogoHeight(70)
                .setLogoOffsetY(230)
                .setLogoHidden(true)
                .setLogoOffsetX(20)
                // 设置授权页面号码栏
                .setNumberColor(0xff333333)//手机号码字体颜色
                .setNumFieldOffsetY(190)

                .setNumberSize(36)//号码字体大小
                .setNumFieldWidth(240)
                // 设置授权页面登录按钮样式
                .setLogBtnText("本机号码一键找回")
                .setLogBtnTextColor(0xffffffff)
                .setLogBtnImgPath(logBtnDrawable)
                .setLogBtnOffsetY(300)
                .setLogBtnTextSize(15)
                .setLogBtnHeight(48)
                .setLogBtnWidth(DensityUtil.getScreenWidth(context, true) - 60)

                // 设置授权页面条款样式
                .setAppPrivacyOne("用户协议", URL)
                .setAppPrivacyTwo("隐私政策", URL1)
                .setAppPrivacyColor(0xff999999, 0xff0066ff)
                .setPrivacyOffsetBottomY(30)//运营商条款文字位置

                // 设置授权页checkBox样式
                .setUncheckedImgPath(unCheckedDrawable)
                .setCheckedImgPath(checkedDrawable)
                .setSloganTextColor(0xff999999)
                .setSloganTextSize(12)
                .setSloganOffsetY(240)
                .addCustomView(qqText, false, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        // Uses the callback's own context parameter, which shadows the method's
                        // context argument.
                        ActivityRouter.startPhoneRetrieve(context);
                    }
                })
                .addCustomView(closeButton, false, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        // Dismisses the SDK auth page through the LoginDialogManager singleton.
                        LoginDialogManager.getInstance().closeAuthPage();
                    }
                }).build();

        return uiConfig;
    }

    /**
     * Account login page. It has a top-right "account and password login" text, a full-width "log
     * in or register another way" entry and a top-left close icon. The agreement checkbox starts
     * unchecked, with a custom prompt text.
     */
    public static ShanYanUIConfig buildAccountLoginConfig(final Context context) {
        String URL = new PreferenceStore("common").getStringWithDefault("protocol_url", "");
        String URL1 = new PreferenceStore("common").getStringWithDefault("privacy_policy_url", "");

        // The button text colour comes from the ButtonTextColorPrimary colour resource, not from a
        // literal as on the retrieval page.
        int logBtnTextColor = context.getResources().getColor(R.color.ButtonTextColorPrimary);
        Drawable drawableDefaultBackground = context.getResources().getDrawable(R.drawable.bg_register_dialog4);
        Drawable logoIcon = context.getResources().getDrawable(R.drawable.app_logo);
        Drawable logBtnDrawable = context.getResources().getDrawable(R.drawable.commit_round_s24_ff2c55);
        Drawable unCheckedDrawable = context.getResources().getDrawable(R.drawable.umcsdk_uncheck_image);
        Drawable checkedDrawable = context.getResources().getDrawable(R.drawable.umcsdk_check_image);

        // Plain wrap-content text "账号密码登录" (account and password login) with no background. Its
        // 16dp top and 13dp right margins place it in the top-right corner.
        TextView qqText = new TextView(context);
        qqText.setText("账号密码登录");
        qqText.setTextColor(Color.parseColor("#333333"));
        qqText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        RelativeLayout.LayoutParams layoutParamsQQ = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsQQ.setMargins(0, DensityUtil.dp2px(context, 16), DensityUtil.dp2px(context, 13), 0);
        layoutParamsQQ.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        qqText.setLayoutParams(layoutParamsQQ);
        // Here the close control is an ImageView, unlike the Button on the retrieval page, so the
        // icon is image content and is not stretched as a background.
        ImageView closeButton = new ImageView(context);
        closeButton.setImageResource(context.getResources().getIdentifier("close_black", "drawable", context.getPackageName()));         //文件名

        RelativeLayout.LayoutParams layoutParamsClose = new RelativeLayout.LayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        // A left margin of 12dp and a top margin of 10dp, with ALIGN_PARENT_LEFT, place it at the
        // top-left corner.
        layoutParamsClose.setMargins(DensityUtil.dp2px(context, 12), DensityUtil.dp2px(context, 10), 0, 0);
        layoutParamsClose.width = DensityUtil.dp2px(context, 34);
        layoutParamsClose.height = DensityUtil.dp2px(context, 34);
        layoutParamsClose.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // The padding shrinks the drawn icon inside the touch area: a 34dp box minus 2 × 10dp of
        // padding leaves 14dp for the image on each axis.
        int padding = DensityUtil.dp2px(context, 10);
        closeButton.setPadding(padding, padding, padding, padding);

        closeButton.setLayoutParams(layoutParamsClose);
        // Bold 0xFFFF2C55 text "其它方式登录/注册" (log in or register another way) on its own background
        // drawable.
        TextView qqText1 = new TextView(context);
        qqText1.setText("其它方式登录/注册");
        qqText1.setTextColor(0xFFFF2C55);
        qqText1.setBackgroundResource(R.drawable.shanyan_other_phone);
        qqText1.setSingleLine();
        qqText1.setGravity(Gravity.CENTER);
        qqText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        qqText1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The height is fixed at 48dp by the constructor. The width is MATCH_PARENT inset by 24dp
        // side margins, so the view spans the parent width minus 48dp, mirroring the 48 subtracted
        // in setLogBtnWidth below.
        RelativeLayout.LayoutParams layoutParamsQQ1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 48));
        layoutParamsQQ1.setMargins(DensityUtil.dp2px(context, 24), DensityUtil.dp2px(context, 328), DensityUtil.dp2px(context, 24), 0);
        layoutParamsQQ1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        qqText1.setLayoutParams(layoutParamsQQ1);

        ShanYanUIConfig.Builder builder = new ShanYanUIConfig.Builder();
        // The checkbox stays visible and starts unchecked because of setPrivacyState(false).
        // setPrivacyCustomToastText holds the prompt "请先同意勾选协议" (please tick to agree first).
        // setPrivacyText receives "登录并同意" (log in and agree) and "和" (and) as its first two pieces
        // and empty strings for the rest.
        builder.setAuthNavHidden(true)
                .addCustomView(qqText, true, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        // Passes the current user's sex from the UserSession singleton and "2";
                        // the other-way entry below passes "1" instead.
                        ActivityRouter.startLogin(context, UserSession.getInstance().getUserSex(), "2");
                    }
                })
                .setLogoHidden(true)
                .setNumberColor(0xff333333)//手机号码字体颜色
                .setNumFieldOffsetY(138)


                .setNumberSize(36)//号码字体大小
                .setNumberBold(true)
                .setSloganTextColor(0xff999999)
                .setSloganTextSize(10)
                .setSloganOffsetY(200)
                // 设置授权页面登录按钮样式
                .setLogBtnText("本机号码一键登录/注册")
                .setLogBtnTextColor(logBtnTextColor).setLogBtnImgPath(logBtnDrawable)
                .setLogBtnOffsetY(256)
                .setLogBtnTextSize(15)
                .setLogBtnHeight(48)
                .setLogBtnTextBold(true)
                .setLogBtnWidth(DensityUtil.getScreenWidth(context, true) - 48)
                // 设置授权页面条款样式
                .setAppPrivacyOne("注册使用协议", URL)
                .setAppPrivacyTwo("隐私政策", URL1)
                .setAppPrivacyColor(0xff999999, 0xff0066ff)
                .setPrivacyOffsetY(410)//运营商条款文字位置

                // 设置授权页checkBox样式
                .setUncheckedImgPath(unCheckedDrawable)
                .setCheckedImgPath(checkedDrawable)
                .setPrivacyOffsetGravityLeft(false)
                .setCheckBoxHidden(false)
                .setCheckBoxMargin(0, 0, 10, 0)
                .setPrivacyState(false)
                .setPrivacyCustomToastText("请先同意勾选协议")
                .setPrivacySmhHidden(false)
                .setPrivacyTextSize(12)
                .setPrivacyText("登录并同意", "和", "", "", "")
                .addCustomView(closeButton, false, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        // Same close behaviour as on the retrieval page: the auth page is
                        // dismissed through LoginDialogManager.
                        LoginDialogManager.getInstance().closeAuthPage();
                    }
                }).setShanYanSloganTextColor(0xffffffff)
                .setShanYanSloganHidden(true)
                .addCustomView(qqText1, false, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        // Same call as the top-right text, but with "1" as the last argument.
                        ActivityRouter.startLogin(context, UserSession.getInstance().getUserSex(), "1");
                    }
                });

        return builder.build();
    }

    /**
     * Same login page as buildAccountLoginConfig, plus an inflated share_login panel aligned to
     * the bottom. That panel's third-party entries are shown or hidden by the "need_phonenumber"
     * preference, and their taps go to qqListener and wxListener. The method also differs in
     * slogan size (12 instead of 10) and in the privacy text pieces.
     */
    public static ShanYanUIConfig buildShareLoginConfig(final Context context, View.OnClickListener qqListener, View.OnClickListener wxListener
    ) {
        String URL = new PreferenceStore("common").getStringWithDefault("protocol_url", "");
        String URL1 = new PreferenceStore("common").getStringWithDefault("privacy_policy_url", "");
        int logBtnTextColor = context.getResources().getColor(R.color.ButtonTextColorPrimary);
        Drawable drawableDefaultBackground = context.getResources().getDrawable(R.drawable.login_bg4);
        Drawable drawableDefaultBackground1 = context.getResources().getDrawable(R.drawable.bg_register_dialog4);
        Drawable logBtnDrawable = context.getResources().getDrawable(R.drawable.commit_round_s24_ff2c55);
        Drawable unCheckedDrawable = context.getResources().getDrawable(R.drawable.umcsdk_uncheck_image);
        Drawable checkedDrawable = context.getResources().getDrawable(R.drawable.umcsdk_check_image);
        // The custom views are rebuilt exactly as in buildAccountLoginConfig, because a View can
        // have only one parent and so cannot be shared between configs.
        TextView qqText = new TextView(context);
        qqText.setText("账号密码登录");
        qqText.setTextColor(Color.parseColor("#333333"));
        qqText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        RelativeLayout.LayoutParams layoutParamsQQ = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsQQ.setMargins(0, DensityUtil.dp2px(context, 16), DensityUtil.dp2px(context, 13), 0);
        layoutParamsQQ.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        qqText.setLayoutParams(layoutParamsQQ);
        ImageView closeButton = new ImageView(context);
        closeButton.setImageResource(context.getResources().getIdentifier("close_black", "drawable", context.getPackageName()));         //文件名

        RelativeLayout.LayoutParams layoutParamsClose = new RelativeLayout.LayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        layoutParamsClose.setMargins(DensityUtil.dp2px(context, 12), DensityUtil.dp2px(context, 10), 0, 0);
        layoutParamsClose.width = DensityUtil.dp2px(context, 34);
        layoutParamsClose.height = DensityUtil.dp2px(context, 34);
        layoutParamsClose.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        int padding = DensityUtil.dp2px(context, 10);
        closeButton.setPadding(padding, padding, padding, padding);

        closeButton.setLayoutParams(layoutParamsClose);
        TextView qqText1 = new TextView(context);
        qqText1.setText("其它方式登录/注册");
        qqText1.setTextColor(0xFFFF2C55);
        qqText1.setBackgroundResource(R.drawable.shanyan_other_phone);
        qqText1.setSingleLine();
        qqText1.setGravity(Gravity.CENTER);
        qqText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        qqText1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        RelativeLayout.LayoutParams layoutParamsQQ1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 48));
        layoutParamsQQ1.setMargins(DensityUtil.dp2px(context, 24), DensityUtil.dp2px(context, 328), DensityUtil.dp2px(context, 24), 0);
        layoutParamsQQ1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        qqText1.setLayoutParams(layoutParamsQQ1);

        // Inflated with a null parent, so the root's XML layout attributes are dropped and the
        // params set just below take effect.
        RelativeLayout shareLoginRlt = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.share_login, null);

        RelativeLayout.LayoutParams layoutParamsshareLoginRlt = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsshareLoginRlt.setMargins(0, 0, 0, 0);
        // ALIGN_PARENT_BOTTOM keeps the panel at the bottom of its RelativeLayout parent.
        layoutParamsshareLoginRlt.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        shareLoginRlt.setLayoutParams(layoutParamsshareLoginRlt);
        // findViewById returns null for an id that is missing from share_login, so all four ids
        // must exist or the setVisibility and setOnClickListener calls below throw
        // NullPointerException.
        PercentRelativeLayout tLoginView = shareLoginRlt.findViewById(R.id.prl_tlogin);
        LinearLayout qqloginLinearlayout = shareLoginRlt.findViewById(R.id.ll_qqregister);
        LinearLayout wxLoginLinearlayout = shareLoginRlt.findViewById(R.id.ll_wxregister);
        Space spacer_qqandwx = shareLoginRlt.findViewById(R.id.spacer_qqandwx);

        // Records whether any third-party entry was made visible; it alone decides the visibility
        // of the whole tLoginView container below.
        boolean iscustomOrDevice2Register = false;

        // The default "1" means phone login only. "QQ" shows only the QQ entry, "WX" only the WX
        // entry, and any other value shows both with the spacer between them. equals is
        // case-sensitive, so a stored "qq" falls to the last branch and shows both.
        String shareLoginType = new PreferenceStore("common").getStringWithDefault("need_phonenumber", "1");
        if ("1".equals(shareLoginType)) {
            // 仅使用手机号登录，不显示第三方登录
        } else {
            if ("QQ".equals(shareLoginType)) {
                iscustomOrDevice2Register = true;
                qqloginLinearlayout.setVisibility(View.VISIBLE);
                // The spacer appears only when both entries are visible.
                spacer_qqandwx.setVisibility(View.GONE);
                wxLoginLinearlayout.setVisibility(View.GONE);
            } else if ("WX".equals(shareLoginType)) {
                iscustomOrDevice2Register = true;
                wxLoginLinearlayout.setVisibility(View.VISIBLE);
                spacer_qqandwx.setVisibility(View.GONE);
                qqloginLinearlayout.setVisibility(View.GONE);
            } else {
                iscustomOrDevice2Register = true;
                wxLoginLinearlayout.setVisibility(View.VISIBLE);
                spacer_qqandwx.setVisibility(View.VISIBLE);
                qqloginLinearlayout.setVisibility(View.VISIBLE);
            }

        }
        // Listeners are attached in every branch; entries set to GONE are not laid out and so
        // receive no taps.
        qqloginLinearlayout.setOnClickListener(qqListener);
        wxLoginLinearlayout.setOnClickListener(wxListener);
        // The flag is false only on the "1" path, where the whole third-party container is hidden.
        if (iscustomOrDevice2Register) {
            tLoginView.setVisibility(View.VISIBLE);
        } else {
            tLoginView.setVisibility(View.GONE);
        }

        ShanYanUIConfig.Builder builder = new ShanYanUIConfig.Builder();
        // Matches the account-login chain except for slogan size 12, setCheckBoxMargin placed
        // before setCheckBoxHidden, privacy text pieces "登录并同意", "、" and "和", and the share_login
        // panel added last. That panel gets no click interface because its entries carry their own
        // listeners.
        builder.setAuthNavHidden(true)
                .addCustomView(qqText, true, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        ActivityRouter.startLogin(context, UserSession.getInstance().getUserSex(), "2");
                    }
                })
                .setLogoHidden(true)
                .setNumberColor(0xff333333)//手机号码字体颜色
                .setNumFieldOffsetY(138)


                .setNumberSize(36)//号码字体大小
                .setNumberBold(true)
                .setSloganTextColor(0xff999999)
                .setSloganTextSize(12)
                .setSloganOffsetY(200)
                // 设置授权页面登录按钮样式
                .setLogBtnText("本机号码一键登录/注册")
                .setLogBtnTextColor(logBtnTextColor).setLogBtnImgPath(logBtnDrawable)
                .setLogBtnOffsetY(256)
                .setLogBtnTextSize(15)
                .setLogBtnHeight(48)
                .setLogBtnTextBold(true)
                .setLogBtnWidth(DensityUtil.getScreenWidth(context, true) - 48)
                // 设置授权页面条款样式
                .setAppPrivacyOne("注册使用协议", URL)
                .setAppPrivacyTwo("隐私政策", URL1)
                .setAppPrivacyColor(0xff999999, 0xff0066ff)
                .setPrivacyOffsetY(410)//运营商条款文字位置

                // 设置授权页checkBox样式
                .setUncheckedImgPath(unCheckedDrawable)
                .setCheckedImgPath(checkedDrawable)
                .setPrivacyOffsetGravityLeft(false)
                .setCheckBoxMargin(0, 0, 10, 0)
                .setCheckBoxHidden(false)
                .setPrivacyState(false)
                .setPrivacyCustomToastText("请先同意勾选协议")
                .setPrivacySmhHidden(false)
                .setPrivacyTextSize(12)
                .setPrivacyText("登录并同意", "、", "和", "", "")
                .addCustomView(closeButton, false, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        LoginDialogManager.getInstance().closeAuthPage();
                    }
                }).setShanYanSloganTextColor(0xffffffff)
                .setShanYanSloganHidden(true)
                .addCustomView(qqText1, false, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        ActivityRouter.startLogin(context, UserSession.getInstance().getUserSex(), "1");
                    }
                })
                .addCustomView(shareLoginRlt, false, false, null);
        return builder.build();
    }

}
