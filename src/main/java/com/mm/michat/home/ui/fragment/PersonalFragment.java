package com.mm.michat.home.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.FollowActivity;
import com.mm.michat.home.ui.activity.FollowerActivity;
import com.mm.michat.personal.model.PersonalListBean;

import unnamed.BaseFragment2;
import unnamed.DefaultAvatarProvider;
import unnamed.HttpCallback;
import unnamed.ToastUtils;
import unnamed.UserApi;

/**
 * The signed-in user's own page: avatar, nickname and number, and the counts of follows, fans and
 * friends that PersonalListBean carries. Tapping a count opens its list.
 */
public class PersonalFragment extends BaseFragment2 {

    @BindView(R.id.iv_head)
    public CircleImageView ivHead;
    @BindView(R.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R.id.tv_usernum)
    public TextView tvUsernum;
    @BindView(R.id.tv_follow_num)
    public TextView tvFollowNum;
    @BindView(R.id.tv_fans_num)
    public TextView tvFansNum;
    @BindView(R.id.tv_friend_num)
    public TextView tvFriendNum;

    private final UserApi userApi = new UserApi();

    @Override
    public int getContentView() {
        return R.layout.fragment_personal;
    }

    /**
     * The counts change as the user follows and unfollows elsewhere, so they load each time the
     * page shows.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadPersonalInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) loadPersonalInfo();
    }

    private void loadPersonalInfo() {
        userApi.getPersonalInfo("", new HttpCallback<PersonalListBean>() {
            @Override
            public void onSuccess(PersonalListBean info) {
                if (!isViewPrepared || info == null) return;
                tvNickname.setText(info.nickname);
                tvUsernum.setText(getString(R.string.personal_usernum, info.usernum));
                tvFollowNum.setText(info.concernNum);
                tvFansNum.setText(info.fansNum);
                tvFriendNum.setText(info.friendNum);
                Glide.with(ivHead).load(info.headpho)
                        .error(DefaultAvatarProvider.getInstance().getDefaultAvatar())
                        .into(ivHead);
            }

            @Override
            public void onFail(int code, String message) {
                ToastUtils.show(message);
            }
        });
    }

    @OnClick({R.id.ll_follow, R.id.ll_fans, R.id.ll_friend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_follow:
                startActivity(new Intent(getContext(), FollowActivity.class).putExtra("type", "follow"));
                break;
            case R.id.ll_fans:
                startActivity(new Intent(getContext(), FollowerActivity.class).putExtra("type", "follower"));
                break;
            case R.id.ll_friend:
                startActivity(new Intent(getContext(), FollowActivity.class).putExtra("type", "all"));
                break;
        }
    }
}
