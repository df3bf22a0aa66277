/*
 * Shows one ranking list, picked by the datatype and timetype arguments, in a paged RecyclerView
 * with pull-to-refresh, load-more, error and empty states. onRefresh requests page 0 and replaces
 * the list, while onLoadMore, called by the adapter's more footer or by scrolling near the end,
 * asks for the next page and appends it. rankList mirrors the adapter's items in the same order,
 * so item clicks can look up a user by position. A generation counter bumped on each refresh
 * discards late load-more responses, and view fields nulled in onDestroyView make late callbacks
 * return early.
 */
package com.mm.michat.home.ui.fragment;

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
import com.mm.michat.home.adapter.UserRankViewHolderK1;
import com.mm.michat.home.params.UserRankReqParam;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.RankModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.AllListApi;
import unnamed.BaseFragment2;
import unnamed.BaseViewHolder2;
import unnamed.BusEvent;
import org.greenrobot.eventbus.EventBus;
import unnamed.HttpCallback;
import unnamed.ActivityRouter;
import unnamed.ImageCacheUtils;
import unnamed.Logger2;
import unnamed.RecyclerAdapter;
import unnamed.StringUtils2;
import unnamed.ToastUtils;

public class RankListFragmentK1 extends BaseFragment2 implements RecyclerAdapter.LoadMoreListener, SwipeRefreshLayout.OnRefreshListener, RecyclerAdapter.NoMoreListener{

    public View errorView;

    public  ImageView emptyImage;
    public  TextView emptyText;
    public View emptyView;

    public RecyclerAdapter.HeaderBinder listener;

    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    public int refreshIndex = 0;
    public int itemOffset = 0;
    public int defaultPage = 1;
    private RecyclerAdapter<RankModel> adapter;
    public Unbinder unbinder;

    public RoundButton reloadButton;
    public AllListApi rankRequester = new AllListApi();
    public UserRankReqParam reqParam = new UserRankReqParam();
    /**
     * Kept in step with the adapter: a refresh clears both, and load-more appends the same page to
     * both, so positions match for item clicks.
     */
    private List<RankModel> rankList = new ArrayList<>();

    private String dataType;
    private String timeType;

    /**
     * Set while a scroll-triggered page request is pending so further scroll events do not start
     * another; every response path resets it.
     */
    private boolean loadingMore;
    /**
     * Incremented by onRefresh; each load-more request captures it and drops its response if a
     * refresh has happened since.
     */
    private int loadGeneration;
    /**
     * Pixel distances scrolled in each direction since the last image-cache clear; each one resets
     * once it passes the threshold in onScrolled.
     */
    private int scrollUpDistance = 0;
    private int scrollDownDistance = 0;

    @Override
    public int getContentView() {
        return R.layout.fragment_ranklist;
    }

    @Override
    public void onNoMoreShow() {
    }

    @Override
    public void onNoMoreClick() {
    }

    @Override
    public void initData() {

    }
    private void prepareData() {
    }



    /**
     * The list kind and period are stored under "datatype" and "timetype", read back in initView
     * and sent with every request.
     */
    public static RankListFragmentK1 newInstance(String dataType, String timeType) {
        Bundle args = new Bundle();
        RankListFragmentK1 fragment = new RankListFragmentK1();
        args.putString("datatype", dataType);
        args.putString("timetype", timeType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        dataType = getArguments().getString("datatype");
        timeType = getArguments().getString("timetype");
        prepareData();

        adapter = new RecyclerAdapter<RankModel>(getContext()) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new UserRankViewHolderK1(parent, getChildFragmentManager(),dataType,timeType);
            }
        };

        // This fragment becomes the more-footer listener, so the adapter can call onLoadMore
        // itself; a tap on the error footer resumes loading more.
        adapter.setMore(R.layout.view_more, this);
        adapter.setError(R.layout.view_adaptererror, new RecyclerAdapter.ErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Profiles open only on the "nvshen" list, for rows with a user id, and only when
                // the current user's sex is not "2"; the row comes from rankList, which relies on
                // it matching the adapter's order.
                if(dataType.equals("nvshen")&&!StringUtils2.isEmpty(rankList.get(position).userid)&&!"2".equals(UserSession.getInstance().getUserSex())){
                    // hidden users are not opened
                    if(rankList.get(position).hide != 1) {
                        ActivityRouter.openUserInfo(getContext(), rankList.get(position).userid);
                    }
                }
            }
        });

        errorView = recyclerView.getErrorView();
        reloadButton = errorView.findViewById(R.id.rb_reloading);

        emptyView = recyclerView.getEmptyView();
        emptyImage = emptyView.findViewById(R.id.iv_empty);
        emptyImage.setImageResource(R.mipmap.recycleview_trendsenpty);
        emptyText = emptyView.findViewById(R.id.tv_empty);
        emptyText.setText("暂无数据，\n亲先去大厅逛一逛吧，关注一些您喜欢的朋友吧~");

        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        // The reload button on the error view runs a full refresh rather than retrying one page.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with 30 items the limit is 28, so once position 28 or later is visible
                // while scrolling down (dy > 0) the next page is requested, unless one is already
                // pending.
                int lastVisibleItemPosition = ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                int itemTotalCount = recyclerView.getLayoutManager().getItemCount() -2;
                if (lastVisibleItemPosition >= itemTotalCount && dy > 0) {
                    if (loadingMore) {
                        Logger2.e("ignore manually update!");
                    } else {
                        onLoadMore();
                        loadingMore = true;
                    }
                }

                // An empty adapter leaves the scroll counters untouched.
                if(recyclerView.getAdapter().getItemCount() <= 0) {
                    return;
                }

                // clear the image cache after scrolling about eight item heights in one direction
                View subView = recyclerView.getLayoutManager().getChildAt(0);
                // Eight times the first child's height, or 5088 pixels when no child is attached.
                // Example: 150-pixel rows give 1200, so after more than 1200 pixels of downward
                // scrolling the memory cache is cleared and that counter restarts; a dy of 0 adds
                // nothing to the upward counter.
                int threshold;
                if(subView==null) {
                    threshold = 5088;
                }else {
                    threshold = subView.getHeight() * 8;
                }
                if (dy>0){
                    scrollDownDistance+=Math.abs(dy);
                }else {
                    scrollUpDistance+=Math.abs(dy);
                }
                if(scrollDownDistance>threshold){
                    scrollDownDistance = 0;
                    Logger2.e("下拉清缓存");

                    ImageCacheUtils.clearMemory(getContext());
                }
                if(scrollUpDistance>threshold ){
                    scrollUpDistance = 0;
                    Logger2.e("上滑清缓存");

                   ImageCacheUtils.clearMemory(getContext());
                }
            }
        });
        // rankList is normally still empty here; setAdapterWithProgress shows the progress view
        // until the first response arrives.
        adapter.addAll(rankList);
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);

    }

    @Override
    public void lazyFetchData() {
        // The first visible fetch starts with a full refresh.
        onRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater,container,savedInstanceState);
        unbinder = ButterKnife.bind(this,contentView);
        Logger2.e("onCreateView"+getClass().getName()+"===="+this.toString());
        // initView runs here, after ButterKnife has bound recyclerView, because it configures that
        // view.
        initView();
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the adapter and nulling recyclerView and adapter let in-flight callbacks see
        // through their null checks that the view is gone.
        recyclerView.getRecyclerView().setAdapter(null);
        recyclerView=null;
        adapter = null;
        rootLayout = null;
        unbinder.unbind();
        Logger2.e("onDestroyView"+getClass().getName()+"===="+this.toString()+"===="+reqParam.datatype);
    }

    @Override
    public void onLoadMore() {
        // The page number goes up before the request, and onFail steps it back so the next attempt
        // asks for the same page. Example: after a refresh at page 0, the first load-more asks for
        // page 1, and a failure returns pagenum to 0.
        reqParam.pagenum++;
        final int generation = loadGeneration;
        rankRequester.getUserRankList(reqParam, new HttpCallback<UserRankReqParam>() {
            @Override
            public void onSuccess(UserRankReqParam rankModels) {
                // A refresh since this request was sent makes the page stale, so it is ignored;
                // that refresh has already reset loadingMore.
                if (generation != loadGeneration) {
                    return;
                }
                // Results that arrive after the activity is gone or finishing, or after the view
                // is destroyed, are dropped.
                if (getActivity() == null || getActivity().isFinishing() || adapter == null) {
                    loadingMore = false;
                    return;
                }

                    // A missing or empty page marks the end: loading more stops and the no-more
                    // footer is shown.
                    if (rankModels.rankModelList!=null&&rankModels.rankModelList.size() != 0) {
                        rankList.addAll(rankModels.rankModelList);
                        adapter.addAll(rankModels.rankModelList);
                        loadingMore = false;
                    } else {

                        adapter.stopMore();
                        adapter.setNoMore(R.layout.view_nomore);
                        loadingMore = false;
                    }

            }

            @Override
            public void onFail(int responseCode, String error) {
                if (generation != loadGeneration) {
                    return;
                }
                loadingMore = false;
                reqParam.pagenum--;
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // The error footer lets the user resume loading through the click listener set in
                // initView.
                if(adapter!=null) {
                    adapter.stopMore();
                    adapter.setError(R.layout.view_adaptererror);
            loadingMore = false;

                }
                // Response code -1 gets a fixed network-failure message; any other failure shows
                // the error text from the callback.
                if(responseCode==-1){
                    ToastUtils.show("网络连接失败，请检查您的网络");
                }else {
                    ToastUtils.show(error);
                }
            }
        });
    }
    @Override
    public void onRefresh() {
        // Bumping loadGeneration makes any pending load-more response stale, and clearing
        // loadingMore lets scrolling request pages again for the new list.
        refreshIndex = 0;
        loadGeneration++;
        loadingMore = false;
        recyclerView.showProgress();
        reqParam.datatype = dataType;
        reqParam.timetype = timeType;
        // Pages count from 0, so the next onLoadMore asks for page 1.
        reqParam.pagenum = 0;
        rankRequester.getUserRankList(reqParam, new HttpCallback<UserRankReqParam>() {
            @Override
            public void onSuccess(final UserRankReqParam rankModels) {

                // Refresh responses are not checked against loadGeneration; only a missing or
                // finishing activity drops them.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                    if ("nvshen".equals(dataType)) {
                        if (timeType.equals("day")) {
                        } else if (timeType.equals("week")) {
                        }
                    } else if ("fuhao".equals(dataType)) {
                        if (timeType.equals("day")) {
                        } else if (timeType.equals("week")) {
                        }
                    }
                    // When the response holds the current user's own entry, an
                    // "update_mine_ranking" event carries its sort position with this list's type
                    // and period to EventBus subscribers, even if this view has since been
                    // destroyed.
                    if (rankModels.self_data != null){
                        BusEvent busEvent = new BusEvent();
                        busEvent.setType("update_mine_ranking");
                        busEvent.setDataType(dataType);
                        busEvent.setTimeType(timeType);
                        busEvent.setSort(rankModels.self_data.sort);
                        EventBus.getDefault().post(busEvent);

                    }

                    // After onDestroyView these are null, so the list update is skipped.
                    if (recyclerView == null || adapter == null) {
                        return;
                    }
                    recyclerView.showRecycler();
                    adapter.clear();
                    rankList.clear();

                        if (rankModels.rankModelList != null&&rankModels.rankModelList.size() != 0) {
                            // rankList becomes the response's own list, so pages added later by
                            // onLoadMore are appended to it.
                            rankList = rankModels.rankModelList;
                            adapter.addAll(rankList);
                        } else {
                            //没数据，无数据的显示
                          recyclerView.showEmpty();
                        }

            }

            @Override
            public void onFail(int responseCode, String error) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // The whole list switches to its error view, whose reload button calls onRefresh
                // again; the toast follows the same -1 rule as load-more.
                if(recyclerView!=null) {
                    recyclerView.showError();
                }
                if(responseCode==-1){
                    ToastUtils.show("网络连接失败，请检查您的网络");
                }else {
                    ToastUtils.show(error);
                }
            }
        });
    }
}
