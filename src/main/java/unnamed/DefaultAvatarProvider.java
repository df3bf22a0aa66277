package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mm.michat.ad_notice.widets.NewAdLayout;
import com.mm.michat.home.entity.SearchLabelBean;
import com.mm.michat.personal.entity.Upgrade;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * The default avatar for each sex (sex "1" a man, "2" a woman), the head masks drawn over
 * avatars, the sex badge beside an age, and the prompt to bind a phone.
 */
public class DefaultAvatarProvider {
    private static final DefaultAvatarProvider INSTANCE = new DefaultAvatarProvider();

    public static DefaultAvatarProvider getInstance() {
        return INSTANCE;
    }

    /**
     * The neutral default avatar, for when the sex is not known.
     */
    public int getDefaultAvatar() {
        return R.drawable.head_default;
    }

    public int getDefaultAvatar(String sex) {
        if ("1".equals(sex)) return R.drawable.shanlian_default_man;
        if ("2".equals(sex)) return R.drawable.shanlian_default_woman;
        return getDefaultAvatar();
    }

    public int getAvatar(String sex) {
        return getDefaultAvatar(sex);
    }

    public int getAvatarRes(String sex) {
        return getDefaultAvatar(sex);
    }

    public int getDefaultHead(String sex) {
        return getDefaultAvatar(sex);
    }

    /**
     * Shows the image at url in the view, or hides the view when there is no url.
     */
    public void loadImage(Context context, String url, ImageView view) {
        if (view == null) return;
        if (TextUtils.isEmpty(url)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        Glide.with(context).load(url).into(view);
    }

    /**
     * The frame over a user's avatar: an SVGA animation when the url names one and the view can
     * play it, else an image. Without a url the mask is hidden.
     */
    public void loadHeadMask(Context context, String url, ImageView mask) {
        if (mask != null && !TextUtils.isEmpty(url) && url.endsWith("svga") && mask instanceof SVGAImageView) {
            mask.setVisibility(View.VISIBLE);
            BitmapLoader.loadSvga(context, url, (SVGAImageView) mask);
        } else {
            loadImage(context, url, mask);
        }
    }

    public void showHeadMask(Context context, String url, ImageView mask) {
        loadHeadMask(context, url, mask);
    }

    public void loadMaskImage(Context context, String url, ImageView mask) {
        loadHeadMask(context, url, mask);
    }

    public void loadPrettyMask(Context context, String url, ImageView mask) {
        loadHeadMask(context, url, mask);
    }

    /**
     * Puts the badge of the sex on the left of the age text.
     */
    public void setSexAgeStyle(Context context, TextView view, String sex, String age) {
        Drawable badge = context.getResources().getDrawable("1".equals(sex) ? R.drawable.ranking_age_man_icon : R.drawable.ranking_age_lady_icon);
        badge.setBounds(0, 0, badge.getMinimumWidth(), badge.getMinimumHeight());
        view.setCompoundDrawables(badge, null, null, null);
    }

    /**
     * Asks the user to bind a phone number; agreeing opens the bind page for the user's sex.
     */
    public void showSexDialog(Activity activity, boolean cancelable, String sex) {
        if (activity == null || activity.isFinishing()) return;
        new AlertDialog.Builder(activity)
                .setMessage("请先绑定手机号")
                .setCancelable(cancelable)
                .setPositiveButton("去绑定", (dialog, which) -> ActivityRouter.openBindMobile(activity, sex, ""))
                .setNegativeButton("取消", null)
                .show();
    }

    /** The check-version entry that asked for storage before an upgrade, to be tapped again once it is granted. */
    public View checkVersionView;

    /**
     * Tells of a newer version, its number and what it brings, with a button that starts the
     * upgrade.
     */
    public void showUpgradeDialog(Upgrade upgrade, Activity activity) {
        if (activity == null || activity.isFinishing()) return;
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + upgrade.version)
                .setMessage(upgrade.notes)
                .setPositiveButton("立即更新", (dialog, which) -> startUpgrade(upgrade, activity))
                .setNegativeButton("以后再说", null)
                .show();
    }

    /**
     * Downloading and installing a new version inside the app: not in this app.
     */
    public void startUpgrade(Upgrade upgrade, Activity activity) {
        ActivityRouter.notInApp(activity);
    }

    /**
     * True when both lists hold the same labels in the same order.
     */
    public static boolean isSameLabels(List<SearchLabelBean> labels, List<SearchLabelBean> others) {
        Gson gson = new Gson();
        return gson.toJson(labels).equals(gson.toJson(others));
    }

    /**
     * Opens the page of a menu row: its key names the in-app link.
     */
    public void onMenuClick(SysParamBean.MenuBean.SecondMenu menu, Context context) {
        DeepLinkRouter.openUrl("in://" + menu.key, context);
    }

    /**
     * Starts or stops every ad in the list.
     */
    public void setAdLayoutsPlaying(List<NewAdLayout> adLayouts, boolean playing) {
        for (NewAdLayout adLayout : adLayouts) {
            if (adLayout != null) adLayout.setPlaying(playing);
        }
    }

    /** The text shown in the given colour, e.g. "#FF2D54". */
    public static CharSequence highlightText(Context context, String text, String color) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** The first number in a time-left text ("剩余12天" gives "12"), or "" when it has none. */
    public String getDaysLeft(String text) {
        java.util.regex.Matcher digits = java.util.regex.Pattern.compile("\\d+").matcher(text == null ? "" : text);
        return digits.find() ? digits.group() : "";
    }
}
