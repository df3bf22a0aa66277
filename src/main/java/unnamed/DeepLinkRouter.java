package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.CommonHintBean;
import com.mm.michat.chat.ui.dialog.SpeedDatingDialog;
import com.mm.michat.common.entity.ServiceAgreementBean;
import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.common.share.interfaces.ContentType;
import com.mm.michat.common.share.interfaces.ShareType;
import com.mm.michat.home.entity.FastModel;
import com.mm.michat.home.entity.PopNotificationEntity;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.fragment.FastPayDialogFragment;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.login.entity.NewUserInfo;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.InterfaceVisitBean;
import com.mm.michat.personal.entity.Modeschong;
import com.mm.michat.personal.entity.PayInfo;
import com.mm.michat.personal.entity.PayProductsInfo;
import com.mm.michat.personal.entity.VipPricesBean;
import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.mm.michat.zego.model.MountShopEntity;
import com.mm.michat.zego.model.OpenGuardEntity;
import com.mm.michat.zego.model.WebShopEntity;
import com.mm.michat.zego.ui.GradeExplainActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import bolts.Continuation;
import bolts.Task;

public class DeepLinkRouter {

    public static QzoneShareHelper qqZoneShare;
    public static QqShareHelper qqGroupShare;
    public static WechatShareHelper wechatShare;
    /**
     * Set to the order's out_trade_no only when startPay takes the in-browser WeChat payment path,
     * so the most recent such order number stays readable after the callback returns.
     */
    public static String lastOutTradeNo;

    /**
     * Calls PayManager.showPayMessage only when appid is non-empty; TextUtils.isEmpty treats null
     * and "" alike, so both are skipped.
     */
    public static void showMessage(Context context, String appid) {
        if (!TextUtils.isEmpty(appid)) {
            PayManager.showPayMessage(context, appid);
        }
    }

    /**
     * 应用内浏览默认为应用浏览
     *
     * @param url
     * @return
     */
    public static Boolean openUrl(String url, Context context) {
        return openUrlWithMode(url, context, 0);
    }

    /**
     * Another entry point with the same result as openUrl.
     */
    public static Boolean open(String url, Context context) {
        return openUrl(url, context);
    }

    /** RecommendFragment's name for openUrl. */
    public static Boolean route(String url, Context context) {
        // Delegates unchanged, so its return value follows openUrlWithMode with mode 0.
        return openUrl(url, context);
    }


    /**
     * 应用内浏览默认为应用浏览
     *
     * @param url
     * @param openMode 为 1 且 context 是 FragmentActivity 时由 LiveUtils 打开网页, 否则打开网页 Activity
     * @return
     */
    public static Boolean openUrlWithMode(String url, Context context, int openMode) {
        if (StringUtils2.isEmpty(url)) {
            return false;
        }
        if (context == null) {
            return false; // 不应该发生
        }

        try {
            Context currentActivity;
            // When the caller passes an appcompat ContextThemeWrapper, the wrapped base context
            // becomes the target for starting screens. Any other context, Activity or not, is used
            // as it is. Some branches below still use the original context instead of this one.
            if (context instanceof ContextThemeWrapper) {
                currentActivity = ((ContextWrapper) context).getBaseContext();
            } else {
                currentActivity = context;
            }

            if (url.startsWith("in://")) {
                String action = url;
                String params = "";
                if (url.contains("?")) {
                    action = url.substring(0, url.indexOf("?"));
                    params = url.substring(url.indexOf("?") + 1, url.length());
                }

                // The fast-pay entry runs only while the feature switch tested here reports
                // disabled. The last argument, 1 here and 0 for fastvip, reaches openFastPay as
                // "more".
                if (action.equals("in://fastpay") && !FeatureSwitch.isEnabled(555)) {
                    openFastPay(currentActivity, params, 1);
                }
                // The encoded order string goes to openPayOrder unchanged. There is no return, so
                // control continues through the later tests.
                if (action.equals("in://CashierDeskPay")){
                    openPayOrder(currentActivity,params);
                }
                if (action.equals("in://fastvip")) {
                    openFastPay(currentActivity, params, 0);
                }

                // Expects a query of the form "type=<value>": removing "type=" leaves the value,
                // and an empty query passes "".
                if (action.equals("in://real_name_auth")) {
                    if (!StringUtils2.isEmpty(params)) {
                        String realType = params.replace("type=", "");
                        ImageViewerLauncher.openRealNameAuth(currentActivity, realType);
                    } else {
                        ImageViewerLauncher.openRealNameAuth(currentActivity, "");
                    }
                }

                if (action.equals("in://newreal_name_auth")) {
                    ImageViewerLauncher.openNewRealNameAuth(currentActivity);
                    return true;
                }

                if (action.equals("in://setlike_label")) {
                    ImageViewerLauncher.openLikeLabel(currentActivity, "");
                }

                if (action.equals("in://setmyself_label")) {
                    ImageViewerLauncher.openMyselfLabel(currentActivity, "");
                }

                // The id is looked up in the user-info cache first. On a miss, the profile is
                // fetched with is_shop_mall "1" and the chat opens from the success callback. Both
                // paths open the chat on ActivityStack's current Activity, not on the context
                // passed in. A network failure shows a toast and logs the message.
                if (action.equals("in://sendmsg")) {
                    try {
                        String userid = params.replace("userid=", "");
                        OtherUserInfoReqParam otherUserInfoResult = UserInfoCache.getCachedUserInfo(userid);
                        if (otherUserInfoResult != null) {
                            ChatLauncher.openChat(ActivityStack.getInstance().getCurrentActivity(), otherUserInfoResult, "im");
                        } else {
                            OtherUserInfoReqParam otherUserInfoParam = new OtherUserInfoReqParam();
                            otherUserInfoParam.userid = userid;
                            otherUserInfoParam.is_shop_mall = "1";
                            new TrendsApi().getOtherUserInfo(otherUserInfoParam, "im", new HttpCallback<OtherUserInfoReqParam>() {
                                @Override
                                public void onSuccess(OtherUserInfoReqParam otherUserInfoReqParam) {
                                    ChatLauncher.openChat(ActivityStack.getInstance().getCurrentActivity(), otherUserInfoReqParam, "im");
                                }

                                @Override
                                public void onFail(int errno, String errmsg) {
                                    ToastUtils.show("网络错误，请稍后再试~");
                                    Logger2.logDebug(errmsg);
                                }
                            });
                        }

                    } catch (Exception e) {
                        Logger2.logStackTrace();
                    }
                }

                // Nothing is opened here. The event carries the id to whatever subscribers are
                // registered on the default EventBus.
                if (action.equals("in://jump_anchor")) {
                    String anchorId = params.replace("anchor=", "");
                    BusEvent event = new BusEvent("jump_other_anchor");
                    event.setAnchorId(anchorId);
                    EventBus.getDefault().post(event);
                }

                if (action.equals("in://fast_rank")) {
                    EventBus.getDefault().post(new BusEvent("rush_rank"));
                }
                // params is handed over still Base64-encoded; showOtherUserInfo decodes it.
                if (action.equals("in://user_info_dialog")) {
                    showOtherUserInfo(params);
                }

                if (action.equals("in://chat_showgift")) {
                    EventBus.getDefault().post(new BusEvent("rush_rank"));
                    return true;
                }

                // Takes the id of the logged-in user from UserSession rather than from the link.
                if (action.equals("in://mytrends")) {
                    String userid = UserSession.getInstance().getUserid();
                    ImageViewerLauncher.openUserTrends(userid, currentActivity);
                }

                if (action.equals("in://myphotos")) {
                    ImageViewerLauncher.openMyPhotos(currentActivity);
                }

                if (action.equals("in://about")) {
                    ActivityRouter.openAbout(currentActivity);
                }

                // This branch and the next open the same feedback screen, because String.equals is
                // case-sensitive and each spelling needs its own test.
                if (action.equals("in://Feedback")) {
                    ImageViewerLauncher.openFeedback(currentActivity);
                }

                if (action.equals("in://feedback")) {
                    ImageViewerLauncher.openFeedback(currentActivity);
                }

                if (action.equals("in://accusationuser")) {
                    String userid = params.replace("userid=", "");
                    ActivityRouter.openAccusation(currentActivity, userid);
                }

                if (action.equals("in://visitorrecord")) {
                    ImageViewerLauncher.openVisitorRecord(currentActivity);
                }

                // This branch and the similar ones below select a main tab by its key: "trends",
                // "rank", "first", "message", "me", "videochat" and "shortvideo".
                if (action.equals("in://trendlist")) {
                    ActivityRouter.openMainTab(currentActivity, "trends");
                }

                if (action.equals("in://ranklist")) {
                    ActivityRouter.openMainTab(currentActivity, "rank");
                }

                if (action.equals("in://usertrend")) {
                    String userid = params.replace("userid=", "");
                    ImageViewerLauncher.openUserTrends(userid, currentActivity);
                }

                if (action.equals("in://match")) {
                }

                if (action.equals("in://buyvip")) {
                    ImageViewerLauncher.openVipPay(currentActivity);
                }

                if (action.equals("in://vip_pay")) {
                    ImageViewerLauncher.openVipPay(currentActivity);
                }

                if (action.equals("in://user_price_setting")) {
                    ImageViewerLauncher.openUserPriceSetting(currentActivity);
                }

                if (action.equals("in://set_price")) {
                    ImageViewerLauncher.openPriceSetting(currentActivity, "sound");
                }

                // Scans the "&"-separated pairs for the first one starting with "type" and strips
                // "type="; for example, "a=1&type=voice" yields "voice". No screen opens when no
                // such pair exists, but true is returned either way.
                if (action.equals("in://setprice")) {
                    String[] pms = params.split("&");
                    String type = "";
                    for (String s : pms) {
                        if (s.startsWith("type")) {
                            type = s.replace("type=", "");
                            break;
                        }
                    }

                    if (!TextUtils.isEmpty(type)) {
                        ImageViewerLauncher.openPriceSetting(currentActivity, type);
                    }
                    return true;
                }

                if (action.equals("in://verifycardname")) {
                    ImageViewerLauncher.openCardNameVerify(currentActivity);
                    return true;
                }

                if (action.equals("in://newtruth_person_auth")) {
                    ImageViewerLauncher.openTruthPersonAuth(currentActivity);
                    return true;
                }

                if (action.equals("in://applystartlive")) {
                    ImageViewerLauncher.openStartLive(currentActivity);
                    return true;
                }

                if (action.equals("in://liveverifyresult")) {
                    ImageViewerLauncher.openLiveVerifyResult(currentActivity, null);
                    return true;
                }

                if (action.equals("in://livelist")) {
                    ImageViewerLauncher.openLiveList(currentActivity);
                    return true;
                }

                // The face verification screen opens, with false, only for the three function
                // types listed. Any other type, or a missing one, still returns true without doing
                // anything.
                if (action.equals("in://setfunction")) {
                    String type = "";
                    String[] pms = params.split("&");
                    for (String s : pms) {
                        if (s.startsWith("type")) {
                            type = s.replace("type=", "");
                            break;
                        }
                    }

                    if (!TextUtils.isEmpty(type) && (TextUtils.equals("videochat", type) || TextUtils.equals("live", type) || TextUtils.equals("hongniang", type))) {
                        ImageViewerLauncher.openFaceVerify(currentActivity, false);
                    }
                    return true;
                }
                if (action.equals("in://faceverify") && !params.contains("&") && !params.startsWith("certified_tips")) {
                    String truthman = params.replace("truthman=", "");
                    Logger2.logError("faceverify 是否活体： " + truthman);
                    ImageViewerLauncher.openFaceVerify(currentActivity, TextUtils.equals("1", truthman));
                    return true;
                }


                if (action.equals("in://verifyfacename") && !params.contains("&") && !params.startsWith("certified_tips")) {
                    String truthman = params.replace("truthman=", "");
                    Logger2.logError("verifyfacename truthman： " + truthman);
                    ImageViewerLauncher.openVerifyFaceName(currentActivity, TextUtils.equals("1", truthman));
                    return true;
                }


                if (action.equals("in://auth_manage")) {
                    //认证管理
                    ImageViewerLauncher.openAuthManage(currentActivity);
                    return true;
                }

                if (action.equals("in://identityprivilege")) {
                    //身份特权
                    ImageViewerLauncher.openIdentityPrivilege(currentActivity, 1);
                    return true;
                }

                // Casts the target context to Activity. A non-Activity context throws
                // ClassCastException, which the outer catch logs before the method returns false.
                if (action.equals("in://addtrend")) {
                    ImageViewerLauncher.openAddTrend((Activity) currentActivity, 1);
                }
                if (action.equals("in://addphoto")) {
                    ImageViewerLauncher.openMyPhotos(currentActivity);
                }

                if (action.equals("in://sendgift")) {
                    String userid = params.replace("userid=", "");
                    ActivityRouter.openGiftShop(currentActivity, "store", "store", userid, "", "", "");
                }

                if (action.equals("in://payment")) {
                    ImageViewerLauncher.openPayment(currentActivity);
                }

                if (action.equals("in://money_pay")) {
                    ImageViewerLauncher.openPayment(currentActivity);
                }

                // Reads productid and key from any position in the query. A key that is missing is
                // passed as "", and a repeated key keeps its last value.
                if (action.equals("in://mounts_one_shop")) {
                    String productid = "", key = "";
                    String[] ms = params.split("&");
                    for (String s : ms) {
                        if (s.startsWith("productid")) {
                            productid = s.replace("productid=", "");
                        }
                        if (s.startsWith("key")) {
                            key = s.replace("key=", "");
                        }
                    }
                    LiveUtils.openBuyMountsProduct(currentActivity, productid, key);
                }

                // Defaults to data type "nvshen" and time type "day" when the query leaves them
                // out. Later pairs overwrite earlier ones.
                if (action.equals("in://ranking")) {
                    String data_type = "nvshen", time_type = "day";
                    String[] ms = params.split("&");
                    for (String s : ms) {
                        if (s.startsWith("datatype")) {
                            data_type = s.replace("datatype=", "");
                        }
                        if (s.startsWith("timetype")) {
                            time_type = s.replace("timetype=", "");
                        }
                    }
                    ActivityRouter.openRanking(currentActivity, data_type, time_type);
                }
                // The whole query is Base64-decoded before it is split, so the chunnels and url
                // pairs arrive encoded. Only the linkqrcode and linkcopy channels do anything; any
                // other channel value is ignored.
                if (action.equals("in://sharelink")) {
                    String channel = "", shareUrl = "";
                    String[] ms = Base64Util.decode(params).split("&");
                    for (String s : ms) {
                        if (s.startsWith("chunnels")) {
                            channel = s.replace("chunnels=", "");
                        }
                        if (s.startsWith("url")) {
                            shareUrl = s.replace("url=", "");
                        }
                    }
                    // The dialog's ready callback is empty, so the dialog only shows the QR code
                    // for shareUrl.
                    if (channel.equals("linkqrcode")) {
                        new QrCodeDialog(currentActivity, new QrCodeDialog.Callback() {
                            @Override
                            public void onReady(Dialog dialog) {
                            }
                        }, shareUrl).show();
                    }
                    if (channel.equals("linkcopy")) {
                        ClipboardUtils.copy(currentActivity, shareUrl);
                        ToastUtils.showWithIcon("已复制", R.drawable.toast_success);
                    }
                }
                // Each pair is split at its first "=" into a map. A pair without "=" makes
                // substring throw, and the outer catch then ends the call with false. Payment
                // starts only when both money and name are present. mode, num and orderid are
                // passed to startPay as its from, passback and appidName parameters, in that
                // order.
                if (action.equals("in://sawxpay") || action.equals("in://saalipay")) {
                    String from = action,
                            money = "", name = "", num = "", orderid = "", mode = "";
                    if (action.equals("in://saalipay")) {
                        from = action.replace("in://saalipay", "");
                    }
                    if (action.equals("in://sawxpay")) {
                        from = action.replace("in://sawxpay", "");
                    }
                    String[] ms = params.split("&");
                    Map<String, String> paramMap = new HashMap();
                    for (int i = 0; i < ms.length; i++) {
                        paramMap.put(ms[i].substring(0, ms[i].indexOf("=")), ms[i].substring(ms[i].indexOf("=") + 1, ms[i].length()));
                    }

                    if (paramMap.containsKey("money")) {
                        money = paramMap.get("money");
                    }
                    if (paramMap.containsKey("name")) {
                        name = paramMap.get("name");
                    }

                    if (paramMap.containsKey("num")) {
                        num = paramMap.get("num");
                    }
                    if (paramMap.containsKey("orderid")) {
                        orderid = paramMap.get("orderid");
                    }
                    if (paramMap.containsKey("mode")) {
                        mode = paramMap.get("mode");
                    }

                    if (!StringUtils2.isEmpty(money) && !StringUtils2.isEmpty(name)) {
                        PayManager.showPayMessage(context, AppConstants.WX_APP_ID);
                        startPay(context, mode, money, name, num, orderid);

                    }
                    // from holds the action with its own scheme text removed, which is "" here.
                    // After this assignment, action matches none of the later tests.
                    action = from;
                }
                // The query is Base64-decoded and scanned pair by pair. Once a "chunnels" pair has
                // set the channel, every later pair rebuilds the helper for that family with the
                // app id gathered so far, so appids must come after chunnels to reach the helper.
                // title, body, img, url, type, Base64img and musicurl are copied into ShareInfo
                // wherever they appear.
                if (action.equals("in://share")) {
                    ShareInfo shareInfo = new ShareInfo();
                    String channel = "";
                    String[] ms = Base64Util.decode(params).split("&");
                    for (String s : ms) {
                        if (s.startsWith("chunnels")) {
                            channel = s.replace("chunnels=", "");
                        }

                        if (channel.startsWith("wxgroup") || channel.startsWith("wxfriend")) {
                            if (s.startsWith("appids")) {
                                shareInfo.wx_shareappid = s.replace("appids=", "");
                            }
                            if (s.startsWith("appkey")) {
                                shareInfo.wx_shareapp_key = s.replace("appkey=", "");
                            }
                            wechatShare = new WechatShareHelper((Activity) currentActivity, shareInfo.wx_shareappid);
                        } else if (channel.startsWith("qqgroup") || channel.startsWith("qqzone")) {
                            if (s.startsWith("appids")) {
                                shareInfo.qq_shareappid = s.replace("appids=", "");
                            }
                            if (s.startsWith("appkey")) {
                                shareInfo.qq_shareapp_key = s.replace("appkey=", "");
                            }
                            qqGroupShare = new QqShareHelper(new WeakReference<Activity>((Activity) currentActivity), shareInfo.qq_shareappid);
                            qqZoneShare = new QzoneShareHelper(new WeakReference<Activity>((Activity) currentActivity), shareInfo.qq_shareappid);
                        }

                        if (s.startsWith("title")) {
                            shareInfo.title = s.replace("title=", "");
                        }
                        if (s.startsWith("body")) {
                            shareInfo.body = s.replace("body=", "");
                        }
                        if (s.startsWith("img")) {
                            shareInfo.imgurl = s.replace("img=", "");
                        }
                        if (s.startsWith("url")) {
                            shareInfo.url = s.replace("url=", "");
                        }
                        if (s.startsWith("type")) {
                            shareInfo.type = s.replace("type=", "");
                        }
                        if (s.startsWith("Base64img")) {
                            shareInfo.Base64img = s.replace("Base64img=", "");
                        }
                        if (s.startsWith("musicurl")) {
                            shareInfo.musicurl = s.replace("musicurl=", "");
                        }
                    }

                    // QQ is used when both QQ helpers exist; WeChat is tried only otherwise. Each
                    // QQ helper is released from all three callback outcomes. Its static field is
                    // cleared and a share report is sent right away, without waiting for the
                    // result.
                    if (qqGroupShare != null && qqZoneShare != null) {
                        ShareInfo2 shareInfo2 = ShareInfo2.from(shareInfo);
                        if (channel.startsWith("qqgroup")) {
                            final QqShareHelper groupShare = qqGroupShare;
                            groupShare.share(shareInfo2, new ShareCallback() {
                                @Override
                                public void onComplete(Object o) {
                                    groupShare.release();
                                }

                                @Override
                                public void onCancel() {
                                    groupShare.release();
                                }

                                @Override
                                public void onError(Exception e) {
                                    groupShare.release();
                                }
                            });

                            new TrendsApi().reportShare("im", "qqgroup");
                            qqGroupShare = null;
                        }

                        if (channel.startsWith("qqzone")) {
                            final QzoneShareHelper zoneShare = qqZoneShare;
                            zoneShare.share(shareInfo2, new ShareCallback() {
                                @Override
                                public void onComplete(Object o) {
                                    zoneShare.release();
                                }

                                @Override
                                public void onCancel() {
                                    zoneShare.release();
                                }

                                @Override
                                public void onError(Exception e) {
                                    zoneShare.release();
                                }
                            });

                            new TrendsApi().reportShare("im", "qqzone");
                            qqZoneShare = null;
                        }

                    } else if (wechatShare != null) {
                        // The wxgroup channel shares with ShareType.WECHAT and reports "wxfriend";
                        // the wxfriend channel uses WECHAT_FRIENDS and reports "wxcircle". The
                        // callbacks only log events. The field is cleared afterwards, so the next
                        // share link has to build the helper again.
                        if (channel.startsWith("wxgroup")) {
                            ShareInfo2 shareInfo2 = ShareInfo2.from(shareInfo);
                            shareInfo2.shareType = ShareType.WECHAT;
                            wechatShare.share(shareInfo2, new ShareCallback() {
                                @Override
                                public void onComplete(Object o) {
                                    Logger2.logEvent("sharetext", "onComplete");
                                }

                                @Override
                                public void onCancel() {
                                    Logger2.logEvent("sharetext", "onCancel");
                                }

                                @Override
                                public void onError(Exception e) {
                                    Logger2.logEvent("sharetext", "onError");
                                }
                            });
                            wechatShare = null;
                            new TrendsApi().reportShare("im", "wxfriend");
                        }
                        if (channel.startsWith("wxfriend")) {
                            ShareInfo2 shareInfo2 = ShareInfo2.from(shareInfo);
                            shareInfo2.shareType = ShareType.WECHAT_FRIENDS;
                            wechatShare.share(shareInfo2, new ShareCallback() {
                                @Override
                                public void onComplete(Object o) {
                                    Logger2.logEvent("sharetext", "onComplete");
                                }

                                @Override
                                public void onCancel() {
                                    Logger2.logEvent("sharetext", "onCancel");
                                }

                                @Override
                                public void onError(Exception e) {
                                    Logger2.logEvent("sharetext", "onError");
                                }
                            });
                            new TrendsApi().reportShare("im", "wxcircle");
                        }
                        wechatShare = null;
                    }
                }

                if (action.equals("in://settings")) {
                    ImageViewerLauncher.openSettings(currentActivity);
                    return true;
                }

                if (action.equals("in://supreme_knapsack")) {
                    ImageViewerLauncher.openSupremeKnapsack(currentActivity);
                    return true;
                }
                if (action.equals("in://main")) {
                    ActivityRouter.openMainTab(currentActivity, "first");
                }

                if (action.equals("in://message")) {
                    ActivityRouter.openMainTab(currentActivity, "message");
                }

                if (action.equals("in://myself")) {
                    ActivityRouter.openMainTab(currentActivity, "me");
                }

                if (action.equals("in://video_chat")) {
                    ActivityRouter.openMainTab(currentActivity, "videochat");
                }

                if (action.equals("in://shortvideo")) {
                    ActivityRouter.openMainTab(currentActivity, "shortvideo");
                }
                if (action.equals("in://videoExample")) {
                    ImageViewerLauncher.openVideoExample(currentActivity);
                }

                // The voice branch below differs only in the code passed to startCall (1000 here,
                // 1001 there). Both do nothing when the query holds no user id after "userid=" is
                // removed.
                if (action.equals("in://video")) {
                    String userId = params.replace("userid=", "");
                    if (!StringUtils2.isEmpty(userId)) {
                        CallHelper.startCall(currentActivity, 1000, userId, "quick", "","","");
                    }
                }

                if (action.equals("in://voice")) {
                    String userId = params.replace("userid=", "");
                    if (!StringUtils2.isEmpty(userId)) {
                        CallHelper.startCall(currentActivity, 1001, userId, "quick", "","","");
                    }
                }

                if (action.equals("in://userinfo")) {
                    String userId = params.replace("userid=", "");
                    ActivityRouter.openUserInfo(currentActivity, userId);
                }

                if (action.equals("in://setmyinfo")) {
                    ImageViewerLauncher.openSetMyInfo(currentActivity, true);
                    return true;
                }

                if (action.equals("in://myguard")) {
                    ImageViewerLauncher.openMyGuard(currentActivity);
                    return true;
                }

                if (action.equals("in://findaccount")) {
                    ActivityRouter.openFindAccount(currentActivity);
                    return true;
                }
                // With the new login flow enabled, the phone-login dialog is shown instead of the
                // find-account screen.
                if (action.equals("in://findaccountbyphone")) {
                    if (MiChatApplication.isNewLogin) {
                        LoginDialogManager.getInstance().showPhoneLogin(currentActivity);
                    } else {
                        ActivityRouter.openFindAccountByPhone(currentActivity);
                    }
                    return true;
                }
                // Uses the original context rather than the unwrapped one.
                if (action.equals("in://bindmobileNew")) {
                    ActivityRouter.openBindMobileNew(context);
                }

                // Users whose login mode is "2" always get the bind prompt, and so do other users
                // without a bound number. Users with a bound number see its detail page instead.
                // The prompt is chosen in this order: the sex dialog on the live HomeActivity
                // instance if one exists, then the bind-phone dialog under the new login flow,
                // then the bind-mobile screen.
                if (action.equals("in://bindmobileAlert")) {
                    String userLoginMode = UserSession.getInstance().getUserLoginMode();
                    if (TextUtils.equals("onlyphone", params)) {

                    }
                    if (userLoginMode.equals("2")) {
                        if (HomeActivity.sinstance != null) {
                            DefaultAvatarProvider.getInstance().showSexDialog(HomeActivity.sinstance, true, UserSession.getInstance().getUserSex());
                        } else {
                            if (MiChatApplication.isNewLogin) {
                                LoginDialogManager.getInstance().showBindPhone(context);
                            } else {
                                ActivityRouter.openBindMobile(context, UserSession.getInstance().getUserSex(), "");
                            }
                        }
                    } else {
                        String phoneNumber = UserSession.getInstance().getBindPhonenumber();
                        if (StringUtils2.isEmpty(phoneNumber)) {
                            if (HomeActivity.sinstance != null) {
                                DefaultAvatarProvider.getInstance().showSexDialog(HomeActivity.sinstance, true, UserSession.getInstance().getUserSex());
                            } else {
                                if (MiChatApplication.isNewLogin) {
                                    LoginDialogManager.getInstance().showBindPhone(context);
                                } else {
                                    ActivityRouter.openBindMobile(context, UserSession.getInstance().getUserSex(), "");
                                }
                            }
                        } else {

                            ActivityRouter.openBindPhoneDetail(currentActivity, phoneNumber);
                        }
                    }
                }

                if (action.equals("in://bindmobile")) {
                    String phoneNumber = UserSession.getInstance().getBindPhonenumber();
                    if (StringUtils2.isEmpty(phoneNumber)) {
                        String sourceFrom = "", showMsg = "";
                        if (!StringUtils2.isEmpty(params)) {
                            sourceFrom = params.replace("type=", "");
                        }
                        showMsg = "HI~欢迎来到" + context.getResources().getString(com.wang.avi.R.string.app_name);

                        if (!StringUtils2.isEmpty(sourceFrom)) {
                            if (!sourceFrom.equals("openlive") && !sourceFrom.equals("livecommonmessage")
                                    && !sourceFrom.equals("livevoicechat") && !sourceFrom.equals("livequickmessage")
                                    && !sourceFrom.equals("liveprivatemessage") && !sourceFrom.equals("report")
                                    && !sourceFrom.equals("sayhellow") && !sourceFrom.equals("dynamics")
                                    && !sourceFrom.equals("uploadshortvideo") && !sourceFrom.equals("up")
                                    && !sourceFrom.equals("follow") && !sourceFrom.equals("makeaudio")
                                    && !sourceFrom.equals("makevideo") && !sourceFrom.equals("detailpwd")
                                    && !sourceFrom.equals("truthhead") && !sourceFrom.equals("truthname")
                                    && !sourceFrom.equals("applylive") && !sourceFrom.equals("applyhongniang")
                                    && !sourceFrom.equals("zuodeng")) {
                                showMsg = "HI~欢迎来到" + context.getResources().getString(com.wang.avi.R.string.app_name);
                            }
                        } else {
                            showMsg = "HI~欢迎来到" + context.getResources().getString(com.wang.avi.R.string.app_name);
                        }
                        if (HomeActivity.sinstance != null) {
                            DefaultAvatarProvider.getInstance().showSexDialog(HomeActivity.sinstance, true, UserSession.getInstance().getUserSex());
                        } else {
                            if (MiChatApplication.isNewLogin) {
                                LoginDialogManager.getInstance().showBindPhone(context);
                            } else {
                                ActivityRouter.openBindMobile(context, UserSession.getInstance().getUserSex(), "");
                            }
                        }

                    } else {
                        ActivityRouter.openBindPhoneDetail(currentActivity, phoneNumber);
                    }
                    return true;
                }

                // Maps the type to a system settings page. The microphone, camera and location
                // types all share the general permission page, and types it does not recognise do
                // nothing.
                if (action.equals("in://power")) {
                    String powerType = params.replace("type=", "");
                    if ("notice".equals(powerType)) {//通知
                        NotificationSettings.openNotificationSettings(currentActivity);
                    } else if ("sound".equals(powerType)) {//麦克风
                        PermissionSettings.openPermissionPage(currentActivity);
                    } else if ("camera".equals(powerType)) {//相机
                        PermissionSettings.openPermissionPage(currentActivity);
                    } else if ("location".equals(powerType)) {//定位
                        PermissionSettings.openPermissionPage(currentActivity);
                    } else if ("locationswitch".equals(powerType)) {//GPS 定位开关
                        PermissionSettings.openLocationSwitch(currentActivity);
                    } else if ("window".equals(powerType)) {//悬浮窗
                        PermissionSettings.openWindowSettings(currentActivity);
                    } else if ("start".equals(powerType)) {//自启动
                        PermissionSettings.openStartSettings(currentActivity);
                    } else if ("backpopup".equals(powerType)) {//后台弹窗
                        PermissionSettings.openBackPopupSettings(currentActivity);
                    }
                }

                // The withdraw app id is read from system-setting preferences under
                // "wxtixianappid", with the built-in constant as fallback. Binding is skipped if
                // that value is empty.
                if (action.equals("in://bindtixianid")) {
                    String appid = new PreferenceStore(PreferenceStore.SYS_SETTING).getStringWithDefault("wxtixianappid", AppConstants.WX_WITHDRAW_APP_ID);
                    if (!StringUtils2.isEmpty(appid)) {
                        WithdrawHelper.getInstance().bindWithdrawAccount(currentActivity, appid);
                    }
                }

                if (action.equals("in://anchorsetting")) {
                    ImageViewerLauncher.openAnchorSetting(currentActivity);
                }

                if (action.equals("in://beautysetting")) {
                    ImageViewerLauncher.openBeautySetting(currentActivity);
                }

                if (action.equals("in://anchorauthinfo")) {
                    ImageViewerLauncher.openNewRealNameAuth(currentActivity);
                }

                if (action.equals("in://anchorvideoauthinfo")) {
                    ImageViewerLauncher.openAnchorVideoAuth(currentActivity);
                }

                if (action.equals("in://setselfcoverpho")) {
                    ImageViewerLauncher.openSetSelfCoverPhoto(currentActivity);
                }

                // A missing query gives the scene "shortvideo"; otherwise the text left after
                // removing "scene=" is the scene.
                if (action.equals("in://addshortvideo")) {
                    String scene = "";
                    if (!StringUtils2.isEmpty(params)) {
                        scene = params.replace("scene=", "");
                    } else {
                        scene = "shortvideo";
                    }
                    ImageViewerLauncher.openAddShortVideo(currentActivity, scene);
                }

                if (action.equals("in://shortvideolist")) {
                    ActivityRouter.openShortVideoList(currentActivity);
                }

                if (action.equals("in://reverseCall")) {
                    ReverseCallHelper.start(currentActivity);
                }

                if (action.equals("in://setselfcovervideo")) {
                    ImageViewerLauncher.openSetSelfCoverVideo(currentActivity);
                }

                if (action.equals("in://setselfmemosound")) {
                    ImageViewerLauncher.openSetSelfMemoSound(currentActivity);
                }

                if (action.equals("in://mygrade")) {
                    ImageViewerLauncher.openMyGrade(currentActivity);
                }

                if (action.equals("in://grade_explain")) {
                    //等级详情
                    currentActivity.startActivity(new Intent(currentActivity, GradeExplainActivity.class));
                }

                if (action.equals("in://fans_medal")) {
                    ImageViewerLauncher.openFansMedal(currentActivity);
                }

                // Parsing is by position: userid must be the first pair and medal_id the second.
                // "userid=7&medal_id=3" opens that medal for user 7, "userid=7" opens user 7's
                // medal list, and an empty or unmatched query opens the current user's list.
                if (action.equals("in://medallight")) {
                    // in://medallight?userid=&medal_id=
                    if (!StringUtils2.isEmpty(params)) {
                        String userId = "";
                        String medalId = "";
                        try {
                            if (params.contains("&")) {
                                String[] split = params.split("&");
                                if (split != null && split.length > 0) {
                                    if (split[0].contains("userid=")) {
                                        userId = split[0].replace("userid=", "");
                                    }
                                    if (split.length > 1) {
                                        if (split[1].contains("medal_id=")) {
                                            medalId = split[1].replace("medal_id=", "");
                                        }
                                    }
                                }
                            } else if (params.contains("userid=")) {
                                userId = params.replace("userid=", "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (StringUtils2.isEmpty(userId)) {
                            ActivityRouter.openMedalUser(currentActivity, UserSession.getInstance().getUserid(), null);
                        } else {
                            if (!StringUtils2.isEmpty(medalId)) {
                                ImageViewerLauncher.openMedalLight(currentActivity, userId, medalId);
                            } else {
                                ActivityRouter.openMedalUser(currentActivity, userId, null);
                            }
                        }
                    } else {
                        ActivityRouter.openMedalUser(currentActivity, UserSession.getInstance().getUserid(), null);
                    }
                }

                // 弹窗网页
                if (action.equals("in://show_web_dialog") && !TextUtils.isEmpty(params)) {
                    String url2 = params.replace("dialog_url=", "");
                    BusEvent busEvent = new BusEvent("show_web_dialog");
                    busEvent.setDialogUrl(url2);
                    EventBus.getDefault().post(busEvent);
                }

                // 坐骑大厅
                if (action.equals("in://mounts_shop")) {
                    LiveUtils.openMountsShop(currentActivity);
                }

                // 下载相亲应用
                if (action.equals("in://download_blind")) {
                    String downloadUrl = "";

                    try {
                        if (params.startsWith("down_url")) {
                            downloadUrl = params.replace("down_url=", "");
                        }

                        LiveUtils.launchAppDetail(context, "com.lightlove", "", downloadUrl);
                    } catch (Exception e) {
                        Logger2.error("相亲接口", "download_blind：" + e.getMessage());
                    }
                }

                // Receives the queries the first faceverify test skipped. A certified_tips value
                // is parsed as JSON into a tips bean. If that yields a bean, a centred dialog
                // shows its texts, and its confirm button re-enters openUrl with the submit URL.
                // Whenever certified_tips is non-empty, the method returns false without starting
                // verification, unless the parse or the cast throws. In that case the error is
                // logged and verification opens instead.
                if (action.equals("in://faceverify")) {
                    String truthman = "";
                    String certified_tips = "";
                    if (params.contains("&")) {
                        String[] split = params.split("&");
                        for (String aSplit : split) {
                            if (aSplit.startsWith("truthman")) {
                                truthman = aSplit.replace("truthman=", "");
                            } else if (aSplit.startsWith("certified_tips")) {
                                certified_tips = aSplit.replace("certified_tips=", "");
                            }
                        }

                    } else {
                        if (params.startsWith("truthman")) {
                            truthman = params.replace("truthman=", "");
                        }

                        if (params.startsWith("certified_tips")) {
                            certified_tips = params.replace("certified_tips=", "");
                        }
                    }

                    try {
                        // 主播申请红娘认证条件拦截弹窗
                        if (!TextUtils.isEmpty(certified_tips)) {
                            ServiceAgreementBean.CertifiedTips bean = JsonParser2.fromJson(certified_tips, ServiceAgreementBean.CertifiedTips.class);
                            if (bean != null) {
                                // The cast to FragmentActivity uses the original context, not the
                                // unwrapped one.
                                LiveUtils.showCenterTips(((FragmentActivity) context).getSupportFragmentManager(), bean.getContent(), bean.getButton_submit_text(), bean.getButton_cancel_text(), new CenterTipsDialog.OnClickListener() {
                                    @Override
                                    public void onSure() {
                                        openUrl(bean.getButton_submit_url(), context);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            }

                            return false;
                        }
                    } catch (Exception e) {
                        Logger2.error("相亲接口", "申请红娘认证条件拦截报错：" + e.getMessage());
                    }

                    Logger2.logError("faceverify 是否活体： " + truthman);
                    ImageViewerLauncher.openFaceVerify(currentActivity, TextUtils.equals("1", truthman));
                    return true;
                }


                // Works like the second faceverify branch, differing only in the screen opened and
                // the log text.
                if (action.equals("in://verifyfacename")) {
                    String truthman = "";
                    String certified_tips = "";
                    if (params.contains("&")) {
                        String[] split = params.split("&");
                        for (String aSplit : split) {
                            if (aSplit.startsWith("truthman")) {
                                truthman = aSplit.replace("truthman=", "");
                            } else if (aSplit.startsWith("certified_tips")) {
                                certified_tips = aSplit.replace("certified_tips=", "");
                            }
                        }

                    } else {
                        if (params.startsWith("truthman")) {
                            truthman = params.replace("truthman=", "");
                        }

                        if (params.startsWith("certified_tips")) {
                            certified_tips = params.replace("certified_tips=", "");
                        }
                    }

                    try {
                        // 主播申请红娘认证条件拦截弹窗
                        if (!TextUtils.isEmpty(certified_tips)) {
                            ServiceAgreementBean.CertifiedTips bean = JsonParser2.fromJson(certified_tips, ServiceAgreementBean.CertifiedTips.class);
                            if (bean != null) {
                                LiveUtils.showCenterTips(((FragmentActivity) context).getSupportFragmentManager(), bean.getContent(), bean.getButton_submit_text(), bean.getButton_cancel_text(), new CenterTipsDialog.OnClickListener() {
                                    @Override
                                    public void onSure() {
                                        openUrl(bean.getButton_submit_url(), context);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            }

                            return false;
                        }
                    } catch (Exception e) {
                        Logger2.error("相亲接口", "申请红娘认证条件拦截报错：" + e.getMessage());
                    }

                    Logger2.logError("verifyfacename truthman： " + truthman);
                    ImageViewerLauncher.openVerifyFaceName(currentActivity, TextUtils.equals("1", truthman));
                    return true;
                }


                // Opens the detail with a null first argument and -1, keyed only by blogid. An
                // empty query does nothing.
                if (action.equals("in://to_trend_detail")) {
                    if (!StringUtils2.isEmpty(params)) {
                        String blogid = params.replace("blogid=", "");
                        ActivityRouter.openTrendDetail(currentActivity, null, blogid, -1);
                    }
                }

                if (action.equals("in://setadolescentmodel")) {
                    ImageViewerLauncher.openSetAdolescentModel(currentActivity);
                }

                // Uses ActivityStack's current context. A user with no sex set is sent to profile
                // editing first; otherwise the speed-dating dialog is shown on that Activity's
                // fragment manager. The analytics event is reported after either path. If the cast
                // throws, the report is skipped and only the message is logged.
                if (action.equals("in://quick_speed")) {
                    try {
                        Context context1 = ActivityStack.getInstance().getCurrentContext();
                        if (TextUtils.isEmpty(UserSession.getInstance().getUserSex())) {
                            ActivityRouter.openUserInfoEdit(context1, new NewUserInfo("", "", "", "", ""));
                        } else {
                            new SpeedDatingDialog().show(((AppCompatActivity) context1).getSupportFragmentManager(), "speed_dating");
                        }

                        ErrorReporter.getInstance().reportEvent("umeng_open_speed_dialog", "");
                    } catch (Exception e) {
                        Logger2.logError(e.getMessage());
                    }
                }

                if (action.equals("in://speed_conversation_list")) {
                    // 速配会话列表
                    ChatLauncher.openSpeedConversationList(currentActivity);
                }

                // Delegates the whole shutdown to ActivityStack.
                if (action.equals("in://exit_app")) {
                    ActivityStack.getInstance().exitApp();
                }

                // Both session stores and the cache are cleared before the app is restarted from
                // the target context.
                if (action.equals("in://logout_app")) {
                    UserSession.getInstance().CleanSession();
                    SessionManager.getInstance().clearSession();
                    CacheCleaner.clearCache();
                    AppUtils.restartApp(currentActivity);
                }

                // The text left after removing "dialogcontent=" is JSON for a CommonHintBean. It
                // is delivered through NotificationCenter as a pop notification of type 18 rather
                // than shown directly.
                if (action.equals("in://popcommondialog")) {
                    String headStr = "dialogcontent=";
                    String commonStr = params.replace(headStr, "");

                    CommonHintBean commonHintBean = JsonParser2.fromJson(commonStr, CommonHintBean.class);

                    PopNotificationEntity popNotificationEntity = new PopNotificationEntity();
                    popNotificationEntity.setCommonHintBean(commonHintBean);
                    popNotificationEntity.setNotiFicationType(18);
                    NotificationCenter.getInstance().postNotification(popNotificationEntity);
                }

                if (action.equals("in://greeting")) {
                    ImageViewerLauncher.openGreeting(currentActivity);
                }


            } else if (url.startsWith("downloadimg://")) {
                // 下载图片并保存到本地
                String imageUrl = url.replace("downloadimg://", "");
                Task.callInBackground(new Callable<Bitmap>() {
                    @Override
                    public Bitmap call() throws Exception {
                        return Glide.with(MiChatApplication.getContext()).asBitmap().load(imageUrl)
                                .into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                    }
                }).continueWith(new Continuation<Bitmap, Object>() {
                    @Override
                    public Object then(Task<Bitmap> job) throws Exception {
                        // A failed load leaves the task result null, so nothing is saved. The file
                        // name is "img_" followed by a yyyyMMddHHmmss timestamp, and the toast
                        // appears only when a non-empty path comes back.
                        if (job.getResult() != null) {
                            String fileName = "img_" + TimeFormatter.format("yyyyMMddHHmmss", System.currentTimeMillis());
                            ImageSaver.saveBitmap(MiChatApplication.getContext(), job.getResult(), fileName, new ImageSaver.Callback<String>() {
                                @Override
                                public void onResult(String path) {
                                    if (!TextUtils.isEmpty(path)) {
                                        ToastUtils.show("保存成功！");
                                    }
                                }
                            });
                        }
                        return null;
                    }
                });
            } else if (url.startsWith("goto://")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url.replace("goto://", "")));
                try {
                    currentActivity.startActivity(intent);
                } catch (Exception e) {
                }
                return false;
            } else if (url.startsWith("gogo://")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(MiChatApplication.getContext().getPackageName() + ".intent.action.externalWebActivity");
                    Bundle bundle = new Bundle();
                    bundle.putString("URI", url);
                    intent.putExtras(bundle);
                    currentActivity.startActivity(intent);
                } catch (Exception e) {
                }
                return false;
            } else if (url.startsWith("web://") || url.startsWith("http://") || url.startsWith("https://")) {
                boolean opened;
                try {
                    // Mode 1 with a FragmentActivity shows the page in a web dialog. Every other
                    // case, and any exception while showing the dialog, falls back to the in-app
                    // web Activity: its action is built from the package name, and the URL is
                    // placed in "URI".
                    if (openMode == 1 && currentActivity instanceof FragmentActivity) {
                        LiveUtils.showWebDialog((FragmentActivity) currentActivity, url);
                        opened = true;
                    } else {
                        opened = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    opened = false;
                }
                if (!opened) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(MiChatApplication.getContext().getPackageName() + ".intent.action.webActivity");
                        Bundle bundle = new Bundle();
                        bundle.putString("URI", url);
                        intent.putExtras(bundle);
                        currentActivity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            } else if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipays://platformapi")) {
                // Payment-app schemes are handed to the system with ACTION_VIEW. True is returned
                // even when no app handled them.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    currentActivity.startActivity(intent);
                } catch (Exception e) {
                }
                return true;
            } else if (url.startsWith("mqqwpa://")) {
                // QQ links open only if the QQ package is installed; otherwise a toast is shown.
                // This branch has no return, so it reaches the final false.
                if (AppUtils.isAppInstalled(currentActivity, "com.tencent.mobileqq")) {
                    currentActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    ToastUtils.show("本机未安装QQ应用");
                }
            } else if (url.startsWith("interface://")) {
                String interfaceUrl = url.replace("interface://", "");
                new TrendsApi().visitInterface(interfaceUrl, new HttpCallback<InterfaceVisitBean>() {
                    @Override
                    public void onSuccess(InterfaceVisitBean visitBean) {
                        if (visitBean != null) {
                            if (!StringUtils2.isEmpty(visitBean.url)) {
                                openUrl(Base64Util.decode(visitBean.url), currentActivity);
                            } else if (StringUtils2.isEmpty(visitBean.tips) && !StringUtils2.isEmpty(visitBean.toast)) {
                                ToastUtils.show(visitBean.toast);
                            }
                        }
                    }

                    @Override
                    public void onFail(int errno, String errmsg) {

                    }
                });
            } else {
                try {
                    // Any scheme not matched above goes to the system as ACTION_VIEW, using the
                    // original context; errors are logged.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    Logger2.logError(e.getMessage());
                }
            }

            // in://open_webpage: 校验链接是否过期
            if (url.startsWith("in://open_webpage")) {
                String[] split1 = url.split("@");
                try {
                    String[] params = split1[1].split("&");
                    Map<String, String> paramMap = new HashMap<>();
                    for (int i = 0; i < params.length; i++) {
                        paramMap.put(params[i].substring(0, params[i].indexOf("=")), params[i].substring(params[i].indexOf("=") + 1, params[i].length()));

                    }
                    if (paramMap.containsKey("timeStamp")) {
                        String timeStamp = null;
                        if (paramMap.containsKey("timeStamp")) {
                            timeStamp = paramMap.get("timeStamp");
                        }

                        String validity = null;
                        if (paramMap.containsKey("validity")) {
                            validity = paramMap.get("validity");
                        }
                        // Expiry is measured in seconds: at 1100 s, 1100 − 1000 = 100 is greater
                        // than 60, so the toast is shown. Nothing else is blocked, and a
                        // non-numeric value throws into the catch below.
                        if (!StringUtils2.isEmpty(timeStamp) && !StringUtils2.isEmpty(validity)) {
                            long currentTimeMillis = System.currentTimeMillis();
                            //当前时间 - 超时时间  大于有效时间，则显示超时提示
                            if (currentTimeMillis / 1000L - Long.parseLong(timeStamp) > Long.parseLong(validity)) {
                                ToastUtils.show("链接已过期");
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger2.logError(e.getMessage());
                }
            }
            return false;
        } catch (Exception e) {
            Logger2.logError(e.getMessage());
        }

        // Reached only after the outer catch has logged an exception.
        return false;
    }

    /***
     * 创建支付订单
     * @param currentActivity
     * @param params
     */
    private static void openPayOrder(Context currentActivity, String params) {
        // The whole params string is Base64 text, and after decoding, each pair's value is
        // Base64-decoded again. pay_type and content are required. content is JSON whose bean
        // class depends on pay_type, and each launcher gets a fixed leading number (1 talkmoney, 3
        // vip, 4 guard, 5 mount, 6 pretty, 7 shop_mall). An unknown pay_type opens nothing and
        // shows no toast. The numbered toasts mark, in turn, a missing pay_type or content, empty
        // params, and any exception.
        try {
            if (!StringUtils2.isEmpty(params)) {
                String paramsString = Base64Util.decode(params);
                String[] paramsArray = paramsString.split("&");
                Map<String, String> paramMap = new HashMap<>();
                for (int i = 0; i < paramsArray.length; i++) {
                    paramMap.put(paramsArray[i].substring(0, paramsArray[i].indexOf("=")), paramsArray[i].substring(paramsArray[i].indexOf("=") + 1, paramsArray[i].length()));

                }

                String pay_type = "";
                if (paramMap.containsKey("pay_type")) {
                    pay_type = paramMap.get("pay_type");

                    if (!TextUtils.isEmpty(pay_type)) {
                        pay_type = Base64Util.decode(pay_type);
                    }
                }

                String content = "";
                if (paramMap.containsKey("content")) {
                    content = paramMap.get("content");

                    if (!TextUtils.isEmpty(content)) {
                        content = Base64Util.decode(content);
                    }
                }

                String productsid = "";
                if (paramMap.containsKey("productsid")) {
                    productsid = paramMap.get("productsid");

                    if (!TextUtils.isEmpty(productsid)) {
                        productsid = Base64Util.decode(productsid);
                    }
                }

                String anchorid = "";
                if (paramMap.containsKey("anchorid")) {
                    anchorid = paramMap.get("anchorid");
                    if (!TextUtils.isEmpty(anchorid)) {
                        anchorid = Base64Util.decode(anchorid);
                    }
                }
                if (!TextUtils.isEmpty(pay_type) && !TextUtils.isEmpty(content)) {
                    if ("talkmoney".equals(pay_type)) {
                        PayProductsInfo payProductsInfo2 = new Gson().fromJson(content, PayProductsInfo.class);
                        if (payProductsInfo2 != null) {
                            ImageViewerLauncher.openTalkMoneyPay(1, payProductsInfo2,currentActivity);
                        }
                    } else if ("vip".equals(pay_type)) {
                        VipPricesBean vipPricesBean = new Gson().fromJson(content,VipPricesBean.class);
                        if (vipPricesBean != null) {
                            ImageViewerLauncher.openVipPrices(3,productsid,vipPricesBean,currentActivity);
                        }
                    } else if ("guard".equals(pay_type)) {
                        OpenGuardEntity.DataBean.ProductGuardInfoBean.PricesBean pricesBean = new Gson().fromJson(content,OpenGuardEntity.DataBean.ProductGuardInfoBean.PricesBean.class);
                        if (pricesBean != null) {
                            ImageViewerLauncher.openGuardPay(4,productsid,pricesBean,anchorid,"web",currentActivity);
                        }
                    } else if ("mount".equals(pay_type)) {
                        MountShopEntity.ProductsBean.PricesBean mountBeanP = new Gson().fromJson(content,MountShopEntity.ProductsBean.PricesBean.class);
                        if (mountBeanP != null) {
                            ImageViewerLauncher.openMountPay(5,mountBeanP,anchorid,currentActivity);
                        }
                    } else if ("pretty".equals(pay_type) || "shop_mall".equals(pay_type)) {
                        WebShopEntity bean = new Gson().fromJson(content,WebShopEntity.class);
                        if (bean != null) {
                            // feeType starts at 6 and changes only for shop_mall, so "pretty"
                            // yields 6 and "shop_mall" yields 7.
                            int feeType = 6;
                            if ("shop_mall".equals(pay_type)) {
                                feeType = 7;
                            } else if ("pretty".equals(pay_type)) {
                                feeType = 6;
                            }
                            ImageViewerLauncher.openShopMallPay(feeType,bean,anchorid,currentActivity);
                        }
                    }
                } else {
                    ToastUtils.show("订单解析异常-1");
                }

            } else {
                ToastUtils.show("订单解析异常-2");
            }
        } catch (Exception e) {
            Logger2.logError(e.getMessage());
            ToastUtils.show("订单解析异常-3");
        }
    }

    /**
     * Unlike openPayOrder, the query itself is plain text and only each value is Base64-decoded.
     * data and paymode must decode to JSON arrays of FastModel and Modeschong. A non-array makes
     * getAsJsonArray throw, and the whole call is then logged and abandoned. An empty query leaves
     * both lists empty, so nothing is shown.
     */
    private static void openFastPay(Context context, String params, int more) {
        try {
            List<FastModel> fastModels = new ArrayList<>();
            List<Modeschong> mPayModels = new ArrayList<>();
            if (!StringUtils2.isEmpty(params)) {
                String[] ms = params.split("&");
                Map<String, String> paramMap = new HashMap<>();
                for (int i = 0; i < ms.length; i++) {
                    paramMap.put(ms[i].substring(0, ms[i].indexOf("=")), ms[i].substring(ms[i].indexOf("=") + 1, ms[i].length()));
                }
                String pay_type = "";
                if (paramMap.containsKey("pay_type")) {
                    pay_type = paramMap.get("pay_type");

                    if (!TextUtils.isEmpty(pay_type)) {
                        pay_type = Base64Util.decode(pay_type);
                    }
                }
                String ad = "", titleimg = "";
                if (paramMap.containsKey("ad")) {
                    ad = paramMap.get("ad");

                    if (!TextUtils.isEmpty(ad)) {
                        ad = Base64Util.decode(ad);
                    }
                }
                if (paramMap.containsKey("titleimg")) {
                    titleimg = paramMap.get("titleimg");

                    if (!TextUtils.isEmpty(titleimg)) {
                        titleimg = Base64Util.decode(titleimg);
                    }
                }

                String ptitle = "";
                if (paramMap.containsKey("ptitle")) {
                    ptitle = paramMap.get("ptitle");

                    if (!TextUtils.isEmpty(ptitle)) {
                        ptitle = Base64Util.decode(ptitle);
                    }
                }
                String data = "";
                if (paramMap.containsKey("data")) {
                    data = paramMap.get("data");

                    if (!TextUtils.isEmpty(data)) {
                        data = Base64Util.decode(data);
                    }
                }
                String title = "";
                if (paramMap.containsKey("title")) {
                    title = paramMap.get("title");

                    if (!TextUtils.isEmpty(title)) {
                        title = Base64Util.decode(title);
                    }
                }
                String mtitle = "";
                if (paramMap.containsKey("mtitle")) {
                    mtitle = paramMap.get("mtitle");

                    if (!TextUtils.isEmpty(mtitle)) {
                        mtitle = Base64Util.decode(mtitle);
                    }
                }
                String paymode = "";
                if (paramMap.containsKey("paymode")) {
                    paymode = paramMap.get("paymode");

                    if (!TextUtils.isEmpty(paymode)) {
                        paymode = Base64Util.decode(paymode);
                    }
                }

                String pay_version = "";
                if (paramMap.containsKey("pay_version")) {
                    pay_version = paramMap.get("pay_version");

                    if (!TextUtils.isEmpty(pay_version)) {
                        pay_version = Base64Util.decode(pay_version);
                    }
                }

                String balance_title = "";
                if (paramMap.containsKey("balance_title")) {
                    balance_title = paramMap.get("balance_title");

                    if (!TextUtils.isEmpty(balance_title)) {
                        balance_title = Base64Util.decode(balance_title);
                    }
                }

                String sale_title = "";
                if (paramMap.containsKey("sale_title")) {
                    sale_title = paramMap.get("sale_title");
                    if (!TextUtils.isEmpty(sale_title)) {
                        sale_title = Base64Util.decode(sale_title);
                    }
                }

                String sale_time = "";
                if (paramMap.containsKey("sale_time")) {
                    sale_time = paramMap.get("sale_time");
                    if (!TextUtils.isEmpty(sale_time)) {
                        sale_time = Base64Util.decode(sale_time);
                    }
                }

                String despatch_dialog = "";
                if (paramMap.containsKey("dialog")) {
                    despatch_dialog = paramMap.get("dialog");
                    if (!TextUtils.isEmpty(despatch_dialog)) {
                        despatch_dialog = Base64Util.decode(despatch_dialog);
                    }
                }

                // The optional "dialog" value becomes a CommonHintBean that is passed through to
                // the newer list screens. It stays null when the pair is missing.
                CommonHintBean saleDialogBean = null;
                if (!StringUtils2.isEmpty(despatch_dialog)) {
                    saleDialogBean = new Gson().fromJson(despatch_dialog, CommonHintBean.class);
                }
                // JsonParser is used first so that getAsJsonArray can check the shape before Gson
                // maps the elements into the typed list.
                if (!StringUtils2.isEmpty(data)) {
                    Gson gson = new Gson();
                    JsonParser parser = new JsonParser();
                    JsonElement el = parser.parse(data);
                    if (el != null) {
                        fastModels = gson.fromJson(el.getAsJsonArray(), new TypeToken<List<FastModel>>() {
                        }.getType());
                    }
                }

                if (!StringUtils2.isEmpty(paymode)) {
                    Gson gson = new Gson();
                    JsonParser parser = new JsonParser();
                    JsonElement el = parser.parse(paymode);
                    if (el != null) {
                        mPayModels = gson.fromJson(el.getAsJsonArray(), new TypeToken<List<Modeschong>>() {
                        }.getType());
                    }
                }

                // pay_version "1" selects the newer list UIs, with type 1 when more is 1 (fastpay)
                // and 2 otherwise (fastvip); any other version uses the older dialog or list. In
                // both cases, a context whose class name begins with the call package prefix
                // checked here gets showFastPayListInCall or showFastPayDialog instead of the
                // regular path.
                if (fastModels != null && !fastModels.isEmpty()) {
                    if (TextUtils.equals(pay_version, "1")) {
                        int type;
                        if (more == 1) {
                            type = 1;
                        } else {
                            type = 2;
                        }
                        if (context.getClass().getName().startsWith("com.mm.michat.trtc.call")) {
                            ImageViewerLauncher.showFastPayListInCall(context, type, balance_title, title, mtitle, sale_title, sale_time, fastModels, mPayModels, saleDialogBean);
                        } else {
                            ImageViewerLauncher.showFastPayList(context, type, balance_title, title, mtitle, sale_title, sale_time, fastModels, mPayModels, saleDialogBean);
                        }
                    } else {
                        if (context.getClass().getName().startsWith("com.mm.michat.trtc.call")) {
                            showFastPayDialog(context, fastModels, title, mtitle, more, titleimg, ad, ptitle, pay_type);
                        } else {
                            ActivityRouter.openFastPayList(context, fastModels, title, mtitle, more, titleimg, ad, ptitle, pay_type);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger2.logError("error= " + e.getMessage());
        }
    }

    /**
     * paycount 1 selects the first recharge query and any other value the second, with
     * rechargeValue sent as a string. Both callbacks are empty, so the responses go unused.
     */
    private static void queryRecharge(int paycount, int rechargeValue) {
        try {
            if (paycount == 1) {
                new TrendsApi().queryRechargeFirst(String.valueOf(rechargeValue), new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String rechargeBean) {

                    }

                    @Override
                    public void onFail(int errno, String errmsg) {

                    }
                });

            } else {
                new TrendsApi().queryRechargeSecond(String.valueOf(rechargeValue), new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String rechargeBean) {

                    }

                    @Override
                    public void onFail(int errno, String errmsg) {

                    }
                });
            }

        } catch (Exception e) {
            Logger2.logError(e.getMessage());
        }
    }

    /**
     * Shows a toast, then a FastPayDialogFragment on the given Activity's support fragment
     * manager. The parameter order differs from the caller's: the caller's mtitle arrives as
     * ptitle and is stored as "subtitle", and its ptitle arrives as mTitle and is stored as
     * "pTitle". The cast to AppCompatActivity throws for any other context; the exception is
     * caught and printed.
     */
    private static void showFastPayDialog(Context currentActivity, List<FastModel> fastModelList, String title, String ptitle, int more, String titleimage, String ad, String mTitle, String payType) {
        try {
            ToastUtils.show("聊币不足");
            Bundle bundle = new Bundle();
            // The raw cast to ArrayList holds for the lists built in openFastPay, because they
            // start as ArrayList and Gson builds List values as ArrayList.
            bundle.putParcelableArrayList("fastinfo", (ArrayList) fastModelList);
            bundle.putString("title", title);
            bundle.putString("subtitle", ptitle);
            bundle.putString("pTitle", mTitle);
            bundle.putString("titleimage", titleimage);
            bundle.putString("ad", ad);
            bundle.putInt("more", more);
            bundle.putString("payType", payType);
            FastPayDialogFragment fastPayDialogFragment = new FastPayDialogFragment();
            fastPayDialogFragment.setArguments(bundle);
            fastPayDialogFragment.show(((AppCompatActivity) currentActivity).getSupportFragmentManager(), "fast_pay");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示其他人信息
     *
     * @param params
     */
    private static void showOtherUserInfo(String params) {
        // The whole query is Base64 text, decoded as UTF-8 and split into "&" pairs at their first
        // "=". Keys that are absent leave the matching member fields null. A pair without "="
        // throws, and the catch in openUrlWithMode handles it. The filled entity is posted in a
        // "check_other_info" event, with cancel_manager forced to true.
        if (!TextUtils.isEmpty(params)) {
            String infoString = Base64Util.decode(params, "utf-8");
            String[] infoArray = infoString.split("&");
            Map<String, String> infoMap = new HashMap();
            for (int i = 0; i < infoArray.length; i++) {
                infoMap.put(infoArray[i].substring(0, infoArray[i].indexOf("=")), infoArray[i].substring(infoArray[i].indexOf("=") + 1, infoArray[i].length()));

            }
            BusEvent busEvent = new BusEvent("check_other_info");
            LiveOnlineMemberEntity onlineMemberEntity = new LiveOnlineMemberEntity();
            onlineMemberEntity.userId = infoMap.get("userid");
            onlineMemberEntity.headUrl = infoMap.get("headUrl");
            onlineMemberEntity.nickName = infoMap.get("nickName");
            onlineMemberEntity.usernum = infoMap.get("usernum");
            onlineMemberEntity.age = infoMap.get("age");
            onlineMemberEntity.is_follow = infoMap.get("is_follow");
            onlineMemberEntity.sex = infoMap.get("sex");
            onlineMemberEntity.signature = infoMap.get("signature");
            onlineMemberEntity.yellow = infoMap.get("yellow");
            onlineMemberEntity.blue = infoMap.get("blue");
            onlineMemberEntity.purple = infoMap.get("purple");
            onlineMemberEntity.cancel_manager = true;
            busEvent.setMemberEntity(onlineMemberEntity);
            EventBus.getDefault().post(busEvent);
        }
    }


    /**
     * 发起支付
     *
     * @param context
     * @param from      支付方式
     * @param money     支付金额
     * @param describe  支付描述
     * @param passback
     * @param appidName
     */
    public static void startPay(final Context context, final String from, String money, String describe, String passback, final String appidName) {
        // Requests an order from the server, then hands it to the channel named by from. "alipay"
        // and "huabei" decode payInfo.data and pay through AlipayHelper; "wxpay" and "wxpay1" use
        // the WeChat SDK, or a hidden WebView when mweb_url is set; "wxgongzhonghao" shares a web
        // page to WeChat; and "wxxiaochengxu" launches a mini program. "unionpay" and unknown
        // values do nothing. The retry toast appears only when the order request itself fails.
        new ApiRequest().requestPayOrder(from, money, describe, passback, appidName, new HttpCallback<PayInfo>() {
            @Override
            public void onSuccess(PayInfo payInfo) {
                if (from.equals("alipay") || from.equals("huabei")) {
//                    alipay
                    String s = new String(Base64Util.decodeToBytes(payInfo.data));
                    // No Alipay call is made when no Activity is on the stack.
                    Activity currentActivity = ActivityStack.getInstance().getCurrentActivity();

                    if(currentActivity!=null){
                        AlipayHelper.pay(currentActivity, s, new AlipayCallback() {
                            @Override
                            public void payResult(String resultStatus, String msg) {
                                // The first-payment event fires only when the status is "9000" and
                                // appidName is "91". The status toast appears for every result.
                                if ("9000".equals(resultStatus) && "91".equals(appidName)) {
                                    EventBus.getDefault().post(new BusEvent("pay_first_success"));
                                }

                                ToastUtils.show(msg + "(" + resultStatus + ")");
                            }
                        });
                    }

                } else if (from.equals("wxpay") || from.equals("wxpay1")) {
                    //微信支付
                    showMessage(context, payInfo.appid);
                    // An empty mweb_url means payment in the WeChat app through the SDK. Any
                    // result delivered to payResult posts the first-payment event when appidName
                    // is "91".
                    if (StringUtils2.isEmpty(payInfo.mweb_url)) {
                        PayManager.payWithWechat(PayInfo.getWeixinPayReq(payInfo), new WxPayCallback() {
                            @Override
                            public void notSupport() {
                                ToastUtils.show("没有安装微信,或版本太低");
                            }

                            @Override
                            public void onError(int i) {
                                ToastUtils.show("支付失败");
                            }

                            @Override
                            public void onCancel() {
                                ToastUtils.show("支付取消");
                            }

                            @Override
                            public void payResult(PayResp resp) {
                                if ("91".equals(appidName)) {
                                    EventBus.getDefault().post(new BusEvent("pay_first_success"));
                                }

                                ToastUtils.show("支付成功");
                            }
                        });
                    } else {
                        // Browser-payment path: the page loads in a WebView that is never attached
                        // to a layout, with the Referer header taken from payInfo.referrer. The
                        // first loadUrl sends no headers. Calling the client's
                        // shouldOverrideUrlLoading directly with mweb_url makes it load the same
                        // URL again with the header, and later redirects to a payment scheme are
                        // passed to the system.
                        Map<String, String> extraHeaders = new HashMap<>();
                        WebView webView = new WebView(context);
                        WebSettings webSettings = webView.getSettings();
                        webSettings.setJavaScriptEnabled(true);
                        webSettings.setDefaultTextEncodingName("UTF-8");
                        extraHeaders.put("Referer", payInfo.referrer);
                        lastOutTradeNo = payInfo.out_trade_no;
                        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                        webView.setWebChromeClient(new WebChromeClient());
                        PayWebViewClient client = new PayWebViewClient(context, extraHeaders);
                        webView.setWebViewClient(client);
                        webView.loadUrl(payInfo.mweb_url);
                        client.shouldOverrideUrlLoading(webView, payInfo.mweb_url);
                    }
                } else if (from.equals("wxgongzhonghao")) {
                    //微信公众号
                    showMessage(context, payInfo.appid);
                    // Copies the order's body, title, url and imgurl into a web-page share for a
                    // WeChat session, using the order's app id. context must be an Activity for
                    // the cast to succeed.
                    ShareInfo2 shareInfo = new ShareInfo2();
                    shareInfo.body = payInfo.body;
                    shareInfo.title = payInfo.title;
                    shareInfo.url = payInfo.url;
                    shareInfo.imgUrl = payInfo.imgurl;
                    shareInfo.contentType = ContentType.WEBPAG;
                    shareInfo.shareType = ShareType.WECHAT;
                    new WechatShareHelper((Activity) context, payInfo.appid).share(shareInfo, new ShareCallback() {
                        @Override
                        public void onComplete(Object o) {

                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onError(Exception e) {

                        }
                    });
                    new TrendsApi().reportShare("pay", "wxfriend");
                } else if (from.equals("wxxiaochengxu")) {
                    //微信小程序
                    showMessage(context, payInfo.appid);
                    PayManager.payWithWechatMiniProgram(PayInfo.getwxXiaochengxuPayReq(payInfo));
                } else if (from.equals("unionpay")) {
                    //银联支付
                }

            }

            @Override
            public void onFail(int errno, String errmsg) {
                ToastUtils.show("获取订单失败，请重试");
            }
        });
    }

    /**
     * Keeps the context and the header map so that every navigation in the payment WebView is
     * either reissued with those headers or handed to the payment app.
     */
    public static class PayWebViewClient extends WebViewClient {

        public Context context;
        public Map<String, String> headers;

        public PayWebViewClient(Context context, Map<String, String> headers) {
            this.context = context;
            this.headers = headers;
        }

        /**
         * Cancels on any SSL error, so the payment page stops loading rather than going on past a
         * certificate problem.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
        }

        /**
         * Payment-app URLs go to the system as ACTION_VIEW, and a missing handler is printed and
         * ignored. Every other URL is reloaded with the stored headers. Returning true tells
         * WebView that the navigation has been handled here.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger2.logDebug("shouldOverrideUrlLoading:" + "---------" + url);
            if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipays://platformapi")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                view.loadUrl(url, headers);
            }
            return true;
        }
    }
}
