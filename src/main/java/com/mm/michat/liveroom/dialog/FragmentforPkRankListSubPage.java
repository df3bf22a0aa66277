/*
 * Shows a paged rank list for a live-room PK, for either the own side or the other side, in a
 * pull-to-refresh list. newInstance packs the anchor, room and side into arguments, and initView
 * reads them back. lazyFetchData builds the adapter and requests page 0. Scrolling near the end
 * calls onLoadMore, which advances page and requests in the background. Every reply passes through
 * stopLoadMore and then, on success, addRankItems, which appends rows or clears them. The fields
 * page, loadingMore, loadedCount and adapter are shared by all these paths, and resetState clears
 * them when the view is destroyed.
 */
package com.mm.michat.liveroom.dialog;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntityReqParam;
import com.mm.michat.liveroom.model.LivePkRankListBean;

import java.util.List;

import unnamed.BaseFragment2;
import unnamed.ApiClient;
import unnamed.BaseViewHolder2;
import unnamed.HttpCallback;
import unnamed.Logger2;
import unnamed.RankGuardViewHolder;
import unnamed.RecyclerAdapter;
import androidx.annotation.RequiresApi;
import unnamed.ToastUtils;

public class FragmentforPkRankListSubPage extends BaseFragment2 {
    @BindView(R.id.recycler_list)
    public EasyRecyclerView recycler_list;
    private RecyclerAdapter adapter;
    /**
     * roomId and anchorId start empty and are replaced from the arguments in initView before any
     * request is sent.
     */
    private String roomId = "";
    private String anchorId = ""; // anchorId
    /**
     * Zero-based page index sent to the server; a reply for page 0 replaces all rows instead of
     * appending.
     */
    private int page = 0;
    public Unbinder unbinder;
    private boolean loadingMore = false;
    /**
     * Rows held by the adapter after the last append; it numbers new rows, decides when paging
     * ends and gates the scroll trigger.
     */
    private int loadedCount;
    private int rankType = 0;//rankType:0:self,1:other

    /**
     * backgroundLoad is true for load-more: no progress spinner and no empty or error view, and a
     * failure rolls page back.
     */
    private void requestRankList(boolean backgroundLoad) {
        if (!backgroundLoad) {
            if (recycler_list != null) {
                //显示正在加载圈
                recycler_list.showProgress();
            }
        }
        // Any rankType other than 1 asks for "self".
        String type = rankType == 1 ? "other" : "self";
        ApiClient.getInstance().getPkRankList(anchorId, roomId, page, type, new HttpCallback<LivePkRankListBean>() {

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onSuccess(LivePkRankListBean response) {
                //隐藏正在加载圈
                stopLoadMore();

                // A null reply shows the empty view only for a foreground load, and page is left
                // unchanged.
                if (null == response) {
                    if (!backgroundLoad) {
                        if (recycler_list != null) {
                            recycler_list.showEmpty();
                        }
                    }
                    return;
                }
                addRankItems(response.data);
            }

            @Override
            public void onFail(int code, String msg) {
                //隐藏正在加载圈
                stopLoadMore();
                // Undoes the increment from onLoadMore, e.g. a failed page 2 returns page to 1, so
                // the next scroll asks for page 2 again.
                if (backgroundLoad && page > 0) {
                    page--;
                }
                if (!backgroundLoad && recycler_list != null) {
                    recycler_list.showError();
                } else {
                    // Reached for background failures or when the list view is gone; only
                    // connection failures produce a toast.
                    if (!TextUtils.isEmpty(msg) && msg.toLowerCase().contains("failed to connect to")) {
                        ToastUtils.show("网络异常,请检查网络");
                    }
                }
                Logger2.error("请求转盘数据返回1:" + msg);
            }
        });
    }

    //新实例
    public static FragmentforPkRankListSubPage newInstance(String anchorId, String roomId, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("anchor_id", anchorId);
        bundle.putString("room_id", roomId);
        // The side is stored under the "currentPage" key, which initView reads back into rankType.
        bundle.putInt("currentPage", type);
        FragmentforPkRankListSubPage fragment = new FragmentforPkRankListSubPage();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_live_pk_ranklist_page;
    }

    /**
     * Called from onDestroyView; with adapter set to null, replies that arrive later skip all
     * adapter work.
     */
    private void resetState() {
        page = 0;
        loadingMore = false;
        loadedCount = 0;
        if (adapter != null) {
            adapter.clear();
            adapter = null;
        }
    }

    /**
     * 停止加载并隐藏加载圈.
     */
    private void stopLoadMore() {
        // Clearing the flag lets the next scroll start another load.
        loadingMore = false;
        if (adapter != null) {
            adapter.stopMore();
        }
        if (null != recycler_list) {
            recycler_list.showRecycler();
        }
    }

    /**
     * 将排行条目加入列表,并处理没有更多数据的情况.
     * @param getRankPageList 本页的排行条目.
     */
    private void addRankItems(List<LiveOnlineMemberEntityReqParam.RankGuardBean> getRankPageList) {
        try {
            if (getRankPageList == null || getRankPageList.size() == 0) {
                // An empty page after earlier rows means the end of the list. An empty page 0
                // takes the other branch instead and drops any old rows.
                if (loadedCount > 0 && page > 0) {
                    ToastUtils.show("没有更多了");
                    if (adapter != null) {
                        adapter.stopMore();
                        adapter.setNoMore(R.layout.view_nomore3);
                    }
                } else {
                    if (adapter != null) {
                        loadedCount = 0;
                        adapter.clear();
                    }
                    if (recycler_list != null) {
                        recycler_list.showEmpty();
                    }
                }
                return;
            }

            // Page 0 is a first load, retry or refresh, so old rows are dropped and numbering
            // restarts at 0.
            if (page == 0) {
                if (adapter != null) {
                    loadedCount = 0;
                    adapter.clear();
                }
            }

            for (int i = 0; i < getRankPageList.size(); i++) {
                // Numbers continue from earlier pages, e.g. with 10 rows loaded the next 10 rows
                // get positions 10 to 19.
                getRankPageList.get(i).position = loadedCount+i;
            }
            if (adapter != null) {
                adapter.addAll(getRankPageList);
                adapter.notifyDataSetChanged();
                // Taken from the adapter so the count covers every page loaded so far.
                loadedCount = adapter.getCount();
            }

            // A short page ends paging: on page 1, 7 new rows give 17, which is below 20, so the
            // more footer is removed.
            if (loadedCount < 10 * (page + 1)) {
                if (adapter != null) {
                    adapter.stopMore();
                    adapter.removeAllFooter();
                }
            }
        } catch (Exception ex) {
            // Errors are printed and swallowed, leaving the list as it was at the point of
            // failure.
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Depends on onCreateView having set unbinder; resetState runs after the views are
        // unbound.
        unbinder.unbind();
        resetState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void onLoadMore() {
        // Guards against the scroll listener firing many times before a reply. page advances
        // before the request and is rolled back on failure.
        if (loadingMore) {
            Logger2.error("已经在加载更多了");
            return;
        }
        loadingMore = true;
        page++;
        requestRankList(true);
    }

    @Override
    public void initView() {
        // Needs the arguments set by newInstance; a fragment created without them has no arguments
        // to read.
        anchorId = getArguments().getString("anchor_id");
        roomId = getArguments().getString("room_id");
        rankType = getArguments().getInt("currentPage", 0);
    }

    @Override
    public void lazyFetchData() {
        initData();
    }

    @Override
    public void initData() {
        // The adapter is built before the request so the reply always has a list to fill.
        initAdapter();
        requestRankList(false);
    }

    //初始化适配器
    public void initAdapter() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false);
        recycler_list.setLayoutManager(mLinearLayoutManager);
        // Every row is drawn by a RankGuardViewHolder.
        adapter = new RecyclerAdapter<LiveOnlineMemberEntityReqParam.RankGuardBean>(getActivity()) {

            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new RankGuardViewHolder(getContext(), parent);
            }

        };
        TextView tv = (TextView) recycler_list.getEmptyView().findViewById(R.id.tv_empty);
        tv.setTextColor(getContext().getResources().getColor(R.color.text_ff666666));
        RoundButton rb = (RoundButton) recycler_list.getErrorView().findViewById(R.id.rb_reloading);
        // Retry from the error view restarts at page 0 as a foreground load.
        rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingMore = false;
                page = 0;
                requestRankList(false);
            }
        });

        //设置更多界面
        adapter.setMore(R.layout.view_more3, new RecyclerAdapter.MoreListener() {
            @Override
            public void onMoreShow() {

            }

            @Override
            public void onMoreClick() {
            }
        });
        recycler_list.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, final int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalCount = recyclerView.getLayoutManager().getItemCount();
                int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // Load-more starts only once there are 10 rows or more, while scrolling down, once the
                // last visible item is within 4 of the end. With 20 items, that is position 16 or
                // later.
                if (loadedCount >= 10) {
                    if (lastVisibleItemPosition >= totalCount - 4 && dy > 0) {
                        onLoadMore();
                    }
                }
            }
        });

        recycler_list.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh resets like retry; the old rows stay until the page 0 reply
                // clears them.
                loadingMore = false;
                page = 0;
                requestRankList(false);
            }
        });
        recycler_list.setRefreshingColorResources(R.color.colorPrimary);
        // The adapter is attached only after the empty view, error view, footer and listeners are
        // set up.
        recycler_list.setAdapterWithProgress(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        view = super.onCreateView(inflater, container, savedInstanceState);
        // The unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
}
