/*
 * Shows one page of a ranking as a list with pull-to-refresh and paging. The data type and time
 * type come from the arguments. onRefresh requests page 0 and replaces the list, while onLoadMore
 * raises reqParam.pagenum and appends the next page; it is started by the adapter's load-more
 * footer or by the scroll listener near the end of the list. A loadGeneration counter lets a
 * refresh discard load-more replies still in flight. A RefreshEvent on EventBus reloads the list
 * only while this page is visible.
 */
package com.mm.michat.home.ui.fragment;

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
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.adapter.UserLoveRankViewHolder;
import com.mm.michat.home.params.UserRankReqParam;
import com.mm.michat.personal.model.LoveRankModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AllListApi;
import unnamed.BaseFragment2;
import unnamed.BaseViewHolder2;
import unnamed.DensityUtil;
import unnamed.HttpCallback;
import unnamed.ImageCacheUtils;
import unnamed.Logger2;
import androidx.annotation.NonNull;
import unnamed.RecyclerAdapter;
import unnamed.RefreshEvent;
import unnamed.ToastUtils;
import androidx.annotation.RequiresApi;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.DividerDecoration;

/**
 * 排行榜
 */
public class LoveRankListFragment extends BaseFragment2 implements RecyclerAdapter.LoadMoreListener, SwipeRefreshLayout.OnRefreshListener, RecyclerAdapter.NoMoreListener {
    public View errorView;

    public ImageView emptyImage;

    public TextView emptyText;

    public Unbinder unbinder;

    public RoundButton reloadButton;
    public RecyclerAdapter.HeaderBinder moreListener;
    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    public View emptyView;
    public int pageNum = 0;
    public AllListApi rankApi = new AllListApi();
    public UserRankReqParam reqParam = new UserRankReqParam();
    private RecyclerAdapter<LoveRankModel> adapter;
    private String dataType;
    private String timeType;
    /**
     * True while a load-more request is out; it blocks a second one from both the adapter and the
     * scroll listener.
     */
    private boolean loadingMore;
    /**
     * Raised by every refresh. Load-more callbacks compare it with the value captured when they
     * started, and drop their result on a mismatch.
     */
    private int loadGeneration;
    /**
     * Rows loaded so far. It lives in the fragment rather than the view, so initView puts them
     * back into a newly created adapter.
     */
    private List<LoveRankModel> rankList = new ArrayList<>();
    private List<LoveRankModel> pendingList = new ArrayList<>();
    /**
     * Pixels scrolled up and down since the last cache clear, tracked separately; each counter
     * resets when it passes the threshold in onScrolled.
     */
    private int upScrollDistance = 0;
    private int downScrollDistance = 0;

    /**
     * Both strings go into the arguments, are read back in initView, and are copied into reqParam
     * on every refresh.
     */
    public static LoveRankListFragment newInstance(String dataType, String timeType) {
        Bundle args = new Bundle();
        LoveRankListFragment fragment = new LoveRankListFragment();
        args.putString("datatype", dataType);
        args.putString("timetype", timeType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_ranklist;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // Needs the arguments set by newInstance; without them getArguments returns null.
        dataType = getArguments().getString("datatype");
        timeType = getArguments().getString("timetype");

        (adapter = new RecyclerAdapter<LoveRankModel>(getContext()) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new UserLoveRankViewHolder(parent, getChildFragmentManager(),dataType,timeType);
            }
        }).setMore(R.layout.view_more, this);
        // Load-more is resumed on a click on the error footer.
        adapter.setError(R.layout.view_adaptererror, new RecyclerAdapter.ErrorListener() {
            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }

            @Override
            public void onErrorShow() {
            }
        });

        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });

        // The error and empty views come from the EasyRecyclerView layout, so the ids looked up
        // here must exist in those views.
        errorView = recyclerView.getErrorView();
        reloadButton = errorView.findViewById(R.id.rb_reloading);

        emptyView = recyclerView.getEmptyView();
        emptyImage = emptyView.findViewById(R.id.iv_empty);
        emptyImage.setImageResource(R.mipmap.recycleview_trendsenpty);
        emptyText = emptyView.findViewById(R.id.tv_empty);
        emptyText.setText("暂无数据，\n亲先去大厅逛一逛吧，关注一些您喜欢的朋友吧~");

        recyclerView.setRefreshingColorResources(R.color.colorPrimary);

        // The reload button on the full-screen error view restarts from page 0, unlike the footer
        // error, which retries only the next page.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManagerWrapper(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#f1f1f1"), DensityUtil.dpToPx(getContext(), 1.0F));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // lastItemPosition >= itemCount - 2 means near the end. With 20 items, a load
                // starts once position 18 or 19 is the last visible one, and only while scrolling
                // down (dy > 0).
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                //获取可视的最后一个view
                int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                //获取Item的总数
                int itemCount = recyclerView.getLayoutManager().getItemCount();
                //判断是否已经最后一个View

                if (lastItemPosition >= itemCount - 2) {
                    if (dy > 0) {
                        if (loadingMore) {
                            Logger2.e("ignore manually update!");
                        } else {
                            LoveRankListFragment.this.onLoadMore();
                        }
                    }
                }

                // Skipped for an empty list, where there is no first child to measure.
                if (recyclerView.getAdapter().getItemCount() > 0) {
                    // getChildAt(0) is the first attached row view, not item 0. With 150 px rows,
                    // the threshold is 1200 px of travel before the image cache is cleared.
                    int scrollThresh = recyclerView.getLayoutManager().getChildAt(0).getHeight() * 8;

                    if (dy > 0) {
                        downScrollDistance += Math.abs(dy);
                    } else {
                        upScrollDistance += Math.abs(dy);
                    }
                    //下拉:手指向上滑动
                    if (downScrollDistance > scrollThresh) {
                        downScrollDistance = 0;
                        Logger2.e("下拉清缓存");
                        ImageCacheUtils.clearCache(getContext());
                    }
                    //上滑：手指向下滑
                    if (upScrollDistance > scrollThresh) {
                        upScrollDistance = 0;
                        Logger2.e("上滑清缓存");
                        ImageCacheUtils.clearCache(getContext());
                    }
                }
            }
        });

        // Repopulates from rankList, which outlasts the view, before the adapter is attached with
        // the progress view.
        adapter.addAll(rankList);
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);
    }

    @Override
    public void lazyFetchData() {
        onRefresh();
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime, matching the unregister in onDestroy, so
        // events also arrive while the view is gone; onEventBus filters them.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        // initView runs here, right after binding, because it needs recyclerView to be bound.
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
        // Detaching the adapter and nulling these fields lets the views be collected. The network
        // callbacks check recyclerView and adapter for null, and skip UI work that arrives later.
        recyclerView.getRecyclerView().setAdapter(null);
        recyclerView = null;
        adapter = null;
        rootLayout = null;
        unbinder.unbind();
        Logger2.e("onDestroyView" + getClass().getName() + "====" + toString() + "====" + reqParam.datatype);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshEvent event) {
        // isHidden and isDetached are checked only on API 18 and above; the getUserVisibleHint
        // check below applies on every level.
        if (android.os.Build.VERSION.SDK_INT >= 18) {
            if (isDetached() || isHidden()) {
                return;
            }
        }

        // Only the page the user is looking at reloads, so hidden pages ignore the event.
        if (!getUserVisibleHint()) {
            return;
        }

        if (event == null) {
            return;
        }

        Logger2.e("onRefresh------timetype=" + timeType + "------datatype=" + dataType);
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        // One request at a time; a call made while one is pending is dropped.
        if (loadingMore) {
            return;
        }

        loadingMore = true;

        // Advanced before the request, so the page asked for is one past the last one loaded: 0
        // after a refresh, then 1, 2 and so on.
        reqParam.pagenum++;
        // Captured so that a reply arriving after a refresh can tell it is stale.
        final int generation = loadGeneration;
        rankApi.requestUserRank(reqParam, new HttpCallback<UserRankReqParam>() {
            @Override
            public void onSuccess(UserRankReqParam userRankReqParam) {
                // A stale reply from before a refresh is ignored, and loadingMore is left to the
                // refresh, which already reset it.
                if (generation != loadGeneration) {
                    return;
                }
                loadingMore = false;
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // When the reply's rankModelList is null or empty, paging stops and the no-more
                // footer shows.
                if (userRankReqParam.rankModelList == null || userRankReqParam.rankModelList.size() == 0) {
                    if (adapter != null) {
                        adapter.stopMore();
                        adapter.setNoMore(R.layout.view_nomore);
                    }
                } else {
                    rankList.addAll(userRankReqParam.loveRankModelList);
                    if (adapter != null) {
                        adapter.addAll(userRankReqParam.loveRankModelList);
                    }

                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                if (generation != loadGeneration) {
                    return;
                }
                loadingMore = false;
                // Undoes the increment so the next attempt asks for the same page: 0 goes to 1, a
                // failure goes back to 0, and the retry asks for 1 again.
                if (reqParam.pagenum > 0) {
                    reqParam.pagenum--;
                }
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                if (adapter != null) {
                    adapter.stopMore();
                    adapter.setError(R.layout.view_adaptererror);
                }

                // Error code -1 gets a fixed network message; other codes show the message passed
                // in.
                if (errorCode == -1) {
                    ToastUtils.show("网络连接失败，请检查您的网络");
                } else {
                    ToastUtils.show(msg);
                }
            }
        });
    }

    @Override
    public void onRefresh() {

        pageNum = 0;
        // Bumping the generation and clearing loadingMore cancels any load-more in progress: its
        // reply is discarded, and a new one may start at once.
        loadGeneration++;
        loadingMore = false;
        if (recyclerView != null) {
            recyclerView.showProgress();
        }

        // The type fields are set from the arguments each time, since reqParam is shared with
        // onLoadMore.
        reqParam.datatype = dataType;
        reqParam.timetype = timeType;
        reqParam.pagenum = 0;
        rankApi.requestUserRank(reqParam, new HttpCallback<UserRankReqParam>() {
            @Override
            public void onSuccess(UserRankReqParam userRankReqParam) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (recyclerView != null) {
                    recyclerView.showRecycler();
                }
                // The adapter and rankList are both emptied before the new page is shown, so old
                // rows do not stay under the new ones.
                if (adapter != null) {
                    adapter.clear();
                }
                rankList.clear();
                if (userRankReqParam.rankModelList == null || userRankReqParam.rankModelList.size() == 0) {
                    if (recyclerView != null) {
                        recyclerView.showEmpty();
                    }
                } else {
                    rankList = userRankReqParam.loveRankModelList;
                    if (adapter != null) {
                        adapter.addAll(rankList);
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // Unlike load-more failures, a failed refresh replaces the whole list with the
                // error view, whose reload button calls onRefresh again.
                if (recyclerView != null) {
                    recyclerView.showError();
                }
                if (errorCode == -1) {
                    ToastUtils.show("网络连接失败，请检查您的网络");
                } else {
                    ToastUtils.show(msg);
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
}
