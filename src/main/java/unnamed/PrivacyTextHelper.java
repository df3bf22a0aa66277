/*
 * Builds the clickable agreement text for an authorization page and positions its container.
 * setPrivacyText collects the agreement entries from the UI config and joins head text, each entry
 * name and its middle string, and end text. It then has applyClickSpan attach a click span and a
 * colour to each name; a tap fans out to the registered listeners and can open a page.
 * layoutPrivacyView turns dp offsets, with -1 meaning unset, into RelativeLayout rules. The text
 * builders are static fields, so every call overwrites what the previous call left there.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.listener.AuthPageActionListener;
import com.chuanglan.shanyan_sdk.listener.OnClickPrivacyListener;
import com.chuanglan.shanyan_sdk.listener.PricacyOnClickListener;
import com.chuanglan.shanyan_sdk.tool.ConfigPrivacyBean;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import java.util.ArrayList;
import java.util.List;

public class PrivacyTextHelper {
    /**
     * Shared across calls; rebuilt from scratch by each setPrivacyText run.
     */
    private static SpannableStringBuilder spannableText;
    private static StringBuilder textBuilder;
    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 10dp at density 2.75 gives
     * 27.5 + 0.5 = 28.
     */
    private static int dpToPx(Context c, float dp) {
        float density = c.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
    /**
     * @functionName: applyClickSpan
     * @description: 协议字体
     * @param: [context, ssb, keyword:协议名字, textColor:可变颜色, underline:是否有下划线, listener]
     */
    public static void applyClickSpan(Context context, SpannableStringBuilder ssb, String keyword, int textColor, boolean underline, View.OnClickListener listener) {
        // An empty text or keyword leaves the builder unchanged; keyword must be non-null, since
        // isEmpty is called on it directly.
        if (TextUtils.isEmpty(ssb) || keyword.isEmpty()) return;
        String text = ssb.toString();
        // Only the first occurrence gets spans, e.g. keyword "《A》" in "同意《A》并…" gives start 2, end
        // 5.
        int start = text.indexOf(keyword);
        int end = start + keyword.length();
        // The click span and the colour span cover the same range, so the tappable area and the
        // coloured text match.
        ssb.setSpan(new PrivacyClickableSpan(context, underline, listener), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(textColor), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }
    /**
     * topMargin and rightMargin use -1 as "unset", giving four layout cases; when top is set the
     * view anchors to the parent's top and the bottom margin is dropped.
     */
    private static void layoutPrivacyView(Context context, View privacyView, float topMargin, float bottowMargin, float rightMargin, ShanYanUIConfig uiConfig) {
        ViewGroup.LayoutParams params = privacyView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(params);
        int top = dpToPx(context, topMargin);
        int bottom = dpToPx(context, bottowMargin);
        int right = dpToPx(context, rightMargin);
        if ( (rightMargin == -1 && topMargin == -1)) {
            marginParams.setMargins(0, 0, 0, bottom);
        } else if ((rightMargin != -1 && topMargin == -1)) {
            marginParams.setMargins(right, 0, 0, bottom);
        } else if ((rightMargin == -1 && topMargin != -1)) {
            marginParams.setMargins(0, top, 0, 0);
        } else if ((rightMargin != -1 && topMargin != -1)) {
            marginParams.setMargins(right, top, 0, 0);
        }
        // The margins carry over into RelativeLayout params, but the left and right margins are
        // then overwritten per case below.
        RelativeLayout.LayoutParams relayoutParams = (RelativeLayout.LayoutParams) new RelativeLayout.LayoutParams(marginParams);
        if ((rightMargin == -1 && topMargin == -1)) {
            // With no horizontal offset, a fixed 40dp left and 60dp right inset is used and the
            // view is centred.
            relayoutParams.leftMargin = DensityUtil.dip2px(context, 40);
            relayoutParams.rightMargin = DensityUtil.dip2px(context, 60);
            relayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            relayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if ((rightMargin != -1 && topMargin == -1)) {
            // A given offset is applied to both sides, so the text block stays symmetric within
            // the parent.
            relayoutParams.leftMargin = DensityUtil.dip2px(context, rightMargin);
            relayoutParams.rightMargin = DensityUtil.dip2px(context, rightMargin);
            relayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            if (uiConfig != null && uiConfig.isPrivacyGravityHorizontalCenter()) {
                relayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            } else {
                relayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }
        } else if ( (rightMargin == -1 && topMargin != -1)) {
            relayoutParams.leftMargin = DensityUtil.dip2px(context, 40);
            relayoutParams.rightMargin = DensityUtil.dip2px(context, 60);
            relayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            relayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if ((rightMargin != -1 && topMargin != -1)) {
            relayoutParams.leftMargin = DensityUtil.dip2px(context, rightMargin);
            relayoutParams.rightMargin = DensityUtil.dip2px(context, rightMargin);
            relayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            if (uiConfig != null && uiConfig.isPrivacyGravityHorizontalCenter()) {
                relayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            } else {
                relayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }
        }
        // An explicit config width (anything but -1) replaces WRAP_CONTENT, converted from dp.
        if (uiConfig != null && uiConfig.getPrivacyWidth() != -1) {
            relayoutParams.width = DensityUtil.dip2px(context, uiConfig.getPrivacyWidth());
        }
        privacyView.setLayoutParams(relayoutParams);
    }
    /**
     * number is passed through unchanged as the operator type given to every click callback;
     * privacyOffsetX becomes the horizontal offset for layoutPrivacyView.
     */
    public static void setPrivacyText(final ShanYanUIConfig uiConfig, final Context context, TextView tv_privacy, final String url, final String title, final int textColor, int privacyTextCol, View privacyView, int marginTop, int marginBottom, int privacyOffsetX, String number) {
        try {
            final String operatorType = number;
            List<ConfigPrivacyBean> privacyList = new ArrayList<ConfigPrivacyBean>();
            // The operator's own agreement comes first, with the config's middle string after it,
            // unless the config moves it to the end, where its middle string is empty.
            if (!uiConfig.isOperatorPrivacyAtLast()) {
                privacyList.add(new ConfigPrivacyBean(url, title, textColor, uiConfig.getPrivacyTextMidOne()));
            }
            if (uiConfig.getMorePrivacy() != null) privacyList.addAll(uiConfig.getMorePrivacy());
            if (uiConfig.isOperatorPrivacyAtLast())
                privacyList.add(new ConfigPrivacyBean(url, title, textColor, ""));
            String head;
            String end;
            // The built-in wording is used only when both custom head and end are empty; if either
            // is set, both come from the config.
            if (StringUtils2.isEmpty(uiConfig.getPrivacyTextHead()) && StringUtils2.isEmpty(uiConfig.getPrivacyTextEnd())) {
                head = "同意";
                end = "并授权" + AppInfoProvider.getAppName(context) + "获取本机号码";
            } else {
                head = uiConfig.getPrivacyTextHead();
                end = uiConfig.getPrivacyTextEnd();
            }
            textBuilder=new StringBuilder();
            textBuilder.append(head);
            // Example: head "同意", entries A (mid "和") and B (mid ""), end "并授权X获取本机号码" gives
            // "同意《A》和《B》并授权X获取本机号码".
            for (int i = 0; i < privacyList.size(); i++) {
                String str;
                if (uiConfig.isPrivacySmhHidden()) {
                    str = privacyList.get(i).getName();
                } else {
                    str = "《" + privacyList.get(i).getName() + "》";
                }
                textBuilder.append(str);
                textBuilder.append(privacyList.get(i).getMidStr());
            }
            textBuilder.append(end);
            spannableText = new SpannableStringBuilder(textBuilder.toString());
            // The display string for each name is rebuilt exactly as in the first loop, because
            // applyClickSpan locates it by text search.
            for (int i = 0; i < privacyList.size(); i++) {
                String str;
                int color;
                final String spanUrl;
                final String spanTitle;
                // Copied to a final local so the anonymous listener reports this entry's position
                // in privacyList order.
                final int index = i;
                if (uiConfig.isPrivacySmhHidden()) {
                    str = privacyList.get(i).getName();
                } else {
                    str = "《" + privacyList.get(i).getName() + "》";
                }
                color = privacyList.get(i).getColor();
                spanUrl = privacyList.get(i).getUrl();
                spanTitle = privacyList.get(i).getTitle();
                // An entry colour of 0 means none was set, so the shared textColor is used
                // instead.
                applyClickSpan(context, spannableText, str, color != 0 ? color : textColor, uiConfig.isPrivacyNameUnderline(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Listeners are read from the registry at tap time, so any registered
                            // after the text is built still receive clicks.
                            OnClickPrivacyListener onClickPrivacyListener = ListenerRegistry.onClickPrivacyListener;
                            if (onClickPrivacyListener != null) {
                                // Prefixing "" makes the title argument a String even when
                                // spanTitle is null.
                                onClickPrivacyListener.getOnClickPrivacyStatus(index, "" + spanTitle, operatorType);
                            }
                            // 自定义授权页面动作回调
                            AuthPageActionListener authPageActionListener = ListenerRegistry.authPageActionListener;
                            if (authPageActionListener != null) {
                                // Action code 1 marks an agreement tap; the payload joins the
                                // title and the operator type with "|".
                                authPageActionListener.setAuthPageActionListener(1, index, spanTitle + "|" + operatorType);
                            }
                            //自定义协议栏动作回调
                            PricacyOnClickListener privacyOnClickListener = ListenerRegistry.privacyOnClickListener;
                            if(privacyOnClickListener != null){
                                privacyOnClickListener.onClick(spanUrl,spanTitle);
                            }
                            // The built-in agreement page opens only when the config enables it;
                            // the listeners above are notified either way.
                            if (uiConfig.isPrivacyActivityEnabled()) {
                                PrivacyPageLauncher.openPrivacyPage(context, spanUrl, spanTitle);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger2.e("ExceptionShanYanTask", "clickableSpan1 Exception_e=", e);
                        }
                    }
                });
            }
            layoutPrivacyView(context, privacyView, marginTop, marginBottom, privacyOffsetX, uiConfig);
            // LinkMovementMethod routes touches on the text to the ClickableSpans; without it,
            // taps on names do nothing.
            tv_privacy.setMovementMethod(LinkMovementMethod.getInstance());
            tv_privacy.setTextColor(privacyTextCol);
            // A highlight colour of 0 stops the tapped span from being tinted.
            tv_privacy.setHighlightColor(0);
            if (uiConfig.isPrivacyOffsetGravityLeft()) {
                tv_privacy.setGravity(Gravity.LEFT);
            } else {
                tv_privacy.setGravity(Gravity.CENTER);
            }
            tv_privacy.setText(spannableText);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            spannableText.clear();
            spannableText.clearSpans();

        }

    }
    /**
     * A click span that hands taps to a supplied listener and sets its own underline and paint
     * state.
     */
    public static class PrivacyClickableSpan extends ClickableSpan {
        private Context mContext;
        private boolean mUnderline;
        private View.OnClickListener mListener;
        public PrivacyClickableSpan(Context context, boolean underline, View.OnClickListener listener) {
            mContext = context;
            mUnderline = underline;
            mListener = listener;
        }
        @Override
        public void onClick(View widget) {
            // The listener runs first, then the TextView's highlight colour is reset to 0 so the
            // span shows no tap tint.
            mListener.onClick(widget);
            if (widget instanceof TextView){
                ((TextView)widget).setHighlightColor(0);
            }
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            // The superclass applies the default link colour and underline; the lines below then
            // override both.
            super.updateDrawState(ds);
            try {
                if (mUnderline){
                    ds.setUnderlineText(true);
                } else {
                    ds.setUnderlineText(false);
                }

                ds.setColor(0); //设置文字颜色为透明色
                ds.clearShadowLayer();// 清除文字阴影
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
