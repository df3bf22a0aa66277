/*
 * Queues bullet-chat items and plays them one at a time on the RelativeLayout given to
 * initBulletChat. For each item it fills the row's text and images, slides the row in from the
 * right edge, holds it for the item's show time, slides it out to the left, then dequeues the item
 * and waits before trying the next. The steps are chained through messages to one main-looper
 * Handler. The flags isLoading, isStart, isTemp and isHide record the active stage, so message 1
 * only starts an item when the row is idle. Items of type 106 and 107 start at once, while other
 * types wait for their Glide loads to report back through the ok_ flags.
 */
package com.mm.michat.zego.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mm.michat.R;
import com.mm.michat.zego.bean.BullectChatBean;
import com.mm.michat.zego.widgets.giftAnimal.GiftCountTextView;

import unnamed.DefaultAvatarProvider;
import unnamed.DensityUtil;
import unnamed.StringUtils2;
import androidx.annotation.NonNull;

public class FloatingAnimalUtil {
    private BulletChatQueue queue;
    private ObjectAnimator animator;
    /**
     * Set while initData prepares an item and cleared when it starts showing; while it is true,
     * message 1 does not start another item.
     */
    private boolean isLoading = false;//状态动画资源正在加载
    private boolean isStart = false;//状态动画是否在执行
    /**
     * True from the end of the entrance until the exit starts, while the row rests on screen;
     * message 1 waits while it is set, and destroy reads it to tell whether the peeked item is
     * showing.
     */
    private boolean isTemp = false;//状态动画缓存
    /**
     * Set only when the entrance animation is cancelled, which stops a pending message 3 from
     * starting the exit; it is reset at the next entrance start.
     */
    private boolean isHide = false;//状态动画是否被隐藏
    private ImageView iv_background;
    private ImageView iv_left;
    private TextView tv_bulletchat;
    private ImageView iv_gift;
    private GiftCountTextView tv_number;
    private int screenWidth;
    private RelativeLayout relativeLayout;
    /**
     * Milliseconds converted from the item's second strings, e.g. "1.5" becomes 1500; an item
     * without a value keeps the previous item's value, and all three are 0 until an item sets
     * them.
     */
    private int showTime, inTime, outTime;//每条动画显示时长和进场出场时长
    private SqrtInterpolator mGetIntoInterpolator;//前半段动画插值器
    private IndexInterpolator mLeaveInterpolator;//后半段动画差值器
    /**
     * Used as the delay of message 1 after message 7.
     */
    private int stopTime = 1000;//两条动画切换的间隙
    /**
     * Set by a finished or failed image load, or when an image has no URL, and reset once the
     * entrance is started.
     */
    private boolean ok_back = false, ok_left = false, ok_right = false;//三张图片是否加载完成
    private boolean banJump = false;
    /**
     * 初始化View
     */
    private void initChildView() {
        // Views are looked up inside the attached layout; a missing view stays null, and most uses
        // below check for that.
        iv_background = (ImageView) relativeLayout.findViewById(R.id.iv_background);//背景
        iv_left = (ImageView) relativeLayout.findViewById(R.id.iv_left);//添加图标
        tv_bulletchat = (TextView) relativeLayout.findViewById(R.id.tv_bulletchat);//消息文本
        iv_gift = (ImageView) relativeLayout.findViewById(R.id.iv_gift);//礼物图标
        tv_number = (GiftCountTextView) relativeLayout.findViewById(R.id.tv_number);//礼物数量


    }

    //加载数据
    private void initData(BullectChatBean.TextBean bean) {
        // Set first so that a message 1 arriving during loading does not begin a second item.
        isLoading = true;
        relativeLayout.setVisibility(View.GONE);//隐藏视图
        // A non-numeric value makes Double.valueOf throw NumberFormatException, which is not
        // caught here.
        if (!StringUtils2.isEmpty(bean.getShow_time())) {
            showTime = (int) (Double.valueOf(bean.getShow_time()) * 1000);
        }
        if (!StringUtils2.isEmpty(bean.getIn_time())) {
            inTime = (int) (Double.valueOf(bean.getIn_time()) * 1000);
        }
        if (!StringUtils2.isEmpty(bean.getOut_time())) {
            outTime = (int) (Double.valueOf(bean.getOut_time()) * 1000);
        }

        //设置文字
        if (!StringUtils2.isEmpty(bean.getTitle())) {
            // Type 107 titles go through highlightText with a fixed colour; other types are read
            // as HTML.
            if("107".equals(queue.QueuePeek().getType())){
                tv_bulletchat.setText(DefaultAvatarProvider.highlightText(tv_bulletchat.getContext(), bean.getTitle(), "#FF2D54"));
            }else {
                tv_bulletchat.setText(Html.fromHtml(bean.getTitle()));
            }
        }

        // Types 106 and 107 have no images to wait for, so their entrance starts without message
        // 6.
        if ("106".equals(queue.QueuePeek().getType())||"107".equals(queue.QueuePeek().getType())) {
            isLoading = false;
            //直接显示
            showFirst();
        } else {
            //礼物图标和数量是否显示
            if ("1".equals(queue.QueuePeek().getType())||"4".equals(queue.QueuePeek().getType())) {
                if (tv_number != null) {
                    tv_number.setVisibility(View.VISIBLE);
                    if (!StringUtils2.isEmpty(bean.getGift_num())) {
                        // A gift_num of "3" is shown as "x3".
                        tv_number.setText("x"+bean.getGift_num());
                    }
                }
                if (iv_gift != null) {
                    iv_gift.setVisibility(View.VISIBLE);
                    if (!StringUtils2.isEmpty(bean.getGift_img())) {
                        loadPic(iv_gift, bean.getGift_img(),R.drawable.gif_init,3);
                    } else {
                        ok_right = true;
                    }
                }
            } else {
                //隐藏礼物图标和数量
                if (iv_gift != null && iv_gift.getVisibility() == View.VISIBLE) {
                    iv_gift.setVisibility(View.GONE);
                }
                if (tv_number != null && tv_number.getVisibility() == View.VISIBLE) {
                    tv_number.setVisibility(View.GONE);
                }
            }

            // The entrance waits for this load and the icon load through message 6; with no URL
            // the matching flag is set at once.
            if(iv_background!=null&&!StringUtils2.isEmpty(bean.getImg())){
                loadPic(iv_background, bean.getImg(),R.drawable.bc_bg,1);
            } else {
                ok_back = true;
            }

            if (iv_left != null && !StringUtils2.isEmpty(bean.getIcon_img())) {
                loadPic(iv_left, bean.getIcon_img(),R.drawable.gif_init,2);//添加图标
            } else {
                ok_left = true;
            }
            // Sent after both loads are requested, so the check also runs when neither load
            // started and both flags were set right away.
            mHandler.sendEmptyMessage(6);
        }




    }

    private void loadPic(ImageView imageView, String url,int errorId,int mark) {
        if (imageView == null)
            return;
        Context context = imageView.getContext();
        // If the view's context is not an Activity, or that Activity is finishing, nothing is
        // loaded and no ready flag is set for this image.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        // The memory cache is skipped and only decoded resources are kept on disk; the listener
        // reports both outcomes, so a failed image does not hold the row back.
        Glide.with(context)
                .load(url)
                .error(errorId)
                .priority(Priority.HIGH)
                .dontAnimate()
                .skipMemoryCache(true)//跳过内存缓存
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)//只缓存解码后的资源
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@NonNull GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A failed load also sets its ready flag; returning false lets Glide
                        // show the error drawable.
                        imageReady(mark);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        imageReady(mark);

                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Sets the ready flag of the image that finished: mark 1 is the background, 2 the left icon,
     * 3 the gift. Message 6 then checks again whether every image this item needs is ready.
     */
    private void imageReady(int mark) {
        if(mark==1){
            ok_back=true;
        }else if(mark==2){
            ok_left=true;
        }else if(mark==3){
            ok_right=true;
        }
        mHandler.sendEmptyMessage(6);
    }

    /**
     * 消息行进入
     */
    private void showFirst() {
        if (relativeLayout == null)
            return;
        // The width is read again on each entrance, and showSecond reuses it for the exit.
        screenWidth = DensityUtil.getScreenWidth(relativeLayout.getContext());//获取屏幕的宽度
        // On a 1080-pixel-wide screen translationX runs from 1080 to 0, so the row starts just
        // past the right edge.
        animator = ObjectAnimator.ofFloat(relativeLayout, "translationX", screenWidth, 0f);
        animator.setDuration(inTime);//参数为时间
        animator.setInterpolator(mGetIntoInterpolator);//自定义显示的模式
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {//动画开始调用
                isStart = true;
                isHide = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {//动画结束调用
                isStart = false;
                isTemp = true;
                // The exit goes through message 3 instead of starting here, so it can be dropped
                // if the row was hidden in the meantime.
                mHandler.sendEmptyMessageDelayed(3, showTime);//显示时长过后开始出场动画
            }

            @Override
            public void onAnimationCancel(Animator animation) {//动画取消调用
                isHide = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });


        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.sendEmptyMessage(4);//点击事件
            }
        });

        relativeLayout.setVisibility(View.VISIBLE);//显示视图
        animator.start();//开始动画
    }

    /**
     * 消息行隐藏
     */
    private void showSecond() {
        // Slides from rest to one screen width past the left edge, using the width measured in
        // showFirst.
        animator = ObjectAnimator.ofFloat(relativeLayout, "translationX", 0f, -screenWidth);
        animator.setDuration(outTime);//参数为时间
        animator.setInterpolator(mLeaveInterpolator);//自定义显示的模式
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isStart = true;
                isTemp = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isStart = false;
                if (relativeLayout != null) {
                    relativeLayout.setVisibility(View.GONE);
                }

                // The finished item is dequeued only here, after the row has left the screen.
                if (queue.QueueLength() > 0) {
                    if("1".equals(queue.QueuePeek().getType())||"4".equals(queue.QueuePeek().getType())){
                        // For type 1 or 4 items the gift views are hidden before the dequeue, so
                        // the next item starts without them.
                        if (relativeLayout != null && relativeLayout.getChildCount() > 0) {
                            iv_gift.setVisibility(View.GONE);
                            tv_number.setVisibility(View.GONE);
                        }
                    }
                    queue.deQueue();
                }
                // Message 7 waits stopTime before message 1 tries the next item.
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
                mHandler.sendEmptyMessage(4);//点击事件
            }
        });
        relativeLayout.setVisibility(View.VISIBLE);//显示视图
        animator.start();//开始动画
    }

    //动画流程的消息处理
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                        //超过300秒的消息直接丢弃
                        if (!isStart && queue.QueueLength() > 0 && relativeLayout != null && !isTemp&&!isLoading) {
                            // msg_time is treated as whole seconds since the epoch.
                            long msgTime=Long.parseLong(String.valueOf(queue.QueuePeek().getMsg_time()));

                            // Age in seconds: at now = 1,000,100,000 ms with msg_time 1,000,000 s,
                            // the result is 100,000 / 1000 = 100, which is under 300, so the item
                            // is shown.
                            long time= (long) Math.ceil((System.currentTimeMillis()- msgTime*1000)/1000);
                            if (time<300){
                                initData(queue.QueuePeek());
                            }else{
                                // An older item is dropped and message 1 is re-sent at once, so
                                // the next queued item is tried without delay.
                                queue.deQueue();
                                mHandler.sendEmptyMessage(1);
                            }
                        }

                    break;
                case 2:
                    // Message 2, sent by initBulletChat, delays the first attempt by 2000 ms.
                    mHandler.sendEmptyMessageDelayed(1, 2000);
                    break;
                case 3:
                        // Skipped when the entrance was cancelled, the layout was detached, or the
                        // queue is empty.
                        if (!isStart && queue.QueueLength() > 0 && relativeLayout != null&&!isHide) {
                            showSecond();
                        }
                    break;
                case 5:
                    showFirst();
                    break;
                case 6:
                    // The isLoading check keeps a late image callback from starting an item that
                    // is already showing.
                    if (queue.QueueLength() > 0 && relativeLayout != null && isLoading) {
                        if ("1".equals(queue.QueuePeek().getType())||"4".equals(queue.QueuePeek().getType())) {
                            // The flags are cleared before message 5, so the next item starts with
                            // none of its images marked ready.
                            if (ok_back && ok_left && ok_right) {
                                ok_back = false;
                                ok_left = false;
                                ok_right = false;
                                isLoading = false;
                                mHandler.sendEmptyMessage(5);
                            }
                        } else {
                            if (ok_back && ok_left) {
                                ok_back = false;
                                ok_left = false;
                                isLoading = false;
                                mHandler.sendEmptyMessage(5);
                            }
                        }
                    }
                    break;
                case 7:
                    mHandler.sendEmptyMessageDelayed(1, stopTime);//隔声明时间启动动画
                    break;
                default:
                    // Any other code, including message 4 from a click, reaches this default
                    // branch.
                    super.handleMessage(message);
                    break;
            }
        }
    };

    public void setBanJump(boolean banJump){
        this.banJump=banJump;
    }

    /**
     * 初始化队列和插值器
     */
    public FloatingAnimalUtil() {
        queue = new BulletChatQueue();
        mGetIntoInterpolator = new SqrtInterpolator();
        mLeaveInterpolator = new IndexInterpolator();
    }

    /**
     * 初始化消息
     */
    public void initBulletChat(RelativeLayout relativeLayout) {
        if (relativeLayout == null)
            return;
        // Each attach resets banJump and starts the first pass through message 2.
        banJump=false;
        this.relativeLayout = relativeLayout;
        initChildView();
        mHandler.sendEmptyMessage(2);
    }

    /**
     * 添加消息
     */
    public void add(BullectChatBean.TextBean bean) {
        queue.enQueue(bean);
        // Message 1 starts the item only if the row is idle; otherwise the item is reached after
        // the current exit, through message 7.
        mHandler.sendEmptyMessage(1);
    }

    /**
     * 释放动画
     *
     * @param mustClear 是否彻底清楚队列
     */
    public void destroy(boolean mustClear) {
        // Stops the running slide and drops the animator, so the next showFirst builds a new one.
        if (animator != null) {
            animator.pause();
            animator.cancel();
            animator = null;
        }

        if (relativeLayout != null) {
            relativeLayout.clearAnimation();
            relativeLayout.setVisibility(View.GONE);
        }
        // An item still loading or on screen is the head of the queue; an exit's end has already
        // dequeued its item, and between items the head is still waiting to be shown.
        boolean hasCurrent = isTemp || isLoading;
        isTemp=false;
        isStart=false;
        ok_back=false;
        ok_left=false;
        ok_right=false;
        isLoading=false;
        // With no layout attached, messages 1, 3, 5 and 6 do nothing until initBulletChat attaches
        // a layout again.
        relativeLayout = null;
        if (queue != null) {
            if (hasCurrent && queue.QueueLength() > 0)
                queue.deQueue();
            // Without mustClear the remaining items stay queued and play after the next
            // initBulletChat.
            if (mustClear) {
                queue.clear();
            }
        }
    }

    public class SqrtInterpolator extends LinearInterpolator {
        @Override
        public float getInterpolation(float input) {
            // Five nested square roots give input to the power 1/32, so the row covers most of its
            // path at once: an input of 0.5 gives about 0.979.
            return (float) Math.sqrt(Math.sqrt(Math.sqrt((Math.sqrt(Math.sqrt(input))))));
        }
    }

    public class IndexInterpolator extends LinearInterpolator {
        @Override
        public float getInterpolation(float input) {
            // Input to the seventh power, so the row barely moves at first and then leaves fast:
            // an input of 0.5 gives about 0.0078.
            return input * input * input * input * input * input * input;
        }
    }
}
