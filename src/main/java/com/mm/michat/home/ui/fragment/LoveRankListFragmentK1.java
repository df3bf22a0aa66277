/*
 * Shows one paged ranking list, chosen by the datatype and timetype arguments. onRefresh loads
 * page 0 and replaces the rows, and onLoadMore appends the next page when the user scrolls near
 * the end. loadGeneration lets a refresh cause replies to earlier load-more requests to be
 * ignored. A RankRefreshEvent on the EventBus triggers a refresh while the page is visible; the
 * subscription lasts from onCreate to onDestroy. The scroll listener also clears the image memory
 * cache once scrolling in one direction passes a distance threshold. Create the fragment through
 * newInstance, because initView reads the arguments it stores.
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
import com.mm.michat.home.entity.SelfRankBean;
import com.mm.michat.home.params.UserRankReqParam;
import com.mm.michat.personal.model.LoveRankModel;
import com.mm.michat.personal.model.RankModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import androidx.annotation.RequiresApi;
import org.greenrobot.eventbus.EventBus;
import unnamed.BaseFragment2;
import unnamed.RankRefreshEvent;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ImageCacheUtils;
import unnamed.BaseViewHolder2;
import unnamed.BusEvent;
import unnamed.RecyclerAdapter;
import unnamed.DividerDecoration;
import unnamed.DensityUtil;
import unnamed.HttpCallback;
import androidx.annotation.Nullable;
import unnamed.Logger2;
import unnamed.AllListApi;
import unnamed.ToastUtils;

public class LoveRankListFragmentK1 extends BaseFragment2 implements RecyclerAdapter.LoadMoreListener, SwipeRefreshLayout.OnRefreshListener, RecyclerAdapter.NoMoreListener {

    /**
     * onRefresh resets this to 0, but requests take their page from reqParam.pagenum.
     */
    public int pageNum = 0;

    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    public RoundButton reloadButton;
    public View errorView;
    public View emptyView;
    public RecyclerAdapter.HeaderBinder loadingListener;
    private String dataType;
    private String timeType;
    private RecyclerAdapter<LoveRankModel> adapter;
    /**
     * Stops the scroll listener from firing overlapping load-more requests. Both load-more
     * callbacks clear it, and onRefresh clears it as well.
     */
    private boolean isLoadingMore;
    /**
     * Each onRefresh increments this. A load-more request keeps the value it started with, and its
     * callbacks return early if the value has changed, so a page fetched before a refresh is not
     * appended to the new list.
     */
    private int loadGeneration;

    public AllListApi dataLoader = new AllListApi();
    public UserRankReqParam reqParam = new UserRankReqParam();
    /**
     * Holds the rows currently shown. It lives on the fragment instance, so initView can refill a
     * recreated view from it, and onRefresh may replace it with the list from the response.
     */
    private List<LoveRankModel> loveRankModels = new ArrayList<LoveRankModel>();
    private List<LoveRankModel> cachedModels = new ArrayList<LoveRankModel>();
    public Unbinder unbinder;
    private int scrollUpDistance = 0;//记录上滑的距离
    private int scrollDownDistance = 0;//记录下拉的距离
    public ImageView emptyImage;
    public TextView emptyText;

    /**
     * Stores both type strings in the arguments bundle under the keys initView reads back.
     * onRefresh copies them into reqParam, and later pages reuse them.
     */
    public static LoveRankListFragmentK1 newInstance(String datatype, String timetype) {
        Bundle bundle = new Bundle();
        LoveRankListFragmentK1 fragment = new LoveRankListFragmentK1();
        bundle.putString("datatype", datatype);
        bundle.putString("timetype", timetype);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // getArguments() is null if the fragment was not given arguments, for example through
        // newInstance, and this line then throws.
        dataType = getArguments().getString("datatype");
        timeType = getArguments().getString("timetype");
        (adapter = new RecyclerAdapter<LoveRankModel>(getContext()) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                // Each row holder receives the child fragment manager and both type strings.
                return new UserLoveRankViewHolder(parent, getChildFragmentManager(), dataType, timeType);
            }
        }).setMore(R.layout.view_more, this);
        // When the error footer is tapped, paging resumes so the next scroll can retry.
        adapter.setError(R.layout.view_adaptererror, new RecyclerAdapter.ErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        }); // 设置错误
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        // The error and empty views come from the EasyRecyclerView, and the reload button and
        // empty-state widgets are looked up inside them, so those layouts must contain these ids.
        errorView = recyclerView.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = recyclerView.getEmptyView();
        emptyImage = (ImageView) emptyView.findViewById(R.id.iv_empty);
        emptyImage.setImageResource(R.mipmap.recycleview_trendsenpty);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyText.setText("暂无数据，\n亲先去大厅逛一逛吧，关注一些您喜欢的朋友吧~");

        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloading from the error view runs a full refresh from page 0, not a retry of
                // the failed page.
                LoveRankListFragmentK1.this.onRefresh();
            }
        });
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(this.getActivity());
        recyclerView.setLayoutManager(layoutManager);
        DividerDecoration divider = new DividerDecoration(Color.parseColor("#f1f1f1"), DensityUtil.dp2px(this.getContext(), 1.0f));
        recyclerView.addItemDecoration(divider);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                // Fires only on a downward scroll while one of the last two positions is visible;
                // with 20 items, position 18 or 19 being visible triggers it.
                if (((LinearLayoutManager) view.getLayoutManager()).findLastVisibleItemPosition() >= view.getLayoutManager().getItemCount() - 2 && dy > 0) {
                    if (isLoadingMore) {
                        Logger2.e("ignore manually update!");
                    } else {
                        // The flag is set after the call and cleared by the request callbacks
                        // or a refresh.
                        LoveRankListFragmentK1.this.onLoadMore();
                        isLoadingMore = true;
                    }
                }
                // The cache-clearing logic below is skipped while the adapter has no items.
                if (view.getAdapter().getItemCount() <= 0) {
                    return;
                }
                //这里处理滑动时清理图片缓存的逻辑
                View firstChild = view.getLayoutManager().getChildAt(0);
                // With a first child 120 px tall the threshold is 960 px; with no child a fixed
                // 5088 px is used.
                int threshold = firstChild == null ? 53 * 96 : firstChild.getHeight() * 8;//阈值为首个子视图高度的8倍
                //限制两个方向，到达最大值全部清理
                if (dy > 0) {//下拉
                    scrollDownDistance += Math.abs(dy);
                } else {//上滑
                    scrollUpDistance += Math.abs(dy);
                }
                // Each direction adds up separately and resets to zero after a clear, so scrolling
                // back and forth does not combine toward one threshold.
                if (scrollDownDistance > threshold) {
                    scrollDownDistance = 0;
                    Logger2.e("下拉清缓存");
                    ImageCacheUtils.clearMemoryCache(getContext());
                }
                if (scrollUpDistance > threshold) {
                    scrollUpDistance = 0;
                    Logger2.e("上滑清缓存");
                    ImageCacheUtils.clearMemoryCache(getContext());
                }
            }
        });
        // Refills the new adapter with rows kept from an earlier view of this same fragment
        // instance; on first creation the list is empty.
        adapter.addAll(loveRankModels);
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_ranklist;
    }

    @Override
    public void lazyFetchData() {
        // The first data load goes through the same path as pull-to-refresh.
        onRefresh();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registration lasts for the fragment's whole life, not just while its view exists, so
        // onEventBus can run with no view; the null checks in onRefresh cover that case.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before initView, which dereferences the injected recyclerView.
        this.unbinder = ButterKnife.bind(this, view);
        this.initView();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the adapter and nulling these fields lets callbacks that arrive after the view
        // is gone return through their null checks instead of touching old views.
        recyclerView.getRecyclerView().setAdapter(null);
        recyclerView = null;
        adapter = null;
        this.rootLayout = null;
        this.unbinder.unbind();
        Logger2.e("onDestroyView" + this.getClass().getName() + "====" + this.toString() + "====" + reqParam.datatype);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    @RequiresApi(
            api = 17
    )
    public void onEventBus(RankRefreshEvent event) {
        // On API 18 and above, a detached or hidden fragment ignores the event; on every API
        // level, a fragment not visible to the user, or a null event, is ignored.
        if (Build.VERSION.SDK_INT >= 18) {
            if (this.isDetached() || this.isHidden()) {
                return;
            }
        }
        if (!this.getUserVisibleHint() || event == null) {
            return;
        }
        Logger2.e("onRefresh------timetype=" + timeType + "------datatype=" + dataType);
        this.onRefresh();
    }

    public void onLoadMore() {
        // The page number advances before the request, and onFail steps it back so the next
        // attempt asks for the same page.
        reqParam.pagenum++;
        final int generation = loadGeneration;
        dataLoader.getUserRankList(reqParam, new HttpCallback<UserRankReqParam>() {
            public void onSuccess(UserRankReqParam result) {
                // A reply from before the latest onRefresh is dropped without touching
                // isLoadingMore, which that refresh already cleared.
                if (generation != loadGeneration) {
                    return;
                }
                isLoadingMore = false;
                if (getActivity() == null || getActivity().isFinishing() || adapter == null) {
                    return;
                }

                List<RankModel> rankModels = result.rankModelList;
                // A non-empty rankModelList decides that the page has data, while the appended
                // rows come from loveRankModelList.
                if (rankModels != null && rankModels.size() != 0) {
                    loveRankModels.addAll(result.loveRankModelList);
                    adapter.addAll(result.loveRankModelList);
                    isLoadingMore = false;
                } else {
                    // An empty page stops paging and shows the no-more footer.
                    adapter.stopMore();
                    adapter.setNoMore(R.layout.view_nomore);
                    isLoadingMore = false;
                }
            }

            public void onFail(int code, String message) {
                if (generation != loadGeneration) {
                    return;
                }
                isLoadingMore = false;
                reqParam.pagenum--;
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                if (adapter != null) {
                    // Paging stops and the error footer appears; the toast below is still shown
                    // when the adapter is already gone.
                    adapter.stopMore();
                    adapter.setError(R.layout.view_adaptererror);
                    isLoadingMore = false;
                }
                // Code -1 gets a fixed network-failure message, and any other code shows the
                // message that came with the failure.
                if (code == -1) {
                    ToastUtils.show("网络连接失败，请检查您的网络");
                } else {
                    ToastUtils.show(message);
                }

            }
        });
    }

    @Override
    public void onNoMoreShow() {

    }

    public void onNoMoreClick() {
    }

    public void onRefresh() {
        pageNum = 0;
        // Bumping the generation invalidates any load-more still in flight, and clearing
        // isLoadingMore lets scrolling start paging again at once.
        loadGeneration++;
        isLoadingMore = false;
        if (recyclerView != null) {
            recyclerView.showProgress();
        }
        reqParam.datatype = dataType;
        reqParam.timetype = timeType;
        // A refresh always restarts at page 0, and onLoadMore increments from here.
        reqParam.pagenum = 0;
        dataLoader.getUserRankList(reqParam, new HttpCallback<UserRankReqParam>() {
            public void onSuccess(UserRankReqParam result) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                //通知更新自己的排名
                SelfRankBean selfData = result.self_data;
                // The own-rank event is posted before the view checks, so it still goes out when
                // the view has been destroyed but the activity is alive.
                if (selfData != null) {
                    BusEvent busEvent = new BusEvent();
                    busEvent.setType("update_mine_ranking");
                    busEvent.setDataType(dataType);
                    busEvent.setTimeType(timeType);
                    busEvent.setSort(selfData.sort);
                    EventBus.getDefault().post(busEvent);
                }
                if (recyclerView == null || adapter == null) {
                    return;
                }
                //list
                recyclerView.showRecycler();
                adapter.clear();
                loveRankModels.clear();
                // With data, the list reference is replaced by the response's loveRankModelList,
                // which later pages append to; with no data, the empty view is shown.
                if (result.rankModelList != null && result.rankModelList.size() != 0) {
                    loveRankModels = result.loveRankModelList;
                    adapter.addAll(loveRankModels);

                } else {
                    recyclerView.showEmpty();
                }
            }

            public void onFail(int code, String message) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // The adapter is not cleared on failure; the list switches to its error view,
                // whose reload button calls onRefresh.
                EasyRecyclerView listView = recyclerView;
                if (listView != null) {
                    listView.showError();
                }
                if (code == -1) {
                    ToastUtils.show("网络连接失败，请检查您的网络");
                } else {
                    ToastUtils.show(message);
                }
            }
        });
    }
}
