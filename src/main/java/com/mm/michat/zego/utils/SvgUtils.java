/*
 * Plays a first-in, first-out queue of animation requests one at a time. Each request is shown
 * either on an SVGAImageView or, when its URL is not an .svga file, as a bitmap handed to a
 * ChatGiftAnimation. Each start method appends an SvgBean, and if the queue was empty, parseSVGA
 * loads the head from the local cache, the network or the app assets. The head stays in the list
 * while it plays and is removed by the finish callback, a failure path or removeCatch, each of
 * which then loads the next head. initAnimator must run first because it creates the parser and
 * the list, and clearSvgUtil undoes it.
 */
package com.mm.michat.zego.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.zego.bean.SvgBean;
import com.opensource.svgaplayer.SVGAImageView;

import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.AnimationCallback;
import androidx.annotation.NonNull;
import androidx.annotation.NonNull;
import unnamed.StringUtils2;
import com.opensource.svgaplayer.SvgaCallback;
import com.opensource.svgaplayer.SvgaDrawable;
import com.opensource.svgaplayer.SvgaEntity;
import com.opensource.svgaplayer.SvgaParser;

public class SvgUtils {

    /**
     * The SVGA target view, null-checked before each use, so an .svga item still loads without it.
     */
    private SVGAImageView svgaImage;
    private SvgaParser parser;
    private Context context;

    /**
     * Set only by the three-argument constructor; http items that are not .svga files are shown
     * through it, so those items need that constructor.
     */
    private ChatGiftAnimation chatGiftAnimation;

    /**
     * Pending animations in play order, where index 0 is the one loading or playing. It is null
     * before initAnimator and after clearSvgUtil, and then every start method returns early.
     */
    private ArrayList<SvgBean> stringList;

    private OnEnterListener listener;

    /**
     * Holds giftId plus propertyName from the last request queued by a tagged start method. It is
     * reset to "" when an animation finishes, so the same pair can be queued again afterwards.
     */
    private String tag;

    public SvgUtils(Context context, SVGAImageView svgaImage) {
        this.context = context;
        this.svgaImage = svgaImage;
    }

    public SvgUtils(Context context, SVGAImageView svgaImage, ChatGiftAnimation chatGiftAnimation) {
        this.context = context;
        this.svgaImage = svgaImage;
        this.chatGiftAnimation = chatGiftAnimation;
    }

    /**
     * Picks the source of the head from its URL. An .svga URL is read from its cache file when one
     * exists and is fetched otherwise. Another http URL is loaded by Glide as a bitmap, and
     * anything else is parsed as an asset. Each error path drops the head and recurses, so a run
     * of bad items is skipped until one plays or the queue empties.
     */
    private void parseSVGA() {

        // With nothing left to load, stopSVGA halts a view that may still be running.
        if (stringList == null || stringList.size() <= 0) {

            stopSVGA();

            return;
        }

        try {

            SvgBean bean = stringList.get(0);

            String svga_url = bean.getSvga_url();

            if ("svga".equals(FileUtil.getExtension(svga_url))) {
                //获取后缀

                String loadUrl;
                // A relative name becomes a cache path with ".svga" appended. A remote URL maps to
                // the cache file named by its last path segment, so a URL ending in "/b.svga"
                // becomes cacheDir + "b.svga".
                if (!svga_url.startsWith("http") && !svga_url.startsWith("https")) {//本地资源，拼接
                    loadUrl = FileUtil.cacheDir + svga_url + "." + "svga";
                } else {
                    loadUrl = svga_url.substring(svga_url.lastIndexOf("/") + 1);
                    loadUrl = FileUtil.cacheDir + loadUrl;//拼完整
                }

                if (FileUtil.exists(loadUrl)) {//判断是否存在
                    final String localMountUrl = loadUrl;

                    // The text after the last slash of the cache path; it is passed to parse
                    // twice, after the stream and as the last argument.
                    String n = localMountUrl.substring(localMountUrl.lastIndexOf("/") + 1);

                    FileInputStream fileInputStream = new FileInputStream(localMountUrl);

                    parser.parse(fileInputStream, n, new SvgaParser.LoadListener() {
                        @Override
                        public void onComplete(SvgaEntity videoItem) {
                            SvgaDrawable drawable = new SvgaDrawable(videoItem);

                            if (svgaImage != null) {
                                svgaImage.setImageDrawable(drawable);
                                svgaImage.startAnimation();
                            }

                            // Only beans whose type is "1" are reported to the listener; other
                            // types play without a callback.
                            if (listener != null && !StringUtils2.isEmpty(bean.getType())) {
                                if (bean.getType().equals("1")) {//进场特效
                                    listener.onEnter(bean);
                                }
                            }

                        }

                        @Override
                        public void onError() {
                            if (listener != null && !StringUtils2.isEmpty(bean.getType())) {
                                if (bean.getType().equals("1")) {//进场特效
                                    listener.onError(bean);
                                }
                            }


                            // A cached file that fails to parse is deleted, so a later request for
                            // the same URL finds no cache file and takes the network branch.
                            FileUtil.delete(new File(localMountUrl));

                            if (stringList != null && stringList.size() > 0) {
                                stringList.remove(0);
                            }

                            // If the queue is now empty, this call ends in stopSVGA.
                            parseSVGA();
                        }
                    }, true, new SvgaParser.PlayListener() {
                        @Override
                        public void onPlay(List<? extends File> file) {

                        }
                    }, n);
                } else {//实际存在，但是没有下载

                    // With no cache file, the animation is fetched from the URL; a malformed URL
                    // throws here and is handled by the catch below, which skips the item.
                    parser.parseUrl(new URL(svga_url), new SvgaParser.LoadListener() {
                        @Override
                        public void onComplete(@NotNull SvgaEntity videoItem) {
                            SvgaDrawable drawable = new SvgaDrawable(videoItem);

                            if (svgaImage != null) {
                                svgaImage.setImageDrawable(drawable);
                                svgaImage.startAnimation();
                            }

                            if (listener != null && !StringUtils2.isEmpty(bean.getType())) {
                                if (bean.getType().equals("1")) {//进场特效
                                    listener.onEnter(bean);
                                }
                            }
                        }

                        @Override
                        public void onError() {
                            //当前动画播放失败，进行下面的动画
                            removeCatch();
                        }
                    }, new SvgaParser.PlayListener() {
                        @Override
                        public void onPlay(@NonNull List<? extends File> list) {

                        }
                    });
                }
            } else {
                // A non-.svga URL starting with "http" is treated as an image. The head stays
                // queued until the ChatGiftAnimation callback reports id 1.
                if (svga_url.startsWith("http")) {

                    Glide.with(context).asBitmap().load(svga_url).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadFailed(@NonNull Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);

                            removeCatch();
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @NonNull Transition<? super Bitmap> transition) {
                            chatGiftAnimation.setGiftResource(resource);
                            // Callback id 1 ends this item: the animation is reset and unhooked,
                            // tag is cleared and the next head is loaded; other ids are ignored.
                            chatGiftAnimation.callback = new AnimationCallback() {
                                @Override
                                public void callback(int notifyId, Object data) {

                                    if (notifyId == 1) {
                                        chatGiftAnimation.reset();
                                        chatGiftAnimation.callback = null;

                                        tag = "";

                                        if (stringList != null && stringList.size() > 0) {
                                            stringList.remove(0);
                                            parseSVGA();
                                        }
                                    }


                                }
                            };
                            chatGiftAnimation.setShowing(true);
                        }

                        @Override
                        public void onLoadCleared(@NonNull Drawable placeholder) {

                        }
                    });
                } else {
                    // Any other name is looked up as an asset with ".svga" appended.
                    String name = svga_url + "." + "svga";

                    parser.parseAsset(name, new SvgaParser.LoadListener() {
                        @Override
                        public void onComplete(SvgaEntity videoItem) {
                            SvgaDrawable drawable = new SvgaDrawable(videoItem);

                            if (svgaImage != null) {
                                svgaImage.setImageDrawable(drawable);
                                svgaImage.startAnimation();
                            }

                            if (listener != null && !StringUtils2.isEmpty(bean.getType())) {
                                if (bean.getType().equals("1")) {//进场特效
                                    listener.onEnter(bean);
                                }
                            }

                        }

                        @Override
                        public void onError() {
                            //当前动画播放失败，进行下面的动画

                            if (stringList != null && stringList.size() > 0) {
                                stringList.remove(0);
                                parseSVGA();
                            } else {
                                stopSVGA();
                            }
                        }
                    }, new SvgaParser.PlayListener() {
                        @Override
                        public void onPlay(@NonNull List<? extends File> list) {

                        }
                    });
                }
            }
        } catch (Exception e) {
            // Any exception while choosing or opening a source, such as a cache file vanishing
            // between the check and the open, skips the head and tries the next one.
            removeCatch();
        }
    }

    /**
     * Drops the current head and loads the next; on an empty or null queue it does nothing, so the
     * view is left as it is.
     */
    private void removeCatch() {
        if (stringList != null && stringList.size() > 0) {
            stringList.remove(0);

            parseSVGA();
        }
    }

    /**
     * Stops the SVGA view only when it is animating and the queue is empty, so a call while items
     * wait leaves the player running. A ChatGiftAnimation with a callback attached is always reset
     * and unhooked.
     */
    private void stopSVGA() {
        if (svgaImage != null && svgaImage.isAnimating()) {

            if (stringList != null && stringList.size() == 0) {
                svgaImage.stopAnimation();
            }
        }

        if (chatGiftAnimation != null && chatGiftAnimation.callback != null) {
            chatGiftAnimation.reset();
            chatGiftAnimation.callback = null;
        }
    }

    /**
     * Drops every queued item, including the playing head, then stops the view; the list itself
     * remains, so later start calls still work.
     */
    public void clearSvgList() {

        if (stringList != null) {
            stringList.clear();
        }

        stopSVGA();
    }

    /**
     * After this, stringList and parser are null and every start method returns at once until
     * initAnimator runs again.
     */
    public void clearSvgUtil() {

        stopSVGA();

        if (stringList != null) {
            stringList.clear();
            stopSVGA();
            stringList = null;
        }

        parser = null;
    }

    /**
     * Call before any start method: it creates the parser, an empty queue and the view callback
     * that moves the queue forward when an animation finishes.
     */
    public void initAnimator() {

        parser = new SvgaParser(context);

        stringList = new ArrayList<>();

        if (svgaImage != null) {

            svgaImage.setCallback(new SvgaCallback() {
                @Override
                public void onFinished() {

                    // Clearing tag lets the gift that just finished be queued again.
                    tag = "";

                    if (stringList != null && stringList.size() > 0) {

                        // Removes the finished head, then starts the next head at once or stops
                        // the view if none is left.
                        stringList.remove(0);
                        if (stringList != null && stringList.size() > 0) {
                            parseSVGA();
                        } else {
                            stopSVGA();
                        }


                    } else {

                        stopSVGA();
                    }
                }

                @Override
                public void onPause() {
                    Log.e("setCallback", "onPause");
                }

                @Override
                public void onRepeat() {
                    // stopSVGA stops the view only when the queue is empty, and the playing head
                    // stays queued, so a repeat with nothing else waiting ends the head as
                    // onFinished does, which empties the queue and halts the loop.
                    if (stringList != null && stringList.size() == 1) {
                        onFinished();
                    } else {
                        stopSVGA();
                    }
                }

                @Override
                public void onStep(int frame, double percentage) {

                }
            });
        }
    }

    public void setOnEnterListener(OnEnterListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores a request that repeats the tag of the last tagged request. Playback starts here only
     * when the queue was empty. For example, two different gifts sent quickly give a size of 2, so
     * the second waits for the first one's onFinished.
     */
    public void startAnimator(String giftId, String propertyName) {

        if (stringList == null) {
            return;
        }

        if (!TextUtils.isEmpty(tag) && tag.equals(giftId + propertyName)) {
            return;
        }

        stringList.add(stringList.size(), new SvgBean(giftId, propertyName, "2"));

        if (stringList.size() == 1) {//如果为等于1则说明没有正在播放的动画
            parseSVGA();
        }

        tag = giftId + propertyName;
    }


    /**
     * Skips the tag check and calls parseSVGA on every call, which loads whatever is at index 0;
     * that is the new bean only when the queue was empty.
     */
    public void startAnimatorNoTag(String giftId, String propertyName) {

        if (stringList == null) {
            return;
        }

        stringList.add(stringList.size(), new SvgBean(giftId, propertyName, "2"));//添加需要播放的svg

        parseSVGA();
    }

    /**
     * 礼物专用
     */
    public void startGiftAnimator(String giftId, String propertyName) {

        if (stringList == null) {
            return;
        }

        if (!TextUtils.isEmpty(tag) && tag.equals(giftId + propertyName)) {
            return;
        }

        // Same rules as the two-argument startAnimator: dedupe by tag, enqueue, and start only
        // from an empty queue.
        stringList.add(stringList.size(), new SvgBean(giftId, propertyName, "2"));

        if (stringList.size() == 1) {//如果为等于1则说明没有正在播放的动画
            parseSVGA();
        }

        tag = giftId + propertyName;
    }

    /**
     * Queues the caller's bean, whose type decides whether the listener hears about it; the tag is
     * still built from giftId and propertyName.
     */
    public void startAnimator(String giftId, String propertyName, SvgBean svgBean) {

        if (stringList == null) {
            return;
        }

        if (!TextUtils.isEmpty(tag) && tag.equals(giftId + propertyName)) {
            return;
        }

        stringList.add(stringList.size(), svgBean);

        if (stringList.size() == 1) {//如果为等于1则说明没有正在播放的动画
            parseSVGA();
        }

        tag = giftId + propertyName;
    }

    /**
     * Callbacks for beans of type "1": onEnter fires when one starts playing, and onError fires
     * when the cached file for one fails to parse.
     */
    public interface OnEnterListener {
        void onError(SvgBean svgBean);
        void onEnter(SvgBean svgBean);
    }
}
