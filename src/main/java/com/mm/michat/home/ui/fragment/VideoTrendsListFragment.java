/*
 * Shows one channel's trend items in a two-column staggered list and pages them from the server.
 * The channel string from the arguments is copied into the shared request parameter on each
 * refresh. onRefresh resets the page number to zero and replaces the list, while onLoadMore
 * advances the page and appends, rolling the page back if the request fails. Both network
 * callbacks drop their result once the activity is finishing or the view is torn down, because
 * onDestroyView nulls the adapter and list. The fragment stays registered with EventBus from
 * onCreate to onDestroy, so it can refresh on a matching tab event and post scroll-direction
 * events while the list moves.
 */
package com.mm.michat.home.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.params.UserTrendsReqParam;
import com.mm.michat.personal.model.TrendsModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AllListApi;
import unnamed.AppStateManager;
import unnamed.BaseFragment2;
import unnamed.DensityUtil;
import unnamed.HttpCallback;
import unnamed.ImageViewerLauncher;
import unnamed.LiveTabEvent;
import unnamed.Logger2;
import unnamed.ToastUtils;
import unnamed.TrendsScrollEvent;
import unnamed.VideoTrendsViewHolder;
import androidx.annotation.RequiresApi;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.BaseViewHolder2;
import unnamed.RecyclerAdapter;
import unnamed.SpaceItemDecoration;
import androidx.annotation.Nullable;

/**
 * The fragment is its own load-more, pull-to-refresh and no-more listener, so the adapter and list
 * call straight back into onLoadMore and onRefresh.
 */
public class VideoTrendsListFragment extends BaseFragment2 implements RecyclerAdapter.LoadMoreListener, SwipeRefreshLayout.OnRefreshListener, RecyclerAdapter.NoMoreListener {

    public View rootView;
    public Unbinder unbinder;
    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    public View emptyView;
    public View errorView;
    public ImageView emptyImage;
    public TextView emptyText;
    public RoundButton reloadButton;
    /**
     * Set to null in onDestroyView; every network callback checks it first, because a response can
     * arrive after the view is gone.
     */
    private RecyclerAdapter<TrendsModel> adapter;
    private boolean loading;
    /**
     * Mirrors the adapter's items so they survive view recreation; initView re-adds them to the
     * new adapter.
     */
    private List<TrendsModel> trendsList = new ArrayList<>();
    /**
     * Shared by refresh and load-more, so pagenum always holds the last page requested.
     */
    private UserTrendsReqParam reqParam = new UserTrendsReqParam();
    private String type;
    private AllListApi model = new AllListApi();
    /**
     * Pixel counts built up per scroll direction, each reset to zero once it passes the 44dp
     * threshold.
     */
    private int scrollDownDistance = 0;
    private int scrollUpDistance = 0;
    /**
     * Stamped at the start of every refresh or load-more request.
     */
    public long lastRequestTime = System.currentTimeMillis();

    /**
     * Stores the channel under "type", which initView reads back, so a fragment built without
     * these arguments fails there.
     */
    public static VideoTrendsListFragment newInstance(String channelName) {
        Bundle bundle = new Bundle();
        VideoTrendsListFragment fragment = new VideoTrendsListFragment();
        bundle.putString("type", channelName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_shortvideo_list;
    }

    @Override
    public void initView() {

        type = getArguments().getString("type");

        adapter = new RecyclerAdapter<TrendsModel>(getContext()) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new VideoTrendsViewHolder(parent);
            }
        };
        // Registers this fragment as the load-more listener, with view_more as the footer shown
        // while a page loads.
        adapter.setMore(R.layout.view_more, this);
        adapter.setError(R.layout.view_adaptererror, new RecyclerAdapter.ErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                // Tapping the error footer after a failed page resumes the adapter's load-more
                // footer.
                adapter.resumeMore();
            }
        });
        errorView = recyclerView.getErrorView();
        reloadButton = errorView.findViewById(R.id.rb_reloading);
        emptyView = recyclerView.getEmptyView();
        emptyImage = emptyView.findViewById(R.id.iv_empty);
        emptyImage.setImageResource(R.mipmap.recycleview_trendsenpty);
        emptyText = emptyView.findViewById(R.id.tv_empty);
        // Picks the empty-view text by channel; any other channel value keeps the layout's own
        // text.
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
            public void onClick(View view) {
                // The full-page error view's reload button restarts from the first page.
                onRefresh();
            }
        });
        SpaceItemDecoration decoration = new SpaceItemDecoration(DensityUtil.dpToPx(getActivity(), 2.0F));
        // Two columns laid out vertically, with 2dp spacing from the decoration above.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(decoration);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //滚动状态变化时回调
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            // Posts a scroll event each time the list has moved 44dp in one direction
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int maxDistance = DensityUtil.dpToPx(getContext(), 44.0F);
                // A positive dy means the content moved toward the end of the list. A zero dy
                // falls into the other branch but adds nothing. For example, at a density of 3,
                // 44dp is 132px, so three 50px scrolls reach 150px and the third one posts the
                // event.
                if (dy > 0) {
                    scrollUpDistance += Math.abs(dy);
                } else {
                    scrollDownDistance += Math.abs(dy);
                }
                if (scrollUpDistance > maxDistance) {
                    scrollUpDistance = 0;
                    EventBus.getDefault().post(new TrendsScrollEvent(true));
                }
                if (scrollDownDistance > maxDistance) {
                    scrollDownDistance = 0;
                    EventBus.getDefault().post(new TrendsScrollEvent(false));
                }
            }
        });
        // Adds a blank white header 44dp tall ahead of the items; onBindView has nothing to
        // update.
        RecyclerAdapter.HeaderBinder headerBinder = new RecyclerAdapter.HeaderBinder() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View iv = new View(getContext());
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        DensityUtil.dpToPx(getContext(), 44.0F));
                iv.setLayoutParams(layoutParams);
                iv.setBackgroundColor(getResources().getColor(R.color.white));
                return iv;
            }

            @Override
            public void onBindView(View headerView) {

            }
        };
        adapter.addHeader(headerBinder);
        // trendsList is empty on the first creation; on a recreated view this re-adds the items
        // loaded before.
        adapter.addAll(trendsList);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);
        // Shows the empty view until the first refresh from lazyFetchData fills the list.
        if (trendsList != null && trendsList.size() <= 0) {

            recyclerView.showEmpty();
        }
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Passes the adapter's whole data list and the clicked position to the viewer.
                ImageViewerLauncher.open(
                        getContext(), adapter.getAllData(), position);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void lazyFetchData() {
        // The first load reuses the refresh path, so it also resets paging and shows progress.
        onRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, not just the view's, and paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates the layout; ButterKnife then binds recyclerView, which initView
        // needs before it runs here.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        Logger2.e("onCreateView" + getClass().getName() + "====" + toString());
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
        // Detaches the adapter, then nulls the references so that late network callbacks see null
        // and return early.
        recyclerView.getRecyclerView().setAdapter(null);
        recyclerView = null;
        adapter = null;
        rootLayout = null;
        unbinder.unbind();
        Logger2.e("onDestroyView" + getClass().getName() + "====" + toString() + "====" + reqParam.type);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveTabEvent tabEvent) {
        Logger2.log("RefreshRecommendEvent");
        // The detached and hidden check only runs on API 18 and above.
        if (android.os.Build.VERSION.SDK_INT >= 18) {
            if (isDetached() || isHidden()) {
                return;
            }
        }
        try {
            // Refreshes only for the "shortvideo" tab, and only while the fragment is visible to
            // the user and the app is active. Any exception, such as a null tab, is printed and
            // swallowed.
            if (tabEvent.getTab().equals("shortvideo")) {
                if (getUserVisibleHint() && AppStateManager.getInstance().isActive()) {
                    Logger2.log("RefreshRecommendEvent1111");
                    onRefresh();
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMore() {
        lastRequestTime = System.currentTimeMillis();
        // The page number is raised before the request, and onFail lowers it again. For example,
        // after a refresh sets 0, load-more asks for 1; if that fails it drops back to 0, so the
        // retry asks for 1 again.
        reqParam.pagenum++;
        model.getUserTrends(reqParam, new HttpCallback<UserTrendsReqParam>() {
            @Override
            public void onSuccess(UserTrendsReqParam data) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (adapter == null) {
                    return;
                }
                // An empty or missing page ends paging: load-more stops and the no-more footer is
                // shown.
                if (data.dataList != null && data.dataList.size() != 0) {
                    trendsList.addAll(data.dataList);
                    adapter.addAll(data.dataList);
                    loading = false;
                } else {
                    adapter.stopMore();
                    adapter.setNoMore(R.layout.view_nomore);
                    loading = false;
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Restored before the activity check, so the page number is correct even if the
                // screen is closing.
                reqParam.pagenum--;
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (adapter != null) {
                    adapter.stopMore();
                    // Replaces the load-more footer with the error footer, whose click resumes
                    // loading.
                    adapter.setError(R.layout.view_adaptererror);
                    loading = false;
                }
                // Code -1 gets a fixed network-failure message; any other code shows the server's
                // message.
                if (code == -1) {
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


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        lastRequestTime = System.currentTimeMillis();
        // Each refresh restarts at page 0 and reapplies the channel, so a later load-more asks for
        // page 1.
        reqParam.pagenum = 0;
        reqParam.type = type;
        // Shows the progress view until a callback switches to the list, empty view or error view.
        recyclerView.showProgress();
        model.getUserTrends(reqParam, new HttpCallback<UserTrendsReqParam>() {
            @Override
            public void onSuccess(UserTrendsReqParam data) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (adapter == null || recyclerView == null) {
                    return;
                }
                recyclerView.showRecycler();
                // Clears both the adapter and its mirror before filling them from the new first
                // page.
                adapter.clear();
                trendsList.clear();
                if (data.dataList == null || data.dataList.size() == 0) {
                    recyclerView.showEmpty();
                } else {
                    // trendsList now refers to the response's own list, and later pages are
                    // appended to it.
                    trendsList = data.dataList;
                    adapter.addAll(trendsList);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int code, String msg) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (adapter == null) {
                    return;
                }
                // A failed refresh keeps the items already shown visible; with nothing shown, it
                // shows the error view and its reload button.
                if (adapter.getAllData().size() > 0 && recyclerView != null) {
                    recyclerView.showRecycler();
                } else {
                    if (recyclerView != null) {
                        recyclerView.showError();
                    }
                }
                if (code == -1) {
                    ToastUtils.show("网络连接失败，请检查您的网络");
                } else {
                    ToastUtils.show(msg);
                }
            }

        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
