/*
 * Shows a pull-to-refresh, paged list of users for one tab, whose tab key, location flag and ad
 * height come from the NearlistBean passed to newInstance. A refresh goes from onRefresh (after a
 * location-permission check when the tab needs location) to loadData, then AllListApi.getUserList,
 * then refreshData, which replaces both the adapter contents and dataList. Scrolling near the end
 * calls onLoadMore, which appends the next page. The isLoading flag is shared by these paths so
 * that only one list request runs at a time. EventBus events for tab, resume and network changes
 * trigger refreshes, and the scroll listener also preloads avatars and clears the image memory
 * cache.
 */
package com.mitera.lvzhou.fragment;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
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

import unnamed.AllListApi;
import unnamed.AlertDialogBuilder;
import unnamed.AppConfig;
import unnamed.AppStateManager;
import unnamed.BaseFragment2;
import unnamed.BaseViewHolder2;
import unnamed.DensityUtil;
import unnamed.DeepLinkRouter;
import org.greenrobot.eventbus.EventBus;
import unnamed.FastScrollEvent;
import unnamed.HttpCallback;
import unnamed.ImageCacheUtils;
import unnamed.LiveTabEvent;
import unnamed.LocationManager;
import unnamed.NetworkStateEvent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.RecyclerAdapter;
import androidx.annotation.RequiresApi;
import unnamed.SessionManager;
import unnamed.SpaceItemDecoration;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TabResumeEvent;
import unnamed.ToastUtils;
import unnamed.UserlistViewHolder;
import unnamed.Logger2;
import unnamed.StringUtils2;

public class FriendSecondFragment extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerAdapter.LoadMoreListener, RecyclerAdapter.NoMoreListener {

    public enum layoutManagerType {
        LINEAR_LAYOUT, GRID_LAYOUT, STAGGERED_GRID_LAYOUT
    }

    public static final String ARG_TITLE = "title";

    public static final String TAG = FriendSecondFragment.class.getSimpleName();

    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;

    /**
     * Kept in step with the adapter: every path that adds to or clears the adapter does the same
     * to this list.
     */
    public List<UserlistInfo> dataList = new ArrayList<UserlistInfo>();
    public RecyclerAdapter<UserlistInfo> adapter;

    public  View rootView;
    public  View errorView, emptyView;

    public RoundButton reloadButton;
    public ImageView emptyImage;
    public TextView emptyText;


    /**
     * Null until the first onScrolled call, which picks the type from the recycler's layout
     * manager and keeps it from then on.
     */
    public layoutManagerType layoutType;
    /**
     * Set before a list request starts and cleared when it finishes, so scroll-triggered load-more
     * calls don't overlap a refresh or each other.
     */
    private boolean isLoading;

    private AllListApi model = new AllListApi();

    private UserlistReqParam reqParam = new UserlistReqParam();

    private NearlistBean nearlistBean = new NearlistBean();

    /**
     * Scroll amounts in pixels, summed per direction and reset to zero whenever they pass the
     * cache-clearing threshold in onScrolled.
     */
    private int scrollUpDistance=0;
    private int scrollDownDistance=0;
    private int adScrollUp = 0;
    private int adScrollDown = 0;


    public boolean isViewCreated= false;

    /**
     * Set when loadData or onLoadMore starts; TabResumeEvent compares against it to decide whether
     * the list is stale.
     */
    public long lastRefreshTime = System.currentTimeMillis();
    /**
     * Set only when a silent reload (loadData(false)) starts, so its late response can be dropped.
     */
    public long lastRequestTime = System.currentTimeMillis();

    /**
     * Latest RecyclerView scroll state; -1 means no state change has been seen yet.
     */
    public int scrollState = -1;


    public Unbinder unbinder;

    private final int NO_VALUE = 0;

    /**
     * 记录最后一个可见条目
     */
    public int lastVisiblePosition = 0;
    /**
     * 每一列最后可见条目的位置
     */
    public int[] spanLastPositions = null;

    /**
     * A value of "1" makes onRefresh require the fine-location permission before loading; it is
     * replaced by the bean's value in initView.
     */
    private String location = "0";

    /**
     * initView reads the bean back under ARG_TITLE; a null bean leaves the list unconfigured.
     */
    public static FriendSecondFragment newInstance(NearlistBean title) {

       Bundle args = new Bundle();
       args.putParcelable(ARG_TITLE, title);
        FriendSecondFragment fragment = new FriendSecondFragment();
        fragment.setArguments(args);
        return fragment;

    }



    /**
     * Runs on the main looper, so refreshData touches views on the UI thread even when the message
     * is posted from elsewhere. Only what == 0 is handled; its obj must be a UserlistReqParam
     * holding the silent-reload result.
     */
    public Handler handler = new Handler(Looper.getMainLooper()){


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(msg.what==0){

                Log.i(TAG,"start hidemode refresh");

                UserlistReqParam reqParam = (UserlistReqParam) msg.obj;

                refreshData(reqParam);

            }
        }


    };


    @Override
    public int getContentView() {
        return R.layout.lvzhou_fragment_friendsecond;
    }



    @Override
    public void initData() {

    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @Override
    public void lazyFetchData() {


        // The lazy first load is an ordinary refresh, including the location-permission check.
        onRefresh();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the unregister in onDestroy; the three onEventBus methods only receive
        // events between these two calls.
        EventBus.getDefault().register(this);
    }


    @Override
    public void initView() {


        // Copies the tab key into the request parameters, so every request from this fragment asks
        // for this tab.
        nearlistBean = getArguments().getParcelable(ARG_TITLE);

        if(nearlistBean!=null){

            reqParam.tab = nearlistBean.key;
            location = nearlistBean.location;

            // The error and empty views come from EasyRecyclerView; their children are looked up
            // here to set the reload action, image and hint text.
            errorView = recyclerView.getErrorView();

            reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);
            emptyView = recyclerView.getEmptyView();
            emptyImage = (ImageView) emptyView.findViewById(R.id.iv_empty);
            emptyImage.setImageResource(R.mipmap.rectcleview_homeenpty);

            emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
            emptyText.setText("还没有人哦，请下拉刷新~");


            recyclerView.setRefreshingColorResources(R.color.colorPrimary);


            reloadButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {

                    onRefresh();

                }
            });

            // Every row uses UserlistViewHolder; no view types are distinguished.
            adapter = new RecyclerAdapter<UserlistInfo>(getActivity()) {
                @Override
                public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                    return new UserlistViewHolder(parent);
                }
            };

            recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getContext()));

            // A zero-dp spacing, with edge, start and header/footer padding switched on.
            SpaceItemDecoration itemDecoration = new SpaceItemDecoration(DensityUtil.dip2px(getActivity(), 0));
            itemDecoration.setPaddingEdgeSide(true);
            itemDecoration.setPaddingStart(true);
            itemDecoration.setPaddingHeaderFooter(true);
            recyclerView.addItemDecoration(itemDecoration);

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {


                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    scrollState = newState;

                    // Preloads happen only once scrolling stops, using the last visible position
                    // recorded by onScrolled.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                        int totalItemCount = recyclerView.getLayoutManager().getItemCount();



                        try {

                            // Preloads up to four avatars after the last visible row, but never
                            // the final item. For example, with lastVisiblePosition 5 and 8 items,
                            // row 6 passes (6 < 7) and row 7 does not (7 < 7 is false). Index
                            // errors from adapter data that changed meanwhile are caught and
                            // logged.
                            if (lastVisiblePosition + 1 < totalItemCount - 1) {
                                preloadImage(adapter.getAllData().get(lastVisiblePosition + 1).headpho);
                            }
                            if (lastVisiblePosition + 2 < totalItemCount - 1) {
                                preloadImage(adapter.getAllData().get(lastVisiblePosition + 2).headpho);
                            }
                            if (lastVisiblePosition + 3 < totalItemCount - 1) {
                                preloadImage(adapter.getAllData().get(lastVisiblePosition + 3).headpho);
                            }
                            if (lastVisiblePosition + 4 < totalItemCount - 1) {
                                preloadImage(adapter.getAllData().get(lastVisiblePosition + 4).headpho);
                            }
                        }catch (ArrayIndexOutOfBoundsException e) {

                                Logger2.e(e.getMessage());

                        } catch (Exception e) {
                                Logger2.e(e.getMessage());

                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                    // GridLayoutManager extends LinearLayoutManager, so a grid manager matches the
                    // first test; both branches call the same findLastVisibleItemPosition.
                    if (layoutType == null) {
                        if (layoutManager instanceof LinearLayoutManager) {
                            layoutType = layoutManagerType.LINEAR_LAYOUT;
                        } else if (layoutManager instanceof GridLayoutManager) {
                            layoutType = layoutManagerType.GRID_LAYOUT;
                        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                            layoutType = layoutManagerType.STAGGERED_GRID_LAYOUT;
                        } else {
                            throw new RuntimeException(
                                    "不支持的layoutManager");
                        }
                    }
                    switch (layoutType) {
                        case LINEAR_LAYOUT:
                            lastVisiblePosition = ((LinearLayoutManager) layoutManager)
                                    .findLastVisibleItemPosition();
                            break;
                        case GRID_LAYOUT:
                            lastVisiblePosition = ((GridLayoutManager) layoutManager)
                                    .findLastVisibleItemPosition();
                            break;
                        // A staggered grid reports one last position per span, and the largest of
                        // them is taken as the list's last visible row.
                        case STAGGERED_GRID_LAYOUT:
                            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                            if (spanLastPositions == null) {
                                spanLastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                            }
                            staggeredGridLayoutManager
                                    .findLastVisibleItemPositions(spanLastPositions);
                            lastVisiblePosition = findMax(spanLastPositions);
                            break;
                        default:
                            break;
                    }

                    // Load-more starts when the last visible row is within four of the end and the
                    // user is scrolling down. For example, with 20 items it fires once row 16 is
                    // visible.
                    int totalItemCount = layoutManager.getItemCount();


                    // 判断是否滚动到底部
                    if (lastVisiblePosition >= totalItemCount - 4) {

                        // 判断是否滑动
                        if(dy>0){
                            // 加载更多功能代码
                            if(!isLoading){
                                // onLoadMore is called before the flag is set because onLoadMore
                                // itself returns early when isLoading is already true.
                                onLoadMore();
                                isLoading = true;
                            }
                        }

                    }


                    // With an empty adapter the cache-clearing and ad-distance tracking below are
                    // skipped.
                    if(recyclerView.getAdapter().getItemCount()<=0){
                        return ;
                    }

                    // The threshold is eight heights of the first attached child, for example 150
                    // px rows give 1200 px, or 20 px when no child is attached.
                    int count = 20 ; //控制阈值

                    if(recyclerView.getLayoutManager().getChildAt(0)!=null){
                        count= recyclerView.getLayoutManager().getChildAt(0).getHeight()*8;

                    }

                    // Any single scroll step of more than 60 px down is broadcast as a fast
                    // scroll.
                    if(dy>60){
                        EventBus.getDefault().post(new FastScrollEvent());
                    }

                    if(dy>0){

                        scrollDownDistance+=Math.abs(dy);
                    }else{

                        scrollUpDistance+=Math.abs(dy);
                    }




                    // After scrolling past the threshold in either direction, the Glide memory
                    // cache is cleared and that direction's counter restarts from zero.
                    if(scrollDownDistance>count) {
                        scrollDownDistance=0;
                        Logger2.e("下拉清缓存");
                        ImageCacheUtils.clearMemoryCache(getContext());
                    }


                    if(scrollUpDistance>count){
                        scrollUpDistance=0;
                        Logger2.e("上滑清缓存");
                        ImageCacheUtils.clearMemoryCache(getContext());
                    }

                    try {

                        // The ad height is the bean's string parsed as dp. A missing or
                        // non-numeric value throws, and the empty catch below then skips the
                        // ad-distance tracking for this scroll step.
                        int adheight = DensityUtil.dip2px(getActivity(), Integer.valueOf(nearlistBean.adheight));


                        if(adheight>0){

                            DensityUtil.dip2px(getContext(), adheight);

                            if(dy>0){

                                adScrollDown+=Math.abs(dy);
                            }else{

                                adScrollUp+=Math.abs(dy);
                            }

                        }

                    }catch (Exception e){

                    }
                }
            });


            // A failed load-more shows the error footer; tapping it resumes load-more.
            adapter.setError(R.layout.view_adaptererror, new RecyclerAdapter.ErrorListener() {
                @Override
                public void onErrorShow() {
                }

                @Override
                public void onErrorClick() {

                    adapter.resumeMore();
                }
            });

            // Registers this fragment as the adapter's load-more listener with the view_more
            // footer.
            adapter.setMore(R.layout.view_more, this);

            adapter.addAll(dataList);

            // Shows the progress view until the adapter receives data.
            recyclerView.setAdapterWithProgress(adapter);



            recyclerView.setRefreshListener(this);


            // dataList starts empty, so the empty view is shown until the first refresh fills the
            // list.
            if(dataList!=null && dataList.size()<=0){
                //暂无数据时显示空视图
                recyclerView.showEmpty();
            }

        }
    }






    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Binding must happen before initView, which uses recyclerView straight away.
        unbinder = ButterKnife.bind(this, rootView);

        Logger2.e("onCreateView" + this.getClass().getName()+"===="+this.toString());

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

        // Detaches the adapter and drops the view references. The network callbacks check adapter
        // and recyclerView for null, so responses that arrive after this point do nothing to the
        // views.
        recyclerView.getRecyclerView().setAdapter(null);
        recyclerView = null;
        adapter = null;
        rootLayout = null;
        unbinder.unbind();
        isViewCreated = false;

        Logger2.e("onDestroyView" + this.getClass().getName()+"===="+this.toString()+"===="+(nearlistBean!=null?nearlistBean.key:null));
    }


    /**
     * Ignored while the fragment is detached or hidden. Refreshes only for type "first", when the
     * page is visible to the user and the app is active. The outer try catches exceptions such as
     * a null type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveTabEvent event) {

        Log.i(TAG, "RefreshRecommendEvent");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (this.isDetached() || this.isHidden()) {

                return;
            }
        }

        try {
            if (event.getType().equals("first")) {
                if (this.getUserVisibleHint() && AppStateManager.getInstance().isActive()) {

                    Log.i(TAG, "RefreshRecommendEvent1111");

                    onRefresh();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Requests the next page with the current reqParam. An empty page stops load-more and shows
     * the no-more footer; otherwise the rows are appended to both dataList and the adapter.
     */
    @Override
    public void onLoadMore() {

        if(isLoading){
            return;
        }
        isLoading = true;

        lastRefreshTime=System.currentTimeMillis();

        model.getUserList(reqParam, new HttpCallback<UserlistReqParam>() {
            @Override
            public void onSuccess(UserlistReqParam data) {

                // The view may have been destroyed while the request ran; isLoading is still reset
                // so later requests are not blocked.
                if (adapter == null) {
                    isLoading = false;
                    return;
                }

                if (data.dataList == null || data.dataList.size() == 0){

                    adapter.stopMore();
                    adapter.setNoMore(R.layout.view_nomore);
                }else{

                    dataList.addAll(data.dataList);
                    adapter.addAll(data.dataList);
                }

                isLoading = false;

            }

            @Override
            public void onFail(int code, String msg) {
                // Shows the error footer so that a tap can retry through resumeMore, then passes
                // the code on to handleError for session, view and toast handling.
                if(adapter!=null){
                    adapter.stopMore();
                    adapter.setError(R.layout.view_adaptererror);
                    isLoading = false;
                }

                handleError(code, msg);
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

    /**
     * 获取数组中的最大值
     *
     * @param lastPositions
     * @return 最页面最后一个条目
     */
    private int findMax(int[] lastPositions) {
        // Assumes a non-empty array. For example, {7, 9, 8} returns 9.
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }


    /**
     * On Android M and later, a tab with location "1" loads only when the parent FriendFragment's
     * current tab is "nearlist" and fine location is granted; in that case it starts one location
     * fix and then loads. If the permission is denied, it is requested with code 0 and loading
     * waits for onRequestPermissionsResult. If the tab is not current, nothing is loaded. All
     * other cases load directly.
     */
    @Override
    public void onRefresh() {

        Log.i(TAG, "onRefresh");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // 判断申请的权限有没有通过，每次都必须判断 PERMISSION_GRANTED 是否等于 授权结果
            // 如果等于授权结果则说明已经有该权限
            if(TextUtils.equals("1",location)){

                if((getParentFragment() instanceof FriendFragment) && ((FriendFragment)(getParentFragment())).getCurrentTab().equals("nearlist")){

                    List<String> needPermissions = new ArrayList<String>(); // 待申请的权限集合
                    final int granted = getContext().checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION);

                    if(granted == PackageManager.PERMISSION_GRANTED){

                        //定位了一次
                        LocationManager.getInstance().startLocation(false,true,FriendSecondFragment.class.getSimpleName());

                        loadData(true);
                    }else if(granted == PackageManager.PERMISSION_DENIED){

                        // 添加失败的权限
                        needPermissions.add(android.Manifest.permission.ACCESS_FINE_LOCATION);


                        // 申请没授权的权限
                        requestPermissions(needPermissions.toArray((new String[needPermissions.size()])), 0);
                    }

                }



            }else {
                loadData(true);

            }

        }else{

            loadData(true);
        }


    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Handles only the request code 0 used by onRefresh. It checks the permission again
        // instead of reading grantResults.
        switch (requestCode) {
            case 0:

                //判断权限的申请结果
                if (getContext().checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_DENIED) {
                    Logger2.e("onRequestPermissionsResult = success");

                    // Now that the permission is held, onRefresh passes the check and loads the
                    // list.
                    onRefresh();
                } else {

                    // If Android will still show a rationale, the user can be asked again later,
                    // so only the empty view is shown. Otherwise a dialog is also shown, whose
                    // positive button opens a DeepLinkRouter route.
                    if(shouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_FINE_LOCATION)){

                        //用户选择了拒绝但没有选择禁止
                        Logger2.e("onRequestPermissionsResult = fail");


                        if(recyclerView!=null){

                            recyclerView.showEmpty();
                        }


                    }else{

                        if(recyclerView!=null){

                            recyclerView.showEmpty();
                        }

                        //选择禁止
                        try{


                        AlertDialogBuilder alertDialogBuilder2 = new AlertDialogBuilder(getContext()).build();
                        alertDialogBuilder2.setTitle("获取地理位置失败");
                        alertDialogBuilder2.setMessage("请检查手机设置中"+getResources().getString(com.wang.avi.R.string.app_name)+"的定位权限");
                        //这里是按钮的功能
                        alertDialogBuilder2.setPositiveButton("立即设置", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                DeepLinkRouter.open("in://power?type=sound",getContext());
                            }
                        });

                        alertDialogBuilder2.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                alertDialogBuilder2.dismiss();
                            }
                        });
                        alertDialogBuilder2.show();

                      }catch(Exception e){
                        Logger2.logMessage(e.getMessage());

                      }

                    }
                }
                break;
        }

    }



    @Override
    public void onResume() {
        super.onResume();
    }










    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Set before calling super so the flag is already true during the base class's own
        // onViewCreated work.
        isViewCreated=true;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }



    /**
     * Code 101 goes to SessionManager's not-logged-in handling. Code -1 shows the error view. Any
     * other code keeps the list visible when the adapter already holds rows, otherwise shows the
     * error view, then shows a toast: a fixed network message for -2, the server message for the
     * rest. Both view branches return early if the activity is gone or finishing.
     */
    public void handleError(int what, String obj) {

        try {


            if (what == 101) {
                SessionManager.getInstance().handleNotLoggedIn();
            } else if (what == -1) {
                if ((getActivity() == null) || getActivity().isFinishing()) {
                    return;
                }

                if(recyclerView!=null){
                    recyclerView.showError();
                }
                isLoading = false;


            } else {
                if ((getActivity() == null) || getActivity().isFinishing()) {
                    return;
                }

                if (adapter != null && adapter.getAllData().size() > 0) {
                    if(recyclerView!=null){
                        recyclerView.showRecycler();
                    }
                } else {
                    if(recyclerView!=null){
                        recyclerView.showError();
                    }
                }

                if (what == -2) {
                    ToastUtils.show("网络连接失败，请检查您的网络");
                } else {
                    ToastUtils.show(obj);
                }

                isLoading = false;


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces the list with a full result: both lists are cleared first so rows never pile up
     * across refreshes, and an empty result shows the empty view. The refresh time is recorded in
     * AppConfig even when no activity is attached. Any exception raised while updating is caught
     * and printed.
     */
    public void refreshData(UserlistReqParam data) {
        try {


            AppConfig.getInstance().setRefreshTime(System.currentTimeMillis());
            if ((getActivity() != null) && !getActivity().isFinishing()) {


                recyclerView.showRecycler();
                adapter.clear();
                dataList.clear();


                if (data.dataList == null || data.dataList.size() == 0) {
                    recyclerView.showEmpty();
                } else {

                    dataList.addAll(data.dataList);
                    adapter.addAll(data.dataList);
                }
                isLoading =false;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * A refresh (true) shows the progress view and applies the result at once through refreshData.
     * A silent reload (false) keeps the current rows visible and only replaces them later, if the
     * response still fits.
     */
    public void loadData(final boolean isRefresh) {

        try{

        lastRefreshTime=System.currentTimeMillis();



        // Each list load starts from lasttime 0 and the coordinates last stored in
        // MiChatApplication.
        reqParam.lasttime=0;
        reqParam.latitude=MiChatApplication.latitude;
        reqParam.longitude=MiChatApplication.longitude;



        isLoading = true;

        if (isRefresh) {

            recyclerView.showProgress();
        } else {
            lastRequestTime=System.currentTimeMillis();
        }



        model.getUserList(reqParam, new HttpCallback<UserlistReqParam>() {
            @Override
            public void onSuccess(final UserlistReqParam data) {

                isLoading = false;
                if (isRefresh) {

                    Log.i(TAG, "isRefresh true");

                    refreshData(data);

                } else {

                    // A silent result is dropped while the user is dragging or the list is
                    // settling, so rows are not swapped under their finger.
                    if(scrollState == RecyclerView.SCROLL_STATE_DRAGGING
                            || scrollState == RecyclerView.SCROLL_STATE_SETTLING){
                        return ;
                    }

                    // A silent result is also dropped if more than 10 seconds passed since the
                    // request started. For example, a response after 12 s is ignored.
                    if((System.currentTimeMillis()-lastRequestTime)>1000*10L){
                        // 需要时间修正,当前时间与请求接口的时间不能超过10秒

                        return ;
                    }

                    Log.i(TAG, "isRefresh false");

                   // Avatars are preloaded first, and the list is replaced 2 seconds later through
                   // the main-looper handler, giving the images time to load before the rows
                   // change.
                   if(data.dataList != null && data.dataList.size()>0){

                       for (int i = 0; i <data.dataList.size(); i++) {


                           preloadImage(data.dataList.get(i).headpho);
                       }

                   }

                   new Handler().postDelayed(new Runnable(){
                       public void run() {

                           Message m = Message.obtain();
                           m.obj = data;
                           m.what = 0;
                           handler.sendMessage(m);

                       }
                   },2000L);



                }


            }

            @Override
            public void onFail(int code, String msg) {

                handleError(code, msg);

            }


        });
    
    }catch (Exception e){
            e.printStackTrace();    
          }
    
}


    /**
     * Skips empty URLs. Glide fetches the image at high priority and keeps the original data in
     * its disk cache, so a later load of the same URL can be served from disk.
     */
    public void preloadImage(String url){

        if(!StringUtils2.isEmpty(url)){
            Glide.with(this)
                    .load(url)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .preload();
        }

    }

    //*************************接受EventBus事件**************************************************************************************

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(NetworkStateEvent netWorkState) {

        Log.i(TAG, "NetworkStateEvent");

        // After the network returns, refreshes only if the list is still empty and the app is
        // active, so a filled list is left alone.
        if (netWorkState != null) {

            if(netWorkState.isConnected()){

                if(adapter!=null && adapter.getAllData().size()<=0  && AppStateManager.getInstance().isActive()){
                    onRefresh();
                }

            }

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(TabResumeEvent event) {


        // Ignored while the fragment is detached or hidden, or when the type is not "first".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (this.isDetached() || this.isHidden()) {

                return;
            }
        }

        Log.i(TAG, "isVisibleToUserEvent");
        if (event != null) {
            if (event.getType().equals("first")) {
                // Reloads silently only when more than 900 s (15 minutes) have passed since the
                // last load or load-more. For example, returning after 20 minutes triggers a
                // reload, but returning after 10 minutes does not.
                if ((System.currentTimeMillis() - lastRefreshTime) > 900 * 1000L) {

                    Log.i(TAG, "isVisibleToUserEvent11111111");
                    Logger2.logWithTag("isVisibleToUserEvent", "isVisibleToUserEvent----refresh");

                    loadData(false);
                }
            }
        }
    }


}
