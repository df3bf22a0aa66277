/*
 * Shows a viewer-entrance banner that slides in, stays for DELAY_EXIT_TIME, slides out, then shows
 * the oldest waiting viewer. userApproach fills the views and posts the entrance at once when
 * nothing is showing. While isApproach is true, it instead stores the viewer in mUserQueueMap,
 * keyed by chatId. The exit animation's end listener clears the flag, hides root_view, drops the
 * entry whose key matches the view's tag, and feeds the first remaining entry back into
 * userApproach. clearQueue empties the queue and cancels the pending exit, so no queued viewer
 * follows. Every step runs through myHandler.
 */
package com.mm.michat.zego.widgets;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.zego.model.UserIdentityEntity;
import com.mm.michat.zego.utils.AnimUtils;
import com.opensource.svgaplayer.SVGAImageView;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.BitmapLoader;
import unnamed.LiveUtils;

/**
 * 观众登场特效(SVGA)
 */

public class UserApproachView extends LinearLayout {

    /**
     * Milliseconds between the end of the entrance and the start of the exit, as passed to
     * postDelayed.
     */
    private static final long DELAY_EXIT_TIME = 3000;
    private Context mContext;
    private RelativeLayout root_view;
    private SVGAImageView layout_bg_pretty_user_income;
    /**
     * Waiting viewers in insertion order; iteration returns the oldest first. A dequeued entry
     * stays here while it is shown and is removed when its exit ends.
     */
    private Map<String, UserIdentityEntity> mUserQueueMap = new LinkedHashMap<>();
    /**
     * True from the moment a viewer is shown until its exit animation ends or clearQueue runs;
     * while true, new viewers are queued instead of shown.
     */
    private boolean isApproach = false;

    private TextView tv_level;
    private ImageView iv_guard_logo;
    private TextView tv_user_name;
    private LinearLayout ll_level_bg,ll_fans_level;
    private FrameLayout fl_fans_medal;
    private View view_medal_bg;

    private ImageView iv_fans_medal;
    private TextView tv_fans_name;
    private SVGAImageView iv_pretty_url;
    private SVGAImageView iv_pretty_honor;
    private LinearLayout ll_view_total;
    /**
     * Padding of ll_view_total as inflated, kept so it can be restored after the pretty-url case
     * zeroes it.
     */
    private int mTotalPaddingLeft, mTotalPaddingTop, mTotalPaddingRight, mTotalPaddingBottom;

    private TranslateAnimation userApproachAnim;
    private TranslateAnimation userExitAnim;

    private MyHandler myHandler;
    /**
     * Handler whose handleMessage adds nothing, so it serves only to run the posted runnables. Its
     * no-argument super constructor binds it to the looper of the thread that builds the view.
     */
    public static class MyHandler extends Handler {

        private WeakReference<UserApproachView> mWeakReference;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }

        private MyHandler(WeakReference<UserApproachView> weakReference) {
            mWeakReference = weakReference;
        }
    }

    private Runnable mExitRunnable = new Runnable() {
        @Override
        public void run() {
            // Animates the whole view rather than root_view; the exit listener below then hides
            // root_view and advances the queue.
            UserApproachView.this.startAnimation(userExitAnim);
        }
    };

    private Runnable mApproachRunnable = new Runnable() {
        @Override
        public void run() {
            // Makes the banner visible just before the entrance plays, since the previous exit or
            // clearQueue left it GONE.
            if (root_view != null) {
                root_view.setVisibility(View.VISIBLE);
                root_view.startAnimation(userApproachAnim);
            }
        }
    };

    public UserApproachView(Context context) {
        super(context);
        initView(context);
    }

    public UserApproachView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    /**
     * 初始化观众登场动画
     */
    private void initUserApproachAnim() {
        // Entrance moves from -1.0f to 0 and exit from 0 to -1.0f, so the banner enters and leaves
        // on the same side.
        userApproachAnim = AnimUtils.getXTranslateAnimation(500, -1.0f, 0);
        userExitAnim = AnimUtils.getXTranslateAnimation(300, 0, -1.0f);
        userApproachAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Schedules the exit only after the entrance finishes; clearQueue removes this
                // callback, so a cleared banner never reaches the exit listener.
                myHandler.postDelayed(mExitRunnable, DELAY_EXIT_TIME);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        userExitAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // The flag must be cleared before the userApproach call below, or that call would
                // only re-queue the entry.
                isApproach = false;
                root_view.setVisibility(GONE);
                if (mUserQueueMap != null) {
                    // The tag holds the chatId of the viewer just shown. For a dequeued viewer
                    // this removes its entry. For a viewer shown directly it removes only a later
                    // queued entry that reused the same chatId.
                    mUserQueueMap.remove(getTag());
                }
                if (mUserQueueMap == null || mUserQueueMap.size() == 0) {
                    return;
                }
                // 只取队列中的第一个用户登场
                for (Map.Entry<String, UserIdentityEntity> entry : mUserQueueMap.entrySet()) {
                    UserIdentityEntity entity = entry.getValue();
                    userApproach(entry.getKey(),
                            entity.getUser_name(),
                            entity.getUser_level(),
                            entity.getUser_guard(),
                            entity.getFans_medal_name(),
                            entity.getFans_medal_level(),
                            entity.getUser_pretty_url(),
                            entity.getPretty_list_bg_user_in(),
                            entity.getPretty_list_color_user_in(),
                            entity.getPretty_list_bg_msg_out(),
                            entity.getPretty_list_color_msg_out(),
                            entity.getHonorList());
                    break;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.live_user_approach, this);
        root_view = (RelativeLayout) findViewById(R.id.root_view);
        ll_view_total = (LinearLayout) findViewById(R.id.ll_view_total);
        // Padding is read once, before userApproach can change it, so restoring at each entrance
        // returns to the layout's values.
        mTotalPaddingLeft = ll_view_total.getPaddingLeft();
        mTotalPaddingTop = ll_view_total.getPaddingTop();
        mTotalPaddingRight = ll_view_total.getPaddingRight();
        mTotalPaddingBottom = ll_view_total.getPaddingBottom();
        layout_bg_pretty_user_income = (SVGAImageView) findViewById(R.id.layout_bg_pretty_user_income);
        tv_level = (TextView) findViewById(R.id.tv_level);
        iv_guard_logo = (ImageView) findViewById(R.id.iv_guard_logo);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        ll_level_bg = (LinearLayout) findViewById(R.id.ll_level_bg);
        fl_fans_medal = (FrameLayout) findViewById(R.id.fl_fans_medal);
        view_medal_bg = findViewById(R.id.view_medal_bg);
        iv_fans_medal = (ImageView) findViewById(R.id.iv_fans_medal);
        ll_fans_level = (LinearLayout) findViewById(R.id.ll_fans_level);
        tv_fans_name = (TextView) findViewById(R.id.tv_fans_name);
        iv_pretty_url = (SVGAImageView) findViewById(R.id.iv_pretty_url);
        iv_pretty_honor = (SVGAImageView) findViewById(R.id.iv_pretty_honor);
        myHandler = new MyHandler(new WeakReference<UserApproachView>(this));

        initUserApproachAnim();
    }

    /**
     * Resets to idle: queue emptied, banner stopped and hidden, and the delayed exit removed. The
     * next userApproach call is then shown immediately.
     */
    public void clearQueue() {
        isApproach = false;
        if (mUserQueueMap != null) {
            mUserQueueMap.clear();
        }
        if (root_view != null) {
            root_view.clearAnimation();
            root_view.setVisibility(GONE);
        }
        myHandler.removeCallbacks(mExitRunnable);
    }

    /**
     * 观众登场
     *
     * @param chatId                  队列键
     * @param user_name               用户昵称
     * @param user_level              用户级别
     * @param user_guard              守护级别
     * @param fans_medal_name         粉丝名
     * @param fans_medal_level        粉丝勋章等级
     * @param user_pretty_url         漂亮值样式URL
     * @param pretty_list_bg_user_in  登场背景(svga或图片地址)
     * @param pretty_list_color_user_in 用户名字体颜色
     * @param pretty_list_bg_msg_out 内容背景色
     * @param pretty_list_color_msg_out 内容字体颜色
     * @param honorList 用户头衔列表
     */
    public void userApproach(final String chatId,
                             String user_name,
                             String user_level,
                             String user_guard,
                             String fans_medal_name,
                             String fans_medal_level,
                             String user_pretty_url,
                             String pretty_list_bg_user_in,
                             String pretty_list_color_user_in,
                             String pretty_list_bg_msg_out,
                             String pretty_list_color_msg_out,
                             List<String> honorList) {
        // Busy case: put on an existing chatId replaces the stored data but keeps its original
        // queue position.
        if (isApproach) {
            mUserQueueMap.put(chatId, new UserIdentityEntity(user_name,
                    user_level,
                    user_guard,
                    fans_medal_name,
                    fans_medal_level,
                    user_pretty_url,
                    pretty_list_bg_user_in,
                    pretty_list_color_user_in,
                    pretty_list_bg_msg_out,
                    pretty_list_color_msg_out,
                    honorList));
            return;
        }
        // Guard for views that are not inflated; the flag stays false so later calls can still
        // show.
        if (tv_user_name == null) {
            return;
        }
        isApproach = true;
        // Tag set here is what the exit listener uses to remove this viewer from the queue.
        setTag(chatId);
        // Restores padding first because the pretty-url branch below sets it to zero, and that
        // would otherwise carry over to the next viewer.
        ll_view_total.setPadding(mTotalPaddingLeft, mTotalPaddingTop, mTotalPaddingRight, mTotalPaddingBottom);

        if (!TextUtils.isEmpty(pretty_list_bg_user_in)) {
            // A value ending in "svga" takes the SVGA branch even if it also starts with "http".
            // Any other value that does not start with "http" loads nothing.
            if (pretty_list_bg_user_in.endsWith("svga")) {
                BitmapLoader.loadSvga(mContext,pretty_list_bg_user_in,layout_bg_pretty_user_income);
            } else if (pretty_list_bg_user_in.startsWith("http")) {
                BitmapLoader.loadBackground(pretty_list_bg_user_in,root_view);
            }
            root_view.setBackgroundResource(0);
            // Only strings starting with "#" are parsed; Color.parseColor throws
            // IllegalArgumentException if such a string is still malformed. Anything else falls
            // back to the fixed color.
            if (!TextUtils.isEmpty(pretty_list_color_user_in) && pretty_list_color_user_in.startsWith("#")) {
                tv_user_name.setTextColor(Color.parseColor(pretty_list_color_user_in));
            } else {
                tv_user_name.setTextColor(Color.parseColor("#FFF300"));
            }
        } else {
            // Without a custom entrance background, the plain drawable is used when there is no
            // pretty url. Otherwise the padding is zeroed and a different drawable is used, with a
            // fixed name color in both cases.
            if (TextUtils.isEmpty(user_pretty_url)) {
                root_view.setBackgroundResource(R.drawable.bg_audience_join);
            } else {
                ll_view_total.setPadding(0, 0, 0, 0);
                root_view.setBackgroundResource(R.drawable.live_msg_income_bg);
            }
            tv_user_name.setTextColor(Color.parseColor("#74FEF8"));
        }

        // An empty name leaves the text from the previous banner in place.
        if (!TextUtils.isEmpty(user_name)) {
            tv_user_name.setText(user_name);
        }

        // Only the first honor is shown; a null or empty list passes an empty string.
        String honor="";
        if(honorList!=null&&honorList.size()>0){
            honor = honorList.get(0);
        }
        // Hands the level, guard, fan-medal, pretty and honor data with their target views to
        // LiveUtils in one call.
        LiveUtils.setGuardLevelView(getContext(),
                user_level,
                user_guard,
                ll_level_bg,
                tv_level,
                iv_guard_logo,
                fl_fans_medal,
                view_medal_bg,
                iv_fans_medal,
                ll_fans_level,
                tv_fans_name,
                fans_medal_name,
                fans_medal_level,
                iv_pretty_url,
                user_pretty_url,
                iv_pretty_honor,
                honor
        );

        // Posting defers the entrance to the handler's queue. When called from the exit listener,
        // the new banner therefore starts after that callback returns.
        myHandler.post(mApproachRunnable);
    }
}
