// Stand-in for the one-click sign-in SDK (com.chuanglan.shanyan_sdk), which no package registry
// here serves and whose sign-in page needs the phone operators' service: the settings of that
// page. No page is shown from this build; the settings are kept as given.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The look of the one-click sign-in page and the agreements it lists, made by a Builder. Each
 * setting is kept under its setter's name; the agreement text reads back the ones it needs.
 */
public class ShanYanUIConfig {
    private final Map<String, Object> values;
    private final List<ConfigPrivacyBean> morePrivacy;
    private final List<CustomView> customViews;

    /**
     * A view added to the page, with where it goes and who hears it tapped.
     */
    public static class CustomView {
        public final View view;
        public final boolean onTitleBar;
        public final boolean finishOnClick;
        public final ShanYanCustomInterface listener;

        CustomView(View view, boolean onTitleBar, boolean finishOnClick, ShanYanCustomInterface listener) {
            this.view = view;
            this.onTitleBar = onTitleBar;
            this.finishOnClick = finishOnClick;
            this.listener = listener;
        }
    }

    private ShanYanUIConfig(Builder builder) {
        values = new HashMap<>(builder.values);
        customViews = new ArrayList<>(builder.customViews);
        // The app's own agreements follow the operator's; the words after each come from
        // setPrivacyText, in order.
        morePrivacy = new ArrayList<>();
        int color = builder.values.containsKey("appPrivacyLinkColor") ? (Integer) builder.values.get("appPrivacyLinkColor") : 0;
        String[] names = {(String) builder.values.get("appPrivacyOneName"), (String) builder.values.get("appPrivacyTwoName")};
        String[] urls = {(String) builder.values.get("appPrivacyOneUrl"), (String) builder.values.get("appPrivacyTwoUrl")};
        String[] mids = {text("privacyTextMidTwo"), text("privacyTextMidThree")};
        for (int i = 0; i < names.length; i++) {
            if (names[i] != null && !names[i].isEmpty()) {
                morePrivacy.add(new ConfigPrivacyBean(urls[i], names[i], color, mids[i]));
            }
        }
    }

    private String text(String key) {
        Object value = values.get(key);
        return value == null ? "" : (String) value;
    }

    private boolean flag(String key, boolean defaultValue) {
        Object value = values.get(key);
        return value == null ? defaultValue : (Boolean) value;
    }

    public List<ConfigPrivacyBean> getMorePrivacy() {
        return morePrivacy;
    }

    public String getPrivacyTextHead() {
        return text("privacyTextHead");
    }

    public String getPrivacyTextMidOne() {
        return text("privacyTextMidOne");
    }

    public String getPrivacyTextEnd() {
        return text("privacyTextEnd");
    }

    public boolean isPrivacySmhHidden() {
        return flag("privacySmhHidden", false);
    }

    /**
     * Whether the agreement line's text starts at the left instead of being centred.
     */
    public boolean isPrivacyOffsetGravityLeft() {
        return flag("privacyOffsetGravityLeft", false);
    }

    /**
     * Whether an offset agreement line is centred on the page; it is not, it keeps to the left.
     */
    public boolean isPrivacyGravityHorizontalCenter() {
        return false;
    }

    /**
     * The width of the agreement line in dp, or -1 when it is not set.
     */
    public int getPrivacyWidth() {
        return -1;
    }

    public boolean isOperatorPrivacyAtLast() {
        return false;
    }

    public boolean isPrivacyNameUnderline() {
        return false;
    }

    /**
     * Tapping an agreement opens its page.
     */
    public boolean isPrivacyActivityEnabled() {
        return true;
    }

    /**
     * Collects the settings of a ShanYanUIConfig.
     */
    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();
        private final List<CustomView> customViews = new ArrayList<>();

        private Builder put(String key, Object value) {
            values.put(key, value);
            return this;
        }

        public Builder setAuthBGImgPath(Drawable drawable) {
            return put("authBGImg", drawable);
        }

        public Builder setAuthNavHidden(boolean hidden) {
            return put("authNavHidden", hidden);
        }

        public Builder setNavColor(int color) {
            return put("navColor", color);
        }

        public Builder setNavText(String text) {
            return put("navText", text);
        }

        public Builder setNavTextColor(int color) {
            return put("navTextColor", color);
        }

        public Builder setLogoImgPath(Drawable drawable) {
            return put("logoImg", drawable);
        }

        public Builder setLogoWidth(int width) {
            return put("logoWidth", width);
        }

        public Builder setLogoHeight(int height) {
            return put("logoHeight", height);
        }

        public Builder setLogoOffsetX(int offset) {
            return put("logoOffsetX", offset);
        }

        public Builder setLogoOffsetY(int offset) {
            return put("logoOffsetY", offset);
        }

        public Builder setLogoHidden(boolean hidden) {
            return put("logoHidden", hidden);
        }

        public Builder setNumberColor(int color) {
            return put("numberColor", color);
        }

        public Builder setNumberSize(int size) {
            return put("numberSize", size);
        }

        public Builder setNumberBold(boolean bold) {
            return put("numberBold", bold);
        }

        public Builder setNumFieldOffsetY(int offset) {
            return put("numFieldOffsetY", offset);
        }

        public Builder setNumFieldWidth(int width) {
            return put("numFieldWidth", width);
        }

        public Builder setLogBtnText(String text) {
            return put("logBtnText", text);
        }

        public Builder setLogBtnTextColor(int color) {
            return put("logBtnTextColor", color);
        }

        public Builder setLogBtnTextSize(int size) {
            return put("logBtnTextSize", size);
        }

        public Builder setLogBtnTextBold(boolean bold) {
            return put("logBtnTextBold", bold);
        }

        public Builder setLogBtnImgPath(Drawable drawable) {
            return put("logBtnImg", drawable);
        }

        public Builder setLogBtnOffsetY(int offset) {
            return put("logBtnOffsetY", offset);
        }

        public Builder setLogBtnWidth(int width) {
            return put("logBtnWidth", width);
        }

        public Builder setLogBtnHeight(int height) {
            return put("logBtnHeight", height);
        }

        public Builder setAppPrivacyOne(String name, String url) {
            put("appPrivacyOneUrl", url);
            return put("appPrivacyOneName", name);
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            put("appPrivacyTwoUrl", url);
            return put("appPrivacyTwoName", name);
        }

        /**
         * The color of the agreement line's plain words and of the agreements' names.
         */
        public Builder setAppPrivacyColor(int textColor, int linkColor) {
            put("appPrivacyTextColor", textColor);
            return put("appPrivacyLinkColor", linkColor);
        }

        /**
         * The words of the agreement line: before the first name, after each of the three names,
         * and at the end.
         */
        public Builder setPrivacyText(String head, String midOne, String midTwo, String midThree, String end) {
            put("privacyTextHead", head);
            put("privacyTextMidOne", midOne);
            put("privacyTextMidTwo", midTwo);
            put("privacyTextMidThree", midThree);
            return put("privacyTextEnd", end);
        }

        public Builder setPrivacyTextSize(int size) {
            return put("privacyTextSize", size);
        }

        public Builder setPrivacyOffsetY(int offset) {
            return put("privacyOffsetY", offset);
        }

        public Builder setPrivacyOffsetBottomY(int offset) {
            return put("privacyOffsetBottomY", offset);
        }

        public Builder setPrivacyOffsetGravityLeft(boolean left) {
            return put("privacyOffsetGravityLeft", left);
        }

        public Builder setPrivacySmhHidden(boolean hidden) {
            return put("privacySmhHidden", hidden);
        }

        public Builder setPrivacyState(boolean checked) {
            return put("privacyState", checked);
        }

        public Builder setPrivacyCustomToastText(String text) {
            return put("privacyCustomToastText", text);
        }

        public Builder setCheckedImgPath(Drawable drawable) {
            return put("checkedImg", drawable);
        }

        public Builder setUncheckedImgPath(Drawable drawable) {
            return put("uncheckedImg", drawable);
        }

        public Builder setCheckBoxHidden(boolean hidden) {
            return put("checkBoxHidden", hidden);
        }

        public Builder setCheckBoxMargin(int left, int top, int right, int bottom) {
            return put("checkBoxMargin", new int[]{left, top, right, bottom});
        }

        public Builder setSloganTextColor(int color) {
            return put("sloganTextColor", color);
        }

        public Builder setSloganTextSize(int size) {
            return put("sloganTextSize", size);
        }

        public Builder setSloganOffsetY(int offset) {
            return put("sloganOffsetY", offset);
        }

        public Builder setShanYanSloganTextColor(int color) {
            return put("shanYanSloganTextColor", color);
        }

        public Builder setShanYanSloganHidden(boolean hidden) {
            return put("shanYanSloganHidden", hidden);
        }

        public Builder addCustomView(View view, boolean onTitleBar, boolean finishOnClick, ShanYanCustomInterface listener) {
            customViews.add(new CustomView(view, onTitleBar, finishOnClick, listener));
            return this;
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(this);
        }
    }
}
