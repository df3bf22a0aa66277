/*
 * Shows one tab's paged list of users, with pull-to-refresh, load-more on scroll, avatar
 * preloading and event-bus-driven reloads. newInstance stores a NearlistBean whose key becomes
 * reqParam.tab in initView, where the adapter and scroll listener are also built. Refreshes go
 * through onRefresh, which may require location permission, then loadData and onRefreshSuccess
 * replace the rows; onLoadMore appends the next page. The loading flag is shared by both paths so
 * requests don't overlap. Because the view can be destroyed while the fragment lives on, the
 * callbacks check adapter and recyclerView for null.
 */
package com.quasalio.aiye.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.entity.UserlistInfo;
import com.mm.michat.home.params.UserlistReqParam;
import com.mm.michat.personal.model.NearlistBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.SessionManager;
import androidx.annotation.RequiresApi;
import unnamed.LiveTabEvent;
import unnamed.AlertDialogBuilder;
import org.greenrobot.eventbus.EventBus;
import unnamed.BaseFragment2;
import unnamed.DeepLinkRouter;
import unnamed.AppStateManager;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ImageCacheUtils;
import unnamed.AppConfig;
import unnamed.BaseViewHolder2;
import unnamed.FastScrollEvent;
import unnamed.NetworkStateEvent;
import unnamed.RecyclerAdapter;
import unnamed.DividerDecoration;
import unnamed.DensityUtil;
import unnamed.HttpCallback;
import unnamed.TabResumeEvent;
import androidx.annotation.NonNull;
import unnamed.StringUtils2;
import androidx.annotation.NonNull;
import unnamed.Logger2;
import unnamed.AllListApi;
import unnamed.ToastUtils;
import unnamed.UserlistViewHolder;

/**
 * The adapter and the recycler call back into this fragment through the refresh, load-more and
 * no-more interfaces it implements. They are wired in initView by setRefreshListener and
 * setMore(..., this).
 */
public class PlpFriendSecondFragment extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener, RecyclerAdapter.LoadMoreListener, RecyclerAdapter.NoMoreListener {
    public static final String TAG = PlpFriendSecondFragment.class.getSimpleName();
    public static final String ARG_TITLE = "title";
    /**
     * Holds the same rows as the adapter. Because this field outlives the view, initView seeds
     * each new adapter from it after the view is recreated.
     */
    public List<UserlistInfo> dataList = new ArrayList<>();
    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    public View rootView;
    public RecyclerAdapter<UserlistInfo> adapter;
    /**
     * Gate against overlapping requests. loadData and onLoadMore set it; their success handlers
     * clear it, and onLoadError clears it for error codes other than 101 and -1.
     */
    private boolean loading;
    private AllListApi model = new AllListApi();
    /**
     * Shared by refresh and load-more. loadData resets pagenum to "0", and onLoadMore advances it
     * as a decimal string.
     */
    private UserlistReqParam reqParam = new UserlistReqParam();
    private NearlistBean nearlistBean = new NearlistBean();
    public Unbinder unbinder;
    /**
     * Pixels scrolled down and up since the last image-memory clear. Each is reset to 0 once it
     * passes the threshold computed in onScrolled.
     */
    private int upScrollDistance = 0;
    private int downScrollDistance = 0;
    /**
     * Accumulated only when nearlistBean.adheight parses to a positive dp value; otherwise they
     * stay at 0.
     */
    private int adUpDistance = 0;
    private int adDownDistance = 0;

    public RoundButton reloadButton;//刷新按钮
    public ImageView emptyImageView;
    public View emptyView;
    public TextView emptyTextView;
    public View errorView;

    public boolean viewCreated = false;

    //定义一个枚举类型
    public enum layoutManagerType {
        LINEAR_LAYOUT,
        GRID_LAYOUT,
        STAGGERED_GRID_LAYOUT
    }

    /**
     * Stamped by loadData and onLoadMore. TabResumeEvent compares it against a 15-minute window.
     */
    public long lastRefreshTime = System.currentTimeMillis();
    /**
     * Stamped only by background loads (loadData(false)). Their results are dropped if they arrive
     * more than 10 seconds later.
     */
    public long lastRequestTime = System.currentTimeMillis();

    //当前布局的管理器类型
    public layoutManagerType layoutType;
    /**
     * Last RecyclerView scroll state: 0 idle, 1 dragging, 2 settling. It stays -1 until the first
     * state change, which counts as idle for background results.
     */
    public int scrollState = -1;
    private final int placeholder = 0;
    /**
     * Updated on every onScrolled. It is read when scrolling stops to choose which avatars to
     * preload.
     */
    public int lastVisiblePosition = 0;
    /**
     * Allocated once with the staggered manager's span count, then reused to receive each span's
     * last visible position.
     */
    public int spanPositions[] = null;

    /**
     * 获取此数组中的最大值
     *
     * @param array 要查询的数组
     * @return 最大值
     */
    private int findMaxValue(int[] array) {
        // Needs a non-empty array, because array[0] is read first. For {3, 7, 5} it returns 7.
        int max = array[0];
        for (int a : array) {
            if (a > max)
                max = a;
        }
        return max;
    }

    /**
     * The bean is stored under ARG_TITLE and read back by initView. A fragment built without this
     * factory has no arguments.
     */
    public static PlpFriendSecondFragment newInstance(NearlistBean nearlistBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_TITLE, nearlistBean);
        PlpFriendSecondFragment firstFragment = new PlpFriendSecondFragment();
        firstFragment.setArguments(bundle);
        return firstFragment;
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    /**
     * Runs on the main thread. A message with what 0 carries a UserlistReqParam from a delayed
     * background load, which is applied exactly like a refresh result.
     */
    public Handler refreshHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                Log.i(TAG, "start hidemode refresh");
                UserlistReqParam data = (UserlistReqParam) msg.obj;
                onRefreshSuccess(data);
            }
        }
    };

    @Override
    public int getContentView() {
        return R.layout.plp_fragment_friendsecond;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Everything below runs only when a bean was passed. With a null bean no adapter or
        // listeners are set up, so adapter stays null.
        nearlistBean = (NearlistBean) getArguments().getParcelable(ARG_TITLE);
        if (nearlistBean != null) {
            // The tab key selects which list the server returns. onRefresh also compares it with
            // "nearlist" to decide whether location permission is needed.
            reqParam.tab = nearlistBean.key;
            errorView = recyclerView.getErrorView();
            reloadButton = errorView.findViewById(R.id.rb_reloading);

            emptyView = recyclerView.getEmptyView();
            emptyImageView = emptyView.findViewById(R.id.iv_empty);
            emptyImageView.setImageResource(R.mipmap.rectcleview_homeenpty);
            emptyTextView = emptyView.findViewById(R.id.tv_empty);
            emptyTextView.setText("还没有人哦，请下拉刷新~");
            recyclerView.setRefreshingColorResources(R.color.colorPrimary);

            // Reloading goes through onRefresh rather than loadData, so the location-permission
            // gate still applies.
            reloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });

            // Every row is rendered by UserlistViewHolder.
            adapter = new RecyclerAdapter<UserlistInfo>(getActivity()) {
                @Override
                public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                    return new UserlistViewHolder(parent);
                }
            };

            // The divider color and the dp sizes are converted to pixels for this context before
            // being passed in.
            DividerDecoration dividerDecoration = new DividerDecoration(Color.parseColor("#ECECEC"), DensityUtil.dp2px(getContext(), 1f), DensityUtil.dp2px(getContext(), 15f),
                    DensityUtil.dp2px(getContext(), 15f));
            // onScrolled accepts only Linear, Grid or StaggeredGrid managers and throws for
            // anything else. A replacement manager must derive from one of these.
            recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getContext()));
            recyclerView.addItemDecoration(dividerDecoration);

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    scrollState = newState;
                    //停止滑动
                    if (newState == 0) {
                        int countPosition = recyclerView.getLayoutManager().getItemCount();
                        try {
                            if (lastVisiblePosition + 1 < countPosition - 1) {
                                preloadImage(adapter.getAllData().get(lastVisiblePosition + 1).headpho);
                            }
                            if (lastVisiblePosition + 2 < countPosition - 1) {
                                preloadImage(adapter.getAllData().get(lastVisiblePosition + 2).headpho);
                            }
                            if (lastVisiblePosition + 3 < countPosition - 1) {
                                preloadImage(adapter.getAllData().get(lastVisiblePosition + 3).headpho);
                            }
                            if (lastVisiblePosition + 4 < countPosition - 1) {
                                preloadImage(adapter.getAllData().get(lastVisiblePosition + 4).headpho);
                            }
                        } catch (ArrayIndexOutOfBoundsException e) {
                            Logger2.e(e.getMessage());
                        } catch (Exception e) {
                            Logger2.e(e.getMessage());
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                    // The manager type is detected on the first scroll and cached, so a manager
                    // swapped in later is not re-detected.
                    if (layoutType == null) {
                        if (manager instanceof LinearLayoutManager) {
                            layoutType = layoutManagerType.LINEAR_LAYOUT;
                        } else if (manager instanceof GridLayoutManager) {
                            layoutType = layoutManagerType.GRID_LAYOUT;
                        } else if (manager instanceof StaggeredGridLayoutManager) {
                            layoutType = layoutManagerType.STAGGERED_GRID_LAYOUT;
                        } else {
                            throw new RuntimeException(
                                    "不支持的layoutManager");
                        }
                    }
                    switch (layoutType) {
                        case LINEAR_LAYOUT:
                            lastVisiblePosition = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
                            break;
                        case GRID_LAYOUT:
                            lastVisiblePosition = ((GridLayoutManager) manager).findLastVisibleItemPosition();
                            break;
                        case STAGGERED_GRID_LAYOUT:
                            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) manager;
                            if (spanPositions == null) {
                                spanPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                            }
                            staggeredGridLayoutManager.findLastVisibleItemPositions(spanPositions);
                            lastVisiblePosition = findMaxValue(spanPositions);
                            break;
                    }
                    int countPosition = recyclerView.getLayoutManager().getItemCount();
                    // Load-more fires while scrolling down with the last visible row within the
                    // final four. For example, with 20 items it fires from position 16 onward. The
                    // loading check keeps repeated scroll callbacks from starting extra pages.
                    if (lastVisiblePosition >= countPosition - 4 && dy > 0) {
                        // 触发了上拉加载更多
                        if (!loading) {
                            onLoadMore();
                            loading = true;
                        }
                    }

                    int adViewHeigth = 0;
                    // With an empty adapter, none of the distance tracking below runs.
                    if (recyclerView.getAdapter().getItemCount() <= 0) {
                        return;
                    }

                    if (recyclerView.getLayoutManager().getChildAt(0) != null) {
                        // The memory-clear threshold is eight times the first attached child's
                        // height, for example 800px for 100px rows. It falls back to 20px when no
                        // child is attached.
                        adViewHeigth = recyclerView.getLayoutManager().getChildAt(0).getHeight() * 8;
                    } else {
                        adViewHeigth = 20;
                    }
                    // 计算滑动距离
                    if (dy > 60) {
                        // 快速下拉
                        EventBus.getDefault().post(new FastScrollEvent());
                    }
                    // A dy of 0 takes the upward branch but adds nothing.
                    if (dy > 0) {
                        // 下滑
                        downScrollDistance += Math.abs(dy);
                    } else {
                        // 上滑
                        upScrollDistance += Math.abs(dy);
                    }
                    // Each direction clears image memory independently, once its running distance
                    // passes the threshold. The counter restarts from 0 after each clear.
                    if (downScrollDistance > adViewHeigth) {
                        downScrollDistance = 0;
                        Logger2.e("下拉清缓存");
                        ImageCacheUtils.clearMemory(getContext());
                    }
                    if (upScrollDistance > adViewHeigth) {
                        upScrollDistance = 0;
                        Logger2.e("上滑清缓存");
                        ImageCacheUtils.clearMemory(getContext());
                    }

                    // 计算广告滑动距离
                    try {
                        // A null or non-numeric adheight throws here and is swallowed, leaving the
                        // ad counters unchanged.
                        int aadheigth = DensityUtil.dp2px(getActivity(), Integer.valueOf(nearlistBean.adheight));
                        if (aadheigth > 0) {
                            DensityUtil.dp2px(getContext(), aadheigth);
                            if (dy > 0) {
                                // 下滑
                                adDownDistance += Math.abs(dy);
                            } else {
                                // 上滑
                                adUpDistance += Math.abs(dy);
                            }
                        }
                    } catch (Exception e) {

                    }

                }
            });
            // An error footer is shown when a page fails. Clicking it resumes load-more.
            adapter.setError(R.layout.view_adaptererror, new RecyclerAdapter.ErrorListener() {
                @Override
                public void onErrorShow() {
                    // Tapping the error footer resumes loading more, which retries the failed page.
                }

                @Override
                public void onErrorClick() {
                    adapter.resumeMore();
                }
            });
            // Registers this fragment as the load-more listener alongside the onScrolled trigger.
            // onLoadMore's own loading check stops the two from overlapping.
            adapter.setMore(R.layout.view_more, this);
            // Restores rows kept in dataList from before the view was destroyed.
            // setAdapterWithProgress then attaches the adapter.
            adapter.addAll(dataList);
            recyclerView.setAdapterWithProgress(adapter);

            recyclerView.setRefreshListener(this);
            // With no rows kept, recyclerView.showEmpty() is called right after the adapter is attached.
            if (dataList != null && dataList.size() <= 0) {
                recyclerView.showEmpty();
            }

        }
    }

    @Override
    public void onViewCreated(View view, @NonNull Bundle savedInstanceState) {
        // Set here and cleared in onDestroyView, so it tracks whether a view currently exists.
        viewCreated = true;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void lazyFetchData() {
        // The first load goes through onRefresh, so it is subject to the same location-permission
        // gate.
        onRefresh();
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, including while its view is destroyed, which
        // is why the event handlers tolerate a null adapter. It is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        rootView = view;
        // Binding has to happen before initView, because initView reads the bound recyclerView.
        unbinder = ButterKnife.bind(this, rootView);  // 1.与butterknife绑定
        Logger2.e("onCreateView" + this.getClass().getName() + "====" + this.toString());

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
        // The adapter is detached before recyclerView is nulled; after this point, callbacks find
        // both references null. Unbinding releases the ButterKnife bindings made in onCreateView.
        recyclerView.getRecyclerView().setAdapter(null);
        recyclerView = null;
        adapter = null;
        rootLayout = null;
        unbinder.unbind();  // 3.解除butterknife绑定
        viewCreated = false;
        Logger2.e("onDestroyView" + this.getClass().getName() + "====" + this.toString() + "====" + (nearlistBean != null ? nearlistBean.key : null));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(NetworkStateEvent event) {
        Log.i(TAG, "NetworkStateEvent");
        // On reconnect, reloads only when no rows are shown and the app is active. A populated
        // list is left as it is.
        if (event != null && event.isConnected()) {
            if (adapter != null && adapter.getAllData().size() <= 0 && AppStateManager.getInstance().isActive()) {
                onRefresh();
            }
        }

    }

    @Override
    public void onLoadMore() {
        // A second call while a request is in flight returns immediately.
        if (loading) {
            return;
        }
        loading = true;
        lastRefreshTime = System.currentTimeMillis();
        // The next page is the current pagenum plus one; for example, "0" becomes "1" before the
        // request is sent.
        int pagenumIntger = StringUtils2.parseInt(reqParam.pagenum);
        int nextPageNum = pagenumIntger + 1;

        reqParam.pagenum = String.valueOf(nextPageNum);

        model.getUserList(reqParam, new HttpCallback<UserlistReqParam>() {
            @Override
            public void onSuccess(UserlistReqParam data) {
                List<UserlistInfo> userlist = data.dataList;
                // An empty page ends paging and swaps in the no-more footer. A non-empty page is
                // appended to both dataList and the adapter.
                if (userlist == null || userlist.size() == 0) {
                    if (adapter != null) {
                        adapter.stopMore();
                        adapter.setNoMore(R.layout.view_nomore);
                    }
                } else {
                    dataList.addAll(data.dataList);
                    if (adapter != null) {
                        adapter.addAll(data.dataList);
                    }
                }
                loading = false;
            }

            @Override
            public void onFail(int errorno, String message) {
                // Rolls pagenum back only if it still holds this request's value. If a refresh has
                // reset it to "0" in the meantime, that reset is kept. For example, a failed page
                // 2 restores "1", so the next scroll asks for 2 again.
                if (String.valueOf(nextPageNum).equals(reqParam.pagenum)) {
                    reqParam.pagenum = String.valueOf(pagenumIntger);
                }
                if (adapter != null) {
                    adapter.stopMore();
                    adapter.setError(R.layout.view_adaptererror);
                    // Here loading is cleared only while the adapter exists. onLoadError below may
                    // also clear it.
                    loading = false;
                }
                onLoadError(errorno, message);
            }
        });
    }

    /**
     * Code 101 calls SessionManager.requireLogin, and code -1 is ignored. Any other code, with a
     * live activity, picks the list or the error view and shows a toast. Code -2 shows a fixed
     * network message; every other code shows the server message.
     */
    public void onLoadError(int errorno, String message) {
        try {
            if (errorno == 101) {
                SessionManager.getInstance().requireLogin();
            } else if (errorno != -1) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // recyclerView.showRecycler() is chosen when rows are already shown, and recyclerView.showError()
                // when the list is empty.
                if (adapter != null && adapter.getAllData().size() > 0 && recyclerView != null) {
                    recyclerView.showRecycler();
                } else if (recyclerView != null) {
                    recyclerView.showError();
                }

                if (errorno == -2) {
                    ToastUtils.show("网络连接失败，请检查您的网络");
                } else {
                    ToastUtils.show(message);
                }
                loading = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh() {
        Log.i(TAG, "onRefresh");
        if (Build.VERSION.SDK_INT >= 23) {
            if (reqParam.tab.equals("nearlist")) {
                if (getParentFragment() instanceof PlpFriendFragment) {
                    if (((PlpFriendFragment) getParentFragment()).getCurrentTab().equals("nearlist")) {
                        List<String> requestPermissionslist = new ArrayList<>();
                        int checkCoarseLocation = getContext().checkSelfPermission(Manifest.permission
                                .ACCESS_COARSE_LOCATION);
                        if (checkCoarseLocation == PackageManager.PERMISSION_GRANTED) {
                            loadData(true);
                        } else if (checkCoarseLocation == PackageManager.PERMISSION_DENIED) {
                            requestPermissionslist.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                            // Request code 0 is matched in onRequestPermissionsResult, which loads
                            // once the permission is granted.
                            requestPermissions(requestPermissionslist.toArray(new String[requestPermissionslist.size()]), 0);
                        }
                    }
                }
            } else {
                loadData(true);
            }
        } else {
            loadData(true);
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            // Checks the current permission state instead of reading grantResults, so any state
            // other than denied counts as success.
            if (getContext().checkSelfPermission(Manifest.permission
                    .ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_DENIED) {
                Logger2.e("onRequestPermissionsResult = success");
                loadData(true);
            } else {
                // Rationale still allowed means a plain denial, and only the empty view is shown.
                // Otherwise, after "don't ask again", a dialog also offers a deep link to
                // settings.
                if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    Logger2.e("onRequestPermissionsResult = fail");
                    if (recyclerView != null) {
                        recyclerView.showEmpty();
                    }
                } else {
                    if (recyclerView != null) {
                        recyclerView.showEmpty();
                    }

                    try {
                        final AlertDialogBuilder builder = new AlertDialogBuilder(getContext()).builder();
                        builder.setTitle("获取地理位置失败");
                        builder.setMessage("请检查手机设置中" + getResources().getString(com.wang.avi.R.string.app_name) + "的定位权限");

                        builder.setPositiveButton("立即设置", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DeepLinkRouter.open("in://power?type=sound", getContext());
                            }
                        });

                        builder.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                builder.dismiss();
                            }
                        });
                        builder.show();
                    } catch (Exception e) {
                        Logger2.logError(e.getMessage());
                    }
                }
            }
        }
    }


    /**
     * Shared by loadData(true) and by delayed background results via refreshHandler. The global
     * refresh time is stamped even if the activity has gone. The rows are then replaced, not
     * merged, and an empty result shows the empty view.
     */
    public void onRefreshSuccess(UserlistReqParam data) {
        try {
            AppConfig.getInstance().setLastRefreshTime(System.currentTimeMillis());
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            if (recyclerView != null) {
                recyclerView.showRecycler();
            }
            if (adapter != null) {
                adapter.clear();
            }
            dataList.clear();
            List<UserlistInfo> userlist = data.dataList;
            if (userlist == null || userlist.size() == 0) {
                if (recyclerView != null) {
                    recyclerView.showEmpty();
                }
            } else {
                dataList.addAll(data.dataList);
                if (adapter != null) {
                    adapter.addAll(data.dataList);
                }
            }
            loading = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every call restarts paging at page "0" with lasttime 0. It sends the application's current
     * latitude and longitude, and it sets loading until the response arrives.
     */
    public void loadData(final boolean isRefresh) {
        try {
            lastRefreshTime = System.currentTimeMillis();
            reqParam.lasttime = 0;
            reqParam.latitude = MiChatApplication.latitude;
            reqParam.longitude = MiChatApplication.longitude;
            reqParam.pagenum = "0";
            loading = true;

            // Only a refresh calls recyclerView.showProgress(). A background load stamps lastRequestTime for
            // the 10-second check in onSuccess.
            if (isRefresh) {
                if (recyclerView != null) {
                    recyclerView.showProgress();
                }
            } else {
                lastRequestTime = System.currentTimeMillis();
            }

            model.getUserList(reqParam, new HttpCallback<UserlistReqParam>() {
                @Override
                public void onSuccess(final UserlistReqParam data) {
                    // Cleared before any branch, so a discarded background result still frees the
                    // gate.
                    loading = false;
                    if (isRefresh) {
                        Log.i(TAG, "isRefresh true");
                        onRefreshSuccess(data);
                    } else {

                        // A background result is dropped while the user is dragging (1) or
                        // settling (2). It is also dropped if more than 10 seconds have passed
                        // since the request; for example, a reply 12s later is discarded.
                        if (scrollState == 1 || scrollState == 2) {
                            if (!isRefresh) {
                                return;
                            }
                        } else {
                            if ((System.currentTimeMillis() - lastRequestTime) > 10000) {
                                return;
                            }
                        }

                        Log.i(TAG, "isRefresh false");
                        // Avatars are preloaded first. The rows are swapped in 2 seconds later
                        // through refreshHandler, giving the images time to arrive.
                        if (data.dataList != null && data.dataList.size() > 0) {
                            for (int j = 0; j < data.dataList.size(); j++) {
                                preloadImage(data.dataList.get(j).headpho);
                            }
                        }
                        // new Handler() binds to the looper of the thread running this callback.
                        // The rows themselves are applied on the main thread by refreshHandler.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                Message message = Message.obtain();
                                message.obj = data;
                                message.what = 0;
                                refreshHandler.sendMessage(message);
                            }
                        }, 2000);
                    }
                }

                @Override
                public void onFail(int errorno, String message) {
                    // Failures from both refresh and background loads share onLoadError.
                    onLoadError(errorno, message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Empty URLs are skipped. The image is fetched into Glide's cache at high priority, with this
     * fragment as the request's lifecycle owner, and without a target view.
     */
    public void preloadImage(String avaterimage) {
        if (!StringUtils2.isEmpty(avaterimage)) {
            Glide.with(this).load(avaterimage).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.RESOURCE).preload();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onNoMoreShow() {

    }

    @Override
    public void onNoMoreClick() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(final TabResumeEvent event) {
        // On API 18 and above, hidden or detached fragments ignore the event.
        if (Build.VERSION.SDK_INT >= 18) {
            if (isDetached() || isHidden()) {
                return;
            }
        }
        Log.i(TAG, "isVisibleToUserEvent");
        if (event != null) {
            if (event.getTab().equals("first")) {
                // A "first" tab resume reloads in the background only after 15 minutes (900000 ms)
                // without a refresh. A recent page load also resets this window, since onLoadMore
                // stamps lastRefreshTime.
                if (System.currentTimeMillis() - lastRefreshTime > 15 * 60 * 1000) {
                    Log.i(TAG, "isVisibleToUserEvent11111111");
                    Logger2.logWithTag("isVisibleToUserEvent", "isVisibleToUserEvent----refresh");
                    loadData(false);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveTabEvent event) {
        Log.i(TAG, "RefreshRecommendEvent");
        if (Build.VERSION.SDK_INT >= 18) {
            if (isDetached() || isHidden()) {
                return;
            }
        }
        try {

            // A "first" tab event triggers a full refresh only while this fragment is the visible
            // page and the app is active. Exceptions, including a null event, are caught below.
            if (event.getTab().equals("first")) {
                if (getUserVisibleHint() && AppStateManager.getInstance().isActive()) {
                    Log.i(TAG, "RefreshRecommendEvent1111");
                    onRefresh();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
