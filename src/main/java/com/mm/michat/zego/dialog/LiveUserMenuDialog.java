/*
 * Shows a bottom menu over the live room with share, shop, voice-link and private-message entries,
 * and turns each tap into a BusEvent string posted on the default EventBus. Arguments read in
 * onCreate decide whether the link row and the unread badge start visible. onViewCreated applies
 * those flags and then plays the entry animation. Calls to dismiss go through the override, which
 * slides ll_root down and only dismisses the fragment when that slide ends. While registered on
 * the bus, the dialog also shows or hides the unread badge as chat-message counts arrive.
 */
package com.mm.michat.zego.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.michat.R;
import com.mm.michat.liveroom.event.RefreshUnReadLivePrivateMsgEvent;
import com.mm.michat.zego.utils.KickBackAnimator;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BusEvent;
import org.greenrobot.eventbus.EventBus;
import unnamed.LiveUtils;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import org.greenrobot.eventbus.Subscribe;

public class LiveUserMenuDialog extends BaseDialogFragment implements View.OnClickListener {

    //根布局
    @BindView(R.id.ll_root)
    public LinearLayout ll_root;

    @BindView(R.id.ll_mounts)
    public LinearLayout ll_mounts;

    //连麦
    @BindView(R.id.ll_link)
    public LinearLayout ll_link;

    //底部消息
    @BindView(R.id.fl_message)
    public FrameLayout fl_message;

    @BindView(R.id.tv_unreader)
    public TextView tv_unreader;

    @BindView(R.id.ll_share)
    public LinearLayout ll_share;

    /**
     * Read from argument "isShowLinkReq"; stays false when no arguments are given.
     */
    private boolean isShowLinkReq;

    /**
     * Read from argument "isShowUnreader"; stays false when no arguments are given.
     */
    private boolean isShowUnreader;

    /**
     * Created in onViewCreated before showAnimation runs, because showAnimation posts the
     * staggered child reveals to it.
     */
    private MyHandler mHandler;

    /**
     * Adds no message handling of its own; it is used only to post delayed runnables on the thread
     * that created it.
     */
    public static class MyHandler extends Handler {

        private WeakReference<LiveUserMenuDialog> weakReference;

        public MyHandler(WeakReference<LiveUserMenuDialog> weakReference) {
            this.weakReference = weakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    ///动画时间
    private int openDuration = 450;
    /**
     * Times in milliseconds. hideDuration times ll_root's slide in both directions, openDuration
     * times each child's rise, and kitDuration is given to KickBackAnimator.
     */
    private int hideDuration = 350;
    private int kitDuration = 150;


    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            isShowLinkReq = bundle.getBoolean("isShowLinkReq");
            isShowUnreader = bundle.getBoolean("isShowUnreader");
        }
        LiveUtils.resetCheckTime();
        // Registers for RefreshUnReadLivePrivateMsgEvent so the badge follows unread counts while
        // the menu is open.
        EventBus.getDefault().register(this);
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @NonNull Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHandler = new MyHandler(new WeakReference<>(this));
        if (isShowLinkReq) {
            ll_link.setVisibility(View.VISIBLE);
        } else {
            ll_link.setVisibility(View.GONE);
        }
        if (isShowUnreader) {
            tv_unreader.setVisibility(View.VISIBLE);
        } else {
            tv_unreader.setVisibility(View.GONE);
        }
        // Runs after the visibility flags are applied, so rows set to GONE stay out of the
        // staggered reveal.
        showAnimation();
        ll_mounts.setOnClickListener(this);
        ll_link.setOnClickListener(this);
        fl_message.setOnClickListener(this);
        ll_share.setOnClickListener(this);
    }

    @Override
    public int getContentLayOut() {
        return R.layout.live_user_dialog_menu;
    }

    /**
     * Chooses the dim direction from its own duration. At openDuration, alpha falls from 1.0 to
     * 0.3; at the halfway point it is 1.0 - 0.5 * 0.7 = 0.65. At hideDuration, alpha rises from
     * 0.7 to 1.0, and any other duration changes nothing.
     */
    public class BackgroundAlphaAnimation extends Animation {
        private BackgroundAlphaAnimation() {
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            long duration = getDuration();
            if (duration == openDuration) {
                changeBg((float) (1.00 - interpolatedTime * 0.7));
            } else if (duration == hideDuration) {
                changeBg((float) (0.7 + interpolatedTime * 0.3));
            }

        }
    }

    /**
     * Sets the alpha of the whole dialog window. Any exception, such as a null dialog or window,
     * is caught and printed instead of ending the animation frame.
     */
    private void changeBg(float alpha) {
        try {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = alpha;
            window.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves ll_root vertically by fractions of the parent's height; 1 to 0 brings it up from one
     * full parent height below. Only a toY of exactly 1 counts as a close, and only then does the
     * end callback dismiss the fragment.
     */
    private void rootAnimation(float fromY, final float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, fromY,
                Animation.RELATIVE_TO_PARENT, toY);
        animation.setDuration(hideDuration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (toY == 1) {
                    // Calls the base-class dismiss directly, because the override would only start
                    // another slide.
                    LiveUserMenuDialog.super.dismiss();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ll_root.startAnimation(animation);
    }

    private void showAnimation() {
        if (ll_root == null) {
            return;
        }
        rootAnimation(1f, 0f);
        // Each child that is not GONE is hidden now and revealed i * 90 ms later, so i = 3 appears
        // at 270 ms. The index also counts GONE children, so their slots still add delay.
        for (int i = 0; i < ll_root.getChildCount(); i++) {
            final View child = ll_root.getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                child.setVisibility(View.INVISIBLE);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        child.setVisibility(View.VISIBLE);
                        ValueAnimator mAnimator;
                        // Each child rises 600 px to its laid-out position over openDuration, with
                        // KickBackAnimator as the evaluator shaping the values.
                        mAnimator = ObjectAnimator.ofFloat(child, "translationY", 600f, 0);
                        mAnimator.setDuration(openDuration);
                        KickBackAnimator anim = new KickBackAnimator();
                        anim.setDuration(kitDuration);
                        mAnimator.setEvaluator(anim);
                        mAnimator.start();
                    }
                }, i * 90);
            }
        }
    }


    @Override
    public void dismiss() {
        // Only starts the slide-down; the fragment actually closes in rootAnimation's end
        // callback.
        rootAnimation(0f, 1f);

    }

    @Override
    public void onClick(View v) {
        // dismiss only starts the slide, so the event below is posted at once while the menu is
        // still animating out.
        dismiss();
        // An id not listed here posts nothing, though the menu still closes.
        switch (v.getId()) {
            case R.id.ll_share:
                EventBus.getDefault().post(new BusEvent("open_share"));
                break;
            case R.id.ll_mounts:
                EventBus.getDefault().post(new BusEvent("open_shop"));
                break;
            case R.id.ll_link:
                EventBus.getDefault().post(new BusEvent("live_voice_link"));
                break;
            case R.id.fl_message:
                EventBus.getDefault().post(new BusEvent("open_private_msg"));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault() != null) {
            // Ends badge updates once the view is torn down, since the handler writes to
            // tv_unreader.
            EventBus.getDefault().unregister(this);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshUnReadLivePrivateMsgEvent event) {
        // On API 18 and above, updates are ignored while the fragment is detached or hidden; below
        // that level no check is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isDetached() || isHidden())) {
            return;
        }
        // Only chat-message counts drive the badge. A count of zero hides it and any other count
        // shows it; the number itself is not displayed here.
        if (event != null && event.getType() == RefreshUnReadLivePrivateMsgEvent.UnReadType.CHAT_MSG) {
            if (event.getNum() == 0) {
                tv_unreader.setVisibility(View.GONE);
            } else {
                tv_unreader.setVisibility(View.VISIBLE);
            }
        }
    }
}
