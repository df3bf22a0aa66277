package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.mm.michat.chat.bean.CommonHintBean;
import com.mm.michat.common.entity.BeanTwoButtonWithImgDialog;
import com.mm.michat.personal.entity.PayProductsInfo;
import com.mm.michat.personal.entity.UserConfigInfo;
import com.mm.michat.personal.entity.VipPricesBean;
import com.mm.michat.personal.entity.VipProductsBean;
import com.mm.michat.zego.model.MountShopEntity;
import com.mm.michat.zego.model.OpenGuardEntity;
import com.mm.michat.zego.model.WebShopEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the pages around a user's media, payment and settings: photos and videos, recharge and
 * the cashier, VIP, web pages, trends, topics, verification, medals and the like. Screens start
 * by class name through ActivityRouter, and a page that this app does not hold shows the "not in
 * this app" toast.
 */
public class ImageViewerLauncher {

    static final String CASHIER = "com.mm.michat.personal.ui.activity.CashierDeskActivity";
    static final String RECHARGE = "com.mm.michat.personal.ui.activity.PayMoneyActivity";
    static final String VIP = "com.mm.michat.personal.ui.activity.VipActivity";
    static final String MY_SHORT_VIDEO = "com.mm.michat.shortvideo.ui.activity.MyShortVideoActivity";
    static final String USER_TRENDS = "com.mm.michat.personal.ui.activity.NewTrendsActivity";

    /**
     * The cashier pays one product: feeType 1 talk money, 2 recharge, 3 VIP, 4 guard, 5 mount,
     * 6 pretty number, 7 shop mall; the product goes along as its JSON.
     */
    private static void pay(Context context, int feeType, String productId, Object product, String anchorId, String source) {
        Intent intent = new Intent();
        intent.putExtra("fee_type", feeType);
        intent.putExtra("productid", productId);
        intent.putExtra("product", product == null ? null : new Gson().toJson(product));
        intent.putExtra("anchorid", anchorId);
        intent.putExtra("source", source);
        ActivityRouter.start(context, intent, CASHIER);
    }

    public static void startPay(int feeType, String productId, OpenGuardEntity.DataBean.ProductGuardInfoBean.PricesBean prices,
                                String anchorId, String source, Context context) {
        pay(context, feeType, productId, prices, anchorId, source);
    }

    public static void openGuardPay(int feeType, String productId, OpenGuardEntity.DataBean.ProductGuardInfoBean.PricesBean prices,
                                    String anchorId, String source, Context context) {
        pay(context, feeType, productId, prices, anchorId, source);
    }

    public static void startPay(int feeType, PayProductsInfo product, Context context) {
        pay(context, feeType, null, product, null, null);
    }

    public static void openTalkMoneyPay(int feeType, PayProductsInfo product, Context context) {
        pay(context, feeType, null, product, null, null);
    }

    public static void startPurchase(int feeType, MountShopEntity.ProductsBean.PricesBean prices, String anotherId, Context context) {
        pay(context, feeType, null, prices, anotherId, null);
    }

    public static void launch(int feeType, MountShopEntity.ProductsBean.PricesBean prices, String anotherId, Context context) {
        pay(context, feeType, null, prices, anotherId, null);
    }

    public static void openMountPay(int feeType, MountShopEntity.ProductsBean.PricesBean prices, String anchorId, Context context) {
        pay(context, feeType, null, prices, anchorId, null);
    }

    public static void openVipPayment(int feeType, String productId, VipPricesBean price, Context context) {
        pay(context, feeType, productId, price, null, null);
    }

    public static void openVipPrices(int feeType, String productId, VipPricesBean price, Context context) {
        pay(context, feeType, productId, price, null, null);
    }

    public static void openShopMallPay(int feeType, WebShopEntity product, String anchorId, Context context) {
        pay(context, feeType, null, product, anchorId, null);
    }

    public static void openRecharge(Context context) {
        ActivityRouter.start(context, RECHARGE);
    }

    public static void startRecharge(Context context) {
        openRecharge(context);
    }

    public static void open(Context context) {
        openRecharge(context);
    }

    public static void openPayment(Context context) {
        openRecharge(context);
    }

    /**
     * The fast-pay list as a dialog over a call, with the keys FastPayDialogFragment reads; type 1
     * offers more products.
     */
    public static void showFastPayListInCall(Context context, int type, String balanceTitle, String title, String subtitle,
                                             String saleTitle, String saleTime, List<?> products, List<?> payModes,
                                             CommonHintBean saleDialog) {
        Bundle args = fastPayArgs(type, balanceTitle, title, subtitle, saleTitle, saleTime, products, payModes, saleDialog);
        ActivityRouter.showDialog(((FragmentActivity) context).getSupportFragmentManager(),
                "com.mm.michat.home.ui.fragment.FastPayDialogFragment", args, "fast_pay");
    }

    public static void showFastPayList(Context context, int type, String balanceTitle, String title, String subtitle,
                                       String saleTitle, String saleTime, List<?> products, List<?> payModes,
                                       CommonHintBean saleDialog) {
        Bundle args = fastPayArgs(type, balanceTitle, title, subtitle, saleTitle, saleTime, products, payModes, saleDialog);
        ActivityRouter.start(context, new Intent().putExtras(args), "com.mm.michat.home.ui.activity.FastActivity");
    }

    private static Bundle fastPayArgs(int type, String balanceTitle, String title, String subtitle, String saleTitle,
                                      String saleTime, List<?> products, List<?> payModes, CommonHintBean saleDialog) {
        Bundle args = new Bundle();
        args.putInt("more", type);
        args.putString("balance_title", balanceTitle);
        args.putString("title", title);
        args.putString("subtitle", subtitle);
        args.putString("sale_title", saleTitle);
        args.putString("sale_time", saleTime);
        args.putParcelableArrayList("fastinfo", products == null ? null : new ArrayList(products));
        args.putParcelableArrayList("paymode", payModes == null ? null : new ArrayList(payModes));
        if (saleDialog instanceof Parcelable) {
            args.putParcelable("dialog", (Parcelable) saleDialog);
        }
        return args;
    }

    /** A hint dialog; its positive button opens the bean's link. */
    public static void show(Context context, CommonHintBean hint) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(hint.hintTitle)
                .setMessage(hint.mainContent)
                .setPositiveButton(TextUtils.isEmpty(hint.positiveName) ? "确定" : hint.positiveName,
                        (dialog, which) -> ActivityRouter.openLink(context, hint.positiveShortLink, hint.hintTitle));
        if (!TextUtils.isEmpty(hint.negativeName)) {
            builder.setNegativeButton(hint.negativeName, null);
        }
        builder.show();
    }

    /** A two-button hint dialog; confirming calls the listener. */
    public static void showTwoButtonDialog(Context context, BeanTwoButtonWithImgDialog bean, DialogHelper.ConfirmListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(bean.title)
                .setMessage(bean.content)
                .setCancelable(bean.isCancel)
                .setPositiveButton(TextUtils.isEmpty(bean.confirm_button) ? "确定" : bean.confirm_button,
                        (dialog, which) -> listener.onConfirm());
        if (bean.showLeftBtn) {
            builder.setNegativeButton("取消", null);
        }
        builder.show();
    }

    public static void openWebPage(String type, String title, String url, Context context, String right) {
        ActivityRouter.openLink(context, url, title);
    }

    public static void openWebUrl(String type, String title, String url, Context context, String right) {
        ActivityRouter.openLink(context, url, title);
    }

    /** linkType is LinkTypeParser's; the url itself tells a web page from an in-app link. */
    public static void openLinkPage(Context context, int linkType, String url, String title, String rightName, String rightLink) {
        ActivityRouter.openLink(context, url, title);
    }

    /** A paged viewer of a user's photos: not in this app. */
    public static void openPhotoViewer(Context context, String userId, List<?> photos, int index, boolean showUserInfo) {
        ActivityRouter.notInApp(context);
    }

    public static void showPhotos(Context context, String userId, List<?> photos, int index, boolean showUserInfo) {
        openPhotoViewer(context, userId, photos, index, showUserInfo);
    }

    public static void showImages(Context context, String userId, List<?> photos, int index, boolean showUserInfo) {
        openPhotoViewer(context, userId, photos, index, showUserInfo);
    }

    public static void showPictures(Context context, String userId, List<?> photos, int index, boolean showUserInfo) {
        openPhotoViewer(context, userId, photos, index, showUserInfo);
    }

    public static void openImageViewer(Context context, String userId, List<?> photos, int index, boolean showUserInfo) {
        openPhotoViewer(context, userId, photos, index, showUserInfo);
    }

    public static void launchPhotoViewer(Context context, String userId, List<?> photos, int index, boolean showUserInfo) {
        openPhotoViewer(context, userId, photos, index, showUserInfo);
    }

    /** A video player for one url with its cover: not in this app. */
    public static void startVideoPlay(Context context, String url, String coverUrl) {
        ActivityRouter.notInApp(context);
    }

    public static void playVideo(Context context, String url, String coverUrl) {
        startVideoPlay(context, url, coverUrl);
    }

    public static void openVideoPreview(Context context, String url, String coverUrl) {
        startVideoPlay(context, url, coverUrl);
    }

    /** The video trends' player from position on: not in this app. */
    public static void open(Context context, List<?> trends, int position) {
        ActivityRouter.notInApp(context);
    }

    public static void openUserTrends(String userId, Context context) {
        ActivityRouter.start(context, new Intent().putExtra("userid", userId), USER_TRENDS);
    }

    public static void showUserTrends(String userId, Context context) {
        openUserTrends(userId, context);
    }

    /** Posting a trend: not in this app. */
    public static void openAddTrend(Context context, int mode) {
        ActivityRouter.notInApp(context);
    }

    public static void openAddTrends(Context context, int mode) {
        openAddTrend(context, mode);
    }

    public static void launch(Context context, int mode) {
        openAddTrend(context, mode);
    }

    public static void joinTopic(Context context, String topicId, String topicName) {
        openAddTrend(context, 1);
    }

    public static void openTopic(Context context, String topicId, String image, String name, String describe) {
        Intent intent = new Intent().putExtra("topic_id", topicId).putExtra("topic_img", image)
                .putExtra("topic_name", name).putExtra("topic_desc", describe);
        ActivityRouter.start(context, intent, "com.mm.michat.personal.ui.activity.TopicTrendListActivity");
    }

    /** The user's own short videos, opened from scene. */
    public static void openAddShortVideo(Context context, String scene) {
        ActivityRouter.start(context, new Intent().putExtra("scene", scene), MY_SHORT_VIDEO);
    }

    public static void launch(Context context, String scene) {
        openAddShortVideo(context, scene);
    }

    /** Sending a gift from another user's gift wall goes to the gift shop. */
    public static void launch(Context context, String userId, String giftId, String from, int index) {
        ActivityRouter.openGiftShop(context, "store", "store", userId, giftId, from, String.valueOf(index));
    }

    public static void openVideoExample(Context context) {
        ActivityRouter.start(context, "com.mm.michat.shortvideo.ui.activity.RecommendedVideoCasesActivity");
    }

    public static void openVipPay(Context context) {
        ActivityRouter.start(context, VIP);
    }

    public static void openVipPage(String vipLevel, Context context) {
        openVipPay(context);
    }

    public static void openVipProduct(VipProductsBean product, Context context) {
        Intent intent = new Intent();
        if (product instanceof Parcelable) {
            intent.putExtra("vipproducts", (Parcelable) product);
        }
        ActivityRouter.start(context, intent, "com.mm.michat.personal.ui.activity.VipChooseTimeActivity");
    }

    /** The price of one kind ("video", "sound", "chat"), set in SetUserPriceFragment. */
    public static void openPriceSetting(Context context, String type) {
        ActivityRouter.start(context, new Intent().putExtra("type", type), "com.mm.michat.home.ui.activity.SetUserPriceActivity");
    }

    public static void openLiveList(Context context) {
        ActivityRouter.openMainTab(context, "live");
    }

    /** The full knapsack: its mounts first, then its gifts. */
    public static void openSupremeKnapsack(Context context) {
        com.mm.michat.home.ui.activity.HomeActivity.knapsackMountsFirst = true;
        ActivityRouter.start(context, "com.mm.michat.personal.ui.activity.MyKnapsack");
    }

    public static void openMyGuard(Context context) {
        ActivityRouter.start(context, "com.mm.michat.personal.ui.activity.MyGuardListActivity");
    }

    public static void openBeautySetting(Context context) {
        ActivityRouter.start(context, "com.faceunity.ui.BeautySettingActivity");
    }

    public static void openAnchorVideoAuth(Context context) {
        ActivityRouter.start(context, "com.mm.michat.personal.ui.activity.AnchorVideoAuthActivity");
    }

    public static void openMyGrade(Context context) {
        ActivityRouter.start(context, "com.mm.michat.zego.ui.MyGradeActivity");
    }

    /** The fans medals that the user wears; an anchor names their own medal from there. */
    public static void openFansMedal(Context context) {
        ActivityRouter.start(context, "com.mm.michat.zego.ui.MineMedalActivity");
    }

    /** Who lit one medal of the user. */
    public static void openMedalLight(Context context, String userId, String medalId) {
        ActivityRouter.start(context, new Intent().putExtra("userid", userId).putExtra("honorid", medalId),
                "com.mm.michat.personal.ui.activity.MyOneMedalDevoteListActivity");
    }

    public static void openGreeting(Context context) {
        ActivityRouter.start(context, "com.mm.michat.personal.ui.activity.GreetingActivity");
    }

    // Pages of which this app holds no part.

    public static void openMedalApply(Context context) {
        ActivityRouter.notInApp(context);
    }

    public static void openCustomerService(Context context) {
        ActivityRouter.notInApp(context);
    }

    /** The settings page: SystemSettingItemActivity with the rows that the server sends. */
    public static void openSettings(final Context context) {
        new TrendsApi().getUserSettings(new HttpCallback<UserConfigInfo.TwoListparamBean>() {
            @Override
            public void onSuccess(UserConfigInfo.TwoListparamBean page) {
                ActivityRouter.start(context, new Intent().putExtra("lists", page),
                        "com.mm.michat.personal.ui.activity.SystemSettingItemActivity");
            }

            @Override
            public void onFail(int code, String message) {
                ToastUtils.show(message);
            }
        });
    }

    /** The live verification result for a settings row. */
    public static void openLiveVerifyResult(Context context, Object settingItem) {
        ActivityRouter.notInApp(context);
    }

    public static void openSettingPage(Context context, Object settingItem) {
        openLiveVerifyResult(context, settingItem);
    }

    public static void openRealNameAuth(Context context, String type) {
        ActivityRouter.notInApp(context);
    }

    public static void openNewRealNameAuth(Context context) {
        ActivityRouter.notInApp(context);
    }

    public static void openCardNameVerify(Context context) {
        ActivityRouter.notInApp(context);
    }

    public static void openTruthPersonAuth(Context context) {
        ActivityRouter.notInApp(context);
    }

    public static void openFaceVerify(Context context, boolean truthMan) {
        ActivityRouter.notInApp(context);
    }

    public static void openVerifyFaceName(Context context, boolean truthMan) {
        ActivityRouter.notInApp(context);
    }

    public static void openAuthManage(Context context) {
        ActivityRouter.notInApp(context);
    }

    public static void openIdentityPrivilege(Context context, int index) {
        ActivityRouter.notInApp(context);
    }

    public static void openLikeLabel(Context context, String labels) {
        ActivityRouter.notInApp(context);
    }

    public static void openMyselfLabel(Context context, String labels) {
        ActivityRouter.notInApp(context);
    }

    public static void openMyPhotos(Context context) {
        ActivityRouter.notInApp(context);
    }

    public static void openFeedback(Context context) {
        ActivityRouter.notInApp(context);
    }

    public static void openVisitorRecord(Context context) {
        ActivityRouter.notInApp(context);
    }

    public static void openUserPriceSetting(Context context) {
        ActivityRouter.notInApp(context);
    }

    public static void openStartLive(Context context) {
        ActivityRouter.notInApp(context);
    }

    public static void openSetMyInfo(Context context, boolean fromLink) {
        ActivityRouter.notInApp(context);
    }

    public static void openAnchorSetting(Context context) {
        ActivityRouter.notInApp(context);
    }

    public static void openSetSelfCoverPhoto(Context context) {
        ActivityRouter.notInApp(context);
    }

    public static void openSetSelfCoverVideo(Context context) {
        ActivityRouter.notInApp(context);
    }

    public static void openSetSelfMemoSound(Context context) {
        ActivityRouter.notInApp(context);
    }

    public static void openSetAdolescentModel(Context context) {
        ActivityRouter.notInApp(context);
    }
}
