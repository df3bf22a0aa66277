/*
 * Hides itself at first; getFollowRecommend asks for the "recomm" user list and rebuilds the rows
 * from the reply. It adds at most MAX_USERS rows, skips users with no userid, and shows the view
 * only if a row was added. Each row's follow button sends a follow request. On success the button
 * is locked as followed and the cache gets the new state.
 */
package com.mm.michat.common.widget.morecommend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.home.entity.UserlistInfo;
import com.mm.michat.home.params.UserlistReqParam;

import unnamed.AccountManager;
import unnamed.AllListApi;
import unnamed.AvatarLoader;
import unnamed.FollowApi;
import unnamed.HttpCallback;
import unnamed.ToastUtils;
import unnamed.UserInfoCache;

/**
 * Users to follow, shown above an empty follow list: getFollowRecommend loads the first users
 * of the "recomm" list and shows them, each with a follow button. The view stays hidden until
 * they arrive, and when there are none or the request fails.
 */
public class MoreRecommendView extends LinearLayout {

    /** How many users are shown at most. */
    private static final int MAX_USERS = 6;

    /**
     * Holds the user rows; it is cleared on each successful reply, so repeated calls do not stack
     * rows.
     */
    private final LinearLayout usersLayout;

    public MoreRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_more_recommend, this, true);
        usersLayout = findViewById(R.id.ll_recommend_users);
        setVisibility(GONE);
    }

    public void getFollowRecommend() {
        UserlistReqParam param = new UserlistReqParam();
        param.tab = "recomm";
        new AllListApi().getUserList(param, new HttpCallback<UserlistReqParam>() {
            @Override
            public void onSuccess(UserlistReqParam data) {
                // Cleared before the data is checked, so a successful empty reply also removes
                // earlier rows and hides the view.
                usersLayout.removeAllViews();
                if (data != null && data.dataList != null) {
                    for (UserlistInfo user : data.dataList) {
                        // The cap is checked by counting rows, so 10 valid users give the first 6;
                        // users with a null userid are skipped and not counted.
                        if (user.userid != null && usersLayout.getChildCount() < MAX_USERS) {
                            addUser(user);
                        }
                    }
                }
                setVisibility(usersLayout.getChildCount() > 0 ? VISIBLE : GONE);
            }

            @Override
            public void onFail(int code, String message) {
                // A failure hides the view but leaves any earlier rows in place.
                setVisibility(GONE);
            }
        });
    }

    private void addUser(final UserlistInfo user) {
        View row = LayoutInflater.from(getContext()).inflate(R.layout.item_more_recommend, usersLayout, false);
        AvatarLoader.loadAvatar(user.headpho, (ImageView) row.findViewById(R.id.riv_headpho), user.sex);
        ((TextView) row.findViewById(R.id.nickname)).setText(user.nickname);
        final TextView follow = row.findViewById(R.id.tv_follow);
        // Every row starts as not followed, whatever the user's current state.
        showFollowed(follow, false);
        follow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The follow source is the account's source prefix with "followrecommend"
                // appended.
                new FollowApi().addFollow(AccountManager.getInstance().getSourcePrefix(true) + "followrecommend", user.userid,
                        new HttpCallback<String>() {
                            @Override
                            public void onSuccess(String msg) {
                                showFollowed(follow, true);
                                UserInfoCache.updateFollowState(user.userid, "Y");
                            }

                            @Override
                            public void onFail(int code, String message) {
                                // On failure only the message is shown; the button stays enabled,
                                // so the user can try again.
                                ToastUtils.show(message);
                            }
                        });
            }
        });
        usersLayout.addView(row);
    }

    /** A followed user's button says so and takes no more clicks. */
    private void showFollowed(TextView follow, boolean followed) {
        follow.setText(followed ? "已关注" : "关注");
        follow.setBackgroundResource(followed ? R.drawable.bg_square_follow_true : R.drawable.bg_square_follow_false);
        follow.setTextColor(getResources().getColor(followed ? R.color.square_text_true : R.color.white));
        // Disabling the button stops further follow requests for this row.
        follow.setEnabled(!followed);
    }
}
