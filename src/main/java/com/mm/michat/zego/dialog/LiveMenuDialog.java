/*
 * Shows a bottom-anchored live-room menu whose entries close the menu when tapped and post a named
 * BusEvent on the default EventBus for other code to act on. onCreate reads the isAnchor argument
 * and records session state. onCreateView turns the dialog window into a full-width, transparent
 * strip pinned to the bottom. onViewCreated creates the handler, starts the entrance animation and
 * wires the click listeners. Opening slides the whole list up and then reveals each visible entry
 * in turn after a staggered delay. Closing runs the reverse slide and only then calls the real
 * dismiss, so a dismiss call always goes through the animation first.
 */
package com.mm.michat.zego.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.LinearLayout;

import butterknife.BindView;

import com.mm.michat.R;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.zego.utils.KickBackAnimator;

import java.lang.ref.WeakReference;

import unnamed.AppUtils;
import unnamed.BusEvent;
import org.greenrobot.eventbus.EventBus;
import unnamed.LiveUtils;
import androidx.annotation.Nullable;

public class LiveMenuDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Container whose direct children are the menu entries; it is the view slid in and out, and
     * the entrance animation walks its children in index order.
     */
    @BindView(R.id.ll_root)
    public LinearLayout ll_root;
    @BindView(R.id.ll_text)
    public LinearLayout ll_text;
    @BindView(R.id.ll_anchor_beauty)
    public LinearLayout ll_anchor_beauty;				//美化
    @BindView(R.id.ll_camera)
    public LinearLayout ll_camera;					//摄像头
    @BindView(R.id.ll_gift)
    public LinearLayout ll_gift;						//收礼排行
    @BindView(R.id.ll_luck)
    public LinearLayout ll_luck;						//星运

    @BindView(R.id.ll_mounts)
    public LinearLayout ll_mounts;
    @BindView(R.id.ll_wishlist)
    public LinearLayout ll_wishlist;
    @BindView(R.id.ll_label)
    public LinearLayout ll_label;
    /**
     * Used only for postDelayed reveal runnables; it must exist before showAnimation runs.
     */
    private MyHandler mHandler;
    /**
     * Length in ms of each entry's rise, and the duration BackgroundAlphaAnimation treats as the
     * opening phase.
     */
    private int openDuration = 450;
    /**
     * Length in ms of the whole-menu slide, used for both opening and closing, and the duration
     * BackgroundAlphaAnimation treats as the closing phase.
     */
    private int hideDuration = 350;
    /**
     * Duration given to each entry's KickBackAnimator evaluator.
     */
    private int kitDuration = 150;

    /**
     * Read from the isAnchor argument; stays false when there are no arguments or the key is
     * absent.
     */
    private boolean isAnchor;

    /**
     * Drives the dialog window's alpha from the animation's progress, choosing the curve by
     * comparing its own duration with the two duration fields.
     */
    public class BackgroundAlphaAnimation extends Animation {

        private BackgroundAlphaAnimation() {
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            long duration = getDuration();
            // Opening curve fades from 1 down to 0.3; at half progress alpha is 1 - 0.5 * 0.7 =
            // 0.65.
            if (duration == openDuration) {
                changeBg((float) (1f - interpolatedTime * 0.7));
            } else if (duration == hideDuration) {
                changeBg((float) (0.7 + interpolatedTime * 0.3));
            }
        }
    }

    /**
     * 改变背景透明度
     */
    private void changeBg(float alpha) {
        // The attributes object is changed and then written back with setAttributes so the window
        // applies it; any exception, such as no dialog yet, is printed and ignored.
        try {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.alpha = alpha;
            window.setAttributes(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //菜单整体平移动画
    private void rootAnimation(float fromY, final float toY) {
        // Y values are fractions of the parent's height: 1 puts the menu one full parent height
        // below its resting place, and 0 is its laid-out position. Both directions use
        // hideDuration.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, fromY,
                Animation.RELATIVE_TO_PARENT, toY
        );
        translateAnimation.setDuration(hideDuration);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            // Only the closing slide, ending at 1, calls the superclass dismiss, because this
            // class's own dismiss merely starts the slide and would loop back here.
            @Override
            public void onAnimationEnd(Animation animation) {
                //隐藏菜单
                if (toY == 1f) {
                    LiveMenuDialog.super.dismiss();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ll_root.startAnimation(translateAnimation);
    }

    private void showAnimation() {
        // Skips everything when the root view is not bound.
        if (ll_root == null) {
            return;
        }
        rootAnimation(1f, 0);

        //菜单（每个Item）显示动画
        for (int i = 0; i < ll_root.getChildCount(); i++) {
            final View child = ll_root.getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }

            // Entries stay invisible until their turn so they do not show at rest before their
            // rise begins.
            child.setVisibility(View.INVISIBLE);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    child.setVisibility(View.VISIBLE);
                    // Each entry rises 600 px to its place over openDuration, with
                    // KickBackAnimator as the evaluator shaping the motion.
                    ValueAnimator valueAnimator = ObjectAnimator.ofFloat(child, "translationY", 600, 0);
                    valueAnimator.setDuration(openDuration);
                    KickBackAnimator kickBackAnimator = new KickBackAnimator();
                    kickBackAnimator.setDuration(kitDuration);
                    valueAnimator.setEvaluator(kickBackAnimator);
                    valueAnimator.start();
                }
            }, i * 90);
        }
    }

    @Override
    public void dismiss() {
        // The dialog actually goes away in the animation's end callback, about hideDuration ms
        // after this call.
        rootAnimation(0f, 1f);
    }

    @Override
    public void onClick(View v) {
        // Closing starts before the event is posted, so the event goes out while the slide is
        // still running; ids not listed below only close the menu.
        dismiss();
        switch (v.getId()) {
            case R.id.ll_text:
                EventBus.getDefault().post(new BusEvent("set_text_size"));
                break;
            case R.id.ll_anchor_beauty:
                EventBus.getDefault().post(new BusEvent("set_beauty"));
                break;
            case R.id.ll_camera:
                EventBus.getDefault().post(new BusEvent("set_camera"));
                break;
            case R.id.ll_gift:
                EventBus.getDefault().post(new BusEvent("rush_rank"));
                break;
            case R.id.ll_luck:
                //去星运
                EventBus.getDefault().post(new BusEvent("open_luck"));
                break;
            case R.id.ll_mounts:
                //去商店
                EventBus.getDefault().post(new BusEvent("open_shop"));
                break;
            case R.id.ll_wishlist:
                //心愿单
                EventBus.getDefault().post(new BusEvent("open_wishlist_liver"));
                break;
            case R.id.ll_label:
                //标签
                EventBus.getDefault().post(new BusEvent("open_live_label"));
                break;
        }
    }


    @Override
    public int getContentLayOut() {
        return R.layout.live_dialog_menu;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            isAnchor = arguments.getBoolean("isAnchor");
        }
        LiveUtils.resetCheckTime();
        UserSession.getInstance().updateMenuVersion(AppUtils.getAppVersionCode(mContext));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The window is configured before the superclass builds the content view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            // Clearing decor padding lets the MATCH_PARENT width reach the screen edges, and the
            // transparent background leaves the look to the layout.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The handler is created before showAnimation, which posts the reveals through it.
        mHandler = new MyHandler(new WeakReference<LiveMenuDialog>(this));
        showAnimation();

        // ll_root gets no listener; only the eight entries respond to taps.
        ll_text.setOnClickListener(this);
        ll_anchor_beauty.setOnClickListener(this);
        ll_camera.setOnClickListener(this);
        ll_gift.setOnClickListener(this);
        ll_luck.setOnClickListener(this);
        ll_mounts.setOnClickListener(this);
        ll_wishlist.setOnClickListener(this);
        ll_label.setOnClickListener(this);
    }

    /**
     * Holds the dialog only through a weak reference, and handleMessage defers to Handler, so this
     * handler does nothing beyond running posted runnables.
     */
    public static class MyHandler extends Handler {
        private WeakReference<LiveMenuDialog> weakReference;

        public MyHandler(WeakReference<LiveMenuDialog> weakReference) {
            this.weakReference = weakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

}
