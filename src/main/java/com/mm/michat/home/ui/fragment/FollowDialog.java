/*
 * Dialog-styled activity that offers to follow the user whose id arrives in the "userid" intent
 * extra. It fills in that user's avatar and nickname from UserInfoCache. The follow button sends a
 * follow request from the signed-in account and records the follow in the cache on success. Both
 * buttons close the activity.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.params.OtherUserInfoReqParam;

import unnamed.AccountManager;
import unnamed.DefaultAvatarProvider;
import unnamed.FollowApi;
import unnamed.HttpCallback;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.UserInfoCache;

// Dialog-styled activity offering to follow a user
public class FollowDialog extends MichatBaseActivity {
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.civ_friendhead)
    public CircleImageView civFriendhead;
    @BindView(R.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R.id.rb_follow)
    public RoundButton rbFollow;
    @BindView(R.id.rl_headpho)
    public RelativeLayout rlHeadpho;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.ll_guard)
    public LinearLayout llGuard;

    /**
     * Read from the intent in getIntentData; the cache lookup and the follow request both use it.
     */
    public String userId;
    public FollowApi followApi = new FollowApi();
    /**
     * Replaced in initView by the cached entry, which may be null; the follow callback checks for
     * that.
     */
    public OtherUserInfoReqParam userInfo = new OtherUserInfoReqParam();

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        // Full screen and no title are set here because requestWindowFeature has to run before the
        // content view is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.follow_dialog;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }


    @Override
    public void getIntentData() {
        super.getIntentData();
        userId = getIntent().getStringExtra("userid");
    }

    @Override
    public void initView() {
        super.initView();
        userInfo = UserInfoCache.get(userId);
        // Without a cached entry, the avatar and nickname keep the layout's defaults.
        if (userInfo != null) {
            if (!StringUtils2.isEmpty(userInfo.smallheadpho)) {
                Glide.with(civFriendhead.getContext())
                        .load(userInfo.smallheadpho)
                        .priority(Priority.HIGH)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(DefaultAvatarProvider.getInstance().getDefaultAvatar(userInfo.sex))
                        .into(civFriendhead);

            }
            if (!StringUtils2.isEmpty(userInfo.nickname)) {
                tvNickname.setText(userInfo.nickname);
            } else {
                // An empty nickname hides the text view instead of leaving a blank line.
                tvNickname.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.iv_close, R.id.rb_follow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.rb_follow:
                // The follower is the current account and the target is userId; the result arrives
                // asynchronously.
                followApi.followUser(AccountManager.getInstance().getUserId(), userId, new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String object) {
                        if (userInfo != null) {
                            // Both the cached object and the cache's follow state are set to "Y",
                            // so later cache reads see the follow.
                            userInfo.isfollow = "Y";
                        }
                        UserInfoCache.setFollowState(userId, "Y");
                        ToastUtils.show("关注成功");
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils.show(msg);
                    }
                });
                // Closes right after sending, without waiting for the callback.
                finish();
                break;

            default:
                break;
        }
    }
}
