/*
 * Gathers the static helpers behind the live-room and blind-date screens: Glide image loads with
 * different cache and corner settings, DialogFragment launchers that pack their inputs into a
 * Bundle, fire-and-forget chat and room messages, text spans whose placeholder images are later
 * swapped for loaded ones, small formatters, and SharedPreferences-backed flags and caches. Many
 * launchers first pass isDialogAllowed, which shares one timestamp, so a throttled dialog asked
 * for within one second of another is dropped. The span helpers write into a caller-owned
 * SpannableStringBuilder at fixed offsets and replace the span there when the image arrives. The
 * cache helpers pair a query time with stored JSON, so saveQueryTime must run before isCacheValid
 * can return true.
 */
package unnamed;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import org.greenrobot.eventbus.EventBus;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.collect.bean.BlindUserInfoBean;
import com.mm.michat.collect.dialog.BlindDateTipsDialog;
import com.mm.michat.collect.dialog.JoinSingleDialog;
import com.mm.michat.collect.dialog.MicEnvelopesSuccessDialog;
import com.mm.michat.liveroom.fragment.wishlist.FragmentforWishlistLiver;
import com.mm.michat.liveroom.fragment.wishlist.FragmentforWishlistViewer;
import com.mm.michat.liveroom.turntable.FragmentforTurntableMain;
import com.mm.michat.home.ui.dialog.NearListTipDialog;
import com.mm.michat.liveroom.dialog.FragmentforPkRankList;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.model.LiveHonorEntity;
import com.mm.michat.liveroom.model.LiveTakeTwoHeart;
import com.mm.michat.liveroom.ui.NoLiveAnchorActivity;
import com.mm.michat.liveroom.ui.RecommendAnchorActivity;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.Upgrade;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.personal.model.SystemConfigBean;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.NetworkUtil;
import com.mm.michat.zego.bean.TempMountsBean;
import com.mm.michat.zego.dialog.AnchorChallengeDialog;
import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.mm.michat.zego.dialog.ChallengeDescDialog;
import com.mm.michat.zego.dialog.ChallengeSuccessDialog;
import com.mm.michat.zego.dialog.FansPropBagDialog;
import com.mm.michat.zego.dialog.GoLuckDialog;
import com.mm.michat.zego.dialog.LiveMenuDialog;
import com.mm.michat.zego.dialog.LiveStickersDialog;
import com.mm.michat.zego.dialog.LiveUserMenuDialog;
import com.mm.michat.zego.dialog.LuckTurntableDialog;
import com.mm.michat.zego.dialog.OnLiveBoxDialog;
import com.mm.michat.zego.dialog.StickersGravityDialog;
import com.mm.michat.zego.dialog.UpdateHeadDialog;
import com.mm.michat.zego.dialog.UserUpgradeDialog;
import com.mm.michat.zego.dialog.WebDialog;
import com.mm.michat.zego.model.OnlineBoxContentEntity;
import com.mm.michat.zego.model.UserUpgradeEntity;
import com.mm.michat.zego.ui.BuyMountsActivity;
import com.mm.michat.zego.ui.MountsShopActivity;
import com.opensource.svgaplayer.SVGAImageView;

import java.io.File;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Every member is static, so fields such as lastCheckTime, liveFlag and tempMounts hold one value
 * for the whole process and are seen by every caller.
 */
public class LiveUtils {
    public static long lastActionTime;
    public static String currentValue;
    public static boolean isActive;
    public static long lastUpdateTime;
    public static String defaultZero = "0";
    public static boolean isShown;
    public static String knapsackTag = "knapsack";
    public static String defaultOne = "1";
    public static String emptyText = "";
    /**
     * The user that a blind-date call waits for; the live list calls them when it shows, then
     * clears it.
     */
    public static String pendingBlindLoveTarget;

    /**
     * Time of the last call that passed the dialog throttle; starting at 0 lets the first call
     * pass, since any current clock reading exceeds the interval.
     */
    private static long lastCheckTime = 0;
    /**
     * Throttle window in milliseconds used by isDialogAllowed.
     */
    private static int minIntervalMillis = 1000;
    /**
     * Ten drawables indexed by a single decimal digit, so a level number is drawn one digit at a
     * time; valid indexes are 0 to 9 only.
     */
    private static int[] levelIcons = { R.drawable.level0, R.drawable.level1, R.drawable.level2, R.drawable.level3,
            R.drawable.level4, R.drawable.level5, R.drawable.level6, R.drawable.level7, R.drawable.level8, R.drawable.level9 };
    /**
     * Process-wide marker that only the three liveFlag methods below change; it holds 1 when set
     * and 0 when cleared.
     */
    private static int liveFlag = 0;

    /**
     * Skipping the memory cache makes each call go to Glide's disk cache or the network, and
     * DiskCacheStrategy.ALL keeps both the downloaded data and the transformed result on disk. A
     * failed load shows bg_live_link. Exceptions while building the request, such as a context
     * whose activity is already destroyed, are printed and the view is not touched.
     */
    public static void loadLinkImage(String url, ImageView img) {
        try {
            RequestOptions options = new RequestOptions()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .error(R.drawable.bg_live_link)
                    .transform(new CornerTransformation(10, 3));
            Glide.with(img.getContext())
                    .load(url)
                    .apply(options)
                    .into(img);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * flag decides whether the memory cache is skipped: true forces a read from disk or network,
     * false allows a hit in memory. The placeholder is the default avatar DefaultAvatarProvider
     * gives for sex, and dontAnimate removes Glide's fade-in.
     */
    public static void loadImageCacheFlag(String url, ImageView img, boolean flag, String sex) {
        try {
            RequestOptions options = new RequestOptions()
                    .placeholder(DefaultAvatarProvider.getInstance().getDefaultAvatar(sex))
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .skipMemoryCache(flag)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(img.getContext())
                    .load(url)
                    .apply(options)
                    .into(img);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The sex-based default avatar serves as both placeholder and error image; the memory cache
     * stays in use, and MultiTransformation applies the color adjustment first and the corner
     * transform second.
     */
    public static void loadImageWithError(String url, ImageView img, String sex) {
        try {
            RequestOptions options = new RequestOptions()
                    .placeholder(DefaultAvatarProvider.getInstance().getDefaultAvatar(sex))
                    .error(DefaultAvatarProvider.getInstance().getDefaultAvatar(sex))
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new MultiTransformation<>(new ColorAdjustTransformation(-0.2F), new CornerTransformation(14, 3)));
            Glide.with(img.getContext())
                    .load(url)
                    .apply(options)
                    .into(img);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same avatar defaults as loadImageWithError but with no transform and with the memory cache
     * skipped, so each call rereads from Glide's disk cache or the network.
     */
    public static void loadImageWithErrorNoCache(String url, ImageView img, String sex) {
        try {
            RequestOptions options = new RequestOptions()
                    .placeholder(DefaultAvatarProvider.getInstance().getDefaultAvatar(sex))
                    .error(DefaultAvatarProvider.getInstance().getDefaultAvatar(sex))
                    .skipMemoryCache(true)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(img.getContext())
                    .load(url)
                    .apply(options)
                    .into(img);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shortcut for loadImageCacheFlag with the memory cache skipped.
     */
    public static void loadImageWithPlaceholder(String url, ImageView img, String sex) {
        loadImageCacheFlag(url, img, true, sex);
    }

    /**
     * DiskCacheStrategy.DATA stores only the downloaded bytes on disk, not the decoded result,
     * while the memory cache stays in use; default_img shows during the load.
     */
    public static void loadImageDataCache(String url, ImageView img) {
        try {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.default_img)
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.DATA);
            Glide.with(img.getContext())
                    .load(url)
                    .apply(options)
                    .into(img);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like loadImageDataCache, but it skips the memory cache and keeps both data and decoded
     * resource on disk.
     */
    public static void loadImageNoMemCache(String url, ImageView img) {
        try {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.default_img)
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(img.getContext())
                    .load(url)
                    .apply(options)
                    .into(img);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the bitmap BitmapLoader returns for id, or defaultRes when that is null.
     */
    public static void loadLocalBitmap(String id, ImageView img, int defaultRes) {
        try {
            Bitmap bitmap = BitmapLoader.getBitmap(id);
            if (bitmap != null) {
                img.setImageBitmap(bitmap);
            } else {
                img.setImageResource(defaultRes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same transform chain as loadImageWithError, color adjustment then corners, but with no
     * placeholder or error drawable.
     */
    public static void loadBlurredImage(String url, ImageView img) {
        try {
            RequestOptions options = new RequestOptions()
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new MultiTransformation<>(new ColorAdjustTransformation(-0.2F), new CornerTransformation(14, 3)));
            Glide.with(img.getContext())
                    .load(url)
                    .apply(options)
                    .into(img);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadHeadImage(String url, ImageView img) {
        try {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.head_default)
                    .error(R.drawable.head_default)
                    .skipMemoryCache(true)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(img.getContext())
                    .load(url)
                    .apply(options)
                    .into(img);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A file BitmapLoader already holds for url becomes the placeholder, so a known picture shows
     * at once while Glide loads the same url. Both branches otherwise share one set of options:
     * memory cache skipped and only the transformed RESOURCE kept on disk.
     */
    public static void loadCachedOrUrl(String url, ImageView img) {
        try {
            Drawable placeholder = null;
            File file = BitmapLoader.getFile(url);
            if (file != null) {
                placeholder = Drawable.createFromPath(file.getPath());
            }
            // Also reached when the file exists but Drawable.createFromPath cannot decode it,
            // which falls back to default_img.
            if (placeholder == null) {
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.default_img)
                        .priority(Priority.HIGH)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                Glide.with(img.getContext())
                        .load(url)
                        .apply(options)
                        .into(img);
            } else {
                RequestOptions options = new RequestOptions()
                        .placeholder(placeholder)
                        .priority(Priority.HIGH)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                Glide.with(img.getContext())
                        .load(url)
                        .apply(options)
                        .into(img);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plain load with no placeholder, error image or transform; only the transformed resource is
     * cached on disk.
     */
    public static void loadResourceImage(String url, ImageView img) {
        try {
            RequestOptions options = new RequestOptions()
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(img.getContext())
                    .load(url)
                    .apply(options)
                    .into(img);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a drawable resource id, center-crops it to the view, then rounds all four corners by
     * radius pixels; the crop runs first so the corners fall on the view's final bounds.
     */
    public static void loadRoundedResImage(int res, ImageView img, int radius) {
        try {
            RequestOptions options = new RequestOptions()
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .transform(new MultiTransformation<>(new CenterCrop(), new GranularRoundedCorners(radius, radius, radius, radius)));
            Glide.with(img.getContext())
                    .load(res)
                    .apply(options)
                    .into(img);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as loadRoundedImageSize with a fixed radius of 6.
     */
    public static void loadRoundedResourceImage(String url, ImageView img) {
        try {
            RequestOptions options = new RequestOptions()
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .transform(new MultiTransformation<>(new CenterCrop(), new GranularRoundedCorners(6, 6, 6, 6)));
            Glide.with(img.getContext())
                    .load(url)
                    .apply(options)
                    .into(img);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * url form of loadRoundedResImage: crop first, then equal corners of radius.
     */
    public static void loadRoundedImageSize(String url, ImageView img, int radius) {
        try {
            RequestOptions options = new RequestOptions()
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .transform(new MultiTransformation<>(new CenterCrop(), new GranularRoundedCorners(radius, radius, radius, radius)));
            Glide.with(img.getContext())
                    .load(url)
                    .apply(options)
                    .into(img);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a local File with crop and 6-pixel corners; no disk-cache strategy is set, so Glide's
     * default applies.
     */
    public static void loadRoundedFileImage(File file, ImageView img) {
        try {
            RequestOptions options = new RequestOptions()
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .transform(new MultiTransformation<>(new CenterCrop(), new GranularRoundedCorners(6, 6, 6, 6)));
            Glide.with(img.getContext())
                    .load(file)
                    .apply(options)
                    .into(img);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Throttle gate for the launchers below. A true result also records the time, so a caller that
     * then shows nothing still blocks the next throttled dialog for a second.
     */
    public static boolean isDialogAllowed() { return isIntervalElapsed(minIntervalMillis); }

    // Returns true and records the time only if more than the given interval passed since the last success
    public static boolean isIntervalElapsed(int interval) {
        // Example: with lastCheckTime at T, a call at T+1000 gives 1000 > 1000, false, and leaves
        // the time alone; a call at T+1001 passes and moves lastCheckTime to T+1001. Refused calls
        // never extend the window.
        long now = System.currentTimeMillis();
        boolean allowed = now - lastCheckTime > interval;
        if (allowed) lastCheckTime = now;
        return allowed;
    }

    /**
     * Lets the next throttled call pass at once, however little time has gone by.
     */
    public static void resetCheckTime() { lastCheckTime = 0; }

    /**
     * Throttled; the two booleans reach LiveUserMenuDialog under isShowLinkReq and isShowUnreader,
     * and live_user_menu is its tag in fm.
     */
    public static void showLiveUserMenu(FragmentManager fm, boolean showLinkRequests, boolean showUnreadMsg) {
        try {
            if (isDialogAllowed()) {
                LiveUserMenuDialog dialog = new LiveUserMenuDialog();
                Bundle args = new Bundle();
                args.putBoolean("isShowLinkReq", showLinkRequests);
                args.putBoolean("isShowUnreader", showUnreadMsg);
                dialog.setArguments(args);
                dialog.show(fm, "live_user_menu");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Throttled; isAnchor tells LiveMenuDialog which side of the room opened it.
     */
    public static void showLiveMenu(FragmentManager fm, boolean isAnchor) {
        try {
            if (isDialogAllowed()) {
                LiveMenuDialog dialog = new LiveMenuDialog();
                Bundle args = new Bundle();
                args.putBoolean("isAnchor", isAnchor);
                dialog.setArguments(args);
                dialog.show(fm, "live_menu");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs the throttle to pass and a network connection; the network check runs only after the
     * throttle has already recorded the time. Either failing shows a try-again-later toast, the
     * url doubles as the fragment tag, and any exception during show gives an operation-failed
     * toast.
     */
    public static void showWebDialog(FragmentActivity act, String url) {
        try {
            if (isDialogAllowed() && NetworkUtil.isConnected(act)) {
                WebDialog dialog = new WebDialog();
                Bundle args = new Bundle();
                args.putString("web_url", url);
                dialog.setArguments(args);
                dialog.show(act.getSupportFragmentManager(), url);
            } else {
                ToastUtils.show("请稍后再试...");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show("操作失败");
        }
    }

    /**
     * Not throttled, so it opens even right after another dialog; url, anchor id and room id go in
     * under web_url, anchor_id and room_id.
     */
    public static void showLuckTurntable(FragmentManager fm, String url, String uid, String roomId) {
        try {
            LuckTurntableDialog dialog = new LuckTurntableDialog();
            Bundle args = new Bundle();
            args.putString("web_url", url);
            args.putString("anchor_id", uid);
            args.putString("room_id", roomId);
            dialog.setArguments(args);
            dialog.show(fm, "luck_turntable");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Throttled; hands anchor id, anchor name and room id to the viewer-side wishlist fragment.
     */
    public static void showWishlistViewer(FragmentManager fm, String uid, String nickname, String roomId) {
        try {
            if (isDialogAllowed()) {
                FragmentforWishlistViewer viewer = new FragmentforWishlistViewer();
                Bundle args = new Bundle();
                args.putString("anchor_id", uid);
                args.putString("anchor_name", nickname);
                args.putString("room_id", roomId);
                viewer.setArguments(args);
                viewer.show(fm, "luck_wishlist_viewer");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Throttled anchor-side counterpart of showWishlistViewer, without the name.
     */
    public static void showWishlistLiver(FragmentManager fm, String uid, String roomId) {
        try {
            if (isDialogAllowed()) {
                FragmentforWishlistLiver liver = new FragmentforWishlistLiver();
                Bundle args = new Bundle();
                args.putString("anchor_id", uid);
                args.putString("room_id", roomId);
                liver.setArguments(args);
                liver.show(fm, "luck_wishlist_liver");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Not throttled; uses the same anchor_id and room_id keys as the wishlist launchers.
     */
    public static void showTurntableMain(FragmentManager fm, String uid, String roomId) {
        try {
            FragmentforTurntableMain main = new FragmentforTurntableMain();
            Bundle args = new Bundle();
            args.putString("anchor_id", uid);
            args.putString("room_id", roomId);
            main.setArguments(args);
            main.show(fm, "luckturntable");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Throttled; only the page url is passed, under web_url.
     */
    public static void showAnchorChallenge(FragmentManager fm, String url) {
        try {
            if (isDialogAllowed()) {
                AnchorChallengeDialog dialog = new AnchorChallengeDialog();
                Bundle args = new Bundle();
                args.putString("web_url", url);
                dialog.setArguments(args);
                dialog.show(fm, "anchor_challenge");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * icons must be an ArrayList at runtime, since putStringArrayList needs one; any other List
     * fails the cast, the catch prints it and no dialog appears.
     */
    public static void showChallengeDesc(FragmentManager fm, List<String> icons) {
        try {
            if (isDialogAllowed()) {
                ChallengeDescDialog dialog = new ChallengeDescDialog();
                Bundle args = new Bundle();
                args.putStringArrayList("treasure_chest_mark", (ArrayList<String>) icons);
                dialog.setArguments(args);
                dialog.show(fm, "anchor_challenge_desc");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Not throttled; points travels as text under checkpoints.
     */
    public static void showChallengeSuccess(FragmentManager fm, String points) {
        try {
            ChallengeSuccessDialog dialog = new ChallengeSuccessDialog();
            Bundle args = new Bundle();
            args.putString("checkpoints", points);
            dialog.setArguments(args);
            dialog.show(fm, "challenge_success");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener is held on the dialog instance rather than in the arguments, so only the empty
     * Bundle survives if the system recreates the fragment.
     */
    public static void showStickersDialog(FragmentManager fm, OnItemClickListener listener) {
        try {
            Bundle args = new Bundle();
            LiveStickersDialog dialog = new LiveStickersDialog();
            dialog.setArguments(args);
            dialog.setOnItemClickListener(listener);
            dialog.show(fm, "choose_stickers");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * gravity goes in under position; the dialog shares the choose_stickers tag with
     * showStickersDialog.
     */
    public static void showStickersGravityDialog(FragmentManager fm, int gravity, OnItemClickListener listener) {
        try {
            Bundle args = new Bundle();
            args.putInt("position", gravity);
            StickersGravityDialog dialog = new StickersGravityDialog();
            dialog.setArguments(args);
            dialog.setOnItemClickListener(listener);
            dialog.show(fm, "choose_stickers");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * json is handed over unparsed under mic_envelopes and isReceived under is_receive; the
     * callback sits on the instance, not in the Bundle.
     */
    public static void showMicEnvelopesDialog(FragmentManager fm, String json, boolean isReceived, MicEnvelopesSuccessDialog.Callback callback) {
        try {
            Bundle args = new Bundle();
            args.putString("mic_envelopes", json);
            args.putBoolean("is_receive", isReceived);
            MicEnvelopesSuccessDialog dialog = new MicEnvelopesSuccessDialog();
            dialog.setCallback(callback);
            dialog.setArguments(args);
            dialog.show(fm, "mic_envelopes");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the fragment manager of whatever activity ActivityStack reports on top, cast to
     * AppCompatActivity; if there is none or it has another type, the exception is dropped
     * silently and nothing shows.
     */
    public static void showNearListTip(NearListTipDialog.OnTipListener listener) {
        try {
            FragmentManager fm = ((AppCompatActivity) ActivityStack.getInstance().getTopActivity()).getSupportFragmentManager();
            Bundle args = new Bundle();
            NearListTipDialog dialog = new NearListTipDialog();
            dialog.setArguments(args);
            dialog.setListener(listener);
            dialog.show(fm, "near_tip");
        } catch (Exception e) {
        }
    }

    /**
     * info goes in as a Parcelable under user_info and flag under type; the listener is set on the
     * instance before show.
     */
    public static void showJoinSingle(FragmentManager fm, BlindUserInfoBean info, int flag, JoinSingleDialog.OnJoinListener listener) {
        try {
            Bundle args = new Bundle();
            args.putParcelable("user_info", info);
            args.putInt("type", flag);
            JoinSingleDialog dialog = new JoinSingleDialog();
            dialog.setListener(listener);
            dialog.setArguments(args);
            dialog.show(fm, "join_single");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gift image url, count and name all travel as strings.
     */
    public static void showFansPropBag(FragmentManager fm, String imgUrl, String count, String name) {
        try {
            Bundle args = new Bundle();
            args.putString("gift_img", imgUrl);
            args.putString("gift_count", count);
            args.putString("gift_name", name);
            FansPropBagDialog dialog = new FansPropBagDialog();
            dialog.setArguments(args);
            dialog.show(fm, "fans_prop_bag");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener is attached after show, and only when it is non-null.
     */
    public static void showGoLuckDialog(FragmentManager fm, String points, String text, GoLuckDialog.OnClickListener listener) {
        try {
            Bundle args = new Bundle();
            GoLuckDialog dialog = new GoLuckDialog();
            args.putString("count", points);
            args.putString("type", text);
            dialog.setArguments(args);
            dialog.show(fm, "go_lucky_bag");
            if (listener != null) dialog.setOnClickListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a message with no title; the cancel button is always enabled and labelled cancelText,
     * or 取消 when cancelText is null or empty. There is no try block here, so an exception from
     * show reaches the caller.
     */
    public static void showCenterTipsNoTitle(FragmentManager fm, String message, String okText, String cancelText, CenterTipsDialog.OnClickListener listener) {
        String cancel = TextUtils.isEmpty(cancelText) ? "取消" : cancelText;
        Bundle args = new Bundle();
        args.putString(CenterTipsDialog.CONTENT_KEY, message);
        args.putBoolean(CenterTipsDialog.CANCEL_KEY, true);
        args.putString(CenterTipsDialog.SURE_TEXT, okText);
        args.putString(CenterTipsDialog.CANCEL_TEXT, cancel);
        CenterTipsDialog dialog = new CenterTipsDialog();
        dialog.setArguments(args);
        dialog.show(fm, "center_tips");
        if (listener != null) dialog.setOnClickListener(listener);
    }

    /**
     * Same as showCenterTipsNoTitle with a fixed 温馨提示 title added.
     */
    public static void showCenterTips(FragmentManager fm, String message, String okText, String cancelText, CenterTipsDialog.OnClickListener listener) {
        String cancel = TextUtils.isEmpty(cancelText) ? "取消" : cancelText;
        Bundle args = new Bundle();
        args.putString(CenterTipsDialog.TITLE_KEY, "温馨提示");
        args.putString(CenterTipsDialog.CONTENT_KEY, message);
        args.putBoolean(CenterTipsDialog.CANCEL_KEY, true);
        args.putString(CenterTipsDialog.SURE_TEXT, okText);
        args.putString(CenterTipsDialog.CANCEL_TEXT, cancel);
        CenterTipsDialog dialog = new CenterTipsDialog();
        dialog.setArguments(args);
        dialog.show(fm, "center_tips");
        if (listener != null) dialog.setOnClickListener(listener);
    }

    /**
     * The cancel button appears only when cancelText is non-empty and has no default label; the
     * title is fixed to 很遗憾. Exceptions are swallowed without printing.
     */
    public static void showSorryTips(FragmentManager fm, String message, String okText, String cancelText, CenterTipsDialog.OnClickListener listener) {
        try {
            boolean hasCancel = !TextUtils.isEmpty(cancelText);
            Bundle args = new Bundle();
            args.putString(CenterTipsDialog.TITLE_KEY, "很遗憾");
            args.putString(CenterTipsDialog.CONTENT_KEY, message);
            args.putBoolean(CenterTipsDialog.CANCEL_KEY, hasCancel);
            args.putString(CenterTipsDialog.SURE_TEXT, okText);
            args.putString(CenterTipsDialog.CANCEL_TEXT, cancelText);
            CenterTipsDialog dialog = new CenterTipsDialog();
            dialog.setArguments(args);
            dialog.show(fm, "center_tips");
            if (listener != null) dialog.setOnClickListener(listener);
        } catch (Exception e) {
        }
    }

    /**
     * FeatureSwitch.isBlocked(666) gates the sheet: when it reports blocked, nothing is shown. Not
     * throttled.
     */
    public static void showBottomDialog(Context ctx, String content, String okText, String cancelText) {
        try {
            if (!FeatureSwitch.isBlocked(666)) {
                new BottomDialog(ctx, R.style.BottomDialogEx, content, okText, cancelText).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keys come from BlindDateTipsDialog's own constants; the listener is attached before show,
     * and only when non-null.
     */
    public static void showBlindDateTips(FragmentManager fm, String title, String content, String sureText, String cancelText, BlindDateTipsDialog.OnTipsListener listener) {
        try {
            Bundle args = new Bundle();
            BlindDateTipsDialog dialog = new BlindDateTipsDialog();
            args.putString(BlindDateTipsDialog.ARG_TITLE, title);
            args.putString(BlindDateTipsDialog.ARG_CONTENT, content);
            args.putString(BlindDateTipsDialog.ARG_SURE, sureText);
            args.putString(BlindDateTipsDialog.ARG_CANCEL, cancelText);
            dialog.setArguments(args);
            if (listener != null) dialog.setListener(listener);
            dialog.show(fm, "video_tips");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Throttled; imgUrl goes in under img_beauty.
     */
    public static void showUpdateHeadDialog(FragmentManager fm, String imgUrl, UpdateHeadDialog.OnClickListener listener) {
        try {
            if (isDialogAllowed()) {
                Bundle args = new Bundle();
                args.putString("img_beauty", imgUrl);
                UpdateHeadDialog dialog = new UpdateHeadDialog();
                dialog.setOnClickListener(listener);
                dialog.setArguments(args);
                dialog.show(fm, "perfect_head");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Not throttled; data goes in as a Parcelable under data.
     */
    public static void showUserUpgrade(FragmentManager fm, UserUpgradeEntity data) {
        try {
            Bundle args = new Bundle();
            UserUpgradeDialog dialog = new UserUpgradeDialog();
            args.putParcelable("data", data);
            dialog.setArguments(args);
            dialog.show(fm, "user_upgrade");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Opens the app store page; if that fails, falls back to the in-app upgrade
    public static void launchAppDetail(Context ctx, String appPackage, String marketPackage, String upgradeJson) {
        try {
            // An empty package name returns at once, without trying the in-app fallback.
            if (TextUtils.isEmpty(appPackage)) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + appPackage);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            if (!TextUtils.isEmpty(marketPackage)) {
                intent.setPackage(marketPackage);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        } catch (Exception e) {
            Logger2.e("launchAppDetail:", e.getMessage());
            e.printStackTrace();
            // Reached when no app handles the intent or anything above throws. The fallback casts
            // ctx to Activity, so a non-Activity ctx fails here and is only logged.
            try {
                if (!TextUtils.isEmpty(upgradeJson)) {
                    Upgrade upgrade = JsonParser2.fromJson(upgradeJson, Upgrade.class);
                    if (upgrade != null) {
                        DefaultAvatarProvider.getInstance().startUpgrade(upgrade, (Activity) ctx);
                    }
                }
            } catch (Exception e2) {
                Logger2.e("launchAppDetail_down_error:", e2.getMessage());
            }
        }
    }

    /**
     * Sends an empty CustomMessage through ChatSender. Both callback methods are empty and
     * exceptions are dropped, so the caller never learns whether it was delivered.
     */
    public static void sendCustomMessage(String receiverId) {
        try {
            new ChatSender(receiverId, 1).send(new CustomMessage(),
                    new HttpCallback<ChatMessage>() {
                        @Override
                        public void onSuccess(ChatMessage o) {
                        }

                        @Override
                        public void onFail(int code, String msg) {
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * Same fire-and-forget pattern, with giftId and quantity carried in the message.
     */
    public static void sendGiftMessage(int giftId, String receiverId, int quantity) {
        try {
            new ChatSender(receiverId, 1).send(new CustomMessage(giftId, quantity),
                    new HttpCallback<ChatMessage>() {
                        @Override
                        public void onSuccess(ChatMessage o) {
                        }

                        @Override
                        public void onFail(int code, String msg) {
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * The three sendTakeTwoHeart methods build the same room message through LiveImManager and
     * differ only in type 1, 2 or 3; only type 3 also names a receiver.
     */
    public static void sendTakeTwoHeart1(String sender, String roomId) {
        LiveTakeTwoHeart message = new LiveTakeTwoHeart();
        message.type = 1;
        message.roomId = roomId;
        message.userId = sender;
        LiveImManager.getInstance().sendMessage(message);
    }

    /**
     * Type 2 variant; no receiver is set.
     */
    public static void sendTakeTwoHeart2(String sender, String roomId) {
        LiveTakeTwoHeart message = new LiveTakeTwoHeart();
        message.type = 2;
        message.roomId = roomId;
        message.userId = sender;
        LiveImManager.getInstance().sendMessage(message);
    }
    /**
     * Type 3 variant; the receiver travels in streamId.
     */
    public static void sendTakeTwoHeart3(String sender, String roomId, String receiver) {
        LiveTakeTwoHeart message = new LiveTakeTwoHeart();
        message.type = 3;
        message.roomId = roomId;
        message.userId = sender;
        message.streamId = receiver;
        LiveImManager.getInstance().sendMessage(message);
    }

    /**
     * quitRoom runs before clear; if quitRoom throws, clear is skipped as well and nothing is
     * reported.
     */
    public static void leaveLiveIm() {
        try {
            LiveImManager.getInstance().quitRoom();
            LiveImManager.getInstance().clear();
        } catch (Exception e) {
        }
    }

    /**
     * Custom message whose text is already_on_mic; same fire-and-forget pattern as
     * sendCustomMessage.
     */
    public static void sendAlreadyOnMic(String receiverId) {
        try {
            new ChatSender(receiverId, 1).send(new CustomMessage("already_on_mic"),
                    new HttpCallback<ChatMessage>() {
                        @Override
                        public void onSuccess(ChatMessage o) {
                        }

                        @Override
                        public void onFail(int code, String msg) {
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * cancel_on_mic counterpart of sendAlreadyOnMic.
     */
    public static void sendCancelOnMic(String receiverId) {
        try {
            new ChatSender(receiverId, 1).send(new CustomMessage("cancel_on_mic"),
                    new HttpCallback<ChatMessage>() {
                        @Override
                        public void onSuccess(ChatMessage o) {
                        }

                        @Override
                        public void onFail(int code, String msg) {
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * Divides in float, then rounds to two decimals with BigDecimal rounding mode 4, half up.
     * Examples: 1/3 gives 0.33; 2/3 is 0.6666667 as a float and becomes 0.67. With b of 0 the
     * float result is infinite or NaN, and new BigDecimal then throws NumberFormatException to the
     * caller.
     */
    public static double divideRoundTwo(int a, int b) {
        return new BigDecimal((float) a / (float) b).setScale(2, 4).doubleValue();
    }

    /**
     * Each ASCII digit 0 to 9 gets its own one-character span with flag 33, inclusive-exclusive.
     * Example: Lv12 colors the 1 and the 2. color must be a form Color.parseColor accepts, such as
     * #FF5500, or it throws, uncaught here; it is parsed only when a digit is found.
     */
    public static SpannableStringBuilder colorizeDigits(String s, String color) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(s);
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch >= '0' && ch <= '9') {
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor(color)), i, i + 1, 33);
            }
        }
        return ssb;
    }

    /**
     * Example: 123456 gives 12.3456, formatted as 12.35万. 10000 gives exactly 1.0, which is not
     * above 1, so it comes back unchanged, as does any smaller value. Empty input gives an empty
     * string, and if anything throws, s is returned as passed in.
     */
    public static String formatWanCount(String s) {
        try {
            if (TextUtils.isEmpty(s)) return "";
            double val = StringUtils2.parseDouble(s) / 10000.0;
            if (val > 1.0) {
                s = new DecimalFormat("#.00").format(val) + "万";
            }
        } catch (Exception e) {
        }
        return s;
    }

    /**
     * Empty parts are skipped and the rest are joined with a vertical bar surrounded by spaces.
     * Example: age 25, height 170 and empty races give 25岁 | 170cm; all empty gives an empty
     * string.
     */
    public static String joinProfileInfo(String age, String height, String races) {
        List<String> infoList = new ArrayList<>();
        if (!TextUtils.isEmpty(age)) infoList.add(age + "岁");
        if (!TextUtils.isEmpty(height)) infoList.add(height + "cm");
        if (!TextUtils.isEmpty(races)) infoList.add(races);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < infoList.size(); i++) {
            sb.append(infoList.get(i));
            if (i != infoList.size() - 1) sb.append(" | ");
        }
        return sb.toString();
    }

    /**
     * birthday must be yyyy-MM-dd; Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH.
     * The age is the year difference, minus one while this year's birthday is still ahead.
     * Example: a difference of 30 with current month index 4 and birth month index 7 returns 29;
     * on the birthday itself curDay >= bDay counts the new year. A parse failure returns the input
     * unchanged.
     */
    public static String getAgeByBirthday(String birthday) {
        try {
            if (TextUtils.isEmpty(birthday)) return "";
            Calendar now = Calendar.getInstance();
            if (now.before(birthday)) return birthday;
            int curYear = now.get(1);
            int curMonth = now.get(2);
            int curDay = now.get(5);
            // The same Calendar is reused for the birthday, so the current fields must be read
            // before this line overwrites its time.
            now.setTime(new Date(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(birthday).getTime()));
            int bYear = now.get(1);
            int bMonth = now.get(2);
            int bDay = now.get(5);
            int age = curYear - bYear;
            if (curMonth > bMonth || (curMonth == bMonth && curDay >= bDay)) {
                return "" + age;
            } else {
                return "" + (age - 1);
            }
        } catch (Exception e) {
            return birthday;
        }
    }

    /**
     * FutureTarget.get blocks until Glide has the 800x800 request's file, and Glide requires that
     * call off the main thread. The file is copied into FileUtil.liveDir, and only after that is
     * version stored per user under KEY_LIVE_VERSION; a failure anywhere leaves the stored version
     * as it was.
     */
    public static void downloadLiveVersionImage(Context ctx, String url, String version) {
        try {
            File file = Glide.with(ctx)
                    .asFile()
                    .load(url)
                    .into(800, 800)
                    .get();
            FileUtil.copyFile(file.getPath(), FileUtil.liveDir);
            saveUserSpValue(ctx, version, KEY_LIVE_VERSION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cuts at the last dot in the whole string. Example: gift.svga gives gift; a name with no dot,
     * an empty string or null comes back as is.
     */
    public static String removeFileExtension(String path) {
        if (path != null && path.length() > 0) {
            int dot = path.lastIndexOf(".");
            if (dot > -1 && dot < path.length()) {
                path = path.substring(0, dot);
            }
        }
        return path;
    }

    /**
     * Loads the gift picture as a Bitmap with the application context, so the request is not tied
     * to any screen's lifecycle, then posts a GiftImage event with the current user id, the count
     * as text and the bitmap; the last value is 2 when isSelf is true and 1 otherwise. A null gift
     * or a failed load posts nothing.
     */
    public static void sendGiftImageEvent(ChatEntity.GiftdataBean gift, boolean isSelf) {
        if (gift != null) {
            try {
                Glide.with(MiChatApplication.getContext())
                        .asBitmap()
                        .load(gift.getGifturl())
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> t) {
                                String userId = AppUtils.getUserId(MiChatApplication.getContext());
                                if (isSelf) {
                                    EventBus.getDefault().post(new LiveImageEvent.GiftImage(userId, gift.getCount() + "", resource, 2));
                                } else {
                                    EventBus.getDefault().post(new LiveImageEvent.GiftImage(userId, gift.getCount() + "", resource, 1));
                                }
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * For each url this appends placeholderText, covers it with default_img at 48x16 dp, shows the
     * text, appends a space, then asks appendMediaSpan for the real image over the same range.
     * Example: ssb Hi with placeholder [g] and two urls gets spans on 2 to 5 and 6 to 9, with
     * spaces at 5 and 9. An empty url keeps the default picture. Ranges are captured now and used
     * by later callbacks, so text before them must not change meanwhile.
     */
    public static void appendImageSpans(Context ctx, List<String> urls, String placeholderText, TextView textView, SpannableStringBuilder ssb) {
        try {
            if (ctx != null && urls != null && urls.size() != 0 && textView != null && ssb != null) {
                int placeholderLen = placeholderText.length();
                int imgWidth = DensityUtil.dp2px(ctx, 48F);
                int imgHeight = DensityUtil.dp2px(ctx, 16F);
                int count = urls.size();
                for (int i = 0; i < count; i++) {
                    int start = ssb.length();
                    int end = start + placeholderLen;
                    ssb.append(placeholderText);
                    Drawable drawable = ctx.getResources().getDrawable(R.drawable.default_img);
                    drawable.setBounds(0, 0, imgWidth, imgHeight);
                    ssb.setSpan(new CenteredImageSpan(drawable), start, end, 33);
                    // setText before the load so the placeholder is visible at once, even if the
                    // real image never arrives.
                    textView.setText(ssb);
                    ssb.append(" ");
                    if (!TextUtils.isEmpty(urls.get(i))) {
                        appendMediaSpan(ctx, urls.get(i), imgWidth, imgHeight, start, end, textView, ssb, new ImageLoadCallback() {
                            @Override
                            public void onclick(int type, Object url, Object obj) {
                                // Type 5 is the value appendMediaSpan passes to
                                // BitmapLoader.loadBitmap. The callback reads the path from its
                                // second argument, requires the third to be a File, decodes it,
                                // and replaces the placeholder span at the captured range with the
                                // same 48x16 dp bounds.
                                if (type == 5 && obj != null && obj instanceof File) {
                                    String path = (String) url;
                                    if (!TextUtils.isEmpty(path)) {
                                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                                        if (bitmap != null) {
                                            Drawable d = new BitmapDrawable(MiChatApplication.getContext().getResources(), bitmap);
                                            d.setBounds(0, 0, imgWidth, imgHeight);
                                            ssb.setSpan(new CenteredImageSpan(d), start, end, 33);
                                            textView.setText(ssb);
                                            textView.invalidate();
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single-image form of appendImageSpans with a 20x16 dp box; an empty url, or a null context,
     * view or builder, leaves ssb untouched.
     */
    public static void appendImageSpan(Context ctx, String url, String placeholderText, TextView textView, SpannableStringBuilder ssb) {
        try {
            if (ctx != null && textView != null && ssb != null && !TextUtils.isEmpty(url)) {
                int placeholderLen = placeholderText.length();
                int imgWidth = DensityUtil.dp2px(ctx, 20F);
                int imgHeight = DensityUtil.dp2px(ctx, 16F);
                int start = ssb.length();
                int end = start + placeholderLen;
                ssb.append(placeholderText);
                Drawable drawable = ctx.getResources().getDrawable(R.drawable.default_img);
                drawable.setBounds(0, 0, imgWidth, imgHeight);
                ssb.setSpan(new CenteredImageSpan(drawable), start, end, 33);
                textView.setText(ssb);
                ssb.append(" ");
                appendMediaSpan(ctx, url, imgWidth, imgHeight, start, end, textView, ssb, new ImageLoadCallback() {
                    @Override
                    public void onclick(int type, Object url, Object obj) {
                        // Same type-5 handling as in appendImageSpans, resized to this method's
                        // 20x16 dp box.
                        if (type == 5 && obj != null && obj instanceof File) {
                            String path = (String) url;
                            if (!TextUtils.isEmpty(path)) {
                                Bitmap bitmap = BitmapFactory.decodeFile(path);
                                if (bitmap != null) {
                                    Drawable d = new BitmapDrawable(MiChatApplication.getContext().getResources(), bitmap);
                                    d.setBounds(0, 0, imgWidth, imgHeight);
                                    ssb.setSpan(new CenteredImageSpan(d), start, end, 33);
                                    textView.setText(ssb);
                                    textView.invalidate();
                                }
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts default_img over start to end first, then loads url into imageView; the listener copies
     * the loaded drawable into a span over the same range and returns false, so Glide still sets
     * it into imageView too. On failure the default span stays and imageView shows placeholderRes.
     * ssb must already hold text covering start to end.
     */
    public static void appendGiftSpan(Context ctx, String url, int placeholderRes, int imgWidth, int imgHeight, int start, int end, TextView textView, SpannableStringBuilder ssb, ImageView imageView) {
        if (ctx != null && !TextUtils.isEmpty(url) && textView != null && imageView != null && ssb != null) {
            Drawable d = ctx.getResources().getDrawable(R.drawable.default_img);
            d.setBounds(0, 0, imgWidth, imgHeight);
            ssb.setSpan(new CenteredImageSpan(d), start, end, 33);
            textView.setText(ssb);
            try {
                RequestOptions options = new RequestOptions()
                        .placeholder(placeholderRes)
                        .priority(Priority.HIGH)
                        .dontAnimate()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(ctx)
                        .load(url)
                        .apply(options)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object url, Target<Drawable> target, boolean b) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object url, Target<Drawable> target, DataSource dataSource, boolean b) {
                                resource.setBounds(0, 0, imgWidth, imgHeight);
                                ssb.setSpan(new CenteredImageSpan(resource), start, end, 33);
                                textView.setText(ssb);
                                return false;
                            }
                        })
                        .into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * For .svga urls it uses the file BitmapLoader holds for url; when there is none,
     * BitmapLoader.getBitmap(url) is called and the span is left as it is. Other urls go to
     * BitmapLoader.loadBitmap with type 5 and callback, and a non-null return replaces the span at
     * once, sized imgWidth by imgHeight. Errors are only logged.
     */
    public static void appendMediaSpan(Context ctx, String url, int imgWidth, int imgHeight, int start, int end, TextView textView, SpannableStringBuilder ssb, ImageLoadCallback callback) {
        if (ctx != null && !TextUtils.isEmpty(url) && textView != null && ssb != null) {
            try {
                if (url.endsWith(".svga")) {
                    File localFile = BitmapLoader.getFile(url);
                    if (localFile == null) {
                        BitmapLoader.getBitmap(url);
                    }
                    if (localFile != null) {
                        SVGAImageView svgaImageView = new SVGAImageView(ctx);
                        svgaImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        svgaImageView.setFocusable(false);
                        svgaImageView.setClickable(false);
                        ssb.setSpan(svgaImageView, start, end, 33);
                        textView.setText(ssb);
                        textView.invalidate();
                    }
                } else {
                    Bitmap bitmap = BitmapLoader.loadBitmap(url, 5, null, callback);
                    if (bitmap != null) {
                        Drawable d = new BitmapDrawable(MiChatApplication.getContext().getResources(), bitmap);
                        d.setBounds(0, 0, imgWidth, imgHeight);
                        ssb.setSpan(new CenteredImageSpan(d), start, end, 33);
                        textView.setText(ssb);
                        textView.invalidate();
                    }
                }
            } catch (Exception e) {
                Logger2.log("直播间消息列表错误信息, e:" + e.getMessage());
            }
        }
    }

    /**
     * Matches each running service's fully qualified class name against serviceName exactly; on
     * newer Android releases getRunningServices reports only the caller's own services.
     */
    public static boolean isServiceRunning(Context ctx, String serviceName) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services.size() <= 0) return false;
        for (int i = 0; i < services.size(); i++) {
            if (services.get(i).service.getClassName().equals(serviceName)) return true;
        }
        return false;
    }

    /**
     * Role 2 gives 红娘 with the first background; any other value, null included, gives 月老 with the
     * second. The layout is made visible in both cases.
     */
    public static void setMatchmakerTag(String role, TextView tagText, LinearLayout tagLayout) {
        if ("2".equals(role)) {
            tagText.setText("红娘");
            tagLayout.setBackgroundResource(R.drawable.blinddate_userinfo_matchmaker);
        } else {
            tagText.setText("月老");
            tagLayout.setBackgroundResource(R.drawable.blinddate_userinfo_matchmaker2);
        }
        tagLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Same mapping as setMatchmakerTag, text only.
     */
    public static String getRoleName(String role) {
        return "2".equals(role) ? "红娘" : "月老";
    }

    /** GivingGifDialogK1's name for getRoleName: the host's sex picks the word. */
    public static String getSexName(String sex) {
        return getRoleName(sex);
    }

    /**
     * Throttled; type chooses the starting page, passed under pageIndex.
     */
    public static void showPkRankList(FragmentManager fm, String anchorId, String roomId, int type) {
        try {
            if (isDialogAllowed()) {
                FragmentforPkRankList dialog = new FragmentforPkRankList();
                Bundle args = new Bundle();
                args.putString("anchor_id", anchorId);
                args.putString("room_id", roomId);
                args.putInt("pageIndex", type);
                dialog.setArguments(args);
                dialog.show(fm, "PkRankList");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the system-parameter JSON from the default store and returns
     * config.show_live_protocol. A missing value gives an empty string to Gson, which yields null,
     * so an empty string comes back; a config without the field returns null. Malformed JSON
     * throws out of Gson to the caller. sysParam is a static field, which Java reads through the
     * null-typed expression without needing an instance.
     */
    public static String getLiveProtocol() {
        PreferenceStore ps = new PreferenceStore(StoreConfig.DEFAULT_NAME);
        String config = ps.getStringWithDefault(((ApiParams.ConfigKeys) null).sysParam, "");
        SysParamBean sysParam = new Gson().fromJson(config, SysParamBean.class);
        if (sysParam == null) return "";
        SystemConfigBean cfg = sysParam.config;
        if (cfg == null) return "";
        return cfg.show_live_protocol;
    }

    /**
     * The key gets the current user id appended, so each signed-in user has a separate value in
     * the package-named prefs file; an empty string comes back when unset. Example: key
     * liveVersion with user 1001 reads liveVersion1001.
     */
    public static String getUserSpValue(Context ctx, String key) {
        SharedPreferences prefs = ctx.getSharedPreferences(ctx.getPackageName(), 0);
        return prefs.getString(key + UserSession.getInstance().getUserid(), "");
    }

    /**
     * Value comes before key in the arguments. commit writes synchronously before returning.
     */
    public static void saveUserSpValue(Context ctx, String val, String key) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(ctx.getPackageName(), 0).edit();
        editor.putString(key + UserSession.getInstance().getUserid(), val);
        editor.commit();
    }

    /**
     * 180000 ms is three minutes; isCacheValid compares against MiChatApplication.cacheDuration
     * instead.
     */
    public static long cacheTimeMillis = 180000L;

    /**
     * True only when the JSON paired with key is non-empty and the stored time is less than
     * cacheDuration old. Pairs: query_activity_time with liveActivityJson, query_gift_time with
     * liveNewUrl, query_blind_gift_time with datingNewUrl, and each blind-activity key with its
     * own JSON name. Any other key leaves json empty and gives false. Example: with cacheDuration
     * 180000, a save 100000 ms ago gives true and one 200000 ms ago gives false.
     */
    public static boolean isCacheValid(String key) {
        PreferenceStore ps = new PreferenceStore(StoreConfig.DEFAULT_NAME);
        long ts = ps.getLong(key);
        String json = "";
        if ("query_activity_time".equals(key)) {
            json = ps.getString(liveActivityJson);
        } else if ("query_gift_time".equals(key)) {
            json = ps.getString(liveNewUrl);
        } else if ("query_blind_gift_time".equals(key)) {
            json = ps.getString(datingNewUrl);
        } else if ("query_blind_activity_time".equals(key)) {
            json = ps.getString(liveBlindActivityJson);
        } else if ("query_blind_activity_time_anchor".equals(key)) {
            json = ps.getString(liveBlindActivityJsonAnchor);
        }
        if (TextUtils.isEmpty(json)) return false;
        return System.currentTimeMillis() - ts < MiChatApplication.cacheDuration;
    }

    public static long cacheTimeMillisDefault = 180000L;

    /**
     * Records the current time under key and, for the five known keys, the JSON under its paired
     * name; other keys still get a time, but isCacheValid rejects them since they have no JSON.
     */
    public static void saveQueryTime(String key, String json) {
        PreferenceStore ps = new PreferenceStore(StoreConfig.DEFAULT_NAME);
        ps.putLong(key, System.currentTimeMillis());
        if ("query_activity_time".equals(key)) {
            ps.putString(liveActivityJson, json);
        } else if ("query_gift_time".equals(key)) {
            ps.putString(liveNewUrl, json);
        } else if ("query_blind_gift_time".equals(key)) {
            ps.putString(datingNewUrl, json);
        } else if ("query_blind_activity_time".equals(key)) {
            ps.putString(liveBlindActivityJson, json);
        } else if ("query_blind_activity_time_anchor".equals(key)) {
            ps.putString(liveBlindActivityJsonAnchor, json);
        }
    }

    /**
     * Reads the default store directly, with no per-user suffix.
     */
    public static String getStoredString(String key) {
        PreferenceStore ps = new PreferenceStore(StoreConfig.DEFAULT_NAME);
        return ps.getString(key);
    }

    /**
     * Names in the default store under which isCacheValid and saveQueryTime keep the activity JSON
     * for each query key.
     */
    public static String liveActivityJson = "live_activity_json";
    public static String liveBlindActivityJson = "live_blind_activity_json";
    public static String liveBlindActivityJsonAnchor = "live_blind_activity_json_anchor";

    public static final String KEY_ACTIVITY_TIME = "query_activity_time";
    public static final String KEY_BLIND_ACTIVITY_TIME = "query_blind_activity_time";
    public static final String KEY_BLIND_ACTIVITY_TIME_ANCHOR = "query_blind_activity_time_anchor";
    public static final String KEY_GIFT_TIME = "query_gift_time";
    public static final String KEY_BLIND_GIFT_TIME = "query_blind_gift_time";
    /**
     * The ApiParams.Keys prefix is added; these names hold the gift JSON for the live and dating
     * queries.
     */
    public static String liveNewUrl = ApiParams.Keys.prefix + "live_new";
    public static String datingNewUrl = ApiParams.Keys.prefix + "dating_new";
    public static List<TempMountsBean> tempMounts = new ArrayList<>();

    /**
     * No NEW_TASK flag is added, so context should be an Activity; the anchor details travel as
     * separate extras.
     */
    public static void openRecommendAnchor(Context context, String watchNum, String anchorId, String anchorName, String anchorHead, boolean isAttention, String errMsg, String sex) {
        Intent intent = new Intent(context, RecommendAnchorActivity.class);
        intent.putExtra("anchor_id", anchorId);
        intent.putExtra("anchor_name", anchorName);
        intent.putExtra("anchor_head", anchorHead);
        intent.putExtra("watch_num", watchNum);
        intent.putExtra("is_attention", isAttention);
        intent.putExtra("errMsg", errMsg);
        intent.putExtra("anchor_sex", sex);
        context.startActivity(intent);
    }

    /**
     * Same extras as openRecommendAnchor without errMsg.
     */
    public static void openNoLiveAnchor(Context context, String watchNum, String anchorId, String anchorName, String anchorHead, boolean isAttention, String sex) {
        Intent intent = new Intent(context, NoLiveAnchorActivity.class);
        intent.putExtra("anchor_id", anchorId);
        intent.putExtra("anchor_name", anchorName);
        intent.putExtra("anchor_head", anchorHead);
        intent.putExtra("watch_num", watchNum);
        intent.putExtra("is_attention", isAttention);
        intent.putExtra("anchor_sex", sex);
        context.startActivity(intent);
    }

    /**
     * index travels in a Bundle; openMountsShop starts the same screen without it.
     */
    public static void openMountsShopAt(Context context, int index) {
        Intent intent = new Intent(context, MountsShopActivity.class);
        Bundle args = new Bundle();
        args.putInt("index", index);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    public static void openMountsShop(Context ctx) {
        Intent intent = new Intent(ctx, MountsShopActivity.class);
        ctx.startActivity(intent);
    }

    /**
     * key goes in under productid and val under key; an empty key opens nothing.
     */
    public static void openBuyMountsProduct(Context ctx, String key, String val) {
        if (!TextUtils.isEmpty(key)) {
            Intent intent = new Intent(ctx, BuyMountsActivity.class);
            Bundle args = new Bundle();
            args.putString("productid", key);
            args.putString("key", val);
            intent.putExtras(args);
            ctx.startActivity(intent);
        }
    }

    /**
     * Returns the shown dialog so the caller can keep a handle to it, or null if anything failed,
     * including items not being an ArrayList at runtime.
     */
    public static OnLiveBoxDialog showOnLiveBox(FragmentManager fm, String chestId, List<OnlineBoxContentEntity> items, int duration) {
        try {
            Bundle args = new Bundle();
            OnLiveBoxDialog dialog = new OnLiveBoxDialog();
            args.putString("chest_id", chestId);
            args.putInt("box_time", duration);
            args.putParcelableArrayList("data", (ArrayList<OnlineBoxContentEntity>) items);
            dialog.setArguments(args);
            dialog.show(fm, "online_box");
            return dialog;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sets the shared flag read by isLiveFlagSet; setLiveFlagOff clears it again.
     */
    public static void setLiveFlagOn() {
        liveFlag = 1;
    }

    public static void setLiveFlagOff() {
        liveFlag = 0;
    }

    public static boolean isLiveFlagSet() {
        return liveFlag != 0;
    }

    public static String KEY_LIVE_TITLE = "liveTitle";
    public static String KEY_LIVE_VERSION = "liveVersion";
    public static String KEY_ENABLE_LIVE_PK = "enable_live_pk";

    /**
     * Stored without a user suffix, so one value covers every user on the device; isLivePkEnabled
     * reports true until it has been written.
     */
    public static void setLivePkEnabled(Context ctx, boolean enabled) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(ctx.getPackageName(), 0).edit();
        editor.putBoolean(KEY_ENABLE_LIVE_PK, enabled);
        editor.commit();
    }

    public static boolean isLivePkEnabled(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(ctx.getPackageName(), 0);
        return prefs.getBoolean(KEY_ENABLE_LIVE_PK, true);
    }

    public static String KEY_ENABLE_LIVE_MICRO = "enable_live_micro";

    /**
     * Same storage pattern as setLivePkEnabled under enable_live_micro; unset reads as true.
     */
    public static void setLiveMicoEnabled(Context ctx, boolean enabled) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(ctx.getPackageName(), 0).edit();
        editor.putBoolean(KEY_ENABLE_LIVE_MICRO, enabled);
        editor.commit();
    }

    public static boolean isLiveMicoEnabled(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(ctx.getPackageName(), 0);
        return prefs.getBoolean(KEY_ENABLE_LIVE_MICRO, true);
    }

    public static String KEY_BEFORE_LIVE_MICRO = "before_live_mirco";

    /**
     * Same pattern under before_live_mirco, which also reads as true until written.
     */
    public static void setBeforeLiveMicro(Context ctx, boolean enabled) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(ctx.getPackageName(), 0).edit();
        editor.putBoolean(KEY_BEFORE_LIVE_MICRO, enabled);
        editor.commit();
    }

    public static boolean isBeforeLiveMicro(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(ctx.getPackageName(), 0);
        return prefs.getBoolean(KEY_BEFORE_LIVE_MICRO, true);
    }

    /**
     * Opens the default camera and writes its own parameters back; any failure, including a null
     * from open, a camera held elsewhere or a missing permission, gives false. The camera is
     * released on both paths so the check does not keep it locked.
     */
    public static boolean isCameraAvailable() {
        Camera camera = null;
        boolean available;
        try {
            camera = Camera.open();
            Camera.Parameters params = camera.getParameters();
            camera.setParameters(params);
            available = true;
        } catch (Exception e) {
            available = false;
        }
        if (camera != null) camera.release();
        return available;
    }

    /**
     * Uses the system status_bar_height dimen; if it is missing or not positive, it falls back to
     * 20 dp. Only an exception gives 0.
     */
    public static int getStatusBarHeight(Context ctx) {
        try {
            int result = 0;
            int resourceId = ctx.getResources().
                    getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = ctx.getResources().getDimensionPixelSize(resourceId);
            }
            if (result <= 0) {
                result = DensityUtil.dp2px(MiChatApplication.getContext(), 20F);
            }
            return result;
        } catch (Exception e) {
            Logger2.log(e.getMessage());
            return 0;
        }
    }

    /**
     * Animates from from to to over 600 ms, easing out; setRotation is absolute, so from should
     * equal the view's current rotation or the view jumps at the start. Example: 0 to 180 turns
     * the view upside down.
     */
    public static void rotateView(final View view, float from, float to) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(600L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                view.setRotation((float) valueAnimator.getAnimatedValue());
            }
        });
        animator.start();
    }

    /**
     * Calls Display.getRealMetrics by reflection for the full screen height and subtracts the
     * height getHeight reports for the app area; the difference is returned. If the reflection
     * fails the result stays 0.
     */
    public static int getNavigationBarHeightByMetrics(Context ctx) {
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        int navHeight = 0;

        try {
            Class<?> c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, outMetrics);
            navHeight = outMetrics.heightPixels - display.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return navHeight;
    }

    /**
     * Reads the system navigation_bar_height dimen whether or not a bar is shown; if the dimen is
     * missing the id is 0 and getDimensionPixelSize throws to the caller.
     */
    public static int getNavigationBarHeight(Context ctx) {
        Resources res = ctx.getResources();
        int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = res.getDimensionPixelSize(resourceId);
        Log.v("dbw", "Navi height:" + height);
        return height;
    }

    /**
     * Output follows the order of honorIds: each id adds the image of the first honor whose
     * honorId matches, unmatched ids add nothing, and a repeated id adds its image again. Null
     * honors gives null; empty honors or ids give an empty list. Example: honors A with a.png and
     * B with b.png, ids B, C, A give b.png then a.png.
     */
    public static List<String> filterHonorImages(List<LiveHonorEntity> honors, List<String> honorIds) {
        List<String> images = null;
        if (honors != null) {
            images = new ArrayList<>();
            int count = honors.size();
            if (count > 0 && honorIds != null && honorIds.size() > 0) {
                for (int i = 0; i < honorIds.size(); i++) {
                    String id = honorIds.get(i);
                    for (int j = 0; j < count; j++) {
                        LiveHonorEntity honor = honors.get(j);
                        if (honor != null && TextUtils.equals(id, honor.honorId)) {
                            images.add(honor.honorImg);
                            break;
                        }
                    }
                }
            }
        }
        return images;
    }

    /**
     * Bands of ten: 0 to 9, 10 to 19, and so on up to 50 to 59; anything above 59 gets the last
     * band and negatives the first. Example: 35 gives level_bg_30_39.
     */
    public static int getLevelBgRes(int level) {
        if (level <= 9) return R.drawable.level_bg_0_9;
        if (level <= 19) return R.drawable.level_bg_10_19;
        if (level <= 29) return R.drawable.level_bg_20_29;
        if (level <= 39) return R.drawable.level_bg_30_39;
        if (level <= 49) return R.drawable.level_bg_40_49;
        if (level <= 59) return R.drawable.level_bg_50_59;
        return R.drawable.level_bg_60_70;
    }

    /**
     * 0 has its own background, then bands of five: 1 to 5, 6 to 10, 11 to 15, 16 to 20, 21 to 25,
     * and 26 and up; negatives land in the 1 to 5 band. Example: 7 gives bg_medal2.
     */
    public static int getMedalBgRes(int level) {
        if (level == 0) return R.drawable.bg_medal0;
        if (level < 6) return R.drawable.bg_medal1;
        if (level < 11) return R.drawable.bg_medal2;
        if (level < 16) return R.drawable.bg_medal3;
        if (level < 21) return R.drawable.bg_medal4;
        if (level < 26) return R.drawable.bg_medal5;
        return R.drawable.bg_medal6;
    }

    /**
     * Same bands as getLevelBgRes, using the larger background set.
     */
    public static int getLevelBgBigRes(int level) {
        if (level <= 9) return R.drawable.bg_level_0_9;
        if (level <= 19) return R.drawable.bg_level_10_19;
        if (level <= 29) return R.drawable.bg_level_20_29;
        if (level <= 39) return R.drawable.bg_level_30_39;
        if (level <= 49) return R.drawable.bg_level_40_49;
        if (level <= 59) return R.drawable.bg_level_50_59;
        return R.drawable.bg_level_60_70;
    }

    /**
     * Same bands as getLevelBgRes, returning icons.
     */
    public static int getLevelIconRes(int level) {
        if (level <= 9) return R.drawable.icon_level_0_9;
        if (level <= 19) return R.drawable.icon_level_10_19;
        if (level <= 29) return R.drawable.icon_level_20_29;
        if (level <= 39) return R.drawable.icon_level_30_39;
        if (level <= 49) return R.drawable.icon_level_40_49;
        if (level <= 59) return R.drawable.icon_level_50_59;
        return R.drawable.icon_level_60_70;
    }

    /**
     * Same bands as getMedalBgRes; each drawable name carries the lowest level of its band.
     * Example: 12 gives medal_11.
     */
    public static int getMedalIcon(int level) {
        if (level == 0) return R.drawable.medal_0;
        if (level < 6) return R.drawable.medal_1;
        if (level < 11) return R.drawable.medal_6;
        if (level < 16) return R.drawable.medal_11;
        if (level < 21) return R.drawable.medal_16;
        if (level < 26) return R.drawable.medal_21;
        return R.drawable.medal_26;
    }

    /**
     * Does nothing when guardLevel is empty. Otherwise guardLevel picks the band background and
     * label, both images load through DefaultAvatarProvider, and role 16 or 17 shows the silver or
     * gold icon while anything else hides it. The level badge shows only when userName and nameEn
     * are both non-empty; nameEn is both parsed as the medal level and drawn digit by digit.
     */
    public static void setGuardLevelView(Context ctx, String guardLevel, String role, LinearLayout guardLayout, TextView guardText, ImageView roleIcon, FrameLayout userLevelLayout, View userLevelBg, ImageView userLevelIcon, LinearLayout userLevelStars, TextView userLevelText, String userName, String nameEn, ImageView hitImage, String hitUrl, ImageView guardImage, String guardUrl) {
        if (!TextUtils.isEmpty(guardLevel)) {
            guardLayout.setBackgroundResource(getLevelBgRes(StringUtils2.parseInt(guardLevel)));
            guardText.setText(guardLevel);
            DefaultAvatarProvider.getInstance().loadImage(ctx, hitUrl, hitImage);
            DefaultAvatarProvider.getInstance().loadImage(ctx, guardUrl, guardImage);

            if ("16".equals(role)) {
                roleIcon.setImageResource(R.drawable.icon_guard_silver);
                roleIcon.setVisibility(View.VISIBLE);
            } else if ("17".equals(role)) {
                roleIcon.setImageResource(R.drawable.icon_guard_gold);
                roleIcon.setVisibility(View.VISIBLE);
            } else {
                roleIcon.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(nameEn)) {
                userLevelLayout.setVisibility(View.VISIBLE);
                int level = StringUtils2.parseInt(nameEn);
                // Old digit icons are removed first so a reused view does not collect them.
                // Example: nameEn 12 adds level1 then level2, and level 12 gives bg_medal3 and
                // medal_11. Each character indexes levelIcons, so it must be a digit.
                userLevelStars.removeAllViews();
                char[] chars = nameEn.toCharArray();
                for (char ch : chars) {
                    int star = levelIcons[StringUtils2.parseInt("" + ch)];
                    ImageView img = new ImageView(ctx);
                    img.setImageResource(star);
                    userLevelStars.addView(img);
                }
                userLevelBg.setBackgroundResource(getMedalBgRes(level));
                userLevelIcon.setImageResource(getMedalIcon(level));
                userLevelText.setText(userName);
            } else {
                userLevelLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The badge shows only when tag is non-empty. An empty levelStr keeps level 0, giving
     * bg_medal0 and medal_0, and leaves the digit row as it was; otherwise the row is rebuilt as
     * in setGuardLevelView.
     */
    public static void setUserLevelView(Context ctx, FrameLayout layout, View bg, ImageView icon, LinearLayout stars, TextView text, String tag, String levelStr) {
        if (!TextUtils.isEmpty(tag)) {
            layout.setVisibility(View.VISIBLE);
            int level = 0;
            if (!TextUtils.isEmpty(levelStr)) {
                level = StringUtils2.parseInt(levelStr);
                stars.removeAllViews();
                char[] chars = levelStr.toCharArray();
                for (char ch : chars) {
                    int star = levelIcons[StringUtils2.parseInt("" + ch)];
                    ImageView img = new ImageView(ctx);
                    img.setImageResource(star);
                    stars.addView(img);
                }
            }
            bg.setBackgroundResource(getMedalBgRes(level));
            icon.setImageResource(getMedalIcon(level));
            text.setText(tag);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * True for 16 or 17, the two role values setGuardLevelView shows with the silver and gold
     * icons.
     */
    public static boolean isGuardLevel(String level) {
        return "16".equals(level) || "17".equals(level);
    }
}
