/*
 * Base activity that overlays gift animations on its content, driven by two EventBus events
 * handled on the main thread. A LiveImageEvent.ImageEvent addressed to this exact class adds a
 * full-screen bitmap animation, single or multiple by size. That view is kept in giftView and
 * removed through dismissGift when its listener reports the end. A LiveImageEvent.SvgEvent plays
 * an SVGA effect in svgView and animationView, which a subclass must assign before the event
 * arrives. The file is played from the SVGA cache directory, or downloaded there first.
 */
package com.mm.michat.common.base;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.chat.view.GiftAnimationView;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.zego.utils.SvgUtils;
import com.opensource.svgaplayer.SVGAImageView;

import java.io.File;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppConstants;
import unnamed.CryptoUtil;
import org.greenrobot.eventbus.Subscribe;
import unnamed.FileDownloader;
import unnamed.AnimationCallback;
import unnamed.LiveImageEvent;
import unnamed.Logger2;
import unnamed.StringUtils2;

public abstract class GiftBaseActivity extends MichatBaseActivity {



    public static String tag;
    /**
     * The overlay added by the bitmap handler; it is null when none is shown and is cleared by
     * removeGiftView.
     */
    private View giftView;// 礼物动画

    public ChatGiftAnimation giftAnimation;
    private SvgUtils svgUtils;
    public SVGAImageView svgView;
    public ChatGiftAnimation animationView;

    /**
     * Set by each ImageEvent (true when its num is 1, false otherwise) and passed to the animation
     * it creates.
     */
    public boolean playOnce = true;  //是否只播放一次礼物动画

    /**
     * Static entry point that lets the anonymous animation listeners reach the private
     * removeGiftView of a given activity.
     */
    public static void dismissGift(GiftBaseActivity activity) {
        activity.removeGiftView();
    }

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate (savedInstanceState);
    }

    @Override
    public void initView() {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy ();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(LiveImageEvent.ImageEvent event) {
        int num = event.getNum();
        String size = event.getSize();
        String className = event.getClassName();
        Bitmap bitmap = event.getBitmap();

        // The event names its target class, so only the activity whose runtime class matches
        // handles it; other subscribed activities return here.
        if (!className.equals(getClass().getName())) {
            return;
        }
        if(bitmap == null){
            return;
        }
        // A missing size counts as one gift. For example, size "" becomes "1" and plays a single
        // ChatGiftAnimation, while size "3" creates a GiftAnimationView with a count of 3.
        if (TextUtils.isEmpty(size)) {
            size = "1";
        }
        if (num == 1) {
            playOnce = true;
        } else {
            playOnce = false;
        }
        if (StringUtils2.toInt(size) <= 1) {
            //单个礼物
            final ChatGiftAnimation animation = new ChatGiftAnimation(this);
            animation.setGiftResource(event.getBitmap());
            animation.animationListener = new AnimationCallback(){
                @Override
                public void callback(int flag, Object data) {
                    if (flag == 1) {
                        dismissGift(GiftBaseActivity.this);
                    }
                }
            };
            // post queues play behind the current main-thread work, so it runs after
            // addContentView below has attached the view.
            animation.post(new Runnable(){
                @Override
                public void run() {
                    animation.play(playOnce);
                }
            });
            giftView = animation;
            addContentView(animation, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            final GiftAnimationView giftAnimView = new GiftAnimationView(this, bitmap, Integer.parseInt(size), playOnce);
            giftAnimView.setAnimationListener(new GiftAnimationView.AnimationListener() {
                @Override
                public void onAnimationEnd() {
                    dismissGift(GiftBaseActivity.this);
                }

            });
            giftAnimView.post(new Runnable(){
                @Override
                public void run() {
                    giftAnimView.play();
                }
            });
            giftView = giftAnimView;
            addContentView(giftAnimView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(LiveImageEvent.SvgEvent event) {
        if (event == null){
            return;
        }
        try {
            // SvgUtils is created lazily and only after a subclass has set both svgView and
            // animationView. A failed init leaves svgUtils null, so the next event tries again.
            if (svgUtils == null && svgView != null && animationView != null) {
                svgUtils = new SvgUtils(this, svgView,animationView);
                svgUtils.initAnimator();
            }
        }catch (Exception e){
            svgUtils = null;
        }
        if (svgUtils != null && !TextUtils.isEmpty(event.getUrl())) {
            svgView.setVisibility(View.VISIBLE);
            animationView.setVisibility(View.VISIBLE);
            String url = event.getUrl();
            // A URL not starting with "http" is decrypted with the application key and salt; an
            // empty result logs a warning and stops.
            if(!url.startsWith("http")){
                url = CryptoUtil.decrypt(url, MiChatApplication.decryptKey, AppConstants.decryptSalt);
                if(TextUtils.isEmpty(url)){
                    Logger2.warn("礼物连击特效播放失败");
                    return;
                }
            }
            // The cache file is named by the text after the last "/", so "gifts/rose.svga" maps to
            // svgaCacheDir + "rose.svga". downloadAndPlay uses the same rule, so the download
            // lands where this check looks.
            String targetPath = FileUtil.svgaCacheDir + url.substring(url.lastIndexOf("/") + 1);
            if (FileUtil.fileExists(targetPath)) {
                svgUtils.startAnimatorNoTag(event.getGiftId(),url);
            } else {
                if (!TextUtils.isEmpty(url) ) {
                    downloadAndPlay(svgUtils,event.getGiftId(),url);
                }
            }
        } else {
            svgView.setVisibility(View.GONE);
            animationView.setVisibility(View.GONE);
            Logger2.error("聊天页面特效礼物播放失败");
        }
    }


    /**
     * Downloads url to the SVGA cache path and, on completion, plays it through svgUtils by gift
     * id and url. A failed download, or an exception while creating or starting the downloader,
     * deletes any file at the target path.
     */
    public static void downloadAndPlay(SvgUtils svgUtils,String giftId, String url) {
        String targetPath = FileUtil.svgaCacheDir + url.substring(url.lastIndexOf("/") + 1);
        final File targetFile = new File(targetPath);
        try {
            FileDownloader fileDownloader = new FileDownloader(url, new FileDownloader.Callback() {
                @Override
                public void downloading(int progress) {

                }

                @Override
                public void downloadComplete(String path) {
                    if (svgUtils != null) {
                        svgUtils.startAnimatorNoTag(giftId,url);
                    }

                }

                @Override
                public void downloadFailed(int state) {
                    if (targetFile != null && targetFile.exists()) {
                        targetFile.delete();
                    }
                }
            }, true);
            fileDownloader.setTargetPath(targetPath);
            fileDownloader.start();
        } catch (Exception e) {
            if (targetFile.exists()) {
                targetFile.delete();
            }
        }
    }

    @Override
    public void onPause () {
        super.onPause ();
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Detaches the end listener first, then removes the view from android.R.id.content, the
     * container addContentView added it to. Any giftView that is not a ChatGiftAnimation is cast
     * to GiftAnimationView.
     */
    private void removeGiftView() {
        if (giftView != null) {
            if (giftView instanceof ChatGiftAnimation) {
                ((ChatGiftAnimation) giftView).animationListener=null;
            } else {
                ((GiftAnimationView) giftView).setAnimationListener(null);
            }
            ViewGroup root = (ViewGroup) getWindow().findViewById(android.R.id.content);
            root.removeView(giftView);
            giftView = null;
        }
    }
}
