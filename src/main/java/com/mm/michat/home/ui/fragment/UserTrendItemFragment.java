/*
 * Shows one user's trend posts as a paged, pull-to-refresh list, loading pages from TrendsApi for
 * the id passed through newInstance's arguments. initView reads that id and builds an adapter that
 * picks a photo or video holder from each item's isvideo string. It then finds the error, empty
 * and reload views, sets up the list and calls initData. initData picks the empty-state text by
 * comparing the id with the session user and starts onRefresh. onRefresh reloads page 0 and
 * onLoadMore appends the next page; both share the page counter and the trends list that backs the
 * adapter.
 */
package com.mm.michat.home.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.adapter.UserTrendsPhotoViewHolder2;
import com.mm.michat.home.adapter.UserTrendsVideoViewHolder2;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.TrendsModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment2;
import unnamed.BaseViewHolder2;
import unnamed.DensityUtil;
import unnamed.DividerDecoration;
import unnamed.HttpCallback;
import unnamed.Logger2;
import unnamed.RecyclerAdapter;
import unnamed.TrendsApi;

public class UserTrendItemFragment extends BaseFragment2 implements RecyclerAdapter.LoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    public Unbinder unbinder;
    public View errorView;
    public View emptyView;
    public View progressView;
    public RoundButton reloadButton;
    public ImageView emptyImage;
    public TextView emptyText;

    public TrendsApi trendService = new TrendsApi();
    private RecyclerAdapter<TrendsModel> adapter;
    /**
     * Index of the last requested page: onRefresh sets it to 0 and onLoadMore raises it before
     * each request, so after a refresh and two load-mores it is 2.
     */
    private int page;
    /**
     * The same list instance is given to the adapter's constructor, and both fetch callbacks clear
     * or fill it alongside the adapter.
     */
    private List<TrendsModel> trends = new ArrayList<>();
    /**
     * Replaced by the USERID argument in initView; until then it holds the empty string.
     */
    private String userId = "";
    private boolean isSelf;

    /**
     * The id is stored under USERID in the arguments bundle, which initView reads back, so it
     * survives the framework re-creating the fragment.
     */
    public static UserTrendItemFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("USERID", id);
        UserTrendItemFragment fragment = new UserTrendItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        // Needs initView to have run first: userId must be non-null as the receiver of equals, and
        // emptyText must already be looked up.
        if (userId.equals(UserSession.getInstance().getUserid())) {
            isSelf = true;
            emptyText.setText("您还没有发表动态哦，快点击右上角发一条吧~");
        }else {
            isSelf =false;
            emptyText.setText("TA还没有动态哦，去看看其他人的动态吧~");
        }
        onRefresh();
    }

    @Override
    public void lazyFetchData() {

    }

    @Override
    public void initView() {
        userId = getArguments().getString("USERID");

        adapter = new RecyclerAdapter<TrendsModel>(this.getContext(), trends) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                // Integer.valueOf parses the holder's TYPE string, and the Integer is unboxed to
                // compare with the int viewType.
                if (viewType == Integer.valueOf(UserTrendsPhotoViewHolder2.TYPE)) {
                    return new UserTrendsPhotoViewHolder2(parent, getChildFragmentManager(),"","trenddetail");
                } else if (viewType == Integer.valueOf(UserTrendsVideoViewHolder2.TYPE)) {
                    return new UserTrendsVideoViewHolder2(parent, getChildFragmentManager(),"","trenddetail");
                }
                return null;

            }

            @Override
            public int getViewType(int position) {
                TrendsModel trendsModel = getItem(position);
                // isvideo carries the holder type as a numeric string
                if (trendsModel.isvideo.equals(UserTrendsPhotoViewHolder2.TYPE)) {
                    return Integer.valueOf(UserTrendsPhotoViewHolder2.TYPE);
                } else if (trendsModel.isvideo.equals(UserTrendsVideoViewHolder2.TYPE)) {
                    return Integer.valueOf(UserTrendsVideoViewHolder2.TYPE);
                } else {
                    return 0;
                }
            }
        };

        // This fragment is the load-more listener, so reaching the view_more footer leads to
        // onLoadMore.
        adapter.setMore(R.layout.view_more, this);
        // Loading more resumes when the error footer is clicked.
        adapter.setError(R.layout.view_adaptererror, new RecyclerAdapter.ErrorListener() {
            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }

            @Override
            public void onErrorShow() {
            }
        });
        // The error and empty views belong to the EasyRecyclerView, so their children are found
        // here before any state is shown.
        errorView = recyclerView.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = recyclerView.getEmptyView();
        emptyImage = (ImageView) emptyView.findViewById(R.id.iv_empty);
        emptyImage.setImageResource(R.mipmap.recycleview_trendsenpty);
        emptyText = emptyView.findViewById(R.id.tv_empty);
        // The full-screen error view's button restarts from page 0 rather than retrying a single
        // page.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        LinearLayoutManagerWrapper linearManager = new LinearLayoutManagerWrapper(getContext());

        recyclerView.setLayoutManager(linearManager);
        // A #e5e5e5 divider 10dp thick, converted to pixels for the screen density.
        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#e5e5e5"), DensityUtil.dip2px(getContext(), 10f));

        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapterWithProgress(adapter);
        // Pull-to-refresh calls onRefresh on this fragment.
        recyclerView.setRefreshListener(UserTrendItemFragment.this);
        initData();
    }

    @Override
    public void onLoadMore() {
        // The counter rises before the request, so the call asks for the next page; after a
        // refresh (page 0), the first load-more requests page 1.
        page++;
        trendService.getUserTrends(userId,page, new HttpCallback<List<TrendsModel>>() {
            @Override
            public void onSuccess(List<TrendsModel> trendsModels) {
                // A null or empty page is treated as the end of the data.
                if (trendsModels == null || trendsModels.size() == 0) {
                    adapter.stopMore();
                } else {
                    trends.addAll(trendsModels);
                    adapter.addAll(trendsModels);
                }
                Logger2.log(trendsModels);
            }

            @Override
            public void onFail(int code, String msg) {
                // Rolls the counter back, so when a click on the error footer resumes loading, the
                // failed page number is requested again.
                page--;
                adapter.stopMore();
                adapter.setError(R.layout.view_adaptererror);
            }
        });
    }


    @Override
    public void onRefresh() {
        // Resetting here makes the next onLoadMore request page 1.
        page = 0;
        recyclerView.showProgress();
        trendService.getUserTrends(userId,page, new HttpCallback<List<TrendsModel>>() {
            @Override
            public void onSuccess(List<TrendsModel> trendsModels) {
                // Old items are cleared only when a response arrives, so a failed refresh leaves
                // the previous items in the adapter.
                adapter.clear();
                trends.clear();
                // showRecycler comes before showEmpty, so an empty result ends on the empty view.
                recyclerView.showRecycler();
                if (trendsModels == null || trendsModels.size() == 0) {
                    recyclerView.showEmpty();
                } else {
                    trends.addAll(trendsModels);
                    adapter.addAll(trends);
                }
            }

            @Override
            public void onFail(int i, String s) {
                // The error view's reload button calls onRefresh again.
                recyclerView.showError();
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_usertrenditem;
    }
}
