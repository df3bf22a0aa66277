/*
 * Shows a user's trends in a pull-to-refresh list with paged loading, for either the signed-in
 * user or another user named by the launching intent. onRefresh fetches page 0 and replaces the
 * list, onLoadMore appends later pages, and both feed the same adapter while trendsList mirrors
 * its contents for click lookups. A refresh counter lets stale load-more replies be dropped once a
 * refresh has started. When the first page fails on the user's own screen, the list is rebuilt
 * from a locally cached JSON response. EventBus events for a new post or a refresh request trigger
 * onRefresh.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.adapter.UserTrendsPhotoViewHolder2;
import com.mm.michat.home.adapter.UserTrendsVideoViewHolder2;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.MyUserInfoForSelfModel;
import com.mm.michat.personal.model.MyUserInfoForSelfModel_Table;
import com.mm.michat.personal.model.TrendsModel;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityRouter;
import unnamed.BaseViewHolder2;
import unnamed.CacheTypes;
import unnamed.DensityUtil;
import unnamed.DividerDecoration;
import org.greenrobot.eventbus.EventBus;
import unnamed.FollowApi;
import unnamed.HttpCallback;
import unnamed.ImageViewerLauncher;
import unnamed.JsonParser2;
import unnamed.Logger2;
import unnamed.RecyclerAdapter;
import unnamed.ActionResult;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TrendsApi;
import unnamed.TrendsEvents;

/**
 * Serves as the adapter's load-more listener and the recycler's pull-to-refresh listener, so
 * reaching the bottom footer calls onLoadMore and a pull calls onRefresh.
 */
public class TrendsActivity extends MichatBaseActivity implements RecyclerAdapter.LoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    public TrendsApi trendsApi = new TrendsApi();
    public FollowApi dataLoader = new FollowApi();

    public static String PHOTO_TYPE = "0";
    public static String VIDEO_TYPE = "1";

    private String userId;

    @BindView(R.id.easyrecyclerview)
    public EasyRecyclerView easyrecyclerview;
    public View errorView;
    public View emptyView;

    public RoundButton reloadButton;
    public ImageView emptyImage;
    public TextView emptyText;
    private boolean isSelf;
    private RecyclerAdapter<TrendsModel> trendsAdapter; //adapter
    /**
     * Mirrors the adapter's items so the item click can read a trend id by position; every add or
     * clear here is paired with the same call on trendsAdapter.
     */
    private List<TrendsModel> trendsList = new ArrayList<>();//adapter内容
    /**
     * Last page index requested: onRefresh resets it to 0, and onLoadMore increments it before
     * each request and undoes that on failure so a retry asks for the same page.
     */
    private int page;
    private boolean refreshing = false;
    /**
     * Counts refreshes. onLoadMore captures it and ignores its reply if it has changed: a
     * load-more sent at 3 whose reply arrives after a pull-to-refresh made it 4 is dropped instead
     * of being appended to the new first page.
     */
    private int refreshGeneration;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshTrends(TrendsEvents.TrendsRefreshEvent event) {
        // Refreshes only when the event names the signed-in user, compared against the session
        // rather than against the userId this screen shows.
        if (event.getUserId().equals(UserSession.getInstance().getUserid())) {
            onRefresh();
        }
    }

    @Override
    public void initData() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        userId = getIntent().getStringExtra("userid");
        // The own-profile check decides the title-bar add button, the empty-state wording and, in
        // onRefresh, whether a failed load falls back to the local cache. emptyText is assigned in
        // initView, so initView must have run first.
        if (userId.equals(UserSession.getInstance().getUserid())) {
            isSelf = true;
            titleBar.setRightImage(R.drawable.ic_mytrends_addtrends);
            emptyText.setText("您还没有发表动态哦，快点击右上角发一条吧~");
        } else {
            isSelf = false;
            emptyText.setText("TA还没有动态哦，去看看其他人的动态吧~");
        }
        onRefresh();
    }


    @Override
    public void initView() {

        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("动态", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);

        trendsAdapter = new RecyclerAdapter<TrendsModel>(this, trendsList) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                if (viewType == Integer.valueOf(UserTrendsPhotoViewHolder2.ITEM_TYPE)) {//图片
                    return new UserTrendsPhotoViewHolder2(parent, getSupportFragmentManager(), "", "trends");
                } else if (viewType == Integer.valueOf(UserTrendsVideoViewHolder2.ITEM_TYPE)) {//视频
                    return new UserTrendsVideoViewHolder2(parent, getSupportFragmentManager(), "", "trends");
                }
                return null;
            }

            @Override
            public int getViewType(int position) {
                TrendsModel info = getItem(position);
                // Maps the string isvideo to an int view type: a value equal to the photo holder's
                // ITEM_TYPE gives that type, one equal to the video holder's gives the other, and
                // anything else gives 0, which OnCreateViewHolder matches to neither holder.
                return info.isvideo.equals(UserTrendsPhotoViewHolder2.ITEM_TYPE) ? Integer.valueOf(
                        UserTrendsPhotoViewHolder2.ITEM_TYPE) : info.isvideo.equals(
                        UserTrendsVideoViewHolder2.ITEM_TYPE) ? Integer.valueOf(UserTrendsVideoViewHolder2.ITEM_TYPE) : 0;
            }
        };

        trendsAdapter.setMore(R.layout.view_more, this);//设置上拉加载更多
        // Clicking the error footer resumes load-more, so the next scroll to the bottom retries.
        trendsAdapter.setError(R.layout.view_adaptererror, new RecyclerAdapter.ErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                trendsAdapter.resumeMore();
            }
        });
        trendsAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            // Looks up the trend id in trendsList by adapter position and opens its detail screen,
            // so it relies on trendsList staying in step with the adapter.
            @Override
            public void onItemClick(int position) {
                //跳转详情
                ActivityRouter.openTrendDetail(TrendsActivity.this, trendsList.get(position).trendid, -1, "");
            }
        });

        // The error and empty views come from EasyRecyclerView's own layouts, so their children
        // are looked up here instead of being bound by ButterKnife.
        errorView = easyrecyclerview.getErrorView();
        reloadButton = errorView.findViewById(R.id.rb_reloading);
        emptyView = easyrecyclerview.getEmptyView();
        emptyImage = emptyView.findViewById(R.id.iv_empty);
        emptyImage.setImageResource(R.mipmap.recycleview_trendsenpty);
        emptyText = emptyView.findViewById(R.id.tv_empty);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reload button on the full-screen error view restarts from page 0, whereas
                // the footer error only resumes load-more.
                onRefresh();
            }
        });
        LinearLayoutManagerWrapper horizontalLayoutManager = new LinearLayoutManagerWrapper(this);
        easyrecyclerview.setLayoutManager(horizontalLayoutManager);//垂直滚动

        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#e5e5e5"), DensityUtil.dp2px(this, 10f));


        easyrecyclerview.addItemDecoration(itemDecoration);
        // Installs the adapter with the progress view showing; onRefresh's callbacks later switch
        // to the list, empty or error view.
        easyrecyclerview.setAdapterWithProgress(trendsAdapter);
        easyrecyclerview.setRefreshListener(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isAddTrends(TrendsEvents.AddTrendsEvent event) {
        // Refreshes only when the event reports that a trend was added.
        if (event.isAdded()) {
            onRefresh();
        }
    }

    @Override
    public void left_1_click(boolean isFinish) {
        // Closes the screen whatever isFinish holds.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy, so the two main-thread @Subscribe handlers receive
        // events only while the activity is alive.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initTopTitleBar() {
    }

    @Override
    public void onLoadMore() {
        page++;
        final int generation = refreshGeneration;
        trendsApi.getTrends(userId, page, new HttpCallback<List<TrendsModel>>() {
            @Override
            public void onSuccess(List<TrendsModel> data) {
                // Drops the reply if onRefresh ran after this request was sent.
                if (generation != refreshGeneration) {
                    return;
                }
                if (data == null || data.size() == 0) {
                    trendsAdapter.stopMore();
                } else {
                    trendsList.addAll(data);
                    // Both the mirror list and the adapter get the page, keeping positions aligned
                    // for item clicks.
                    trendsAdapter.addAll(data);
                }
                Logger2.log(data);
            }

            @Override
            public void onFail(int code, String message) {
                if (generation != refreshGeneration) {
                    return;
                }
                // Undoes the increment: after a failed request for page 2, page is back to 1, so
                // the next load-more asks for page 2 again.
                page--;
                // A failed page stops load-more and shows the error footer. Tapping it resumes load-more.
                trendsAdapter.stopMore();
                trendsAdapter.setError(R.layout.view_adaptererror);
            }
        });

    }

    @Override
    public void onRefresh() {
        page = 0;
        // Bumping the counter makes any load-more still in flight discard its reply.
        refreshGeneration++;
        easyrecyclerview.showProgress();
        trendsApi.getTrends(userId, page, new HttpCallback<List<TrendsModel>>() {
                    @Override
                    public void onSuccess(List<TrendsModel> data) {
                        // Clearing before adding makes the first page replace the earlier list
                        // instead of extending it; showRecycler comes first so showEmpty can take
                        // over when nothing came back.
                        trendsAdapter.clear();
                        trendsList.clear();
                        easyrecyclerview.showRecycler();
                        if (data == null || data.size() == 0) {
                            easyrecyclerview.showEmpty();
                        } else {
                            trendsList.addAll(data);
                            trendsAdapter.addAll(trendsList);
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        // Only the user's own trends have a local cache to fall back on; other
                        // users go straight to the error view.
                        if (isSelf) {
                            //本地查询
                            MyUserInfoForSelfModel myuserinfo = new Select().from(MyUserInfoForSelfModel.class)
                                    .where(MyUserInfoForSelfModel_Table.type.eq(
                                            CacheTypes.SelfInfo.TRENDS)).querySingle();
                            // The cache is the single MyUserInfoForSelfModel row with type TRENDS,
                            // whose responsejson holds an earlier response as JSON.
                            if (myuserinfo != null) {
                                //获取我的动态列表
                                String mairye_pic_json = myuserinfo.responsejson;
                                if (mairye_pic_json != null) {
                                    // The stored text is a response envelope: JsonParser2 parses
                                    // it and its data part is deserialized by Gson into the trend
                                    // list.
                                    ActionResult actionResult = JsonParser2.parse(mairye_pic_json);
                                    List<TrendsModel> cachedList = new ArrayList();
                                    Gson gson = new Gson();
                                    cachedList = gson.fromJson(actionResult.getData(), new TypeToken<List<TrendsModel>>
                                            () {
                                    }.getType());

                                    // Serializes each item's pictures and share objects back into
                                    // JSON strings in picturesJson and shareJson, so cached items
                                    // carry those string fields too.
                                    for (TrendsModel trendsModel : cachedList) {
                                        String picturesJson = gson.toJson(trendsModel.pictures);
                                        String shareJson = gson.toJson(trendsModel.share);
                                        trendsModel.picturesJson = picturesJson;
                                        trendsModel.shareJson = shareJson;
                                    }
                                    trendsAdapter.clear();
                                    trendsList.clear();
                                    easyrecyclerview.showRecycler();
                                    if (cachedList == null || cachedList.size() == 0) {
                                        // An empty cache shows the error view rather than the
                                        // empty view, because the network request itself failed.
                                        easyrecyclerview.showError();
                                    } else {
                                        trendsList.addAll(cachedList);
                                        trendsAdapter.addAll(trendsList);
                                    }
                                } else {
                                    easyrecyclerview.showError();
                                }
                            } else {
                                easyrecyclerview.showError();
                            }
                        } else {
                            easyrecyclerview.showError();
                        }
                    }
                }
        );
    }

    @Override
    public void right_1_click() {
        // Handles the right title-bar button, whose image initData sets only on the user's own
        // screen.
        ImageViewerLauncher.launch(this, 1);
    }

    @Override
    public int getLayoutResId() {
        // The layout must contain the easyrecyclerview id bound above.
        return R.layout.activity_mytrends;
    }


}
