/*
 * Loads the signed-in user's profile each time the page becomes visible and fills the bound header
 * views and two menu containers from it. onResume and onHiddenChanged both lead to
 * loadPersonalInfo, which requests the data through UserApi. Its success callback writes the texts
 * and the avatar and rebuilds both menus through showMenus. A failure shows the server's message
 * as a toast. The three count areas are click targets that open a list activity with a type extra.
 */
package com.mm.michat.home.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.FollowActivity;
import com.mm.michat.home.ui.activity.FollowerActivity;
import com.mm.michat.personal.model.MimeMenuBean;
import com.mm.michat.personal.model.PersonalListBean;

import java.util.List;

import unnamed.BaseFragment2;
import unnamed.DeepLinkRouter;
import unnamed.DefaultAvatarProvider;
import unnamed.HttpCallback;
import unnamed.ToastUtils;
import unnamed.UserApi;

/**
 * The signed-in user's own page: avatar, nickname and number, and the counts of follows, fans and
 * friends that PersonalListBean carries. Tapping a count opens its list. Below them, the server's
 * menus (boxmenu as a grid, linemenu as rows); a tap opens the menu's in-app link.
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
    @BindView(R.id.gl_boxmenu)
    public GridLayout glBoxmenu;
    @BindView(R.id.ll_linemenu)
    public LinearLayout llLinemenu;

    /**
     * One api object is shared by every load this page makes.
     */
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

    /**
     * When the page is switched by show and hide instead of being replaced, onResume does not run
     * again, so the reload is triggered here when it becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) loadPersonalInfo();
    }

    private void loadPersonalInfo() {
        userApi.getPersonalInfo("", new HttpCallback<PersonalListBean>() {
            @Override
            public void onSuccess(PersonalListBean info) {
                // The reply may arrive after the view is gone, and isViewPrepared keeps the bound
                // fields from being touched then. A null body leaves the values already shown in
                // place.
                if (!isViewPrepared || info == null) return;
                tvNickname.setText(info.nickname);
                // usernum fills the placeholder of the personal_usernum string resource.
                tvUsernum.setText(getString(R.string.personal_usernum, info.usernum));
                tvFollowNum.setText(info.concernNum);
                tvFansNum.setText(info.fansNum);
                tvFriendNum.setText(info.friendNum);
                // If headpho cannot be loaded, the provider's default avatar is shown instead.
                Glide.with(ivHead).load(info.headpho)
                        .error(DefaultAvatarProvider.getInstance().getDefaultAvatar())
                        .into(ivHead);
                // Both containers are rebuilt on every load, so the menus follow the latest reply.
                showMenus(glBoxmenu, info.boxmenu, R.layout.item_mime_menu_box);
                showMenus(llLinemenu, info.linemenu, R.layout.item_mime_menu_line);
            }

            @Override
            public void onFail(int code, String message) {
                ToastUtils.show(message);
            }
        });
    }

    private void showMenus(ViewGroup container, List<MimeMenuBean> menus, int itemLayout) {
        // Clearing first keeps repeated loads from stacking duplicate items. A null list leaves
        // the container empty.
        container.removeAllViews();
        if (menus == null) return;
        for (final MimeMenuBean menu : menus) {
            // Inflating against the container without attaching it gives the item layout params
            // that suit the container's type (grid or linear) before addView.
            View item = getLayoutInflater().inflate(itemLayout, container, false);
            ((TextView) item.findViewById(R.id.tv_menu_name)).setText(menu.name);
            Glide.with(item).load(menu.icon).into((ImageView) item.findViewById(R.id.iv_menu_icon));
            // Each listener captures its own menu entry, so a tap opens that entry's url in the
            // hosting activity.
            item.setOnClickListener(v -> DeepLinkRouter.openUrl(menu.url, getActivity()));
            container.addView(item);
        }
    }

    /**
     * Friends reuse FollowActivity with type "all", while fans open FollowerActivity. Each case
     * passes its own type extra.
     */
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
