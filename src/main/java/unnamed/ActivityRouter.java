package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.activity.WebActivity;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.personal.model.SysParamBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the app's screens: profiles, the home tabs, medals, gifts, binding a phone, short videos.
 * Each screen is started by its class name, so this class compiles while a screen is still out of
 * the build; such a screen shows a toast instead. A page that this app does not hold shows the
 * "not in this app" toast.
 */
public class ActivityRouter {

    static final String PROFILE = "com.mm.michat.home.ui.activity.OtherUserInfoActivity";
    static final String SHORT_VIDEO_PLAYER = "com.mm.michat.shortvideo.ui.activity.ShortVideoPlayerActivity";
    static final String BIND_PHONE = "com.mm.michat.personal.ui.activity.BindPhoneActivity3";

    /**
     * Starts the activity of that class name with the intent's extras. A context that is not an
     * activity gets FLAG_ACTIVITY_NEW_TASK; a null one is the application's.
     */
    static void start(Context context, Intent intent, String className) {
        if (context == null) {
            context = MiChatApplication.getContext();
        }
        intent.setClassName(context, className);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(context.getString(R.string.router_page_not_in_build));
        }
    }

    static void start(Context context, String className) {
        start(context, new Intent(), className);
    }

    /** Shows the dialog fragment of that class name with the arguments. */
    static void showDialog(FragmentManager fm, String className, Bundle args, String tag) {
        Context context = MiChatApplication.getContext();
        try {
            Fragment fragment = fm.getFragmentFactory().instantiate(context.getClassLoader(), className);
            fragment.setArguments(args);
            ((DialogFragment) fragment).show(fm, tag);
        } catch (Fragment.InstantiationException e) {
            ToastUtils.show(context.getString(R.string.router_page_not_in_build));
        }
    }

    /** For a page of which this app holds no part. */
    public static void notInApp(Context context) {
        if (context == null) {
            context = MiChatApplication.getContext();
        }
        ToastUtils.show(context.getString(R.string.router_page_not_in_app));
    }

    /** A web url opens in WebActivity; an in-app "in://" link goes through DeepLinkRouter. */
    static void openLink(Context context, String url, String title) {
        if (StringUtils2.isEmpty(url)) {
            return;
        }
        if (url.startsWith("in://")) {
            DeepLinkRouter.openUrl(url, context == null ? MiChatApplication.getContext() : context);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(WebActivity.URL, url);
        intent.putExtra(WebActivity.TITLE, title);
        start(context, intent, WebActivity.class.getName());
    }

    public static void openUserInfo(Context context, String userId) {
        start(context, new Intent().putExtra("userid", userId), PROFILE);
    }

    /** userInfo is the OtherUserInfoReqParam that the list already holds (id, head, cover). */
    public static void openUserInfo(String source, Context context, Parcelable userInfo) {
        start(context, new Intent().putExtra("userinfo", userInfo).putExtra("source", source), PROFILE);
    }

    public static void openOtherUserInfo(String source, Context context, Parcelable userInfo) {
        openUserInfo(source, context, userInfo);
    }

    public static void openUserPage(Context context, String userId) {
        openUserInfo(context, userId);
    }

    public static void navToUserInfo(Context context, String userId) {
        openUserInfo(context, userId);
    }

    public static void openUserProfile(Context context, String userId) {
        openUserInfo(context, userId);
    }

    public static void startUserInfo(Context context, String userId) {
        openUserInfo(context, userId);
    }

    /** LvzhouFollowFragment's name for openUserInfo. */
    public static void openProfile(Context context, String userId) {
        openUserInfo(context, userId);
    }

    /** PlpFollowFragment's name for openUserInfo. */
    public static void launch(Context context, String userId) {
        openUserInfo(context, userId);
    }

    /** A user's photo album: PersonalPhotoFragment, page 1 of OtherUserInfoActivityK1. */
    public static void openPhotoAlbum(Context context, String userId) {
        start(context, new Intent().putExtra("userid", userId).putExtra("position", 1),
                "com.mm.michat.home.ui.activity.OtherUserInfoActivityK1");
    }

    public static void openMainTab(Context context, String tabKey) {
        Intent intent = new Intent().putExtra(HomeActivity.TAB_KEY, tabKey);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        start(context, intent, HomeActivity.class.getName());
    }

    /**
     * A rank on a screen of its own (RankActivityK1): the system parameters' rank menu of that
     * data type, on its tab of that time type; a data type that no menu has opens the "rank" tab.
     */
    public static void openRanking(Context context, String dataType, String timeType) {
        List<SysParamBean.MenuBean> menus = HomeActivity.sysParam().rankmenu;
        if (menus != null) {
            for (SysParamBean.MenuBean menu : menus) {
                if (dataType.equals(menu.type)) {
                    start(context, new Intent().putExtra("menu", menu).putExtra("type", timeType),
                            "com.mm.michat.home.ui.activity.RankActivityK1");
                    return;
                }
            }
        }
        openMainTab(context, "rank");
    }

    public static void openAbout(Context context) {
        start(context, "com.mm.michat.personal.ui.activity.AboutActivity");
    }

    /** Reporting a user: not in this app. */
    public static void openAccusation(Context context, String userId) {
        notInApp(context);
    }

    /** The gift shop for sending a gift to userId: not in this app. */
    public static void openGiftShop(Context context, String type, String tab, String userId, String a, String b, String c) {
        notInApp(context);
    }

    public static void openPage(Context context, String type, String tab, String userId, String a, String b, String c) {
        openGiftShop(context, type, tab, userId, a, b, c);
    }

    public static void navigate(Context context, String type, String tab, String userId, String a, String b, String c) {
        openGiftShop(context, type, tab, userId, a, b, c);
    }

    /** The user's gifts: the gift wall. */
    public static void openGiftsPage(Context context, String userId, String nickname, String isExclusiveGift) {
        start(context, new Intent().putExtra("userid", userId).putExtra("username", nickname),
                "com.mm.michat.home.ui.activity.UserGiftWallActivity");
    }

    public static void openUserGifts(Context context, String userId, String nickname, String isExclusiveGift) {
        openGiftsPage(context, userId, nickname, isExclusiveGift);
    }

    /** The user's medals; the list shown in the profile is fetched again there. */
    public static void openHonorsPage(Context context, String userId, List<?> medals) {
        start(context, new Intent().putExtra("userid", userId), "com.mm.michat.personal.ui.activity.MyMedalListActivity");
    }

    public static void openUserHonors(Context context, String userId, List<?> medals) {
        openHonorsPage(context, userId, medals);
    }

    public static void openMedalUser(Context context, String userId, List<?> medals) {
        openHonorsPage(context, userId, medals);
    }

    /** The senders of one gift on the gift wall, as a dialog. */
    public static void showSendUsers(FragmentManager fm, String userId, String giftName, List<?> senders) {
        Bundle args = new Bundle();
        args.putString("userid", userId);
        args.putString("giftname", giftName);
        args.putParcelableArrayList("honorslist", senders == null ? null : new ArrayList(senders));
        showDialog(fm, "com.mm.michat.home.adapter.FragmentforUserGiftWallSmallHead", args, "giftwall_senders");
    }

    /** A trend's detail page: not in this app. */
    public static void openTrendDetail(Context context, String trendId, int position, String goToLive) {
        notInApp(context);
    }

    public static void openTrendDetail(Context context, Object trend, String trendId, int position) {
        notInApp(context);
    }

    /** PlpInfoTrendFragment's name for openTrendDetail. */
    public static void openTrend(Context context, Object trend, String trendId, int position) {
        openTrendDetail(context, trend, trendId, position);
    }

    /** A video trend's player page: not in this app. */
    public static void openVideoTrend(Context context, Object trend, String trendId, int position, int from) {
        notInApp(context);
    }

    public static void openVideoTrendDetail(Context context, Object trend, String trendId, int position, int from) {
        openVideoTrend(context, trend, trendId, position, from);
    }

    /** Plays the short videos from position on. */
    public static void openShortVideoPlayer(Context context, int position, ArrayList<?> videos) {
        Intent intent = new Intent().putExtra("position", position)
                .putExtra("shortVideoList", (java.io.Serializable) videos);
        start(context, intent, SHORT_VIDEO_PLAYER);
    }

    public static void openShortVideoPreview(Context context, int position, ArrayList<?> videos) {
        openShortVideoPlayer(context, position, videos);
    }

    public static void startVideoPlayer(Context context, int position, ArrayList<?> videos) {
        openShortVideoPlayer(context, position, videos);
    }

    /** The signed-in user's own short videos, as a list. */
    public static void openShortVideoList(Context context) {
        start(context, new Intent().putExtra("userid", com.mm.michat.login.entity.UserSession.getInstance().getUserid()),
                "com.mm.michat.shortvideo.ui.activity.ShortVideoListActivity");
    }

    /** The login screens: not in this app. */
    public static void startLogin(Context context, String sex, String mode) {
        notInApp(context);
    }

    public static void openForGuest(Context context, String sex, String mode) {
        notInApp(context);
    }

    public static void startPhoneRetrieve(Context context) {
        notInApp(context);
    }

    public static void openFindAccountByPhone(Context context) {
        notInApp(context);
    }

    public static void openFindAccount(Context context) {
        start(context, "com.mm.michat.personal.ui.activity.AccountListActivity");
    }

    public static void openBindMobile(Context context, String sex, String from) {
        start(context, new Intent().putExtra("sex", sex).putExtra("from", from), BIND_PHONE);
    }

    public static void openBindMobileNew(Context context) {
        start(context, BIND_PHONE);
    }

    /** type "change" replaces the phone that is bound. */
    public static void openBindPhone(Context context, String type) {
        start(context, new Intent().putExtra("type", type), "com.mm.michat.personal.ui.activity.ChangeBindPhoneActivity");
    }

    public static void openBindPhoneDetail(Context context, String phoneNumber) {
        start(context, new Intent().putExtra("bindedphone", phoneNumber), "com.mm.michat.personal.ui.activity.BindPhoneStatusActivity");
    }

    /** Editing one's own profile: not in this app. */
    public static void openUserInfoEdit(Context context, Object userInfo) {
        notInApp(context);
    }

    /** The fast-pay list, with the same keys as the fast-pay dialog reads. */
    public static void openFastPayList(Context context, List<?> products, String title, String subtitle, int more,
                                       String titleImage, String ad, String payTitle, String payType) {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("fastinfo", products == null ? null : new ArrayList(products));
        intent.putExtra("title", title);
        intent.putExtra("subtitle", subtitle);
        intent.putExtra("pTitle", payTitle);
        intent.putExtra("titleimage", titleImage);
        intent.putExtra("ad", ad);
        intent.putExtra("more", more);
        intent.putExtra("payType", payType);
        start(context, intent, "com.mm.michat.home.ui.activity.FastActivity");
    }
}
