/*
 * Shows a paged list of users fetched from AllListApi, whose kind comes from the intent's "type"
 * extra, and lets the user follow or unfollow each row. onRefresh reloads page 0 and replaces the
 * adapter contents, while onLoadMore, started by the scroll listener, fetches the next page and
 * appends it. Both share requestParam, the followers list and the refreshing flag. Follow actions
 * go through FollowApi, then patch the matching row's status and UserInfoCache. EventBus delivers
 * unfollow notices and list-type refresh requests between registration in onCreate and
 * unregistration in onDestroy.
 */
package com.mm.michat.home.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.params.AllListReqParam;
import com.mm.michat.personal.entity.AllListInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.FollowerRefreshEvent;
import androidx.annotation.RequiresApi;
import unnamed.ListTypeEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ImageCacheUtils;
import unnamed.ActivityRouter;
import unnamed.BaseViewHolder2;
import unnamed.AccountManager;
import unnamed.DefaultAvatarProvider;
import unnamed.RecyclerAdapter;
import unnamed.DividerDecoration;
import unnamed.FollowApi;
import unnamed.DensityUtil;
import unnamed.UserInfoCache;
import unnamed.HttpCallback;
import unnamed.StringUtils2;
import androidx.annotation.NonNull;
import unnamed.Logger2;
import unnamed.AllListApi;
import unnamed.ToastUtils;

public class FollowerActivity extends MichatBaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerAdapter.NoMoreListener {

    /**
     * Log tag for this screen, taken from the class's simple name.
     */
    public String tag = FollowerActivity.class.getSimpleName();
    @Override
    public int getLayoutResId() {
        return R.layout.activity_follow_list;
    }

    @Override
    public void initTopTitleBar() {

    }

    @Override
    public void left_1_click(boolean isBack) {
        super.left_1_click(isBack);
    }


    /**
     * Holds the rows on screen; its getAllData list is what the follow-status methods scan and
     * patch.
     */
    private RecyclerAdapter<AllListInfo> adapter;
    public View errorView;
    public View emptyView;
    public RoundButton reloadButton;
    public ImageView emptyIcon;
    public TextView emptyText;

    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;


    /**
     * True while a list request is in flight, so repeated scroll events near the bottom start only
     * one load-more; each callback that gets past its isFinishing check sets it back to false.
     */
    private boolean refreshing;

    /**
     * Pixels scrolled up and down since the last image-memory clear; each is reset to zero once it
     * passes ten row heights.
     */
    private int upScrollDistance = 0;
    private int downScrollDistance = 0;

    /**
     * Mirror of the loaded rows; after a refresh it refers to the response's own list, and
     * load-more appends each new page to it as well as to the adapter.
     */
    private List<AllListInfo> followers = new ArrayList<>();
    /**
     * Shared request state: onRefresh sets pagenum to 0 and type to listType, and onLoadMore
     * advances pagenum by one per page.
     */
    private AllListReqParam requestParam = new AllListReqParam();
    private AllListApi followRepository = new AllListApi();
    public FollowApi followApi = new FollowApi();
    /**
     * Read from the "type" extra; "all", "follow" and "follower" choose the empty-state text, the
     * value is sent as the request type, and a ListTypeEvent refreshes only when its type matches.
     */
    private String listType ;

    /**
     * Time in ms of the last successful follow or unfollow from this screen, used to ignore a
     * ListTypeEvent arriving within 200 ms of it.
     */
    private long lastActionTime = 0;

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        // Registration here is paired with unregister in onDestroy, so the event handlers only run
        // while the activity is alive.
        EventBus.getDefault().register(this);

    }

    @Override
    public void initView() {
        // Paired with the AccountManager exit call in onDestroy.
        AccountManager.getInstance().enter("followerlist");

        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setCenterText("粉丝", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);

        if (this.getIntent() != null) {
            listType = this.getIntent().getStringExtra("type");
        }

        // Each row is built by the inner FriendInfoViewHolder, which binds one AllListInfo and
        // wires its follow button and row click.
        adapter = new RecyclerAdapter<AllListInfo>(this) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new FriendInfoViewHolder(parent);
            }

        };

        // Tapping the error footer resumes load-more, so paging can be retried.
        adapter.setError(R.layout.view_adaptererror, new RecyclerAdapter.ErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });
        // The error and empty views belong to the EasyRecyclerView, so the reload button and the
        // empty icon and text are looked up inside them.
        errorView = recyclerView.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);

        emptyView = recyclerView.getEmptyView();
        emptyIcon = (ImageView) emptyView.findViewById(R.id.iv_empty);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyIcon.setImageResource(R.mipmap.recycleview_followenpty);
        // listType is dereferenced without a null check, so the activity expects the "type" extra
        // to be present; any other value leaves the empty text unchanged.
        if (listType.equals("all")) {
            emptyText.setText("还没有朋友哦，\n快去交一些您喜欢的朋友吧~");
        }
        if (listType.equals("follow")) {
            emptyText.setText("还没有关注的朋友哦~");
        }
        if (listType.equals("follower")) {
            emptyText.setText("还没有关注您的朋友哦~");
        }

        /**下拉刷新颜色设置*/
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);

        // Reload from the error view restarts from page 0 rather than retrying the failed page.
        reloadButton.setOnClickListener(v -> onRefresh());
        recyclerView.setAdapterWithProgress(adapter);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManagerWrapper(this);
        recyclerView.setLayoutManager(mLayoutManager);
        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#e5e5e5"), DensityUtil.dip2px(this, 0.3f), DensityUtil.dip2px(this, 20.0f), 10);
        itemDecoration.setDrawLastItem(true);
        itemDecoration.setDrawHeaderFooter(false);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setRefreshListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //预加载处理 剩余两条 向下加载
                int lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // Starts a load-more when the last visible position is within the final two of the
                // layout manager's item count and the list moves down; e.g. with 20 items it fires
                // once position 18 or 19 is visible and dy > 0.
                if (lastVisiblePosition >= recyclerView.getLayoutManager().getItemCount() - 2 && dy > 0) {
                    if (refreshing) {
                        Logger2.e("ignore manually update!");
                    } else {
                        onLoadMore();
                        // Set after onLoadMore returns, so later scroll events are dropped until a
                        // callback clears the flag; onLoadMore itself does not set it.
                        refreshing = true;
                    }
                }
                View firstChild = recyclerView.getLayoutManager().getChildAt(0);
                // An empty list has no first child, so distance tracking is skipped.
                if (firstChild == null) {
                    return;
                }
                // The clear threshold is ten times the first visible row's height; e.g. with 80 px
                // rows it is 800 px, so three downward scrolls of 300 px reach 900 and trigger a
                // clear.
                int totalHeight = firstChild.getHeight() * 10;
                if (dy > 0) {
                    downScrollDistance += Math.abs(dy);
                } else {
                    upScrollDistance += Math.abs(dy);
                }
                if (downScrollDistance > totalHeight) {
                    downScrollDistance = 0;
                    Logger2.e("下拉清缓存");
                    ImageCacheUtils.clearMemory(FollowerActivity.this);
                }
                if (upScrollDistance > totalHeight) {
                    upScrollDistance = 0;
                    Logger2.e("上滑清缓存");
                    ImageCacheUtils.clearMemory(FollowerActivity.this);
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
        });
        // First load for the screen; initData also calls onRefresh.
        onRefresh();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the enter and register calls made in initView and onCreate.
        AccountManager.getInstance().exit();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Runs on the main thread; marks the event's user as not followed in the visible list without
     * reloading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(FollowerRefreshEvent event) {
        Log.i(tag, "RefreshFollowerEvent user");
        markUnfollowed(event.userId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ListTypeEvent event) {

        // A list-type event within 200 ms of this screen's own follow or unfollow is ignored; e.g.
        // a success at t=1000 ms and an event at t=1150 ms gives 150 < 200, so there is no reload.
        if ((System.currentTimeMillis() - lastActionTime) < 200) {
            Log.i(tag, " current page");
        } else {
            // Otherwise the list reloads only when the event names this screen's listType.
            if (event.getType().equals(listType)) {
                this.onRefresh();
            }
            Log.i(tag, " other page");
        }


    }

    @Override
    public void initData() {
        Log.i(tag, "initData");
        onRefresh();
    }

    /**
     * An inner class, so rows can call the activity's follow, unfollow and setGenderIcon; its view
     * fields carry binding annotations and are also filled by the constructor.
     */
    public class FriendInfoViewHolder extends BaseViewHolder2<AllListInfo> {

        @BindView(R.id.iv_auth)
        public ImageView iv_auth;

        @BindView(R.id.riv_headpho)
        public CircleImageView rivHeadpho;
        @BindView(R.id.layout_headpho)
        public RelativeLayout layoutHeadpho;
        @BindView(R.id.nickname)
        public TextView nickname;
        @BindView(R.id.tv_lady)
        public RoundButton tvLady;
        @BindView(R.id.tv_man)
        public RoundButton tvMan;
        @BindView(R.id.txt_signature)
        public TextView txtSignature;
        @BindView(R.id.layout_itme)
        public RelativeLayout layoutItme;
        @BindView(R.id.iv_icon_follow)
        public ImageView ivIconFollow;
        @BindView(R.id.tv_follow)
        public TextView tvFollow;
        @BindView(R.id.ll_follow)
        public LinearLayout llFollow;

        /**
         * Passes the item_follow_info_k1 layout to the base holder, then fills each view field
         * through the base $ lookup.
         */
        public FriendInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_follow_info_k1);
            iv_auth = (ImageView) $(R.id.iv_auth);
            rivHeadpho = (CircleImageView) $(R.id.riv_headpho);
            layoutHeadpho = (RelativeLayout) $(R.id.layout_headpho);
            nickname = (TextView) $(R.id.nickname);
            tvLady = (RoundButton) $(R.id.tv_lady);
            tvMan = (RoundButton) $(R.id.tv_man);
            txtSignature = (TextView) $(R.id.txt_signature);
            layoutItme = (RelativeLayout) $(R.id.layout_itme);
            ivIconFollow = (ImageView) $(R.id.iv_icon_follow);
            tvFollow = (TextView) $(R.id.tv_follow);
            llFollow = (LinearLayout) $(R.id.ll_follow);
        }

        /**
         * Fills one row from an AllListInfo: an avatar with a sex-based default on load failure,
         * nickname, age badge, signature, follow button and click handlers. Any exception stops
         * binding at that point and is only printed, so later views keep whatever they showed
         * before.
         */
        @Override
        public void setData(AllListInfo info) {
            Log.i("FriendInfoViewHolder", "position" + getDataPosition());
            try {
                /**加载头像*/
                Glide.with(getContext())
                        .load(info.smallheadpho)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(DefaultAvatarProvider.getInstance().getDefaultAvatar(info.sex))
                        .into(rivHeadpho);

                /**昵称*/
                if (!StringUtils2.isEmpty(info.nickname)) {
                    nickname.setText(info.nickname);
                } else {
                    nickname.setText("");
                }

                /**年龄和性别*/
                if (!StringUtils2.isEmpty(info.sex) && info.sex.equals("1")) {
                    tvLady.setVisibility(View.GONE);
                    tvMan.setVisibility(View.VISIBLE);
                    iv_auth.setVisibility(View.GONE);
                    // An age that is empty or "0" leaves the badge text blank, so only the icon
                    // shows.
                    if (!StringUtils2.isEmpty(info.age) && !info.age.equals("0")) {
                        tvMan.setText(info.age);
                    } else {
                        tvMan.setText("");
                    }
                    setGenderIcon(tvMan, info.sex, info.age);

                } else {
                    tvMan.setVisibility(View.GONE);
                    tvLady.setVisibility(View.VISIBLE);
                    if (!StringUtils2.isEmpty(info.age) && !info.age.equals("0")) {
                        tvLady.setText(info.age);
                    } else {
                        tvLady.setText("");
                    }
                    setGenderIcon(tvLady, info.sex, info.age);
                    // Only rows whose sex is not "1" can show the verification icon, and only when
                    // verify is non-empty and not "0".
                    if (TextUtils.isEmpty(info.verify)) {
                        iv_auth.setVisibility(View.GONE);
                    } else if ("0".equals(info.verify)) {
                        iv_auth.setVisibility(View.GONE);
                    } else {
                        iv_auth.setVisibility(View.VISIBLE);
                    }
                }

                /**个性签名*/
                if (!StringUtils2.isEmpty(info.memotext)) {
                    txtSignature.setVisibility(View.VISIBLE);
                    txtSignature.setText(info.memotext);
                } else {
                    txtSignature.setVisibility(View.GONE);
                }

                /**关注按钮状态*/
                if (!StringUtils2.isEmpty(info.status) && info.status.equals("1")) {
                    // Status "1" means the current user already follows this row's user.
                    updateFollowButton(true);
                } else {
                    updateFollowButton(false);
                }

                /**按钮点击事件：关注和取消关注*/
                llFollow.setOnClickListener((view) -> {
                    // The choice reads info.status at tap time from the captured row object, not a
                    // value saved at bind time.
                    if ("1".equals(info.status)) {
                        unfollow(info.userid);
                    } else {
                        follow(info.userid);
                    }
                });

                layoutItme.setOnClickListener(v -> {
                    // A row tap opens the user page for info.userid.
                    ActivityRouter.openUserPage(FollowerActivity.this, info.userid);
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 更新关注按钮状态
         */
        private void updateFollowButton(boolean ifFollow) {
            /**关注按钮状态*/
            if (ifFollow) {
                // Followed state uses icon_right, the followed background and 已关注 text; the else
                // branch restores icon_plus and white 关注 text.
                ivIconFollow.setImageResource(R.drawable.icon_right);
                llFollow.setBackgroundResource(R.drawable.bg_square_follow_true);
                tvFollow.setText("已关注");
                tvFollow.setTextColor(getContext().getResources().getColor(R.color.square_text_true));
            } else {
                ivIconFollow.setImageResource(R.drawable.icon_plus);
                llFollow.setBackgroundResource(R.drawable.bg_square_follow_false);
                tvFollow.setText("关注");
                tvFollow.setTextColor(getContext().getResources().getColor(R.color.white));
            }
        }

    }

    /**
     * Fetches the page after the current one and appends it. pagenum is advanced before the
     * request, and requestedPage remembers which page this call asked for, so the failure handler
     * can roll back only its own increment.
     */
    public void onLoadMore() {
        requestParam.pagenum++;
        final int requestedPage = requestParam.pagenum;
        followRepository.getAllList(requestParam, new HttpCallback<AllListReqParam>() {
            @Override
            public void onSuccess(AllListReqParam reqResult) {
                // Callbacks may arrive after the activity starts finishing; they then return
                // without touching views or the flag.
                if (isFinishing()) {
                    return;
                }
                // A null or empty page ends paging: load-more stops and the no-more footer is
                // shown.
                if (reqResult == null || reqResult.alldataList == null || reqResult.alldataList.size() == 0) {
                    adapter.stopMore();
                    refreshing = false;
                    adapter.setNoMore(R.layout.view_nomore);
                } else {
                    // Added to both followers and the adapter so the two stay in step.
                    followers.addAll(reqResult.alldataList);
                    adapter.addAll(reqResult.alldataList);
                    refreshing = false;
                }
            }

            @Override
            public void onFail(int code, String message) {
                if (isFinishing()) {
                    return;
                }
                // Rolls back only if no refresh or later load changed pagenum meanwhile; e.g. a
                // failed page 3 goes back to 2 so the next load asks for 3 again, but after a
                // refresh resets it to 0 the value is left alone.
                if (requestParam.pagenum == requestedPage) {
                    requestParam.pagenum--;
                }
                adapter.stopMore();
                // The error footer's listener, set in initView, resumes load-more when it is
                // tapped.
                adapter.setError(R.layout.view_adaptererror);
                refreshing = false;
            }
        });
    }

    @Override
    public void onNoMoreShow() {

    }

    @Override
    public void onNoMoreClick() {
        // A tap on the no-more footer reloads the whole list from page 0.
        this.onRefresh();
    }


    @Override
    public void onRefresh() {
        Log.i(tag, "onRefresh");
        refreshing = true;
        requestParam.pagenum = 0;
        requestParam.type = listType;

        if (recyclerView != null) {
            recyclerView.showProgress();
        }

        followRepository.getAllList(requestParam, new HttpCallback<AllListReqParam>() {
            @Override
            public void onSuccess(AllListReqParam reqResult) {
                if (isFinishing()) {
                    return;
                }

                // The adapter and followers are cleared before new rows are added, so a refresh
                // replaces rather than appends.
                recyclerView.showRecycler();
                adapter.clear();
                followers.clear();

                if (reqResult == null || reqResult.alldataList == null || reqResult.alldataList.size() == 0) {
                    if (recyclerView != null) {
                        recyclerView.showEmpty();
                    }

                } else {
                    // followers now refers to the response's list, so later load-more pages are
                    // added into that same list.
                    followers = reqResult.alldataList;
                    adapter.addAll(followers);
                }

                refreshing = false;
            }

            @Override
            public void onFail(int code, String message) {
                if (isFinishing()) {
                    return;
                }
                if (recyclerView != null) {
                    recyclerView.showError();
                }
                refreshing = false;
            }
        });
    }

    /**
     * Keeps only rows whose status is "1" and rebuilds the adapter with them; it returns false on
     * every path. An item with a null status throws during the scan, before removeAll, so the list
     * stays as it was.
     */
    public boolean filterFollowed() {
        try {
            if (adapter.getAllData().size() > 0) {
                List<AllListInfo> filterList = new ArrayList<>();
                for (AllListInfo item : adapter.getAllData()) {
                    if ((item.status).equals("1")) {
                        filterList.add(item);
                    }
                }
                adapter.removeAll();
                adapter.addAll(filterList);
                adapter.notifyDataSetChanged();
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Follows userId as the current account; a null id is ignored. Success stamps lastActionTime,
     * marks the row followed, stores "Y" in UserInfoCache and toasts the server message; failure
     * only toasts the reason.
     */
    public void follow(String userId) {
        if (userId == null) {
            return;
        }

        new FollowApi().addFollow(AccountManager.getInstance().getCurrent(), userId, new HttpCallback<String>() {
            @Override
            public void onSuccess(String msg) {
                lastActionTime = System.currentTimeMillis();
                updateFollowStatus(userId, true);
                UserInfoCache.setFollowStatus(userId, "Y");
                ToastUtils.show(msg);
            }

            @Override
            public void onFail(int errCode, String failReason) {
                ToastUtils.show(failReason);
            }
        });
    }

    /**
     * Mirrors follow: success marks the row "0" and the cache "N", and a null failure reason falls
     * back to a fixed message.
     */
    public void unfollow(String userId) {

        if (userId == null) {
            return;
        }

        new FollowApi().cancelFollow(userId, new HttpCallback<String>() {
            @Override
            public void onSuccess(String msg) {
                lastActionTime = System.currentTimeMillis();
                updateFollowStatus(userId, false);
                UserInfoCache.setFollowStatus(userId, "N");
                ToastUtils.show("取消关注成功");
            }

            @Override
            public void onFail(int errCode, String failReason) {
                if (failReason == null) {
                    ToastUtils.show("取消关注失败");
                } else {
                    ToastUtils.show(failReason);
                }
            }
        });
    }

    /**
     * Scans the adapter data in order, counting positions, sets the first matching row's status to
     * "1" or "0", then asks the adapter to update that position; e.g. a match in the third row
     * gives index 2. A row with a null userid throws, which is caught and printed.
     */
    public void updateFollowStatus(String userid, boolean isFollewed) {

        int index = -1;
        AllListInfo item = null;

        try {
            for (AllListInfo itemss : adapter.getAllData()) {
                index++;
                if (itemss.userid.equals(userid)) {
                    item = itemss;
                    if (isFollewed) {
                        item.status = "1";
                    } else {
                        item.status = "0";
                    }
                    break;
                }
            }
            adapter.update(item, index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same scan as updateFollowStatus, with the status always set to "0"; FollowerRefreshEvent
     * uses it.
     */
    public void markUnfollowed(String userid) {

        int index = -1;
        AllListInfo item = null;

        try {
            for (AllListInfo itemss : adapter.getAllData()) {
                index++;
                if (itemss.userid.equals(userid)) {
                    item = itemss;
                    item.status = "0";
                    break;
                }
            }
            adapter.update(item, index);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets status "1" on every item of a response list; a null response or null list is skipped.
     */
    public void markAllFollowed(AllListReqParam reqResult) {
        try {
            if (reqResult != null) {
                if (reqResult.alldataList != null) {
                    for (AllListInfo item : reqResult.alldataList) {
                        item.status = "1";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Places the male icon for sex "1", and the female icon otherwise, at the badge's left, with a
     * 5 px right padding only when an age is shown. A null sex throws inside the try, so the badge
     * keeps its previous drawable.
     */
    public void setGenderIcon(RoundButton textView, String sex, String age) {
        try {
            Drawable drawable;
            if (sex.equals("1")) {
                drawable = getResources().getDrawable(R.drawable.ranking_age_man_icon);
            } else {
                drawable = getResources().getDrawable(R.drawable.ranking_age_lady_icon);
            }
            // setCompoundDrawables draws with the drawable's existing bounds, so they are first
            // set to its minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            if (StringUtils2.isEmpty(age) || age.equals("0")) {
                textView.setPadding(5, 0, 0, 0);
            } else {
                textView.setPadding(5, 0, 5, 0);
            }

            textView.setCompoundDrawables(drawable, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
