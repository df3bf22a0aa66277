/*
 * Shows a paged, pull-to-refresh list of trend posts for the category passed as "type", with each
 * row drawn as a photo or video holder. onRefresh resets the request to page 0 and replaces the
 * list, while onLoadMore increments the page and appends to it. The loadingMore flag keeps
 * load-more requests from overlapping, and the page number is rolled back when a request fails.
 * EventBus handlers, registered in onCreate and unregistered in onDestroy, update like, comment
 * and follow state in place and start refreshes on tab events or on reconnect. dataList and the
 * adapter hold the same items in the same order, so a dataList index can be used as an adapter
 * position.
 */
package com.mm.michat.home.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.adapter.UserTrendsPhotoViewHolder2;
import com.mm.michat.home.adapter.UserTrendsVideoViewHolder2;
import com.mm.michat.home.params.UserTrendsReqParam;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.zego.widgets.AdjustLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AllListApi;
import unnamed.ActivityRouter;
import unnamed.AppStateManager;
import unnamed.BaseFragment2;
import unnamed.BaseViewHolder2;
import unnamed.DensityUtil;
import unnamed.DividerDecoration;
import org.greenrobot.eventbus.EventBus;
import unnamed.HttpCallback;
import unnamed.ImageCacheUtils;
import unnamed.Logger2;
import unnamed.LiveTabEvent;
import unnamed.NetworkStateEvent;
import androidx.annotation.Nullable;
import unnamed.RecyclerAdapter;
import androidx.annotation.RequiresApi;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TabResumeEvent;
import unnamed.ToastUtils;
import unnamed.TrendsEvents;

public class TrendsListFragment extends BaseFragment2 implements RecyclerAdapter.LoadMoreListener, SwipeRefreshLayout.OnRefreshListener, RecyclerAdapter.NoMoreListener {
    /**
     * 动态分类
     */
    private String type;
    /**
     * Mirrors dataList; both are cleared and filled together in onRefresh, and both are appended
     * to in onLoadMore.
     */
    private RecyclerAdapter<TrendsModel> adapter;
    private List<TrendsModel> dataList = new ArrayList<>();
    /**
     * Set while a load-more request is in flight and cleared in both callbacks, so the scroll
     * listener and onLoadMore start at most one page request at a time.
     */
    private boolean loadingMore;
    /**
     * Shared by refresh and load-more. onRefresh sets pagenum and type, and onLoadMore only
     * increments pagenum, so paging relies on a refresh having run first.
     */
    private UserTrendsReqParam reqParam = new UserTrendsReqParam();
    private AllListApi presenter = new AllListApi();

    /**
     * Scroll distances in pixels, summed per direction by the scroll listener; each one resets to
     * 0 when it passes the cache-clearing threshold.
     */
    private int upScrollDistance = 0;
    private int downScrollDistance = 0;

    /**
     * Updated by every refresh and load-more. The TabResumeEvent handler compares against it to
     * decide whether the list is stale.
     */
    public long lastRefreshTime = System.currentTimeMillis();
    public View emptyView;
    public ImageView emptyImage;
    public TextView emptyText;
    public View errorView;
    public RoundButton reloadButton;
    public Unbinder unbinder;
    public View rootView;
    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    @BindView(R.id.iv_go_top)
    public ImageView iv_go_top;

    private AdjustLinearLayoutManager layoutManager;

    /**
     * The type stored here is read back in initView. It chooses the request category, the
     * empty-state text and the holders' category argument.
     */
    public static TrendsListFragment newInstance(String type) {
        Bundle args = new Bundle();
        TrendsListFragment fragment = new TrendsListFragment();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TrendsDealEvent(TrendsEvents.TrendsDealEvent event) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if (isDetached() || isHidden()) {   //fragment是否是关闭的
                    return;
                }
            }
            String trendid = event.getTrendId();
            for (int i = 0; i < dataList.size(); i++) {
                TrendsModel model = dataList.get(i);
                if (model.trendid.equals(trendid)) {
                    String action = event.getAction();
                    if ("update_like".equals(action)) {
                        // For example, evaluationok "12" becomes "13" with is_up "1" on a like,
                        // and "11" with is_up "0" on an unlike.
                        int num = Integer.parseInt(model.evaluationok);
                        if (event.isLiked()) {
                            model.is_up = "1";
                            model.evaluationok = (num + 1) + "";
                        } else {
                            model.is_up = "0";
                            model.evaluationok = (num - 1) + "";
                        }
                    } else if ("update_discuss".equals(action)) {
                        model.comments = event.getCommentCount() + "";

                    }
                    // i is a dataList index used as an adapter position, which holds because both
                    // lists keep the same order.
                    adapter.notifyItemChanged(i);

                }
            }
        } catch (Exception e) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TrendsFollowEvent(TrendsEvents.TrendsFollowEvent event) {
        // A user can have several posts in the list, so every matching row gets the new follow
        // flag. adapter can be null here because this handler also runs while no view exists.
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).userid.equals(event.getUserId())) {
                if (event.isFollowed()) {
                    dataList.get(i).isfollow = "Y";
                } else {
                    dataList.get(i).isfollow = "N";
                }
                if (adapter != null) {
                    adapter.notifyItemChanged(i);
                }
            }

        }

    }

    @Override
    public void initView() {
        type = getArguments().getString("type");
        adapter = new RecyclerAdapter<TrendsModel>(getContext()) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                // The holder starts as a photo holder, so a view type that matches neither
                // constant, such as the 0 returned by getViewType, still gets a photo row.
                BaseViewHolder2 holder = null;
                holder = new UserTrendsPhotoViewHolder2(parent, getChildFragmentManager(), type, "trends");
                if (viewType == Integer.valueOf(UserTrendsPhotoViewHolder2.VIEW_TYPE)) {
                    holder = new UserTrendsPhotoViewHolder2(parent, getChildFragmentManager(), type, "trends");
                } else if (viewType == Integer.valueOf(UserTrendsVideoViewHolder2.VIEW_TYPE)) {
                    holder = new UserTrendsVideoViewHolder2(parent, getChildFragmentManager(), type, "trends");
                }
                return holder;
            }

            @Override
            public int getViewType(int position) {
                TrendsModel model = getItem(position);
                // isvideo is compared with the holders' VIEW_TYPE strings, and the matching string
                // is converted to the int view type that OnCreateViewHolder checks.
                if (model.isvideo.equals(UserTrendsPhotoViewHolder2.VIEW_TYPE)) {
                    return Integer.valueOf(UserTrendsPhotoViewHolder2.VIEW_TYPE);
                } else if (model.isvideo.equals(UserTrendsVideoViewHolder2.VIEW_TYPE)) {
                    return Integer.valueOf(UserTrendsVideoViewHolder2.VIEW_TYPE);

                } else {
                    return 0;
                }

            }
        };
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // Opens the detail screen with the post id, its list position and its go_to_live
                // value, all read from dataList at the clicked position.
                ActivityRouter.openTrendDetail(getContext(), dataList.get(position).trendid, position, dataList.get(position).go_to_live);
            }
        });
        // Registers this fragment as the load-more listener behind the view_more footer.
        adapter.setMore(R.layout.view_more, this);
        // Tapping the error footer resumes load-more, so paging can be retried.
        adapter.setError(R.layout.view_adaptererror, new RecyclerAdapter.ErrorListener() {
            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }

            @Override
            public void onErrorShow() {
            }
        });
        // The error and empty views belong to EasyRecyclerView. Their reload button and empty
        // image and text are customised here.
        errorView = recyclerView.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);

        emptyView = recyclerView.getEmptyView();
        emptyImage = (ImageView) emptyView.findViewById(R.id.iv_empty);
        emptyImage.setImageResource(R.mipmap.recycleview_trendsenpty);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        // Only these three categories get custom empty text; any other type keeps the layout's
        // default text.
        if (type.equals("follow")) {
            emptyText.setText("还没有关注的用户的动态哦，\n亲先去大厅逛一逛吧，关注一些您喜欢的朋友吧~");
        }
        if (type.equals("recomm")) {
            emptyText.setText("还没有动态哦，分享一下你的动态吧~");
        }
        if (type.equals("new")) {
            emptyText.setText("还没有动态哦，分享一下你的动态吧~");
        }
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        layoutManager = new AdjustLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Separates rows with a #f5f5f5 gap 5dp tall, converted to pixels for the current screen
        // density.
        DividerDecoration divider = new DividerDecoration(Color.parseColor("#f5f5f5"), DensityUtil.dip2px(getContext(), 5.0F));
        recyclerView.addItemDecoration(divider);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // Loads more when scrolling down and the last visible row is within three of the
                // end. For example, with 20 items, reaching position 17 triggers a load.
                if (lastVisibleItemPosition >= recyclerView.getLayoutManager().getItemCount() - 3) {
                    if (dy > 0) {// 大于0表示，正在向下滚动
                        if (loadingMore) {
                            Logger2.log("ignore manually update!");
                        } else {
                            onLoadMore();
                        }
                    }
                }
                // With no items there are no rows to measure, so the cache and fade logic below is
                // skipped.
                if (recyclerView.getAdapter().getItemCount() <= 0) { // 当没有数据时， 不加载数据
                    return;
                }
                int scrollerScreenHeight = 0;
                // The threshold is eight times the first visible row's height, for example 8 ×
                // 300px = 2400px. If no child is laid out it stays 0, so any movement clears the
                // cache.
                if (recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager().getChildAt(0) != null) {
                    scrollerScreenHeight = recyclerView.getLayoutManager().getChildAt(0).getHeight() * 8;
                }
                // A dy of 0 falls into the up branch but adds nothing to it.
                if (dy > 0) {
                    downScrollDistance += Math.abs(dy);
                } else {
                    upScrollDistance += Math.abs(dy);
                }
                if (downScrollDistance > scrollerScreenHeight) {
                    downScrollDistance = 0;
                    Logger2.log("下拉清缓存");
                    ImageCacheUtils.clearMemoryCache(getContext());
                }
                if (upScrollDistance > scrollerScreenHeight) {
                    upScrollDistance = 0;
                    Logger2.log("上滑清缓存");
                    ImageCacheUtils.clearMemoryCache(getContext());
                }
                // The offset is integer-divided by 20 and then divided by 200, so the button
                // becomes fully opaque at 4000px. For example, an offset of 2000px gives 100 / 200
                // = 0.5 alpha.
                float scrollY = Math.min(1f, recyclerView.computeVerticalScrollOffset() / 20 / 200f);
                iv_go_top.setAlpha(scrollY);
            }
        });

        // Seeds the adapter with whatever dataList holds: it is empty on first creation, and still
        // holds the loaded items when only the view was recreated.
        adapter.addAll(dataList);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);
        if (dataList != null && dataList.size() <= 0) {
            recyclerView.showEmpty();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_trends_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate until onDestroy, which is longer than the view lives,
        // so handlers must cope with a null adapter or recyclerView.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must happen before initView, because initView uses the bound recyclerView.
        unbinder = ButterKnife.bind(this, rootView);
        Logger2.log("onCreateView" + TrendsListFragment.this.getClass().getName() + "====" + this.toString());
        initView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is detached and the references are nulled. Network callbacks that arrive
        // later check these fields for null and stop early.
        recyclerView.getRecyclerView().setAdapter(null);
        recyclerView = null;
        adapter = null;
        rootLayout = null;
        unbinder.unbind();
        Logger2.log("onDestroyView" + TrendsListFragment.this.getClass().getName() + "====" + this.toString() + "====" + reqParam.type);
    }

    @Override
    public void initData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveTabEvent liveTabEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached() || isHidden()) {   //fragment是否是关闭的
                return;
            }
        }
        try {
            // Refreshes only when the trends tab is the event's tab, this page is the one shown to
            // the user, and the app is in the foreground.
            if (liveTabEvent.getTab().equals("trends")) {
                if (getUserVisibleHint() && AppStateManager.getInstance().isForeground()) {
                    onRefresh();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void lazyFetchData() {
        // The first load goes through onRefresh, so it always starts at page 0 with type set.
        onRefresh();

    }

    @Override
    public void onLoadMore() {
        if (loadingMore) {
            return;
        }
        loadingMore = true;
        // Load-more also counts as fresh data for the 15-minute staleness check in the
        // TabResumeEvent handler.
        lastRefreshTime = System.currentTimeMillis();
        reqParam.pagenum++;
        presenter.getUserTrends(reqParam, new HttpCallback<UserTrendsReqParam>() {
            @Override
            public void onSuccess(UserTrendsReqParam result) {
                // The flag is cleared before the activity check, so a finishing activity cannot
                // leave paging stuck in the loading state.
                loadingMore = false;
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // A non-empty page is appended to both lists to keep their positions aligned. An
                // empty or null page ends paging with the no-more footer.
                if (result.dataList != null &&
                        result.dataList.size() != 0) {
                    dataList.addAll(result.dataList);
                    if (adapter != null) {
                        adapter.addAll(result.dataList);
                    }

                } else if (adapter != null) {

                    adapter.stopMore();

                    adapter.setNoMore(R.layout.view_nomore);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                loadingMore = false;
                // Rolling the page back means a retry asks for the same page. For example, if page
                // 2 fails, pagenum returns to 1 and the next load-more requests page 2 again.
                reqParam.pagenum--;
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (adapter != null) {
                    adapter.stopMore();
                    adapter.setError(R.layout.view_adaptererror);
                }

                // An errCode of -1 is treated as a network failure and shows a fixed message; any
                // other code shows the message from the server.
                if (errCode == -1) {
                    ToastUtils.show("网络连接失败，请检查您的网络");
                } else {
                    ToastUtils.show(errMsg);

                }
            }
        });
    }

    @Override
    public void onNoMoreShow() {

    }

    @Override
    public void onNoMoreClick() {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        lastRefreshTime = System.currentTimeMillis();
        // Page 0 plus the current type fully describe a fresh request. The progress view stays
        // until the callback swaps in the list, the empty view or the error view.
        reqParam.pagenum = 0;
        reqParam.type = type;
        recyclerView.showProgress();
        presenter.getUserTrends(reqParam, new HttpCallback<UserTrendsReqParam>() {
            @Override
            public void onSuccess(UserTrendsReqParam result) {
                // Bails out if the activity is finishing or the view was destroyed while the
                // request was in flight.
                if (getActivity() == null || getActivity().isFinishing() || recyclerView == null || adapter == null) {
                    return;
                }
                recyclerView.showRecycler();
                adapter.clear();
                dataList.clear();
                if (result.dataList != null &&
                        result.dataList.size() != 0) {
                    // dataList now refers to the response's own list, which later load-more pages
                    // append to.
                    dataList = result.dataList;
                    adapter.addAll(dataList);

                } else {
                    recyclerView.showEmpty();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (adapter != null) {
                    // A failed refresh keeps the rows already shown. Only an empty list switches
                    // to the error view, whose reload button calls onRefresh again.
                    if (adapter.getAllData().size() > 0) {
                        if (recyclerView != null) {
                            recyclerView.showRecycler();
                        }
                    } else {
                        if (recyclerView != null) {
                            recyclerView.showError();
                        }
                    }
                    if (errCode == -1) {
                        ToastUtils.show("网络连接失败，请检查您的网络");
                    } else {
                        ToastUtils.show(errMsg);

                    }
                }
            }
        });
    }

    @OnClick(R.id.iv_go_top)
    public void onViewClick() {
        // Both views can be missing once onDestroyView has run, so each is checked before
        // scrolling to the top.
        if (recyclerView != null) {
            RecyclerView listView = recyclerView.getRecyclerView();
            if (listView != null) {
                listView.smoothScrollToPosition(0);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(TabResumeEvent resumeEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached() || isHidden()) {   //fragment是否是关闭的
                return;
            }
        }
        if (resumeEvent == null) {
            return;
        } else {
            if (resumeEvent.getTab().equals("trends")) {
                // 15 × 60 × 1000 = 900000 ms. Returning to the trends tab refreshes only if no
                // refresh or load-more has run in the last 15 minutes.
                if (System.currentTimeMillis() - lastRefreshTime > 15 * 60 * 1000) {
                    Logger2.logWithTag("isVisibleToUserEvent", "isVisibleToUserEvent----refresh");
                    onRefresh();
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(NetworkStateEvent networkStateEvent) {
        if (networkStateEvent != null) {
            if (networkStateEvent.isConnected()) {
                // On reconnect, only an empty list is reloaded, so a list the user is already
                // reading is not replaced.
                if (adapter != null && adapter.getAllData().size() <= 0) {
                    onRefresh();
                }
            }
        }
    }
}
