/*
 * Shows a paged list of users loaded through AllListApi for the list type given in the intent's
 * "type" extra, lets the user follow or unfollow each one, and opens a user's profile when a row
 * is tapped. initView builds the adapter, the empty and error views, the divider and a scroll
 * listener; initData then calls onRefresh, which resets pagenum to 0 and replaces the adapter's
 * contents. Scrolling near the end calls onLoadMore, which appends the next page. The isLoading
 * flag is shared by onRefresh, onLoadMore and the scroll listener so page requests do not overlap.
 * A successful follow or unfollow updates the row's status in place, the UserInfoCache entry and
 * lastActionTime, and a ListTypeEvent from EventBus refreshes the list only when its type matches
 * and no follow action happened in the last 200 ms.
 */
package com.mm.michat.home.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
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

import unnamed.AccountManager;
import unnamed.ActivityRouter;
import unnamed.AllListApi;
import unnamed.BaseViewHolder2;
import unnamed.DefaultAvatarProvider;
import unnamed.DensityUtil;
import unnamed.DividerDecoration;
import unnamed.FollowApi;
import unnamed.FollowerRefreshEvent;
import unnamed.HttpCallback;
import unnamed.ImageCacheUtils;
import unnamed.ListTypeEvent;
import unnamed.Logger2;
import unnamed.RecyclerAdapter;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.UserInfoCache;
import androidx.annotation.RequiresApi;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import androidx.annotation.Nullable;

public class FollowActivity extends MichatBaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerAdapter.NoMoreListener {


    /**
     * Taken from recyclerView in initView: reloadButton sits inside errorView and starts
     * onRefresh, while emptyImageView and emptyTextView sit inside emptyView.
     */
    public View errorView;
    public RoundButton reloadButton;
    public View emptyView;
    public ImageView emptyImageView;
    public TextView emptyTextView;
    public String tag = FollowActivity.class.getSimpleName();
    /**
     * Sent as reqParam.type on each refresh, picks the empty-list text and is compared with
     * ListTypeEvent.getType(). initView calls equals on it, so the intent must carry this extra.
     */
    private String type;
    /**
     * Set by onRefresh and by the scroll listener, and cleared in every success and failure
     * callback; while it is true the scroll listener does not start another onLoadMore.
     */
    private boolean isLoading;
    /**
     * Pixels scrolled up and down since the last image-cache clear; each counter goes back to 0 on
     * its own once it passes ten first-row heights.
     */
    private int upScrollDistance = 0;
    private int downScrollDistance = 0;
    private RecyclerAdapter<AllListInfo> adapter;
    /**
     * Holds the same items as the adapter: onRefresh replaces it with the response list and
     * onLoadMore appends each new page to it.
     */
    private List<AllListInfo> list = new ArrayList<>();
    /**
     * Shared by both loaders. pagenum is 0 after a refresh and goes up by one for each onLoadMore,
     * so page 0 is the first page.
     */
    private AllListReqParam reqParam = new AllListReqParam();
    private AllListApi listModel = new AllListApi();
    public FollowApi followModel = new FollowApi();

    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_follow_list;
    }

    @Override
    public void initTopTitleBar() {
    }

    /**
     * Keeps only rows whose status is "1" by rebuilding the adapter from them; an empty adapter is
     * left alone, and the method returns false in every case. A row with a null status throws
     * inside the loop, and because removal only starts after the loop, the catch leaves the
     * adapter unchanged.
     */
    public boolean filterFollowed() {
        try {
            if (adapter.getAllData().size() > 0) {
                List<AllListInfo> templist = new ArrayList<>();
                for (AllListInfo fas : adapter.getAllData()) {
                    if (fas.status.equals("1"))
                        templist.add(fas);
                }
                adapter.removeAll();
                adapter.addAll(templist);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return false;
    }

    /**
     * Makes the current account follow userId. On success it records lastActionTime, sets the
     * row's status to "1", stores "Y" in UserInfoCache and shows the server message. On failure it
     * only shows the error text. A null userId is ignored.
     */
    public void follow(final String userId) {

        if (userId == null) return;

        FollowApi followModel = new FollowApi();
        followModel.follow(AccountManager.getInstance().getUserId(),
                userId,
                new HttpCallback<String>() {

                    @Override
                    public void onSuccess(String msg) {
                        // Any ListTypeEvent that arrives within 200 ms of this stamp is skipped by
                        // onEventBus instead of reloading the list.
                        lastActionTime = System.currentTimeMillis();
                        updateFollowStatus(userId, true);
                        UserInfoCache.updateFollowState(userId, "Y");
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void onFail(int code, String errorMsg) {
                        ToastUtils.show(errorMsg);
                    }
                });
    }

    /**
     * Sets status "1" on every item of param.alldataList; a null param or a null list is skipped.
     */
    public void markAllFollowed(AllListReqParam param) {
        try {
            if (param != null && param.alldataList != null) {
                for (AllListInfo info : param.alldataList) {
                    info.status = "1";
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Puts the male icon (sex "1") or the female icon (any other value) to the left of the button
     * text. The right padding is 5 px only when age is non-empty and not "0", which is exactly
     * when setData shows age text; otherwise it is 0. A null sex throws on equals, and the catch
     * leaves the button unchanged.
     */
    public void setGenderIcon(RoundButton mTextView, String sex, String age) {
        Drawable drawable;
        try {


            if (sex.equals("1")) {
                drawable = getResources().getDrawable(R.drawable.ranking_age_man_icon);
            } else {
                drawable = getResources().getDrawable(R.drawable.ranking_age_lady_icon);
            }
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            if (!StringUtils2.isEmpty(age)) {

                if (age.equals("0")) {
                    mTextView.setPadding(5, 0, 0, 0);

                } else {
                    mTextView.setPadding(5, 0, 5, 0);

                }
            } else {
                mTextView.setPadding(5, 0, 0, 0);
            }
            mTextView.setCompoundDrawables(drawable, null, null, null);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Same as follow, plus two extra steps on success: the cached state becomes "N" and a
     * FollowerRefreshEvent for userId goes to EventBus.getDefault().o. A null errorMsg falls back to a fixed
     * failure toast.
     */
    public void unfollow(final String userId) {

        if (userId == null) return;

        FollowApi mFollowModel = new FollowApi();
        mFollowModel.unfollow(userId, new HttpCallback<String>() {

            @Override
            public void onSuccess(String msg) {
                lastActionTime = System.currentTimeMillis();
                updateFollowStatus(userId, false);
                UserInfoCache.updateFollowState(userId, "N");
                ToastUtils.show("取消关注成功");
                EventBus.getDefault().post(new FollowerRefreshEvent(userId));
            }

            @Override
            public void onFail(int code, String errorMsg) {
                if (errorMsg == null) {
                    ToastUtils.show("取消关注失败");
                } else {
                    ToastUtils.show(errorMsg);
                }
            }
        });
    }

    /**
     * Finds the first adapter row whose userid equals userId, sets its status to "1" or "0" and
     * passes that object and its position to adapter.update. index counts every row visited, so at
     * the break it equals the match's position; for example, a match in the third row gives index
     * 2.
     */
    public void updateFollowStatus(String userId, boolean isFollow) {

        try {

            int index = -1;
            AllListInfo resultFas = null;
            for (AllListInfo fas : adapter.getAllData()) {
                index++;
                if (fas.userid.equals(userId)) {
                    resultFas = fas;
                    if (isFollow) {
                        resultFas.status = "1";
                    } else {
                        resultFas.status = "0";
                    }
                    break;
                }
            }
            adapter.update(resultFas, index);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * The first load goes through the same path as pull-to-refresh, so it also shows the progress
     * view and resets pagenum.
     */
    @Override
    public void initData() {

        Log.i(tag, "initData");
        onRefresh();
    }

    @Override
    public void initView() {

        // Paired with clearPage in onDestroy.
        AccountManager.getInstance().recordPage("followlist");
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setCenterText("关注", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);
        if (getIntent() != null) {
            type = getIntent().getStringExtra("type");
        }
        // Every row, whatever its view type, is a FriendInfoViewHolder.
        this.adapter = new RecyclerAdapter<AllListInfo>(this) {

            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {

                return new FriendInfoViewHolder(parent);
            }

        };
        // Tapping the error footer resumes paging.
        adapter.setError(R.layout.view_adaptererror, new RecyclerAdapter.ErrorListener() {

            @Override
            public void onErrorShow() {

            }

            @Override
            public void onErrorClick() {

                FollowActivity.this.adapter.resumeMore();
            }
        });
        // The casts and lookups expect the error layout to contain rb_reloading and the empty
        // layout to contain iv_empty and tv_empty.
        this.errorView = recyclerView.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = recyclerView.getEmptyView();
        emptyImageView = (ImageView) emptyView.findViewById(R.id.iv_empty);
        emptyTextView = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyImageView.setImageResource(R.mipmap.recycleview_followenpty);

        // Any other type keeps whatever text the empty layout already has.
        if (type.equals("all")) {
            emptyTextView.setText("还没有朋友哦，\n快去交一些您喜欢的朋友吧~");
        }
        if (type.equals("follow")) {
            emptyTextView.setText("还没有关注的朋友哦~");
        }
        if (type.equals("follower")) {
            emptyTextView.setText("还没有关注您的朋友哦~");
        }
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        // Reload restarts from page 0, not from the page that failed.
        reloadButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                FollowActivity.this.onRefresh();
            }
        });
        recyclerView.setAdapterWithProgress(this.adapter);
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(this);
        recyclerView.setLayoutManager(layoutManager);

        int bottom = 10;
        DividerDecoration decoration =
                new DividerDecoration(Color.parseColor("#e5e5e5"), DensityUtil.dp2px(this
                        , 0.3f), DensityUtil.dp2px(this, 20f),
                        bottom);
        // The divider is drawn after every item, including the last, but not around headers or
        // footers.
        decoration.setDrawLastItem(true);
        decoration.setDrawHeaderFooter(false);
        recyclerView.addItemDecoration(decoration);
        // Pull-to-refresh calls onRefresh on this activity.
        recyclerView.setRefreshListener(this);

        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Starts onLoadMore only while scrolling down and when the last visible position
                // is within the last two items; with 20 items, position 18 or 19 being visible
                // triggers it. isLoading is set right after the call, so later scroll events are
                // ignored until a callback clears it.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager.findLastVisibleItemPosition() >= recyclerView.getLayoutManager().getItemCount() - 2 && dy > 0) {
                    if (isLoading) {
                        Logger2.e("ignore manually update!");
                    } else {
                        FollowActivity.this.onLoadMore();
                        isLoading = true;
                    }
                }

                // Clear the image cache after scrolling roughly ten item heights in one direction
                View firstChild = recyclerView.getLayoutManager().getChildAt(0);
                // No child is laid out yet, so there is no row height to measure against and the
                // distance counting is skipped.
                if (firstChild == null) {
                    return;
                }
                // With 120 px rows the threshold is 1200 px. The up and down totals add up
                // separately, so changing direction does not reset the other total, and dy of 0
                // adds nothing.
                int h = firstChild.getHeight() * 10;
                if (dy > 0) {
                    downScrollDistance += Math.abs(dy);
                } else {
                    upScrollDistance += Math.abs(dy);
                }
                if (downScrollDistance > h) {
                    downScrollDistance = 0;
                    Logger2.e("下拉清缓存");
                    ImageCacheUtils.clearCache(FollowActivity.this);
                }
                if (upScrollDistance > h) {
                    upScrollDistance = 0;
                    Logger2.e("上滑清缓存");
                    ImageCacheUtils.clearCache(FollowActivity.this);
                }
            }
        });
    }

    @Override
    public void left_1_click(boolean dbclick) {
        super.left_1_click(dbclick);
    }

    /**
     * Inner class, so its click handlers can call the activity's follow, unfollow and
     * setGenderIcon directly. Field initializers run right after the super constructor has
     * inflated item_follow_info_k1, so the $ lookups find their views.
     */
    public class FriendInfoViewHolder extends BaseViewHolder2<AllListInfo> {

        @BindView(R.id.riv_headpho)
        public CircleImageView rivHeadpho = (CircleImageView) $(R.id.riv_headpho);

        @BindView(R.id.nickname)
        public TextView nickname = (TextView) $(R.id.nickname);

        @BindView(R.id.tv_lady)
        public RoundButton tvLady = (RoundButton) $(R.id.tv_lady);

        @BindView(R.id.tv_man)
        public RoundButton tvMan = (RoundButton) $(R.id.tv_man);

        @BindView(R.id.txt_signature)
        public TextView txtSignature = (TextView) $(R.id.txt_signature);

        @BindView(R.id.layout_itme)
        public RelativeLayout layoutItme = (RelativeLayout) $(R.id.layout_itme);

        @BindView(R.id.iv_icon_follow)
        public ImageView ivIconFollow = (ImageView) $(R.id.iv_icon_follow);

        @BindView(R.id.tv_follow)
        public TextView tvFollow = (TextView) $(R.id.tv_follow);

        @BindView(R.id.ll_follow)
        public LinearLayout llFollow = (LinearLayout) $(R.id.ll_follow);

        @BindView(R.id.iv_auth)
        public ImageView iv_auth;

        public FriendInfoViewHolder(ViewGroup parent) {


            super(parent, R.layout.item_follow_info_k1);
            this.iv_auth = ((ImageView) $(R.id.iv_auth));
        }

        /**
         * Switches the icon, background, label and text colour between the followed and
         * not-followed looks.
         */
        private void updateFollowButton(boolean isFollow) {

            if (isFollow) {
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

        /**
         * Sex "1" shows the man badge and always hides the auth icon. Any other sex, including an
         * empty one, shows the lady badge, and the auth icon appears only when verify is "1". An
         * age that is empty or "0" shows no age text. A status of "1" draws the followed button.
         */
        @Override
        public void setData(final AllListInfo info) {

            Log.i("FriendInfoViewHolder", "position" + getDataPosition());
            try {

                // Loads the small avatar with memory and disk caching; if loading fails, it shows
                // a default avatar chosen by sex.
                Glide.with(this.getContext())
                        .load(info.smallheadpho)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(DefaultAvatarProvider.getInstance().getAvatar(info.sex))
                        .into(rivHeadpho);

                if (!StringUtils2.isEmpty(info.nickname)) {
                    nickname.setText(info.nickname);
                } else {
                    nickname.setText("");
                }

                if (!(StringUtils2.isEmpty(info.sex)) && info.sex.equals("1")) {
                    tvLady.setVisibility(View.GONE);
                    tvMan.setVisibility(View.VISIBLE);
                    iv_auth.setVisibility(View.GONE);
                    if (!StringUtils2.isEmpty(info.age)) {
                        if (info.age.equals("0")) {
                            tvMan.setText("");
                        } else {
                            tvMan.setText(info.age);
                        }
                    } else {
                        tvMan.setText("");
                    }
                    setGenderIcon(tvMan, info.sex, info.age);

                } else {
                    tvMan.setVisibility(View.GONE);
                    tvLady.setVisibility(View.VISIBLE);

                    if (!StringUtils2.isEmpty(info.age)) {
                        if (info.age.equals("0")) {
                            tvLady.setText("");
                        } else {
                            tvLady.setText(info.age);
                        }
                    } else {
                        tvLady.setText("");
                    }
                    setGenderIcon(tvLady, info.sex, info.age);
                    if (!StringUtils2.isEmpty(info.verify) && info.verify.equals("0")) {
                        iv_auth.setVisibility(View.GONE);
                    } else if (!StringUtils2.isEmpty(info.verify) && info.verify.equals("1")) {
                        iv_auth.setVisibility(View.VISIBLE);
                    } else {
                        iv_auth.setVisibility(View.GONE);
                    }
                }

                if (!StringUtils2.isEmpty(info.memotext)) {
                    txtSignature.setVisibility(View.VISIBLE);

                    txtSignature.setText(info.memotext);
                } else {
                    txtSignature.setVisibility(View.GONE);
                }

                if (!StringUtils2.isEmpty(info.status) && info.status.equals("1")) {
                    updateFollowButton(true);
                } else {
                    updateFollowButton(false);
                }


                // The handler reads info.status when tapped, not when bound, so once
                // updateFollowStatus has changed this same object, the next tap takes the opposite
                // action.
                this.llFollow.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        //ll_follow
                        if ("1".equals(info.status))
                            unfollow(info.userid);
                        else
                            follow(info.userid);
                    }
                });
                this.layoutItme.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        ActivityRouter.openUserInfo(FollowActivity.this, info.userid);
                    }
                });
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Fills the @BindView field recyclerView, which initView and onRefresh use.
        ButterKnife.bind(this);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {

        // Clears the page name set by recordPage in initView.
        super.onDestroy();
        AccountManager.getInstance().clearPage();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Time in ms of the last successful follow or unfollow; it starts at 0, so no event is skipped
     * before the first action.
     */
    private long lastActionTime = 0;

    /**
     * Delivered on the main thread. For example, if a follow succeeds at t=1000 and an event
     * arrives at t=1150, the gap of 150 is under 200, so the event is skipped. Past that window
     * the list refreshes only on a matching type, but "other page" is logged either way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ListTypeEvent event) {

        if (System.currentTimeMillis() - lastActionTime < 200) {

            Log.i(tag, " current page");
        } else {

            if (event.getType().equals(type))
                onRefresh();

            Log.i(tag, " other page");
        }
    }

    /**
     * pagenum is advanced before the request and is stepped back if the request fails, unless a
     * refresh has reset it meanwhile.
     */
    public void onLoadMore() {

        reqParam.pagenum++;
        // Example: pagenum 2 becomes 3. If the request fails while it is still 3, it goes back to
        // 2; if onRefresh has set it to 0 in the meantime, it stays at 0.
        final int requestedPage = reqParam.pagenum;
        listModel.load(reqParam, new HttpCallback<AllListReqParam>() {

            @Override
            public void onSuccess(AllListReqParam data) {

                // The callback can arrive after the activity has started finishing; returning
                // early keeps it from touching the views.
                if (FollowActivity.this.isFinishing()) {
                    return;
                }
                // A null or empty page is taken as the end of the list: paging stops and the
                // no-more footer is shown.
                if (data != null &&
                        data.alldataList != null &&
                        data.alldataList.size() != 0) {
                    FollowActivity.this.list.addAll(data.alldataList);
                    adapter.addAll(data.alldataList);
                    isLoading = false;
                } else {
                    FollowActivity.this.adapter.stopMore();
                    isLoading = false;
                    adapter.setNoMore(R.layout.view_nomore);
                }
            }

            @Override
            public void onFail(int code, String errorMsg) {

                if (FollowActivity.this.isFinishing()) {
                    return;
                }
                // Only the page this call advanced is undone, so a refresh's reset to 0 survives a
                // late failure.
                if (reqParam.pagenum == requestedPage) {
                    reqParam.pagenum--;
                }
                FollowActivity.this.adapter.stopMore();
                FollowActivity.this.adapter.setError(R.layout.view_adaptererror);
                isLoading = false;
            }
        });
    }

    /**
     * Reloads page 0 for the current type. On success it replaces the list and the adapter's
     * contents, or shows the empty view; on failure it shows the error view. isLoading stays true
     * in between, which blocks scroll-triggered onLoadMore.
     */
    @Override
    public void onRefresh() {

        Log.i(tag, "onRefresh");
        isLoading = true;
        reqParam.pagenum = 0;
        reqParam.type = type;
        if (this.recyclerView != null) {
            this.recyclerView.showProgress();
        }
        listModel.load(reqParam, new HttpCallback<AllListReqParam>() {

            @Override
            public void onSuccess(AllListReqParam data) {

                if (FollowActivity.this.isFinishing()) {
                    return;
                }
                recyclerView.showRecycler();
                // Clearing first makes page 0 replace the old rows instead of being appended to
                // them.
                FollowActivity.this.adapter.clear();
                FollowActivity.this.list.clear();
                if (data != null &&
                        data.alldataList != null &&
                        data.alldataList.size() != 0) {
                    // list now refers to the response's own alldataList, so later onLoadMore calls
                    // append into that object.
                    FollowActivity.this.list = data.alldataList;
                    FollowActivity.this.adapter.addAll(list);
                } else {
                    if (recyclerView != null) {
                        recyclerView.showEmpty();
                    }
                }
                FollowActivity.this.isLoading = false;
            }

            @Override
            public void onFail(int code, String errorMsg) {

                if (FollowActivity.this.isFinishing()) {
                    return;
                }
                if (recyclerView != null) {
                    recyclerView.showError();
                }
                FollowActivity.this.isLoading = false;
            }
        });
    }

    @Override
    public void onNoMoreShow() {

    }

    /**
     * Tapping the no-more footer reloads from page 0.
     */
    @Override
    public void onNoMoreClick() {

        onRefresh();
    }
}
