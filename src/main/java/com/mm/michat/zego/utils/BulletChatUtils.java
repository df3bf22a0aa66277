/*
 * Plays queued floating-screen banners one at a time inside a supplied layout, driven by messages
 * on a main-thread Handler. add enqueues a bean and sends message 1, which checks the item's age
 * and calls initData to fill the views and start image loads tracked in downMap. When every
 * pending image has reported back, message 6 leads to showFirst, which slides the banner in from
 * the right. After it holds for showTime, message 3 runs showSecond to slide it out to the left,
 * remove the item and, after stopTime, poll the queue again. The isLoading, isStart and isTemp
 * flags stop a second item from starting while one is loading, moving or holding, and destroy
 * resets them along with the view references.
 */
package com.mm.michat.zego.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mm.michat.R;
import com.mm.michat.zego.bean.BullectChatBean;
import com.mm.michat.zego.widgets.giftAnimal.GiftCountTextView;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.BitmapLoader;
import unnamed.DensityUtil;
import unnamed.Logger2;
import androidx.annotation.NonNull;
import unnamed.StringUtils2;

/**
 * 飘屏管理
 */

public class BulletChatUtils {

    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile BulletChatUtils bulletChatUtils;
    public String TAG = getClass().getSimpleName();
    private ObjectAnimator animator;//动画
    /**
     * The item being loaded or shown is the head of this queue; it leaves only when its exit slide
     * ends, when message 1 finds it too old, or in destroy.
     */
    private BulletChatQueue queue = new BulletChatQueue();
    /**
     * True from initData until message 6 sees that every image has reported; it blocks message 1
     * from starting another item in the meantime.
     */
    private boolean isLoading = false;
    private boolean isStart = false;//动画播放
    /**
     * True between the end of the entry slide and the start of the exit slide, while the banner
     * sits still for showTime.
     */
    private boolean isTemp = false;//正在延迟隐藏
    /**
     * Set when the entry slide is cancelled, which destroy does; it stops an already posted
     * message 3 from running the exit slide, and the next entry slide clears it.
     */
    private boolean isHide = false;//界面隐藏
    private SVGAImageView iv_background;//气泡背景
    private RelativeLayout rl_bullet_total,relativeLayout;//组
    private ImageView iv_left; //左气泡图片
    private TextView tv_bulletchat;//气泡文字
    private ImageView iv_gift;//礼物
    private GiftCountTextView tv_number;//礼物个数
    /**
     * Durations are in milliseconds, parsed from seconds in initData; an item that leaves a field
     * empty reuses the previous item's value, and before any item sets them they are 0.
     */
    private int inTime;//进入播放时间
    private int outTime;//出播放时间
    private int stopTime = 1000;//停顿时间
    private int showTime;//显示时间
    private int screenWidth;
    /**
     * Image URLs of the current item still waiting for a load callback; the banner appears only
     * once this is empty. Because keys are URLs, two views given the same URL share one entry.
     */
    private Map<String, Boolean> downMap = new HashMap<>();
    private boolean banJump = false;//是否允许点击飘屏

    private SqrtInterpolator mGetIntoInterpolator = new SqrtInterpolator();
    private IndexInterpolator mLeaveInterpolator = new IndexInterpolator();

    /**
     * 进场 速度递减
     */
    public class SqrtInterpolator extends LinearInterpolator {

        public SqrtInterpolator() {
            super();
        }

        @Override
        public float getInterpolation(float currentValue) {
            // Five nested square roots give x to the power 1/32, so the banner covers most of the
            // distance at once and then creeps in: at x = 0.5 the output is about 0.979, at x =
            // 0.01 about 0.866.
            return (float) Math.sqrt(
                    (double) (Math.sqrt((double) (Math.sqrt(
                            Math.sqrt(Math.sqrt(currentValue))))))
            );
        }
    }

    /**
     * 退场 速度增加
     */
    public class IndexInterpolator extends LinearInterpolator {

        public IndexInterpolator() {
            super();
        }

        @Override
        public float getInterpolation(float currentValue) {
            float x = currentValue;
            // The seventh power keeps the banner almost still at first and then throws it off: at
            // x = 0.5 the output is about 0.0078, at x = 0.9 about 0.478.
            return x * x * x * x * x * x * x;
        }
    }

    /**
     * 单例
     */
    public static BulletChatUtils getInstance() {
        if (bulletChatUtils == null) {
            synchronized (BulletChatUtils.class) {
                if (bulletChatUtils == null) {
                    bulletChatUtils = new BulletChatUtils();
                }
            }
        }
        return bulletChatUtils;
    }

    /**
     * Only enqueues and nudges the queue; message 1 ignores the nudge while another item is in
     * progress, and the new item is reached later through the poll that message 7 schedules.
     */
    public void add(BullectChatBean.TextBean textBean) {
        queue.enQueue(textBean);
        mHandler.sendEmptyMessage(1);
    }

    /**
     * 释放资源
     *
     * @param isStopThread : true 时清空整个队列
     */
    public void destroy(boolean isStopThread) {
        Logger2.logWithTag(TAG, " destroy initBulletChatUtils ");
        // Cancelling the entry animator fires its onAnimationCancel, which sets isHide so that a
        // message 3 already posted cannot run showSecond.
        if (animator != null) {
            animator.pause();
            animator.cancel();
            animator = null;
        }
        if (relativeLayout != null) {
            relativeLayout.clearAnimation();
            relativeLayout.setVisibility(View.GONE);
        }
        boolean hasCurrent = isTemp || isLoading;
        isTemp = false;
        isStart = false;
        downMap.clear();
        isLoading = false;
        relativeLayout = null;
        iv_background = null;
        rl_bullet_total = null;
        iv_left = null;
        tv_bulletchat = null;
        iv_gift = null;
        tv_number = null;

        // An item still loading or on screen is the head of the queue, so one deQueue drops just
        // that item. With isStopThread false the waiting items stay queued for the next initBulletChat.
        if (queue != null) {
            if (hasCurrent && queue.QueueLength() > 0) {
                queue.deQueue();
            }
            if (isStopThread) {
                queue.clear();
            }
        }
    }

    //初始化
    public void initBulletChat(RelativeLayout relLayout) {
        Logger2.logWithTag(TAG, " initBulletChatUtils ,relLayout: " + relLayout);
        if (relLayout == null) return;
        banJump = false;
        relativeLayout = relLayout;
        initChildView();
        // Message 2 delays the first queue check by 2000 ms instead of starting at once.
        mHandler.sendEmptyMessage(2);
    }

    //查找布局view
    private void initChildView() {
        iv_background = (SVGAImageView) relativeLayout.findViewById(R.id.iv_background);
        rl_bullet_total = (RelativeLayout) relativeLayout.findViewById(R.id.rl_bullet_total);
        iv_left = (ImageView) relativeLayout.findViewById(R.id.iv_left);
        tv_bulletchat = (TextView) relativeLayout.findViewById(R.id.tv_bulletchat);
        iv_gift = (ImageView) relativeLayout.findViewById(R.id.iv_gift);
        tv_number = (GiftCountTextView) relativeLayout.findViewById(R.id.tv_number);
    }

    /**
     * Loads the head item into the views without showing it; the banner stays GONE until images
     * are in, and the flow continues through message 6, sent either here when no image is
     * requested or from the load callbacks.
     */
    private void initData(BullectChatBean.TextBean bulletChat) {
        isLoading = true;//没播完
        relativeLayout.setVisibility(View.GONE);
        if (!StringUtils2.isEmpty(bulletChat.getShow_time())) {
            // Times arrive as seconds in text, so "1.5" becomes 1500 ms; a non-numeric value makes
            // Double.valueOf throw.
            showTime = (int) (Double.valueOf(bulletChat.getShow_time()) * 1000);
        }
        if (!StringUtils2.isEmpty(bulletChat.getIn_time())) {
            inTime = (int) (Double.valueOf(bulletChat.getIn_time()) * 1000);
        }
        if (!StringUtils2.isEmpty(bulletChat.getOut_time())) {
            outTime = (int) (Double.valueOf(bulletChat.getOut_time()) * 1000);
        }
        if (!StringUtils2.isEmpty(bulletChat.getTitle())) {
            // The bg_color value colours the text, not the background, and only when it starts
            // with "#"; Color.parseColor throws on a malformed code.
            if (!StringUtils2.isEmpty(bulletChat.getBg_color()) && bulletChat.getBg_color().startsWith("#")) {
                tv_bulletchat.setTextColor(Color.parseColor(bulletChat.getBg_color()));
            }
            tv_bulletchat.setText(Html.fromHtml(bulletChat.getTitle()));
            tv_bulletchat.setSelected(true);
            Logger2.log("飘屏的内容:" + Html.fromHtml(bulletChat.getTitle()));
        }
        if (tv_number != null) {
            // Type "7" hides the count and the gift with INVISIBLE, which keeps their layout
            // space, while an empty field uses GONE and frees it.
            if (TextUtils.equals("7", bulletChat.getType())) {
                tv_number.setVisibility(View.INVISIBLE);
            } else if (!StringUtils2.isEmpty(bulletChat.getGift_num())) {
                tv_number.setText("x" + bulletChat.getGift_num());
                tv_number.setVisibility(View.VISIBLE);
            } else {
                tv_number.setVisibility(View.GONE);
            }
        }

        if (iv_gift != null) {
            if (TextUtils.equals("7", bulletChat.getType())) {
                iv_gift.setVisibility(View.INVISIBLE);
            } else if (!StringUtils2.isEmpty(bulletChat.getGift_img())) {
                // Each URL is recorded as pending before its load starts; the callbacks remove it
                // again.
                downMap.put(bulletChat.getGift_img(),false);
                loadPic(iv_gift, bulletChat.getGift_img(), R.drawable.gif_init);
                iv_gift.setVisibility(View.VISIBLE);
            } else {
                iv_gift.setVisibility(View.GONE);
            }
        }

        if (iv_background != null) {
            if (!StringUtils2.isEmpty(bulletChat.getImg())) {
                downMap.put(bulletChat.getImg(),false);
                loadPic(iv_background, bulletChat.getImg(), R.drawable.bc_bg);
                iv_background.setVisibility(View.VISIBLE);
            } else {
                iv_background.setVisibility(View.GONE);
            }
        }
        if (iv_left != null) {
            if (!StringUtils2.isEmpty(bulletChat.getIcon_img())) {
                downMap.put(bulletChat.getIcon_img(),false);
                loadPic(iv_left, bulletChat.getIcon_img(), R.drawable.gif_init);
                iv_left.setVisibility(View.VISIBLE);
            } else {
                iv_left.setVisibility(View.INVISIBLE);
            }
        }

        // With no image URLs nothing will call back, so the show step is triggered here directly.
        if (downMap != null && downMap.size() == 0)
            mHandler.sendEmptyMessage(6);
    }


    /**
     * Starts an asynchronous load only when the view's context is an Activity that is not
     * finishing. Each callback removes the URL from downMap and sends message 6 once the map is
     * empty, and returning false leaves Glide to set the drawable or error image on the view
     * itself.
     */
    private void loadPic(ImageView imageView, String url, int resId) {
        if (imageView == null) return;
        try {
            Context context = imageView.getContext();
            if (context instanceof Activity) {
                if (!((Activity) context).isFinishing()) {
                    // URLs ending in ".svga", in any letter case, go through the placeholder
                    // loader with resId; other URLs use loadImage, which is given no placeholder.
                    if (!TextUtils.isEmpty(url) && url.toLowerCase(Locale.ROOT).endsWith(".svga")) {
                        BitmapLoader.loadWithPlaceholder(
                                context, url, imageView, resId, new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@NonNull GlideException e, Object o, Target<Drawable> target, boolean b) {
                                        Logger2.log("飘屏，下载svga e:" + e.getMessage());
                                        if (downMap.containsKey(url))
                                            downMap.remove(url);
                                        // A failed image is hidden rather than left blank.
                                        imageView.setVisibility(View.GONE);
                                        // 失败的图片不再等待，其余都已就绪时继续播放
                                        if (downMap.size() == 0)
                                            mHandler.sendEmptyMessage(6);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                        if (downMap != null) {
                                            if (downMap.containsKey(url))
                                                downMap.remove(url);
                                            // Several callbacks may each find an empty map, for
                                            // instance when two views share a URL; message 6 acts
                                            // only while isLoading is true, so the banner starts
                                            // once.
                                            if (downMap.size() == 0)

                                                mHandler.sendEmptyMessage(6);
                                        }
                                        return false;
                                    }
                                });
                        return;
                    }
                    BitmapLoader.loadImage(
                            context, url, imageView, new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@NonNull GlideException e, Object o, Target<Drawable> target, boolean b) {
                                    Logger2.log("飘屏，下载e:" + e.getMessage());
                                    if (downMap.containsKey(url))
                                        downMap.remove(url);
                                    // As in the svga branch, a failed image is hidden and no
                                    // longer waited for.
                                    imageView.setVisibility(View.GONE);
                                    // 失败的图片不再等待，其余都已就绪时继续播放
                                    if (downMap.size() == 0)
                                        mHandler.sendEmptyMessage(6);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                    if (downMap != null) {
                                        if (downMap.containsKey(url))
                                            downMap.remove(url);
                                        if (downMap.size() == 0)
                                            mHandler.sendEmptyMessage(6);
                                    }
                                    return false;
                                }
                            });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 第一次显示
     */
    private void showFirst() {
        if (relativeLayout == null) return;
        // Entry moves translationX from a full screen width to 0, so the banner comes in from the
        // right edge; screenWidth is kept for showSecond.
        screenWidth = DensityUtil.getScreenWidth(relativeLayout.getContext());
        animator = ObjectAnimator.ofFloat(relativeLayout, "translationX", screenWidth, 0);
        animator.setDuration(inTime);
        animator.setInterpolator(mGetIntoInterpolator);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isStart = true;
                isHide = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isStart = false;
                isTemp = true;
                // The still phase starts here; with showTime 0 the exit is posted at once.
                mHandler.sendEmptyMessageDelayed(3, showTime);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isHide = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.sendEmptyMessage(4);
            }
        });
        relativeLayout.setVisibility(View.VISIBLE);
        animator.start();
    }

    private void showSecond() {
        // Exit moves from 0 to minus the width measured in showFirst, so the banner leaves by the
        // left edge.
        animator = ObjectAnimator.ofFloat(relativeLayout, "translationX", 0, -screenWidth);
        animator.setDuration(outTime);
        animator.setInterpolator(mLeaveInterpolator);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isStart = true;
                isTemp = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isStart = false;
                if (relativeLayout != null)
                    relativeLayout.setVisibility(View.GONE);
                if (queue.QueueLength() > 0) {
                    // The head is still the item just shown, so for types "1" and "4" its gift
                    // picture and count are hidden before it is removed.
                    if ("1".equals(queue.QueuePeek().getType()) || "4".equals(queue.QueuePeek().getType())) {
                        if (relativeLayout != null && relativeLayout.getChildCount() > 0) {
                            iv_gift.setVisibility(View.GONE);
                            tv_number.setVisibility(View.GONE);
                        }
                    }
                    queue.deQueue();//出队列
                }
                // Message 7 waits stopTime, 1000 ms, before polling the queue, which leaves a gap
                // between banners.
                mHandler.sendEmptyMessage(7);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.sendEmptyMessage(4);
            }
        });
        relativeLayout.setVisibility(View.VISIBLE);
        animator.start();
    }


    public void setBanJump(boolean banJump) {
        this.banJump = banJump;
    }

    /**
     * Every flow step runs here on the main thread, so flag checks and view changes happen in a
     * single order. Message 1 polls the queue, 2 delays the first poll, 3 starts the exit, 5
     * starts the entry, 6 ends loading and 7 delays the next poll.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // All five checks must pass: nothing moving, something queued, a layout
                    // attached, no banner holding and no images loading.
                    if (!isStart && queue.QueueLength() > 0 && relativeLayout != null && !isTemp && !isLoading) {
                        long time = StringUtils2.toLong(queue.QueuePeek().getMsg_time() + "");
                        // msg_time is in seconds and is scaled to ms; integer division truncates
                        // before Math.ceil, so ceil changes nothing. Items older than 300 seconds
                        // are dropped: one sent 120 s ago plays, one sent 400 s ago is removed.
                        if ((long) Math.ceil((System.currentTimeMillis() - time * 1000) / 1000) < 5 * 60) {//分钟转换为秒
                            initData(queue.QueuePeek());
                        } else {
                            queue.deQueue();
                            // After a drop the queue is polled again at once, so the next item is
                            // checked without waiting.
                            mHandler.sendEmptyMessage(1);
                        }
                    }
                    break;
                case 2:
                    mHandler.sendEmptyMessageDelayed(1, 2000);
                    break;
                case 3://显示时间ShowTime时间
                    // isHide blocks the exit after an entry that was cancelled.
                    if (!isStart && queue.QueueLength() > 0 && relativeLayout != null && !isHide) {
                        showSecond();
                    }
                    break;
                case 5:
                    showFirst();
                    break;
                case 6://图片加载完毕
                    if (queue.QueueLength() > 0 && relativeLayout != null && isLoading) {
                        // Clearing isLoading first makes later empty-map callbacks for this item
                        // fall through, so showFirst runs only once.
                        isLoading = false;
                        mHandler.sendEmptyMessage(5);
                    }
                    break;
                case 7:
                    mHandler.sendEmptyMessageDelayed(1, stopTime);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };
}
