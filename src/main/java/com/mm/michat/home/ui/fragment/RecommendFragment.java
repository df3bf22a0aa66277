/*
 * Shows one home tab's user list as a paged RecyclerView, set up from the NearlistBean passed to
 * newInstance. initRecyclerView picks the adapter, row holders, layout manager and spacing from
 * the app type, the package name and the tab's type. requestList always fetches page 0. It sends
 * either a plain request or one filtered by the parent MainFragment's search labels, and
 * onDataLoaded replaces the rows with the result, while onLoadMore appends later pages. The fields
 * loadingMore, lastRefreshTime, lastGetDataNumValue, reqParam, userList and itemClickedMap are
 * shared by the EventBus handlers, the visibility hooks, the scroll listener and the network
 * callbacks, and all of these run on the main thread. The fragment registers with EventBus in
 * onCreate and unregisters in onDestroy, so handlers can run while no view exists and must cope
 * with a null adapter and a null recyclerView.
 */
package com.mm.michat.home.ui.fragment;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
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
import com.google.gson.Gson;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.ad_notice.widets.NewAdLayout;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.CommonHintBean;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.TextMessage;
import com.mm.michat.chat.model.ChatupGiftMessageInfo;
import com.mm.michat.common.activity.CommonHintDialog;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.dialog.SayHellowDialog;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.common.widget.morecommend.MoreRecommendView;
import com.mm.michat.home.adapter.HomeRecommendAdapter;
import com.mm.michat.home.adapter.LiveAdInfoViewHolder;
import com.mm.michat.home.adapter.LiveAdListInfoViewHolder;
import com.mm.michat.home.entity.AdBaseBean;
import com.mm.michat.home.entity.PopNotificationEntity;
import com.mm.michat.home.entity.SearchLabelBean;
import com.mm.michat.home.entity.UserlistInfo;
import com.mm.michat.home.params.UserlistReqParam;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.dialog.NearListTipDialog;
import com.mm.michat.home.ui.widget.UserHellowView;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.PersonalHintTime;
import com.mm.michat.personal.entity.PersonalHintTime_Table;
import com.mm.michat.personal.model.NearlistBean;
import com.mm.michat.personal.model.SayHellowModel;
import com.mm.michat.personal.model.SysParamBean;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AllListApi;
import unnamed.AppConfig;
import unnamed.AppStateManager;
import unnamed.BaseFragment2;
import unnamed.BaseViewHolder2;
import unnamed.BitmapLoader;
import unnamed.BoxItemViewHolder;
import unnamed.ChatLauncher;
import unnamed.ChatMessageListener;
import unnamed.ChatSender;
import unnamed.DeepLinkRouter;
import unnamed.DefaultAvatarProvider;
import unnamed.DensityUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.FollowStateEvent;
import unnamed.GiftSendEvent;
import unnamed.GridSpanSizeLookup;
import unnamed.HttpCallback;
import unnamed.ImageCacheUtils;
import unnamed.ItemRefreshEvent;
import unnamed.LineItemViewHolder;
import unnamed.LiveTabEvent;
import unnamed.LiveUtils;
import unnamed.LocalEventManager;
import unnamed.LocationManager;
import unnamed.Logger2;
import unnamed.MainRefreshEvent;
import androidx.annotation.Nullable;
import unnamed.NotificationCenter;
import unnamed.PermissionUtil;
import unnamed.PlayStateEvent;
import unnamed.PreferenceStore;
import unnamed.RecommendListViewHolder;
import unnamed.RecyclerAdapter;
import androidx.annotation.RequiresApi;
import unnamed.SpaceItemDecoration;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import bolts.Continuation;
import bolts.Task;
import unnamed.TabResumeEvent;
import unnamed.ToastUtils;
import unnamed.TrendsApi;
import unnamed.TutuItemViewHolder;
import unnamed.UserItemPeiliaoViewHolder;
import unnamed.UserItemStaggeredViewHolder;
import unnamed.UserItemViewHolder;
import unnamed.UserItemYouliaoViewHolder;

/**
 * Serves as the listener for many sources: pull-to-refresh, the adapter's load-more and no-more
 * footers, the buttons in the error and empty views, ad visibility callbacks from the ad view
 * holders, hello callbacks from user rows, and chat send results once initView registers it with
 * LocalEventManager.
 */
public class RecommendFragment extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener, RecyclerAdapter.LoadMoreListener, RecyclerAdapter.NoMoreListener, View.OnClickListener,LiveAdInfoViewHolder.AdVisibilityListener ,NewAdLayout.VisibilityCallback,UserHellowView.HelloCallback, ChatMessageListener {


    /**
     * Bundle key under which newInstance stores the whole NearlistBean and from which initView
     * reads it back.
     */
    public static final String ARG_TITLE = "title";
    public static final String TAG = RecommendFragment.class.getSimpleName();

    //main view
    public View rootView;
    public View emptyView;
    public View errorView;


    /**
     * Set on the first onScrolled from the class of the layout manager and never reset afterwards,
     * so the scroll logic assumes the layout manager is not swapped once scrolling has begun.
     */
    public layoutManagerType layoutType;

    public Unbinder unbinder;

    public NewAdLayout adLayout;

    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;

    @BindView(R.id.empty_recyclerView)
    public EasyRecyclerView empty_recyclerView;

    @BindView(R.id.ll_more_empty_recommend)
    public MoreRecommendView ll_more_empty_recommend;

    private long unusedLong ;
    public boolean viewCreated = false;

    /**
     * Starts at construction time and is updated by requestList, by onLoadMore and by a
     * location-less loadData. The TabResumeEvent handler measures its 15-minute and 60-second
     * windows against it.
     */
    public long lastRefreshTime = System.currentTimeMillis();
    /**
     * Kept in step with the adapter: onDataLoaded and onLoadMore clear and append both together.
     * It outlives the view, so initRecyclerView can seed a new adapter with the rows loaded before
     * the view was destroyed.
     */
    public List<UserlistInfo> userList = new ArrayList<>();
    public RecyclerAdapter<UserlistInfo> adapter;

    /**
     * Set to true when requestList or onLoadMore starts, and back to false in their callbacks.
     * While it is true, onLoadMore and the bottom check in onScrolled do nothing, so an in-flight
     * first-page request also blocks paging.
     */
    private boolean loadingMore;

    /**
     * Points to the most recently created RecommendListViewHolder (item type "3").
     * refreshRecommList reaches the embedded list through it.
     */
    private RecommendListViewHolder recommAdapter;

    /**
     * Index of the first row whose itemtype is "3" in the latest "recomm" first page, or -1 when
     * there is none. refreshRecommList does nothing while it is -1.
     */
    private int adIndex=-1;

    private AllListApi userListModel = new AllListApi();
    private UserlistReqParam reqParam = new UserlistReqParam();
    private NearlistBean nearlistBean = new NearlistBean();
    /**
     * Records the outcome of the last first-page load. The values are -1 (nothing loaded yet), -2
     * (location permission missing, empty view shown), 0 (empty result), or otherwise the number
     * of rows. It survives view destruction so initRecyclerView can restore the empty or no-more
     * state.
     */
    private int lastGetDataNumValue = -1;

    /**
     * Running totals of absolute dy per direction; a positive dy goes into scrollDistanceDown.
     * Each total resets to zero, and the image memory cache is cleared, once it passes
     * scrollThreshold.
     */
    private int scrollDistanceUp = 0;
    private int scrollDistanceDown = 0;
    /**
     * Last value passed to setUserVisibleHint. It gates ad playback and the label-change refresh.
     */
    private boolean userVisible = false;

    /**
     * Start time of the most recent background (non-refresh) requestList. Results for such a
     * request that arrive more than 10 seconds later are dropped.
     */
    public long requestStartTime = System.currentTimeMillis();
    /**
     * Last state reported by onScrollStateChanged, and -1 until the list has scrolled once.
     * onLoadMore refuses to run while it is -1, so no page is appended before the first scroll.
     */
    public int scrollState  = -1;
    //广告
    private ArrayList<NewAdLayout> adLayouts = new ArrayList<>();
    /**
     * Counts setUserVisibleHint calls. handleVisibleChange skips the ad and filter logic for the
     * first two calls.
     */
    private long visibleCount = 0;
    /**
     * True when the most recent PlayStateEvent named the "first" tab. It is one of the conditions
     * every ad-playback check requires.
     */
    private boolean firstTime = true;

    /**
     * Maps userid to 0 (seen but not uploaded) or 1 (uploaded). markVisibleItems fills it,
     * uploadShownItems flips entries to 1, and each successful refresh clears it. As a HashMap its
     * iteration order is unspecified, and that order decides which ids fill a batch.
     */
    private Map<String ,Integer> itemClickedMap = new HashMap<>();
    /**
     * "1" marks a tab that needs location permission: loadData, initView and the permission
     * callbacks branch on it.
     */
    private String location = "0";
    private String tabKey = "";

    /**
     * Copy of the parent's labels used for the last filtered request; a plain request clears it.
     * When it no longer matches the parent's labels, a refresh is triggered in the
     * MainRefreshEvent handler and in handleVisibleChange.
     */
    private List<SearchLabelBean> searchLabels = new ArrayList<>();
    /**
     * The NearlistBean travels as a parcelable argument, so it is restored when the system
     * recreates the fragment; initView depends on it being present.
     */
    public static RecommendFragment newInstance(NearlistBean nearlistBean) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_TITLE, nearlistBean);
        RecommendFragment fragment = new RecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts or stops playback on every ad layout registered by the ad view holders.
     */
    private void setAdVisible(boolean visible){
        DefaultAvatarProvider.getInstance().setAdLayoutsPlaying(adLayouts,visible);
    }

    /**
     * Records whether the playing tab is "first", plays ads only when that tab is active and this
     * page is visible, and on the "first" tab calls refreshRecommList(2). Any type other than 0
     * reloads the embedded recommend list only when that list is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(PlayStateEvent event){

        try {
            // The detach guard applies only on API 18 and above; below that the handler continues
            // while detached.
            if (Build.VERSION.SDK_INT >= 18){
                if (isDetached()) {
                    return;
                }
            }
            // Either assignment to firstTime leaves it equal to whether the event's tab is
            // "first", so a later event for another tab stops ads through setAdVisible(false).
            if (event == null){
                return;
            }
            if ("first".equals(event.getTab())){
                firstTime = true;
            }else {
                firstTime = false;
            }
            setAdVisible(firstTime && userVisible);

            if (firstTime){
                refreshRecommList(2);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Reloads the first page when the "first" tab is reported, provided this page is the visible
     * one and the app is active. A null event or tab throws inside the try and is only printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveTabEvent event) {
        String tag = this.TAG;
        Logger2.verbose(tag,"RefreshRecommendEvent");
        if (android.os.Build.VERSION.SDK_INT >= 18){
            if (isDetached() || isHidden()) {
                return;
            }
        }
        try {
            if (event.getTab().equals("first")){
                if (getUserVisibleHint()&& AppStateManager.getInstance().isActive()){
                    Logger2.verbose(tag,"RefreshRecommendEvent1111");
                    requestInitialData();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Keeps data fresh when the "first" tab resumes. If the last refresh was more than 15 minutes
     * ago, an empty list gets loadData(true) and a filled list gets a background
     * requestList(false, true) that is applied quietly after a delay. Within 15 minutes, only an
     * empty list is reloaded, and only if more than 60 seconds have passed. Example: 20 minutes
     * and 30 rows gives a background refresh; 2 minutes and 0 rows gives loadData(true).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(TabResumeEvent event){

        if (android.os.Build.VERSION.SDK_INT >= 18) {
            if (isDetached() || isHidden()) {
                return;
            }
        }
        Logger2.verbose(TAG,"isVisibleToUserEvent");
        if (event != null && event.getTab().equals("first") && getUserVisibleHint()){
            if (System.currentTimeMillis()-lastRefreshTime>15*60*1000){
                // When adapter is null this condition fails, so the 15-minute branch falls through
                // to the background refresh.
                if (adapter != null && adapter.getAllData().size()<=0) {
                    Logger2.debug("isVisibleToUserEvent","getUserVisibleHint()= "+getUserVisibleHint() +" userlistReqParam.tab= "+reqParam.tab);
                    loadData(true);
                }else {
                    Logger2.debug("isVisibleToUserEvent","getNewDataRefresh getUserVisibleHint()= "+getUserVisibleHint() +" userlistReqParam.tab= "+reqParam.tab);
                    requestList(false,true);
                }
            }
            else{
                if (adapter != null && adapter.getAllData().size()<=0) {
                    Logger2.debug("isVisibleToUserEvent","数据列表是空的情况");
                    if (System.currentTimeMillis()-lastRefreshTime>60*1000){
                        Logger2.debug("isVisibleToUserEvent","获取刷新数据");
                        loadData(true);
                    }
                }
            }
        }
    }

    /**
     * Forwards the event type to uploadShownItems. Type 4 sends only a full batch of 10 ids; any
     * other type flushes up to 100 pending ids.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ItemRefreshEvent event) {
        if (android.os.Build.VERSION.SDK_INT >= 18) {
            if (isDetached() || isHidden()) {
                return;
            }
        }
        if (event != null) {
            uploadShownItems(event.type);
        }

    }

    //排序 筛选条件
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(MainRefreshEvent event) {
        if (android.os.Build.VERSION.SDK_INT >= 18) {
            if (isDetached() || isHidden()) {
                return;
            }
        }

        try {
            if (event != null && getParentFragment() instanceof  MainFragment && userVisible){
                if (!DefaultAvatarProvider.isSameLabels(searchLabels,((MainFragment) getParentFragment()).searchLabels)){
                    this.onRefresh();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Keeps the "follow" tab in sync. A new follow reloads the whole first page. An unfollow
     * removes the first row with that userid from both the adapter and userList, then shows the
     * empty view if no rows remain. The hidden check is omitted here, so a hidden follow tab still
     * updates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(FollowStateEvent event) {
        try {
            if (Build.VERSION.SDK_INT >= 18){
                if (isDetached()) {
                    return;
                }
            }
            if (event == null){
                return;
            }
            if (getActivity() == null || getActivity().isFinishing()){
                return;
            }
            if (reqParam != null && TextUtils.equals("follow",reqParam.tab)){
                if (event.followed){
                    requestList(true,false);
                }
                else if (adapter != null && adapter.getAllData() != null){
                    int size = adapter.getAllData().size();
                    if (size > 0){
                        for (int i = 0;i<size;i++){
                            UserlistInfo userlistInfo = adapter.getAllData().get(i);
                            if (userlistInfo != null && TextUtils.equals(userlistInfo.userid,event.userId)){
                                try {
                                    adapter.remove(userlistInfo);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                try {
                                    userList.remove(userlistInfo);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                // Stops at the first match, so only one row is removed even if the
                                // userid appears more than once.
                                break;
                            }
                        }
                    }
                    // Storing the new size keeps initRecyclerView's restore logic correct: 0 makes
                    // a recreated view open on the empty state.
                    lastGetDataNumValue = adapter.getAllData().size();
                    if (lastGetDataNumValue == 0){
                        if (recyclerView != null){
                            recyclerView.showEmpty();
                        }
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Marks rows from first to last as seen, with value 0, unless the userid is already present;
     * it then tries to upload a batch of 10. Both bounds must fall inside the adapter's count,
     * otherwise nothing happens. A first position of 4 or less is widened to 0 so the top rows are
     * counted. Example: first=3 and last=7 with 20 rows marks rows 0 to 7.
     */
    private void markVisibleItems(int first,int last){
        if (adapter != null){
            int count = adapter.getCount();
            if (count  > 0  && first>= 0 && last< count){
                if (first<=4){
                    first = 0;
                }
                for (int i = first;i<=last;i++){
                    UserlistInfo userlistInfo = adapter.getItem(i);
                    if (userlistInfo != null && itemClickedMap != null && !itemClickedMap.containsKey(userlistInfo.userid)){
                        itemClickedMap.put(userlistInfo.userid,0);
                    }
                }
                uploadShownItems(4);
            }
        }
    }


    /**
     * Updated on every onScrolled. On idle it is the anchor for preloading the next four avatars.
     */
    public int lastVisiblePosition = 0;

    /**
     * Defaults to 20 px and is recomputed on each scroll as eight times the height of the first
     * attached child. Example: 300 px rows give a threshold of 2400 px.
     */
    public int scrollThreshold = 20;
    @Override
    public int getContentView() {
        return R.layout.fragment_recommend;
    }

    /**
     * Allocated once, sized to the span count, on the first staggered scroll and reused
     * afterwards.
     */
    public int[] spanLastPositions = null;

    /**
     * The argument must hold a NearlistBean. If it is null, the method returns before
     * initRecyclerView, leaving adapter and the empty and error widgets unset.
     */
    @Override
    public void initView() {

        Logger2.debug("UserHellowView","initView= "+this.hashCode());
        // Registers for chat send results (onMessageResult); onDestroyView removes the
        // registration.
        LocalEventManager.getInstance().addListener(this);
        nearlistBean = getArguments().getParcelable(ARG_TITLE);
        if (nearlistBean == null){
            return;
        }
        // The tab key becomes the request's tab and is also handed to most row holders when they
        // are created.
        reqParam.tab = nearlistBean.key;
        location = nearlistBean.location;
        tabKey = nearlistBean.key;
        // The reload button in the error view and the refresh and open-location buttons in the
        // empty view all route to onClick.
        errorView =  recyclerView.getErrorView();
        reloadButton =  errorView.findViewById(R.id.rb_reloading);
        reloadButton.setOnClickListener(this);
        emptyView =  recyclerView.getEmptyView();
        emptyUserLayout =  emptyView.findViewById(R.id.layout_emptyuser);
        emptyUserText =  emptyView.findViewById(R.id.tv_emptyuser);
        emptyIcon = emptyView.findViewById(R.id.iv_empty);
        emptyHintText =  emptyView.findViewById(R.id.tv_emptyuserhint);
        emptyRefreshButton =  emptyView.findViewById(R.id.rb_emptyuserrefre);
        noLocationLayout = emptyView.findViewById(R.id.layout_nolocationpermission);
        openLocationText = emptyView.findViewById(R.id.tv_openlocation);
        openLocationHint = emptyView.findViewById(R.id.tv_openlocationhint);
        openLocationButton = emptyView.findViewById(R.id.rb_openlocationpermission);
        emptyRefreshButton.setOnClickListener(this);
        openLocationButton.setOnClickListener(this);
        // Runs after nearlistBean is assigned, because choosing the adapter branch reads
        // nearlistBean.type.
        initRecyclerView();
        // On a location tab, the empty view shows either the no-users layout or the open-location
        // prompt, depending on the permission at this moment; onPermissionsGranted repeats the
        // same choice.
        if (TextUtils.equals("1",location)){
            emptyUserText.setText("暂无附近用户");
            boolean hasPermission = PermissionUtil.hasPermissions(getContext(), MichatBaseActivity.LocationPerms);
            if (hasPermission){
                emptyUserLayout.setVisibility(View.VISIBLE);
                noLocationLayout.setVisibility(View.GONE);
            }else {
                emptyUserLayout.setVisibility(View.GONE);
                noLocationLayout.setVisibility(View.VISIBLE);
            }
        }
        else if (TextUtils.equals("follow",reqParam.tab)){
            // For the "follow" tab with the FOLLOW_RECOMM preference set to "1", the empty view is
            // restyled without a refresh button. The icon's top margin follows the screen height
            // in pixels: above 2350 gives 28dp, above 2130 gives 18dp, otherwise 0. Example: 2400
            // gives 28dp and 2200 gives 18dp.
            String ff_showtype = new PreferenceStore("common").getStringWithDefault("FOLLOW_RECOMM", "0");
            if (ff_showtype.equals("1")){
                emptyUserText.setText("暂无关注");
                emptyHintText.setText("赶紧去关注吧！");
                emptyRefreshButton.setVisibility(View.GONE);
                emptyIcon.setImageResource(R.drawable.null_frieng_icon);
                noLocationLayout.setVisibility(View.GONE);
                int screenHeight = DensityUtil.getScreenHeight();
                RelativeLayout.LayoutParams emptyIconLayoutParams = (RelativeLayout.LayoutParams) emptyIcon.getLayoutParams();
                if (screenHeight > 2350) {
                    emptyIconLayoutParams.setMargins(0, DensityUtil.dp2px(getContext(), 28f), 0, 0);
                } else if (screenHeight>2130){
                    emptyIconLayoutParams.setMargins(0, DensityUtil.dp2px(getContext(), 18f), 0, 0);
                }else {
                    emptyIconLayoutParams.setMargins(0, DensityUtil.dp2px(getContext(), 0f), 0, 0);
                }
                emptyIcon.setLayoutParams(emptyIconLayoutParams);

                RelativeLayout.LayoutParams textlayPar = (RelativeLayout.LayoutParams) emptyUserText.getLayoutParams();
                textlayPar.setMargins(0,0,0,0);
                emptyUserText.setLayoutParams(textlayPar);
                emptyUserLayout.setGravity(Gravity.CENTER);
            }

        }
        else {
            emptyUserLayout.setVisibility(View.VISIBLE);
            emptyUserText.setText("暂无用户");
            noLocationLayout.setVisibility(View.GONE);

        }
    }

    /**
     * Chooses one adapter, layout manager and spacing. For app type "1" the choice follows the
     * package name; otherwise it follows nearlistBean.type ("line", "box" or anything else). Every
     * adapter maps itemtype "1" to an ad holder, which is registered in adLayouts, and "2" to an
     * ad-list holder. The non-"1" app types also map "3" to the embedded recommend list. Every
     * other itemtype becomes a user row.
     */
    private void initRecyclerView(){

        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        SpaceItemDecoration spaceItemDecoration = null;

        if ("1".equals(MiChatApplication.appType)){

            if ("com.mm.peiliao".equals(getContext().getPackageName())) {
                adapter = new RecyclerAdapter<UserlistInfo>(getActivity()) {

                    @Override
                    public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                        if (viewType == 1){
                            LiveAdInfoViewHolder adInfoViewHolder = new LiveAdInfoViewHolder(parent,RecommendFragment.this);
                            adLayouts.add(adInfoViewHolder.getAdLayout());
                            return adInfoViewHolder;
                        }
                        else if (viewType == 2){
                            return  new LiveAdListInfoViewHolder(parent);
                        }
                        else {
                            return new UserItemPeiliaoViewHolder(parent,reqParam.tab);
                        }
                    }

                    @Override
                    public int getViewType(int position) {

                        AdBaseBean adBaseBean = getItem(position);

                        // In this branch, and in the two others that call equals on itemtype, a
                        // null itemtype throws. The branches that compare against the literal
                        // first treat null as an ordinary user row.
                        if (adBaseBean.itemtype.equals("1")){
                            return 1;
                        }
                        else if (adBaseBean.itemtype.equals("2")){
                            return 2;
                        }
                        else{
                            return 0;
                        }
                    }
                };

                // Single-column list with 6dp spacing on every side.
                recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getContext()));

                spaceItemDecoration = new SpaceItemDecoration(DensityUtil.dp2px(getActivity(), 6f));

            }
            else if ("com.mm.miliao".equals(getContext().getPackageName())){
                adapter = new RecyclerAdapter<UserlistInfo>(getActivity()) {

                    @Override
                    public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {

                        if (viewType == 1){
                            LiveAdInfoViewHolder adInfoViewHolder = new LiveAdInfoViewHolder(parent,RecommendFragment.this);
                            adLayouts.add(adInfoViewHolder.getAdLayout());
                            return adInfoViewHolder;
                        }
                        else if (viewType == 2){
                            return  new LiveAdListInfoViewHolder(parent);
                        }
                        else {
                            return new UserItemStaggeredViewHolder (parent,reqParam.tab);
                        }
                    }

                    @Override
                    public int getViewType(int position) {
                        AdBaseBean adBaseBean = getItem(position);

                        if ("1".equals(adBaseBean.itemtype)){
                            return 1;
                        }
                        else if ("2".equals(adBaseBean.itemtype)){
                            return 2;
                        }
                        else{
                            return 0;
                        }
                    }
                };

                // Two-column vertical staggered grid; row heights may differ.
                StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(staggeredGridLayoutManager);

                spaceItemDecoration = new SpaceItemDecoration(DensityUtil.dp2px(getActivity(), 6f));

            }
            else if ("com.mm.youliao".equals(getContext().getPackageName())){
                adapter = new RecyclerAdapter<UserlistInfo>(getActivity()) {

                    @Override
                    public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {

                        if (viewType == 1){
                            LiveAdInfoViewHolder adInfoViewHolder = new LiveAdInfoViewHolder(parent,RecommendFragment.this);
                            adLayouts.add(adInfoViewHolder.getAdLayout());
                            return adInfoViewHolder;
                        }
                        else if (viewType == 2){
                            return  new LiveAdListInfoViewHolder(parent);
                        }
                        else {
                            return new UserItemYouliaoViewHolder(parent , reqParam.tab);
                        }
                    }

                    @Override
                    public int getViewType(int position) {
                        AdBaseBean adBaseBean = getItem(position);

                        if ("1".equals(adBaseBean.itemtype)){
                            return 1;
                        }
                        else if ("2".equals(adBaseBean.itemtype)){
                            return 2;
                        }
                        else{
                            return 0;
                        }
                    }
                };

                // Two-column grid whose span sizes come from GridSpanSizeLookup, which receives
                // the adapter and the view.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(2,adapter,recyclerView));
                recyclerView.setLayoutManager(gridLayoutManager);

                spaceItemDecoration = new SpaceItemDecoration(DensityUtil.dp2px(getActivity(), 6f));

            }
            else if ("com.fengliao.app.live".equals(getContext().getPackageName())){
                adapter = new RecyclerAdapter<UserlistInfo>(getActivity()) {

                    @Override
                    public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {

                        if (viewType == 1){
                            LiveAdInfoViewHolder adInfoViewHolder = new LiveAdInfoViewHolder(parent,RecommendFragment.this);
                            adLayouts.add(adInfoViewHolder.getAdLayout());
                            return adInfoViewHolder;
                        }
                        else if (viewType == 2){
                            return  new LiveAdListInfoViewHolder(parent);
                        }
                        else {
                            return new UserItemStaggeredViewHolder (parent,reqParam.tab);
                        }
                    }

                    @Override
                    public int getViewType(int position) {
                        AdBaseBean adBaseBean = getItem(position);

                        if ("1".equals(adBaseBean.itemtype)){
                            return 1;
                        }
                        else if ("2".equals(adBaseBean.itemtype)){
                            return 2;
                        }
                        else{
                            return 0;
                        }
                    }
                };

                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(2,adapter,recyclerView));
                recyclerView.setLayoutManager(gridLayoutManager);

                spaceItemDecoration = new SpaceItemDecoration(DensityUtil.dp2px(getActivity(), 2f));


            }
            else if (!"com.mm.tutu".equals(getContext().getPackageName()) && !"com.mm.jiaoliao".equals(getContext().getPackageName()) && !"com.diying.huliao".equals(getContext().getPackageName())){

                adapter = new RecyclerAdapter<UserlistInfo>(getActivity()) {

                    @Override
                    public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {

                        if (viewType == 1){
                            LiveAdInfoViewHolder adInfoViewHolder = new LiveAdInfoViewHolder(parent,RecommendFragment.this);
                            adLayouts.add(adInfoViewHolder.getAdLayout());
                            return adInfoViewHolder;
                        }
                        else if (viewType == 2){
                            return  new LiveAdListInfoViewHolder(parent);
                        }
                        else {
                            return new UserItemViewHolder(parent , reqParam.tab);
                        }
                    }

                    @Override
                    public int getViewType(int position) {
                        AdBaseBean adBaseBean = getItem(position);

                        if (adBaseBean.itemtype.equals("1")){
                            return 1;
                        }
                        else if (adBaseBean.itemtype.equals("2")){
                            return 2;
                        }
                        else{
                            return 0;
                        }
                    }
                };

                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(2,adapter,recyclerView));
                recyclerView.setLayoutManager(gridLayoutManager);

                spaceItemDecoration = new SpaceItemDecoration(DensityUtil.dp2px(getActivity(), 2f));

            }

            else {

                adapter = new RecyclerAdapter<UserlistInfo>(getActivity()) {

                    @Override
                    public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {

                        if (viewType == 1){
                            LiveAdInfoViewHolder adInfoViewHolder = new LiveAdInfoViewHolder(parent,RecommendFragment.this);
                            adLayouts.add(adInfoViewHolder.getAdLayout());
                            return adInfoViewHolder;
                        }
                        else if (viewType == 2){
                            return  new LiveAdListInfoViewHolder(parent);
                        }
                        else {
                            return new HomeRecommendAdapter(parent,RecommendFragment.this.getActivity());
                        }
                    }

                    @Override
                    public int getViewType(int position) {
                        AdBaseBean adBaseBean = getItem(position);

                        if (adBaseBean.itemtype.equals("1")){
                            return 1;
                        }
                        else if (adBaseBean.itemtype.equals("2")){
                            return 2;
                        }
                        else{
                            return 0;
                        }
                    }
                };

                StaggeredGridLayoutManager staggeredGridLayoutManager = null;

                staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                // A gap strategy of 0 is GAP_HANDLING_NONE, so the staggered grid does not shuffle
                // items to close gaps left between the columns.
                staggeredGridLayoutManager.setGapStrategy(0);


                recyclerView.setLayoutManager(staggeredGridLayoutManager);

                spaceItemDecoration = new SpaceItemDecoration(DensityUtil.dp2px(getActivity(), 3f));

            }

        }else {
            // The "line" layout is a single column with a zero-offset decoration.
            // spaceItemDecoration stays null, so the shared spacing step below adds nothing.
            if (!StringUtils2.isEmpty(nearlistBean.type) && "line".equals(nearlistBean.type)){
                adapter = new RecyclerAdapter<UserlistInfo>(getActivity()) {

                    @Override
                    public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                        if (viewType == 1){
                            LiveAdInfoViewHolder adInfoViewHolder = new LiveAdInfoViewHolder(parent,RecommendFragment.this);
                            adLayouts.add(adInfoViewHolder.getAdLayout());
                            return adInfoViewHolder;
                        }
                        else if (viewType == 2){
                            return  new LiveAdListInfoViewHolder(parent);
                        }
                        else if (viewType == 3){
                            RecommendListViewHolder recommOldViewHolder = new RecommendListViewHolder(parent,reqParam.tab);
                            // Only the latest embedded-list holder is kept; refreshRecommList acts
                            // on it.
                            recommAdapter = recommOldViewHolder;
                            return recommOldViewHolder;
                        }
                        else {
                            return new LineItemViewHolder(parent,RecommendFragment.this,reqParam.tab);
                        }
                    }

                    @Override
                    public int getViewType(int position) {
                        AdBaseBean adBaseBean = getItem(position);

                        if ("1".equals(adBaseBean.itemtype)){
                            return 1;
                        }
                        else if ("2".equals(adBaseBean.itemtype)){
                            return 2;
                        }
                        else if ("3".equals(adBaseBean.itemtype)){
                            return 3;
                        }
                        else{
                            return 0;
                        }
                    }
                };

                recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getContext()));

                recyclerView.addItemDecoration(createItemDecoration(0f, 0f, 0f, 0f));
                spaceItemDecoration = null;
            }
            else if (!StringUtils2.isEmpty(nearlistBean.type) && "box".equals(nearlistBean.type)){
                adapter = new RecyclerAdapter<UserlistInfo>(getActivity()) {

                    @Override
                    public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                        if (viewType == 1){
                            LiveAdInfoViewHolder adInfoViewHolder = new LiveAdInfoViewHolder(parent,RecommendFragment.this);
                            adLayouts.add(adInfoViewHolder.getAdLayout());

                            return adInfoViewHolder;
                        }
                        else if (viewType == 2){
                            return  new LiveAdListInfoViewHolder(parent);
                        }
                        else if (viewType == 3){
                            RecommendListViewHolder recommOldViewHolder = new RecommendListViewHolder(parent,reqParam.tab);
                            recommAdapter = recommOldViewHolder;

                            return recommOldViewHolder;
                        }
                        else {
                            return new BoxItemViewHolder (parent,reqParam.tab);
                        }
                    }

                    @Override
                    public int getViewType(int position) {
                        AdBaseBean adBaseBean = getItem(position);

                        if ("1".equals(adBaseBean.itemtype)){
                            return 1;
                        }
                        else if ("2".equals(adBaseBean.itemtype)){
                            return 2;
                        }
                        else if ("3".equals(adBaseBean.itemtype)){
                            return 3;
                        }
                        else{
                            return 0;
                        }
                    }
                };


                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(2,adapter,recyclerView));
                recyclerView.setLayoutManager(gridLayoutManager);
                // "box" uses the same two-column grid as other tabs, with wider 7dp spacing.
                spaceItemDecoration = new SpaceItemDecoration(DensityUtil.dp2px(getActivity(), 7f));

            }
            else {
                adapter = new RecyclerAdapter<UserlistInfo>(getActivity()) {

                    @Override
                    public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                        if (viewType == 1){
                            LiveAdInfoViewHolder adInfoViewHolder = new LiveAdInfoViewHolder(parent,RecommendFragment.this);
                            adLayouts.add(adInfoViewHolder.getAdLayout());

                            return adInfoViewHolder;
                        }
                        else if (viewType == 2){
                            return  new LiveAdListInfoViewHolder(parent);
                        }
                        else if (viewType == 3){
                            RecommendListViewHolder recommOldViewHolder = new RecommendListViewHolder(parent,reqParam.tab);
                            recommAdapter = recommOldViewHolder;

                            return recommOldViewHolder;
                        }
                        else {
                            return new TutuItemViewHolder(parent,RecommendFragment.this.getActivity());
                        }
                    }

                    @Override
                    public int getViewType(int position) {
                        AdBaseBean adBaseBean = getItem(position);

                        if ("1".equals(adBaseBean.itemtype)){
                            return 1;
                        }
                        else if ("2".equals(adBaseBean.itemtype)){
                            return 2;
                        }
                        else if ("3".equals(adBaseBean.itemtype)){
                            return 3;
                        }
                        else{
                            return 0;
                        }
                    }
                };


                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(2,adapter,recyclerView));
                recyclerView.setLayoutManager(gridLayoutManager);
                spaceItemDecoration = new SpaceItemDecoration(DensityUtil.dp2px(getActivity(), 2f));
            }

        }


        // Spacing is applied on the outer edges as well as between items, horizontally and
        // vertically.
        if (spaceItemDecoration != null){
            spaceItemDecoration.setIncludeEdge(true);
            spaceItemDecoration.setIncludeHorizontal(true);
            spaceItemDecoration.setIncludeVertical(true);
            recyclerView.addItemDecoration(spaceItemDecoration);
        }


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollState = newState;
                // When scrolling stops, the avatars of up to four items after the last visible one
                // are preloaded. Each index must be below itemCount-1, so the final item is never
                // preloaded. Example: with itemCount 10 and lastVisiblePosition 6, items 7 and 8
                // are preloaded and 9 and 10 are skipped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int itemCount = recyclerView.getLayoutManager().getItemCount();

                    try {
                        //预加载后面几项的头像
                        if (lastVisiblePosition+1 < itemCount-1){
                            preloadImage(adapter.getAllData().get(lastVisiblePosition+1).headpho);
                        }
                        if (lastVisiblePosition+2 < itemCount-1){
                            preloadImage(adapter.getAllData().get(lastVisiblePosition+2).headpho);
                        }
                        if (lastVisiblePosition+3 < itemCount-1){
                            preloadImage(adapter.getAllData().get(lastVisiblePosition+3).headpho);
                        }
                        if (lastVisiblePosition+4 < itemCount-1){
                            preloadImage(adapter.getAllData().get(lastVisiblePosition+4).headpho);
                        }
                    }catch (ArrayIndexOutOfBoundsException e){
                        Logger2.e(e.getMessage());
                    }catch (Exception ee){
                        Logger2.e(ee.getMessage());
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //判断当前布局管理器
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                // The type is decided only once. GridLayoutManager extends LinearLayoutManager, so
                // grids match the first test and are recorded as LINEAR_LAYOUT; both call the same
                // findLastVisibleItemPosition. Any other manager throws.
                if (layoutType == null) {
                    if (layoutManager instanceof LinearLayoutManager) {
                        //线性布局管理器
                        layoutType = layoutManagerType.LINEAR_LAYOUT;
                    } else if (layoutManager instanceof GridLayoutManager) {
                        //网格布局管理器
                        layoutType = layoutManagerType.GRID_LAYOUT;
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        //瀑布流布局管理器
                        layoutType = layoutManagerType.STAGGERED_GRID_LAYOUT;
                    } else {
                        throw new RuntimeException("不支持的layoutManager");
                    }
                }


                //取最后一个可见位置
                switch (layoutType) {
                    case LINEAR_LAYOUT://线性布局管理器
                        lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();

                        break;
                    case GRID_LAYOUT://网格布局管理器
                        lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();

                        break;
                    case STAGGERED_GRID_LAYOUT://瀑布流布局管理器
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        if (spanLastPositions == null) {
                            spanLastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                        }
                        // For staggered grids each span reports its own last visible item, and the
                        // largest of them is taken as the last visible position.
                        staggeredGridLayoutManager.findLastVisibleItemPositions(spanLastPositions);

                        lastVisiblePosition = findMaxPosition(spanLastPositions);

                        break;
                }

                // Pages when the last visible item is within four of the end, the user is
                // scrolling down, and no request is running. Example: with 20 items, paging starts
                // once position 16 is visible.
                int itemCount = recyclerView.getLayoutManager().getItemCount();
                //判断是否到底部
                if (lastVisiblePosition >= itemCount - 4 && dy > 0 && !loadingMore) {
                    //该加载更多了（自定义）
                    onLoadMore();
                }
                // The first child's height sets the cache-clearing threshold, so taller rows allow
                // more scrolling between clears.
                if (recyclerView.getAdapter().getItemCount() <= 0) {
                    return;
                } else {
                    if (recyclerView.getLayoutManager().getChildAt(0) != null) {
                        scrollThreshold = recyclerView.getLayoutManager().getChildAt(0).getHeight() * 8;
                    }
                    // Seen-item tracking runs only on downward scrolls faster than 20 px per
                    // callback, using completely visible positions.
                    if (dy > 20) {
                        //dy>0 上滑动 dy<0 下滑动
                        try {
                            if (layoutManager != null) {
                                if (layoutManager instanceof LinearLayoutManager) {
                                    int first = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();

                                    int last = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
                                    markVisibleItems(first, last);
                                } else if (layoutManager instanceof GridLayoutManager) {
                                    int first = ((GridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                                    int last = ((GridLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
                                    markVisibleItems(first, last);

                                } else if (layoutManager instanceof StaggeredGridLayoutManager) {

                                    StaggeredGridLayoutManager layoutManager1 = (StaggeredGridLayoutManager) layoutManager;

                                    // Both bounds use the maximum across spans. Example: first
                                    // positions [4,5] and last positions [9,10] give first=5 and
                                    // last=10, which markVisibleItems then widens to 0 if first is
                                    // 4 or less.
                                    int[] maxPositions = new int[layoutManager1.getSpanCount()];
                                    int[] minPositions = new int[layoutManager1.getSpanCount()];

                                    layoutManager1.findFirstCompletelyVisibleItemPositions(maxPositions);
                                    layoutManager1.findLastCompletelyVisibleItemPositions(minPositions);

                                    int first = findMaxPosition(maxPositions);
                                    int last = findMaxPosition(minPositions);

                                    markVisibleItems(first, last);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // A dy of 0 counts toward scrollDistanceUp, adding nothing.
                    if (dy > 0) {
                        scrollDistanceDown += Math.abs(dy);
                    } else {
                        scrollDistanceUp += Math.abs(dy);
                    }
                    if (scrollDistanceDown > scrollThreshold) {
                        scrollDistanceDown = 0;
                        Logger2.e("下拉清缓存");
                        ImageCacheUtils.clearMemoryCache(getContext());
                    }

                    if (scrollDistanceUp > scrollThreshold) {
                        scrollDistanceUp = 0;
                        Logger2.e("上滑清缓存");
                        ImageCacheUtils.clearMemoryCache(getContext());
                    }
                }
            }

        });

        // Tapping the error footer resumes paging, so a failed page can be retried by scrolling.
        this.adapter.setError(R.layout.view_adaptererror, new RecyclerAdapter.ErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });
        // The fragment is the load-more listener, so the adapter's footer also calls onLoadMore.
        this.adapter.setMore(R.layout.view_more, this);
        // Seeds the adapter from userList, which still holds the rows from before a view
        // recreation.
        this.adapter.addAll(userList);
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);

        Logger2.e("首页列表 lastGetDataNum "+lastGetDataNumValue);
        // Restores the footer and empty state for a recreated view. -2 and 0 show the empty view;
        // 1 to 9 rows mean the last page was short and show no-more; 10 or more leave paging on;
        // -1 changes nothing.
        if (lastGetDataNumValue!=-1){

            if (lastGetDataNumValue==-2){
                recyclerView.showEmpty();
            }else if(lastGetDataNumValue==0){
                recyclerView.showEmpty();
            }else if (lastGetDataNumValue<10){
                adapter.stopMore();
                adapter.setNoMore(R.layout.view_nomore);
            }
        }

    }



    /**
     * Builds a decoration with fixed offsets given in dp; they are converted to pixels on every
     * getItemOffsets call, using the fragment's context at that time.
     */
    private RecyclerView.ItemDecoration createItemDecoration(float left, float top, float right, float bottom) {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(DensityUtil.dp2px(getContext(), left), DensityUtil.dp2px(getContext(), top), DensityUtil.dp2px(getContext(), right), DensityUtil.dp2px(getContext(), bottom));
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        };
    }


    /**
     * Records which family the list's layout manager belongs to, so onScrolled knows which
     * last-position lookup to use.
     */
    public enum layoutManagerType {
        LINEAR_LAYOUT,
        GRID_LAYOUT,
        STAGGERED_GRID_LAYOUT
    }




    /**
     * Returns the largest entry; the array must hold at least one value. A span with no visible
     * item reports RecyclerView.NO_POSITION (-1), which loses to any real position.
     */
    private int findMaxPosition(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }



    @Override
    public void initData() {

    }

    /**
     * The base fragment's lazy hook triggers the first user-initiated load.
     */
    @Override
    public void lazyFetchData() {
        requestInitialData();
    }

    public int unusedInt = 0;
    /**
     * A non-automatic load, so a location tab without permission goes on to ask for it.
     */
    private void requestInitialData() {
        loadData(false);
    }

    /**
     * On location tabs the permission is checked first. With permission, location updates are
     * started and page 0 is requested with the coordinates held at that moment. Without
     * permission, the time is recorded; an automatic call then stops silently, while a manual one
     * asks for permission (request code 1005) and marks the state -2 with the empty view shown.
     * The "nearlist" tab shows a tip dialog first the first time.
     */
    private void loadData(boolean isAuto){
        if (TextUtils.equals("1",location)){
            boolean hasPermission = PermissionUtil.hasPermissions(getContext(), MichatBaseActivity.LocationPerms);
            if (hasPermission){
                LocationManager.getInstance().startLocation(true,true,RecommendFragment.class.getSimpleName());
                requestList(true,isAuto);
            }
            else {
                lastRefreshTime = System.currentTimeMillis();
                if (isAuto){
                    return;
                }

                if (TextUtils.equals(tabKey,"nearlist")){
                    // The first time, the tip dialog comes first: confirming asks for permission,
                    // and cancelling shows the empty state.
                    if (UserSession.getInstance().isFirstRefreshNear()){
                        LiveUtils.showNearListTip(new NearListTipDialog.OnTipListener() {
                            @Override
                            public void onSure() {
                                requestPermissions(MichatBaseActivity.LocationPerms, 1005);
                            }

                            @Override
                            public void onCancel() {
                                if (recyclerView != null){
                                    lastGetDataNumValue = -2;
                                    recyclerView.showEmpty();
                                }
                            }
                        });
                    }
                    else {
                        requestPermissions(MichatBaseActivity.LocationPerms, 1005);
                        if (recyclerView != null){
                            lastGetDataNumValue = -2;
                            recyclerView.showEmpty();
                        }
                    }
                }
                else {
                    requestPermissions(MichatBaseActivity.LocationPerms, 1005);
                    if (recyclerView != null){
                        lastGetDataNumValue = -2;
                        recyclerView.showEmpty();
                    }
                }

            }
        }
        else {
            requestList(true,isAuto);
        }
    }
    /**
     * Both retry buttons show the progress view and then call onRefresh. The location button asks
     * for permission with code 1005, which onPermissionsGranted and onPermissionsDenied handle.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_reloading:
                if (recyclerView != null){
                    recyclerView.showProgress();
                }
                onRefresh();
                break;
            case R.id.rb_openlocationpermission:
                requestPermissions(MichatBaseActivity.LocationPerms, 1005);
                break;
            case R.id.rb_emptyuserrefre:
                if (recyclerView != null){
                    recyclerView.showProgress();
                }
                onRefresh();
                break;
        }
    }

    /**
     * Registration lasts until onDestroy, so events keep arriving across view destruction and
     * recreation.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can release the bound views.
        this.unbinder = ButterKnife.bind(this, this.rootView);
        Logger2.e("onCreateView"+getClass().getName()+"===="+this.toString());
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Removes the chat listener, detaches both adapters and drops the view references, and empties
     * adLayouts. userList, lastGetDataNumValue and reqParam are kept for the next
     * initRecyclerView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalEventManager.getInstance().removeListener(this);
        recyclerView.getRecyclerView().setAdapter(null);
        this.recyclerView = null;
        this.adapter = null;
        adLayouts.clear();
        this.empty_recyclerView.getRecyclerView().setAdapter(null);
        this.empty_recyclerView = null;
        this.rootLayout = null;
        this.unbinder.unbind();
        this.viewCreated = false;

        Logger2.e("onDestroyView"+getClass().getName()+"===="+nearlistBean.key);
    }

    /**
     * Message what 0 carries the UserlistReqParam from a background refresh and applies it on the
     * main thread through onDataLoaded.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0){
                Logger2.verbose(TAG,"start hidemode refresh");
                UserlistReqParam userlistReqParam = (UserlistReqParam) msg.obj;
                onDataLoaded(userlistReqParam);
            }


        }
    };

    /**
     * Requests the next page by incrementing reqParam.pagenum. On failure the page number is
     * rolled back only if it still equals the requested one, because a refresh may already have
     * reset it to "0". Example: "2" requests "3", and a failure restores "2". An empty page shows
     * the empty view when nothing is loaded and the no-more footer otherwise; a page of under 10
     * rows also ends paging.
     */
    @Override
    public void onLoadMore() {
        if (loadingMore || scrollState== -1){
            return;
        }

        loadingMore = true;
        // 刷新时间
        lastRefreshTime = System.currentTimeMillis();
        int i = StringUtils2.toInt(reqParam.pagenum) + 1;
        reqParam.pagenum = String.valueOf(i);
        userListModel.getUserList(reqParam, new HttpCallback<UserlistReqParam>() {

            @Override
            public void onSuccess(UserlistReqParam businessDataEntity) {
                if (businessDataEntity.dataList == null || businessDataEntity.dataList.size() == 0) {
                    if (userList != null && userList.size() ==0){
                        recyclerView.showEmpty();
                    }else {
                        adapter.stopMore();
                        adapter.setNoMore(R.layout.view_nomore);
                    }
                }else{
                    userList.addAll(businessDataEntity.dataList);
                    adapter.addAll(businessDataEntity.dataList);
                    if (businessDataEntity.dataList.size() < 10){
                        adapter.stopMore();
                        adapter.setNoMore(R.layout.view_nomore);
                    }
                }

                loadingMore = false;
                // Only appended pages check for a search-dialog payload.
                showSearchDialog(businessDataEntity);
            }

            @Override
            public void onFail(int code, String json) {
                if (adapter != null){
                    adapter.stopMore();
                    adapter.setError(R.layout.view_adaptererror);
                }
                if (TextUtils.equals(reqParam.pagenum, String.valueOf(i))) {
                    reqParam.pagenum = String.valueOf(i - 1);
                }
                loadingMore =false;
                onRequestError(code, json);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger2.e("推荐页面onPause");
        // Stops every registered ad while the fragment is paused; onResume restarts them only when
        // all the playback conditions hold.
        setAdVisible(false);
    }


    /**
     * Replaces all rows with a fresh first page. An empty result records 0, shows the empty view
     * and may show follow recommendations. A non-empty result fills both lists and ends paging if
     * under 10 rows arrived. For "recomm" page 0 it also locates the embedded-list row. Ad
     * playback is re-checked 500 ms later, after the new ad holders have been bound.
     */
    public void onDataLoaded(UserlistReqParam obj) {
        try {
            AppConfig.getInstance().setLastRequestTime(System.currentTimeMillis());
            Logger2.e("首页列表","返回数据getActivity()："+getActivity());
            if (adapter != null && adapter.getCount()>0){
                adapter.clear();
            }
            if (userList != null && userList.size() > 0){
                userList.clear();
            }

            if (obj.dataList == null || obj.dataList.size() == 0){
                lastGetDataNumValue = 0;
                Logger2.e("首页列表","返回数据条数(2)："+lastGetDataNumValue);
                if (recyclerView != null){
                    recyclerView.showEmpty();
                }
                showFollowRecommend();
            }else {
                if (userList != null) {
                    userList.addAll(obj.dataList);
                }
               if (adapter != null){
                   adapter.addAll(obj.dataList);
                   if (obj.dataList.size() < 10){
                       adapter.stopMore();
                       adapter.setNoMore(R.layout.view_nomore);
                   }
               }
                if (ll_more_empty_recommend != null){
                    ll_more_empty_recommend.setVisibility(View.GONE);
                }
                // adIndex is recomputed only for the "recomm" tab while pagenum is still "0".
                if (TextUtils.equals("recomm",reqParam.tab) && TextUtils.equals("0",reqParam.pagenum)){
                    adIndex=-1;
                    for (int i=0;i<obj.dataList.size();i++){
                        UserlistInfo userlistInfo = obj.dataList.get(i);
                        if (userlistInfo !=null && TextUtils.equals("3",userlistInfo.itemtype)){
                            adIndex = i;
                            break;
                        }
                    }
                }

                if (recyclerView != null) {
                    recyclerView.showRecycler();
                }
                lastGetDataNumValue = obj.dataList.size();

                Logger2.e("首页列表","返回数据条数(1)："+lastGetDataNumValue);

                // needInitialLoad is false after onRefresh and at first start. The first non-empty
                // page 0 then sets it and forces the embedded list to reload once; later loads
                // skip this until the next onRefresh.
                if (!needInitialLoad && reqParam != null && TextUtils.equals("0",reqParam.pagenum)){
                    needInitialLoad = true;
                    refreshRecommList(0);
                }

            }

            if (recyclerView != null){
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkAdVisibility();
                    }
                },500);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }



    /**
     * 请求失败
     * @param code    错误码
     * @param json    接口返回信息
     */
    public void onRequestError(int code, String json) {
        try{
            Logger2.info("首页列表,接口错误信息返回，getActivity()："+getActivity());
            Logger2.e("首页列表","接口错误信息返回，getActivity()："+getActivity());
            if (recyclerView != null) {
                if (adapter != null && adapter.getAllData() != null && adapter.getAllData().size() > 0) {
                    recyclerView.showRecycler();
                } else {
                    recyclerView.showError();
                }
            }
            if (code == -2) {
                ToastUtils.show("网络连接失败，请检查您的网络");
            } else if (code != -1 && !TextUtils.isEmpty(json)) {
                ToastUtils.show(json);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Resetting needInitialLoad lets the next first page force the embedded recommend list to
     * reload.
     */
    @Override
    public void onRefresh() {


        needInitialLoad = false;
        requestInitialData();

    }

    /**
     * Always fetches page 0, with the app's current location, adFlexible "1" and the auto flag as
     * 1 or 0. With isRefresh, an empty list shows the progress view and the result replaces the
     * rows through onDataLoaded, clearing the seen-item map. Without it, the request runs in the
     * background: the result is dropped if the user is dragging or more than 10 seconds have
     * passed; otherwise the avatars are preloaded and the result is applied 2 seconds later
     * through handler.
     */
    public void requestList(boolean isRefresh, boolean isAuto) {
        try {
            // Raising loadingMore here keeps onLoadMore from paging while page 0 is loading.
            loadingMore = true;
            // 刷新时间
            lastRefreshTime = System.currentTimeMillis();
            reqParam.lasttime = 0;
            reqParam.latitude = MiChatApplication.latitude;
            reqParam.longitude = MiChatApplication.longitude;
            reqParam.province = MiChatApplication.province;
            reqParam.city = MiChatApplication.city;
            reqParam.district = MiChatApplication.district;
            reqParam.street = MiChatApplication.street;
            reqParam.adFlexible = "1";
            reqParam.pagenum = "0";
            reqParam.auto = isAuto ?1:0;
            if (isRefresh){
                // 第一页刷新
                if (adapter == null || adapter.getAllData() == null || adapter.getAllData().size() <= 0) {
                    // 请求数据中状态
                    if (recyclerView != null){
                        recyclerView.showProgress();

                    }

                }
            }
            else{
                requestStartTime = System.currentTimeMillis();
            }

            // A filtered request is sent only when the parent is a MainFragment with at least one
            // label. Its labels are copied into searchLabels so later label changes can be
            // detected.
            if (getParentFragment() instanceof  MainFragment && ((MainFragment)getParentFragment()).searchLabels.size()>0){
                reqParam.age = ((MainFragment)getParentFragment()).age;
                reqParam.area = ((MainFragment)getParentFragment()).area;
                reqParam.w_area = ((MainFragment)getParentFragment()).wArea;
                reqParam.authtype = ((MainFragment)getParentFragment()).authType;
                reqParam.viptype = ((MainFragment)getParentFragment()).vipType;
                reqParam.bodyHeight = ((MainFragment)getParentFragment()).bodyHeight;

                searchLabels.clear();
                searchLabels.addAll(((MainFragment)getParentFragment()).searchLabels);
                userListModel.getFilterUserList(reqParam, ((MainFragment)getParentFragment()).sortType, ((MainFragment)getParentFragment()).age, ((MainFragment)getParentFragment()).area, ((MainFragment)getParentFragment()).authType, ((MainFragment)getParentFragment()).vipType, ((MainFragment)getParentFragment()).bodyHeight, new HttpCallback<UserlistReqParam>() {

                    @Override
                    public void onSuccess(UserlistReqParam obj) {
                        loadingMore = false;
                        if (isRefresh) {
                            Logger2.verbose(TAG,"isRefresh true");
                            if (itemClickedMap!=null){
                                itemClickedMap.clear();
                            }

                            onDataLoaded(obj);
                        } else {
                            // The filtered path checks only the live RecyclerView scroll state;
                            // the plain path below also checks the scrollState field for dragging
                            // and settling.
                            int scrollState = recyclerView.getRecyclerView().getScrollState();
                            if(scrollState ==  RecyclerView.SCROLL_STATE_DRAGGING){
                                return;
                            }
                            // Example: a request started at t=0 that answers at t=12 s is ignored.
                            if (System.currentTimeMillis()-requestStartTime>10*1000){
                                return;
                            }
                            Logger2.verbose(TAG,"isRefresh false");
                            //不清理缓存 做预加载
                            if (obj.dataList.size() > 0){
                                for (int i=0;i<obj.dataList.size();i++){
                                    preloadImage(obj.dataList.get(i).headpho);
                                }
                            }

                            if (handler != null){
                                // The background result is posted as message what 0 after 2
                                // seconds; handleMessage then passes it to onDataLoaded.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Message message = Message.obtain();
                                        message.obj = obj;
                                        message.what = 0;

                                        handler.sendMessage(message);

                                    }
                                },1000*2);
                            }

                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        loadingMore = false;
                        onRequestError(code, msg);

                    }
                });
            }
            else{
                // The parent's filter fields are still copied for a plain request; if the parent
                // is not a MainFragment, the cast fails and only the stack trace is printed.
                try {
                    reqParam.age = ((MainFragment)getParentFragment()).age;
                    reqParam.area = ((MainFragment)getParentFragment()).area;
                    reqParam.w_area = ((MainFragment)getParentFragment()).wArea;
                    reqParam.bodyHeight = ((MainFragment)getParentFragment()).bodyHeight;
                    reqParam.authtype = ((MainFragment)getParentFragment()).authType;
                    reqParam.viptype = ((MainFragment)getParentFragment()).vipType;
                }
                catch (Exception e){
                    e.printStackTrace();
                }


                // Clearing searchLabels makes any later non-empty label list count as a change.
                searchLabels.clear();
                userListModel.getUserList(reqParam, new HttpCallback<UserlistReqParam>() {

                    @Override
                    public void onSuccess(UserlistReqParam obj) {
                        loadingMore = false;
                        if (isRefresh) {
                            Logger2.verbose(TAG,"isRefresh true");
                            if (itemClickedMap!=null){
                                itemClickedMap.clear();
                            }

                            onDataLoaded(obj);
                        } else if (scrollState != RecyclerView.SCROLL_STATE_DRAGGING && scrollState != RecyclerView.SCROLL_STATE_SETTLING) {
                            int listScrollState = recyclerView.getRecyclerView().getScrollState();
                            if(listScrollState ==  RecyclerView.SCROLL_STATE_DRAGGING){
                                return;
                            }
                            if (System.currentTimeMillis()-requestStartTime>10*1000){
                                return;
                            }
                            Logger2.verbose(TAG,"isRefresh false");

                            //不清理缓存 做预加载
                            if (obj.dataList.size() > 0){
                                for (int i=0;i<obj.dataList.size();i++){
                                    preloadImage(obj.dataList.get(i).headpho);
                                }
                            }

                            if (handler != null){
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Message message = Message.obtain();
                                        message.obj = obj;
                                        message.what = 0;

                                        handler.sendMessage(message);

                                    }
                                },1000*2);
                            }

                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        loadingMore = false;


                        onRequestError(code, msg);

                    }
                });
            }

        }catch (Exception e){
            e.printStackTrace();}
    }

    /**
     * Set once the first page after an onRefresh has triggered the embedded-list reload; onRefresh
     * clears it.
     */
    public boolean needInitialLoad = false;

    @Override
    public void onNoMoreShow() {

    }

    @Override
    public void onNoMoreClick() {

    }

    /**
     * handleVisibleChange runs before super, so it reads the new value from the argument rather
     * than from getUserVisibleHint.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        handleVisibleChange(isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * After the first two calls, it restarts or stops ads for the new visibility and refreshes if
     * the parent's labels changed while this page was away. When a location tab with state -2
     * becomes visible and the permission is still missing, the empty view is shown again.
     */
    public void handleVisibleChange(boolean isVisibleToUser){
        visibleCount++;
        userVisible = isVisibleToUser;
        if (visibleCount>2){
            if (!StringUtils2.isEmpty(HomeActivity.currentTab)&&"first".equals(HomeActivity.currentTab) && userVisible && firstTime){
                setAdVisible(true);
            }else {
                setAdVisible(false);
            }
            if (getParentFragment() instanceof  MainFragment && userVisible){
                if (!DefaultAvatarProvider.isSameLabels(searchLabels,((MainFragment) getParentFragment()).searchLabels)){
                    this.onRefresh();
                }
            }
        }

        try {
            if (isVisibleToUser && lastGetDataNumValue == -2 && TextUtils.equals("1",location) && getContext() != null){
                boolean hasPermission = PermissionUtil.hasPermissions(getContext(), MichatBaseActivity.LocationPerms);
                if (!hasPermission && recyclerView != null){
                    recyclerView.showEmpty();

                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Warms Glide's cache at high priority for an avatar URL, storing the source data on disk; an
     * empty URL is skipped. The request is tied to the fragment's lifecycle.
     */
    public void preloadImage(final String url){
        if (!StringUtils2.isEmpty(url)){
            Glide.with(this)
                    .load(url).priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .preload();

        }

    }

    /**
     * Loads follow recommendations into the empty area only on the "follow" tab, after an empty
     * first page, and with the FOLLOW_RECOMM preference set to "1".
     */
    private void showFollowRecommend(){
        try {
            if (lastGetDataNumValue == 0 && ll_more_empty_recommend != null && TextUtils.equals("follow",reqParam.tab)
                    && TextUtils.equals("1",new PreferenceStore("common").getStringWithDefault("FOLLOW_RECOMM", "0"))){
                ll_more_empty_recommend.getFollowRecommend();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Acts only on the "recomm" tab when an embedded-list row exists and its holder has been
     * created. Type 0 always reloads that list; any other type reloads it only when it is null or
     * empty.
     */
    private void refreshRecommList(int type){
        try {
            if (TextUtils.equals("recomm",reqParam.tab)){
                if (adIndex >-1){
                    if (recommAdapter != null && recommAdapter.recommListView!=null){
                        if (type ==0){
                            recommAdapter.recommListView.refreshList(0);
                        }
                        else {
                            List<UserlistInfo> recommList = recommAdapter.recommListView.getList();
                            if (recommList == null || recommList.size()==0){
                                recommAdapter.recommListView.refreshList(0);
                            }
                        }
                    }

                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * With index 4, up to 10 unsent ids are gathered. If there are fewer than 10, nothing is
     * marked or sent; otherwise those 10 are marked 1 and sent. Any other index marks and sends up
     * to 100 unsent ids in one pass. Example: with 13 pending, index 4 sends 10 and keeps 3, and a
     * later call with another index sends the 3.
     */
    private  void  uploadShownItems(final int index){
        if (itemClickedMap == null || itemClickedMap.size()<=0){
            return;
        }
        String json = null;
        try {
            List<String> hasShowObj = new ArrayList<>();

            if (index == 4){
                for (Map.Entry<String, Integer> entry : itemClickedMap.entrySet()) {
                    if (entry.getValue() == 0){
                        if (hasShowObj.size()<10){
                            hasShowObj.add(entry.getKey());
                        }
                        else {
                            break;
                        }
                    }
                }

                if (hasShowObj.size()<10){
                    return;
                }

                // Ids are marked as uploaded before the request starts, and onFail does not reset
                // them.
                try{
                    for (int i=0;i<hasShowObj.size();i++){
                        String uid = hasShowObj.get(i);
                        itemClickedMap.put(uid,1);
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
            else {

                // The size is checked before the value, so the pass stops after 100 ids are
                // collected.
                for (Map.Entry<String, Integer> entry : itemClickedMap.entrySet()) {
                    if (hasShowObj.size() < 100){
                        if (entry.getValue() == 0){
                            entry.setValue(1);
                            hasShowObj.add(entry.getKey());
                        }
                    }
                    else {
                        break;
                    }
                }
            }


            if (hasShowObj.size() > 0){
                Gson gson = new Gson();
                json = gson.toJson(hasShowObj);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // The ids go out as a JSON string array with the parent MainFragment's tabType. If the
        // parent is not a MainFragment, the cast failure is caught and nothing is sent.
        if (!TextUtils.isEmpty(json)){
            try {
                TrendsApi.getInstance().uploadShownUsers("",5, ((MainFragment) RecommendFragment.this.getParentFragment()).tabType, json, new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        Logger2.info("upjson  index: "+index+" data: "+data);

                    }

                    @Override
                    public void onFail(int code, String message) {
                        Logger2.warn("onFail index: "+index +"  message :" +message);
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 无内容
     */
    public AppCompatTextView emptyUserText;
    /**
     * Widgets of the empty and error views, looked up in initView from the EasyRecyclerView's own
     * empty and error layouts.
     */
    public AppCompatTextView emptyHintText;
    public ImageView emptyIcon;
    public AppCompatTextView openLocationText;
    public AppCompatTextView openLocationHint;
    public LinearLayout  noLocationLayout;
    public RelativeLayout emptyUserLayout;
    public RoundButton reloadButton;
    public RoundButton emptyRefreshButton;
    public RoundButton openLocationButton;



    /**
     * On request 1005, a location tab re-picks its empty layout for the new permission, then the
     * progress view is shown and page 0 is reloaded.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        if (requestCode == 1005) {
            if (TextUtils.equals("1",location)){
                emptyUserText.setText("暂无附近用户");
                boolean hasPermission = PermissionUtil.hasPermissions(getContext(), MichatBaseActivity.LocationPerms);
                if (hasPermission){
                    emptyUserLayout.setVisibility(View.VISIBLE);
                    noLocationLayout.setVisibility(View.GONE);
                }else {
                    emptyUserLayout.setVisibility(View.GONE);
                    noLocationLayout.setVisibility(View.VISIBLE);
                }
            }

            if (recyclerView != null){
                recyclerView.showProgress();
            }

            onRefresh();
        }
    }

    /**
     * On request 1005, the empty view is shown with a dialog explaining how to enable location.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        if (requestCode == 1005) {
            if (recyclerView != null){
                recyclerView.showEmpty();
            }

            showLocationDeniedHint();
        }

    }

    /**
     * Builds the dialog text from the user's sex ("2" selects one noun, anything else the other)
     * and the app name. It embeds an in-app link that is also the positive button's target. Any
     * failure is only logged.
     */
    public void showLocationDeniedHint() {
        try{
            String tipText;
            String genderField = UserSession.getInstance().getUserSex();
            if ("2".equals(genderField)){
                tipText="男神";
            }
            else {
                tipText="女神";
            }
            String appName = getResources().getString(R.string.app_name);
            CommonHintBean commonHintBean = new CommonHintBean();
            commonHintBean.hintTitle = "很遗憾";
            commonHintBean.mainContent = "由于无法获取位置，目前无法为你推荐附近的"+tipText+"和你聊天，对你感兴趣的"+tipText+"也无法发现你。请在<a href=\"in://power?type=location\">设置-应用管理-"+appName+"-权限</a>中开启定位权限";
            commonHintBean.positiveName = "确认";
            commonHintBean.positiveShortLink = "in://power?type=location";
            commonHintBean.negativeName = "关闭";
            CommonHintDialog commonHintDialog = new CommonHintDialog(commonHintBean,null,null);
            commonHintDialog.showDialog(getChildFragmentManager());
        }
        catch (Exception e){
            Logger2.info(e.getMessage());
        }

    }

    /**
     * A response with a non-empty searchDialog list queues a type-13 notification for the "first"
     * scene at priority 4; otherwise only a log line is written.
     */
    private void showSearchDialog(UserlistReqParam userlistReqParam){
        if (userlistReqParam != null && userlistReqParam.searchDialog != null && userlistReqParam.searchDialog.size()>0){
                //判断此次列表请求是否具有搜索框条件
                PopNotificationEntity popNotificationEntity = new PopNotificationEntity();
                popNotificationEntity.setNotiFicationType(13);
                popNotificationEntity.setNotiFicationScen("first");
                popNotificationEntity.setPriority(4);
                popNotificationEntity.setSearchList(userlistReqParam.searchDialog);
                NotificationCenter.getInstance().addNotification(popNotificationEntity);

        }
        else {
            Logger2.info("首页搜索弹框,条件出错");
        }

    }


    /**
     * Plays adLayout only when the home tab is "first", this page is visible, and firstTime holds;
     * losing visibility always stops it.
     */
    @Override
    public void onAdVisibilityChanged(boolean isVisible){
        if (adLayout != null){
            if (isVisible){
                if (!StringUtils2.isEmpty(HomeActivity.currentTab)&&"first".equals(HomeActivity.currentTab) && userVisible && firstTime){
                    adLayout.setPlaying(true);

                }
            }else {
                adLayout.setPlaying(false);
            }
        }
    }


    /**
     * Same playback rule as onAdVisibilityChanged, applied to the layout that reported the change.
     */
    @Override
    public void onAdLayoutVisibilityChanged(NewAdLayout adLayout, boolean isVisible){
            if (isVisible){
                if (!StringUtils2.isEmpty(HomeActivity.currentTab)&&"first".equals(HomeActivity.currentTab) && userVisible && firstTime){
                    adLayout.setPlaying(true);
                }
            }else {
                adLayout.setPlaying(false);
            }
    }

    /** LiveAdInfoViewHolder's name for onAdLayoutVisibilityChanged. */
    @Override
    public void onVisibilityChanged(NewAdLayout adLayout, boolean isVisible) {
        onAdLayoutVisibilityChanged(adLayout, isVisible);
    }

    /**
     * Acts only inside HomeActivity, applying the usual playback rule to every registered ad
     * layout.
     */
    private void checkAdVisibility() {
        if (getActivity() instanceof HomeActivity){
            if (!StringUtils2.isEmpty(HomeActivity.currentTab)&&"first".equals(HomeActivity.currentTab) && userVisible && firstTime){
                setAdVisible(true);
            }else {
                setAdVisible(false);
            }
        }
    }

    /**
     * Restarts ads only when every playback condition holds and never stops them here, since
     * onPause already did. It then retries the follow recommendations and reloads the embedded
     * list if it is empty.
     */
    @Override
    public void onResume() {

        super.onResume();
        Logger2.e("推荐页面onResume");

        try {
            if (getActivity() instanceof HomeActivity){
                if (!StringUtils2.isEmpty(HomeActivity.currentTab) && "first".equals(HomeActivity.currentTab) && userVisible && firstTime){
                    setAdVisible(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        showFollowRecommend();

        refreshRecommList(1);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // viewCreated is set before the base class handles the new view and cleared in
        // onDestroyView.
        viewCreated = true;
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Sets isClicked to 2 on the first row with this userId, searching on the UI thread. The row
     * shows the new value whenever it is next bound.
     */
    @Override
    public void onHelloResult(int index,final String userId) {
        Task.call(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                if (adapter == null) {
                    return -1;
                }
                for (int i = 0 ; i < adapter.getCount() ; i++) {
                    UserlistInfo userlistInfo = adapter.getItem(i);
                    if (TextUtils.equals(userlistInfo.userid, userId)) {
                        userlistInfo.isClicked = 2;

                        return i;

                    }
                }

                return -1;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }



    /**
     * Opens the chat when action_type is 1 or 2, or when btn_type is 3. Otherwise btn_type 1 sends
     * action_url as a text message tagged "11" if it is not empty, and btn_type 2 shows the hello
     * dialog on app type "1" or calls sendHellow elsewhere. Example: action_type 0 and btn_type 2
     * on app type "0" gives sendHellow.
     */
    @Override
    public void onHelloClick(int scan_inext_type,final int btn_type, final String userid, final String nickname, final String headpho, final String noticeContext, final int action_type, final String action_url) {
        if (!(action_type ==1 || action_type==2)&&!(btn_type==3)){
            if (btn_type == 1){
                if (!TextUtils.isEmpty(action_url)){
                    ChatSender chatSender = new ChatSender(userid,1);
                    TextMessage message = new TextMessage(action_url,"11");
                    chatSender.send(message,null);
                }
            }
            else if (btn_type == 2){
                if (MiChatApplication.appType.equals("1")) {
                    SayHellowDialog sayHellowDialog = new SayHellowDialog(userid, nickname, headpho, "11",noticeContext);
                    sayHellowDialog.showDialog(getChildFragmentManager());
                } else {
                    sendHellow( userid,  nickname,  headpho);
                }

            }
        }
        else{
            ChatLauncher.startChat(getActivity(), userid, "recommend_userlist");

        }
    }
    /**
     * Asks the server to greet the user. Status "1" sends the chat messages and posts a
     * GiftSendEvent. On failure, code -1 gives a network toast while attached, code 502 routes the
     * message as a deep link, any other message is shown as a toast, and a null message gives a
     * generic failure toast.
     */
    public void sendHellow(final String userid, final String nickname, final String headpho){

        TrendsApi.getInstance().sayHello( userid, new HttpCallback<SayHellowModel>() {

            @Override
            public void onSuccess(SayHellowModel obj) {

                if (obj == null) {
                    return;
                }
                if (TextUtils.equals(obj.status, "1")) {

                    sendGiftMessage(obj,userid,nickname,headpho);
                    EventBus.getDefault().post(new GiftSendEvent(obj.gifturl, nickname, headpho, userid,"home"));

                }
            }

            @Override
            public void onFail(int code, String message) {
                if (code == -1) {
                    if (getContext() != null){
                        ToastUtils.show("网络连接失败，请检查您的网络");
                    }
                    return;
                }
                if (message != null) {
                    if (code==502){
                        if (getContext() != null){
                            // Without a fragment context, the route falls back to the application
                            // context so the link is still handled.
                            DeepLinkRouter.route(message, getContext());
                        }else {
                            DeepLinkRouter.route(message, MiChatApplication.getAppContext());
                        }
                    }else {
                        ToastUtils.show(message);
                    }
                }
                else {
                    ToastUtils.show("礼物赠送失败");
                }

            }
        });
    }

    /**
     * Sends up to two messages to the target: a gift card when giftid is present, then the
     * greeting text tagged "16" when hellowstr is present. Either, both or neither may be sent.
     */
    public void sendGiftMessage(SayHellowModel obj , String userId , String nickname , String headpho ){
        if (!TextUtils.isEmpty(obj.giftid)){
            ChatupGiftMessageInfo chatupGiftMessageInfo = new ChatupGiftMessageInfo();
            chatupGiftMessageInfo.setGiftid(obj.giftid);
            chatupGiftMessageInfo.setCount(obj.giftnum);
            chatupGiftMessageInfo.setGifturl(obj.gifturl);
            chatupGiftMessageInfo.setName(obj.giftname);
            chatupGiftMessageInfo.setSendHeadpho(UserSession.getInstance().getSelfSmallHeadpho());
            chatupGiftMessageInfo.setSendNickname(UserSession.getInstance().getNickname());
            chatupGiftMessageInfo.setSendUserid(UserSession.getInstance().getUserid());

            chatupGiftMessageInfo.setTargetHeadpho(headpho);
            chatupGiftMessageInfo.setTargetNickname(nickname);
            chatupGiftMessageInfo.setTargetUserid(userId);
            CustomMessage customMessage = new CustomMessage(chatupGiftMessageInfo);
            ChatSender chatSender = new ChatSender(userId,1);
            chatSender.send(customMessage,null);
        }

        if (!TextUtils.isEmpty(obj.hellowstr)){
            ChatSender chatSender = new ChatSender(userId,1);
            TextMessage textMessage = new TextMessage(obj.hellowstr,"16");
            chatSender.send(textMessage,null);
        }
    }

    /**
     * A non-zero code ends here, with a toast only for subCode 120006. On success, the first row
     * for the recipient is marked with isClicked 1 and redrawn; both steps run on the UI thread.
     */
    @Override
    public void onMessageResult(int code, int subCode, final ChatMessage chatMessage) {
        if (code!=0){
            if (subCode == 120006){
                ToastUtils.show("对方账户异常:"+subCode);
            }
            return;
        }
        final String userId = chatMessage.getMessage().getUserID();
        Task.call(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                for (int i = 0 ; i < adapter.getCount() ; i++) {
                    UserlistInfo userlistInfo = adapter.getItem(i);
                    if (TextUtils.equals(userlistInfo.userid, userId)) {
                        userlistInfo.isClicked = 1;
                        return i;
                    }
                }

                return -1;
            }
        }, Task.UI_THREAD_EXECUTOR).continueWith(new Continuation<Integer, Object>() {
            @Override
            public Object then(Task<Integer> task) throws Exception {
                int index =task.getResult();
                // Only indexes from 0 to count-1 are redrawn. -1, meaning no match, is skipped
                // here too.
                if (index < 0 || index >= adapter.getCount()) {
                    return null;
                }
                adapter.notifyItemChanged(index);

                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }


    /**
     * Binds a menu entry with a title, a hint, a background, an icon and a red dot whose state is
     * stored per menu key. A comma-separated color becomes a left-to-right gradient with an 8 px
     * corner radius; each color must parse, or Color.parseColor throws.
     */
    public class FriendMenuViewHolder extends BaseViewHolder2<SysParamBean.MenuBean.SecondMenu> {

        private AppCompatTextView nameText;
        private AppCompatTextView hintText;
        private ImageView rightIcon;
        private CircleImageView rightHead;

        private LinearLayout itemLayout;
        private RoundButton redDot;


        public FriendMenuViewHolder(ViewGroup parent) {
            super(parent, R.layout.collect_item_friend2);
            this.nameText = $(R.id.tv_name);
            this.hintText = $(R.id.tv_hint);
            this.rightIcon = $(R.id.iv_right);
            this.rightHead = $(R.id.civ_right);
            this.itemLayout = $(R.id.rl_item);
            this.redDot = $(R.id.rb_red);
        }

        @Override
        public void setData(final SysParamBean.MenuBean.SecondMenu menuItem) {
            super.setData(menuItem);


            if (!StringUtils2.isEmpty(menuItem.tip)){
                hintText.setText(menuItem.tip);
            }
            if (!StringUtils2.isEmpty(menuItem.title)){
                nameText.setText(menuItem.title);
            }

            if (!StringUtils2.isEmpty(menuItem.color)){
                if (menuItem.color.contains(",")){
                    String[] items = menuItem.color.split(",");
                    int[] color=new int[items.length];
                    for (int i = 0 ;i< items.length ;i++){
                        color[i]=Color.parseColor(items[i]);
                    }
                    GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT ,color);
                    gd.setCornerRadius(8);
                    itemLayout.setBackground(gd);
                }else {
                    itemLayout.setBackgroundColor(Color.parseColor(menuItem.color));
                }
            }
            // The dot stays hidden only when the stored record for this key was clicked and its
            // time is at least the new red_dot value; otherwise it shows, and the record is
            // overwritten as unclicked. Example: stored time 5 and clicked with red_dot "5" stays
            // hidden, while red_dot "6" shows the dot.
            if (!StringUtils2.isEmpty(menuItem.red_dot)){
                PersonalHintTime personalHintTime = new PersonalHintTime();
                personalHintTime.type = menuItem.key;
                personalHintTime.time = StringUtils2.toInt(menuItem.red_dot);
                personalHintTime.isClick = false;

                PersonalHintTime databaseRecord = new Select().from(PersonalHintTime.class)
                        .where(PersonalHintTime_Table.type.eq(menuItem.key)).querySingle();
                if (databaseRecord != null){
                    if (personalHintTime.time <= databaseRecord.time && databaseRecord.isClick){
                        redDot.setVisibility(View.GONE);
                    }else {
                        redDot.setVisibility(View.VISIBLE);
                        personalHintTime.save();
                    }
                }else {
                    redDot.setVisibility(View.VISIBLE);
                    personalHintTime.save();
                }

            }
            // The "secretary" key uses the circular head view; other keys use the plain icon with
            // its own placeholder.
            if (!StringUtils2.isEmpty(menuItem.icon)){
                if (menuItem.key.equals("secretary")){
                    rightIcon.setVisibility(View.GONE);
                    rightHead.setVisibility(View.VISIBLE);
                    BitmapLoader.loadImage(rightHead.getContext(),menuItem.icon,R.drawable.head_default,rightHead);
                }else {
                    rightIcon.setVisibility(View.VISIBLE);
                    rightHead.setVisibility(View.GONE);
                    BitmapLoader.loadImage(rightIcon.getContext(),menuItem.icon,R.drawable.michat_preview_record_video_start,rightIcon);
                }
            }else {
                // With no icon, the head view is shown and Glide is given the empty value, with
                // head_default as the error image.
                rightIcon.setVisibility(View.GONE);
                rightHead.setVisibility(View.VISIBLE);

                Glide.with(rightHead.getContext())
                        .load(menuItem.icon)
                        .dontAnimate()
                        .error(R.drawable.head_default)
                        .into(rightHead);
            }

            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   PersonalHintTime personalHintTime = new PersonalHintTime();

                    // A click on an item with a red dot writes isClick true for its key and time,
                    // hiding the dot now and on later binds until a larger red_dot value arrives.
                    if (!StringUtils2.isEmpty(menuItem.red_dot)){
                        personalHintTime.type = menuItem.key;
                        personalHintTime.time = StringUtils2.toInt(menuItem.red_dot);
                        personalHintTime.isClick = true;
                        personalHintTime.update();
                        redDot.setVisibility(View.GONE);
                    }


                    DefaultAvatarProvider.getInstance().onMenuClick(menuItem,FriendMenuViewHolder.this.getContext());
                }
            });
        }
    }

    /**
     * A simpler menu row without a red dot. Its color tints only the bottom line, using the first
     * entry of a comma-separated list.
     */
    public class FriendMenuSimpleViewHolder extends BaseViewHolder2<SysParamBean.MenuBean.SecondMenu> {

        private AppCompatTextView nameText;
        private AppCompatTextView hintText;
        private ImageView rightIcon;
        private CircleImageView rightHead;

        private LinearLayout itemLayout;
        private ImageView bottomLine;


        public FriendMenuSimpleViewHolder(ViewGroup parent) {
            super(parent, R.layout.collect_item_friend);
            this.nameText = $(R.id.tv_name);
            this.hintText = $(R.id.tv_hint);
            this.rightIcon = $(R.id.iv_right);
            this.rightHead = $(R.id.civ_right);
            this.bottomLine = $(R.id.iv_bottom);
            this.itemLayout = $(R.id.rl_item);

        }

        @Override
        public void setData(final SysParamBean.MenuBean.SecondMenu menuItem) {
            super.setData(menuItem);


            if (!StringUtils2.isEmpty(menuItem.tip)){
                hintText.setText(menuItem.tip);
            }
            if (!StringUtils2.isEmpty(menuItem.title)){
                nameText.setText(menuItem.title);
            }

            if (!StringUtils2.isEmpty(menuItem.color)) {
                if (menuItem.color.contains(",")) {
                    String[] items = menuItem.color.split(",");
                    if (items.length > 0){
                        bottomLine.setBackgroundColor(Color.parseColor(items[0]));
                    }
                }else {
                    bottomLine.setBackgroundColor(Color.parseColor(menuItem.color));
                }
            }
            if (!StringUtils2.isEmpty(menuItem.icon)){
                if (menuItem.key.equals("secretary")){
                    rightIcon.setVisibility(View.GONE);
                    rightHead.setVisibility(View.VISIBLE);
                    BitmapLoader.loadImage(rightHead.getContext(),menuItem.icon,R.drawable.head_default,rightHead);
                }else {
                    rightIcon.setVisibility(View.VISIBLE);
                    rightHead.setVisibility(View.GONE);
                    BitmapLoader.loadImage(rightIcon.getContext(),menuItem.icon,R.drawable.michat_preview_record_video_start,rightIcon);
                }
            }else {
                rightIcon.setVisibility(View.GONE);
                rightHead.setVisibility(View.VISIBLE);

                Glide.with(rightHead.getContext())
                        .load(menuItem.icon)
                        .dontAnimate()
                        .error(R.drawable.head_default)
                        .into(rightHead);
            }

            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    DefaultAvatarProvider.getInstance().onMenuClick(menuItem,FriendMenuSimpleViewHolder.this.getContext());
                }
            });
        }
    }



}
