/*
 * Shows a profile card for an anchor who is not live, built only from Intent extras: the nickname,
 * a viewed count, and one head image drawn both blurred as the background and as a round avatar.
 * initView reads and applies the extras once and swallows any exception from that step. Three
 * buttons close the screen, open the anchor's user page, or send a follow request. A successful
 * follow sets isAttention and relabels the button. The account source in AccountManager is cleared
 * when the screen is destroyed, and a static helper formats milliseconds as mm:ss.
 */
package com.mm.michat.liveroom.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;

import java.util.Random;

import unnamed.ActivityRouter;
import unnamed.AccountManager;
import unnamed.FollowApi;
import unnamed.HttpCallback;
import unnamed.LiveUtils;
import unnamed.ToastUtils;

public class NoLiveAnchorActivity extends MichatBaseActivity {
    public String tag = this.getClass().getSimpleName();

    @BindView(R.id.iv_headbg)
    public ImageView ivHeadbg;
    @BindView(R.id.riv_headpho)
    public CircleImageView rivHeadpho;
    @BindView(R.id.txt_nickname)
    public TextView txtNickname;
    @BindView(R.id.txt_watch_num)
    public TextView txtWatchNum;
    @BindView(R.id.rb_attention)
    public RoundButton rb_attention;

    /**
     * Viewed count shown under the name, taken from the watch_num extra or made up when that extra
     * is missing.
     */
    public String watchNum;
    private String anchorSex;
    private String anchorId;

    /**
     * Starts from the is_attention extra and turns true after a successful follow; nothing here
     * sets it back to false.
     */
    private boolean isAttention;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_no_anchor;
    }

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        // Android needs window features requested before any content view is set, which is why
        // this comes ahead of the base setup.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.beforeCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        // Any exception while reading extras or filling views is printed and dropped, so the
        // screen still opens with whatever was set before the failure.
        try {
            initIntentData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This runs on every destroy, whether or not a follow was sent from this screen.
        AccountManager.getInstance().clearSource();
    }

    /**
     * 初始化传递过来的参数
     */
    private void initIntentData() {
        Intent intent = getIntent();
        isAttention = intent.getBooleanExtra("is_attention", false);
        watchNum = intent.getStringExtra("watch_num");
        anchorSex = intent.getStringExtra("anchor_sex");
        if (TextUtils.isEmpty(watchNum)){
            // nextInt(50) gives 0 to 49, so a missing or empty watch_num shows a count such as
            // "17人看过".
            watchNum = "" + new Random().nextInt(50);
        }
        String anchorPic = intent.getStringExtra("anchor_name");
        String publisherIcon = intent.getStringExtra("anchor_head");
        anchorId = intent.getStringExtra("anchor_id");
        txtNickname.setText(anchorPic);
        txtWatchNum.setText( watchNum+ "人看过");
        // The one anchor_head URL feeds both the blurred background here and the round avatar on
        // the next line; only the avatar call also receives anchorSex.
        LiveUtils.loadBlurredImage(publisherIcon, ivHeadbg);
        LiveUtils.loadImageWithErrorNoCache(publisherIcon, rivHeadpho, anchorSex);
        // Moves the background view to the top of its parent's drawing order after both image
        // requests have been started.
        ivHeadbg.bringToFront();
        // Only the followed case changes the label; otherwise the text from the layout stays.
        if (isAttention){
            rb_attention.setText("已关注");
        }
    }

    @OnClick({R.id.rb_close, R.id.rb_attention, R.id.rb_user_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_close:
                finish();
                break;
            case R.id.rb_attention:
                // isAttention comes from the Intent or a successful follow, so an anchor already
                // followed makes this button do nothing.
                if (!isAttention){//未关注关注出来
                    followAnchor();
                }
                break;
            case R.id.rb_user_info:
                ActivityRouter.openUserInfo(this, anchorId);
                break;
        }
    }

    /**
     * 关注主播
     */
    private void followAnchor() {
        // Sends the current user's id and anchorId; isAttention changes only in onSuccess, so a
        // failed request leaves the button able to try again.
        FollowApi api = new FollowApi();
        api.follow(AccountManager.getInstance().getUserId(), anchorId, new HttpCallback<String>() {
            @Override
            public void onSuccess(String str) {
                isAttention = true;
                // Guards against the view field being null by the time the response arrives.
                if (rb_attention != null) {
                    rb_attention.setText("已关注");
                }
                // Unlike the recommend screen, the toast shows the server's reply text.
                ToastUtils.show(str);
            }

            @Override
            public void onFail(int code, String msg) {
                // Code -1 gets the fixed network-failure message; every other failure code shows
                // msg from the server.
                if (code == -1) {
                    ToastUtils.show("网络连接失败");
                    return;
                }
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * 将毫秒数换算成xx:xx的格式
     *
     * @param time 毫秒数
     * @return xx:xx
     */
    public static String formatDuration(long time) {
        // For example, 125400 ms rounds to 125 s, giving minute 2 and second 5, so the result is
        // "02:05". A minute value of 100 or more prints in full, such as "100:00".
        final long totalSecond = Math.round(time / 1000.00d);
        final long minute = totalSecond / 60;
        // The remainder is a whole number from 0 to 59 kept as a float, so Math.round below
        // returns it unchanged as an int.
        final float second = totalSecond % 60;

        String MIN;
        String SEC;
        if (minute < 10) {
            MIN = "0" + minute;
        } else {
            MIN = minute + "";
        }
        MIN += ":";
        if (Math.round(second) < 10) {
            SEC = "0" + Math.round(second);
        } else {
            SEC = Math.round(second) + "";
        }
        return MIN + SEC;
    }
}
