/*
 * Shows the live rooms of followed users. When the follow list comes back empty, it falls back to
 * the general live-room list with a header. Loading starts in lazyFetchData or onRefresh, which
 * call requestFollowList. handleRefreshResult then picks the layout: a two-column staggered
 * LiveListAdapter for follow results, or setupAdapterLayout plus a header and refreshLiveList for
 * the fallback. Whether headerView is non-null is the switch that routes onRefresh and onLoadMore
 * between the two modes. The shared loading flag keeps scroll-triggered paging from starting
 * overlapping requests. EventBus events update a tapped row's follow state, remove an exited room,
 * or flag the list for a refresh on resume.
 */
package com.mm.michat.liveroom.fragment;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.entity.UserlistInfo;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.params.UserlistReqParam;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.model.LiveListReqParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.SessionManager;
import androidx.annotation.RequiresApi;
import unnamed.ListTypeEvent;
import org.greenrobot.eventbus.EventBus;
import unnamed.BaseFragment2;
import unnamed.LiveRoomJumper;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ImageCacheUtils;
import unnamed.ActivityRouter;
import unnamed.BaseViewHolder2;
import unnamed.BusEvent;
import unnamed.ApiClient;
import unnamed.DefaultAvatarProvider;
import unnamed.RecyclerAdapter;
import unnamed.RefreshLiveListEvent;
import unnamed.DensityUtil;
import unnamed.SpaceItemDecoration;
import unnamed.HttpCallback;
import unnamed.StringUtils2;
import androidx.annotation.NonNull;
import unnamed.Logger2;
import unnamed.LiveExitEvent;
import unnamed.AllListApi;
import unnamed.ToastUtils;
import unnamed.LiveListAdapter;

public class LiveFollowListFragment extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener ,
    RecyclerAdapter.NoMoreListener {

  public String logTag = LiveFollowListFragment.class.getSimpleName();
  /**
   * Pixel distance scrolled in each direction since the last cache clear; onScrolled adds positive
   * dy to scrollDownDistance and the absolute value of other dy to scrollUpDistance.
   */
  private int scrollUpDistance = 0;
  private int scrollDownDistance = 0;
  /**
   * Read from the "key" and "type" arguments in initView; listType chooses the "box" grid or the
   * "line" list in setupAdapterLayout.
   */
  private String argKey;
  private String listType;
  /**
   * Rows currently shown. In follow mode buildLiveListFromUsers appends to it; in fallback mode
   * refreshLiveList replaces it with the response's list, which loadMoreLiveList then appends to.
   */
  private List<LiveListInfo> allList = new ArrayList<>();
  /**
   * Rows built from the latest follow response only; cleared at the start of every
   * buildLiveListFromUsers call.
   */
  private List<LiveListInfo> followList=new ArrayList<>();
  /**
   * Non-null only while the fallback live list is shown, so onRefresh and onLoadMore test it to
   * decide which API to call.
   */
  private RecyclerAdapter.HeaderBinder headerView;
  /**
   * Fallback paging state: pagenum is set to 0 on refresh, raised by one in onLoadMore and lowered
   * again when a load-more request fails.
   */
  private LiveListReqParam liveListParam = new LiveListReqParam();
  /**
   * Set true before every request and cleared in each callback; guards onLoadMore, the
   * adapterHandler refresh and onResume.
   */
  private boolean loading;
  /**
   * Mirrors setUserVisibleHint; onResume only performs a pending refresh while this is true.
   */
  private boolean userVisible = false;
  /**
   * Last values recorded by updateVisibleItems, which overwrites them only when the first visible
   * position changes.
   */
  public int firstVisible = 0;
  public int visibleCount = 0;
  public int itemCount = 0;

  private AllListApi followModel = new AllListApi();
  private UserlistReqParam userListParam=new UserlistReqParam();
  /**
   * lastAutoRefreshTime is stamped when requestFollowList runs with isRefresh false; that path
   * drops a response arriving more than 10 s later.
   */
  public long lastRefreshTime= System.currentTimeMillis();
  public long lastAutoRefreshTime=System.currentTimeMillis();
  /**
   * In the auto-refresh path a value of 1 or 2 makes the response be ignored; it starts at -1.
   */
  public int loadState=-1;
  /**
   * Created on the first staggered-grid scroll with one slot per span, then reused on every later
   * scroll.
   */
  public int[] spanLastPositions=null;
  @BindView(R.id.recyclerView)public EasyRecyclerView recyclerView;
  private RecyclerAdapter<LiveListInfo> adapter;

  // error view
  public View errorView;
  public RoundButton reloadButton;

  // empty view;
  public View emptyView;
  public ImageView emptyIcon;
  public TextView emptyText;
  private SpaceItemDecoration gridItemDecoration;
  private SpaceItemDecoration linearItemDecoration;
  /**
   * Data position of the cover last tapped, used by the "refresh_live_list" BusEvent to update
   * that row's follow state.
   */
  private int clickedPosition;
  public int screenWidth;
  /**
   * Set by ListTypeEvent and consumed by onResume or forceRefresh, which reset it after requesting
   * the follow list.
   */
  private boolean needRefresh=false;
  public Unbinder unbinder;


  //延时刷新
  public Handler refreshHandler = new Handler(Looper.getMainLooper()){
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if(msg.what==0) {
        Log.i(logTag,"start hidemode refresh");
        UserlistReqParam param = (UserlistReqParam) msg.obj;
        handleRefreshResult(param);
      }
    }
  };
  /**
   * what 0 starts onRefresh unless a request is already running; what 1 redraws the adapter row
   * whose position is carried in obj.
   */
  public Handler adapterHandler=new Handler(MiChatApplication.getInstance().getMainLooper())
  {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what)
      {
        case 0:
          if(!isLoading(LiveFollowListFragment.this))
          {
            onRefresh();
          }
          break;
        case 1:
          // obj must be an Integer here; the cast unboxes it and throws if obj is null or of
          // another type.
          int changeposition= (int) msg.obj;
          adapter.notifyItemChanged(changeposition);
          break;
      }

      super.handleMessage(msg);
    }
  };




  @Override
  public void onNoMoreShow() {

  }

  @Override
  public void onNoMoreClick() {
    // Tapping the no-more footer reloads the whole list rather than paging further.
    onRefresh();
  }

  @Override
  public void onPause() {
    super.onPause();
    Log.i(logTag, "onPause");
  }

  @Override
  public int getContentView() {
    return R.layout.live_follow_list_fragment;
  }

  @Override
  public void initView() {
    // Screen width is kept for LiveListInfoViewHolder, which sizes cover images from it.
    screenWidth = DensityUtil.getScreenWidth(getActivity());
    Bundle args = getArguments();
    if (args != null) {
      argKey = args.getString("key");
      listType = args.getString("type");
    }
    // The error and empty views come from EasyRecyclerView and start hidden until showError or
    // showEmpty is called.
    errorView= recyclerView.getErrorView();
    reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);
    errorView.setVisibility(View.GONE);

    emptyView = recyclerView.getEmptyView();
    emptyView.setVisibility(View.GONE);
    emptyIcon = (ImageView) emptyView.findViewById(R.id.iv_empty);
    emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
    emptyIcon.setImageResource(R.mipmap.recycleview_followenpty);
    emptyText.setText("主播正在休息哦~");
    recyclerView.setRefreshingColorResources(R.color.colorPrimary);

    reloadButton.setOnClickListener(new View.OnClickListener(){
      @Override public void onClick(View v) {
        onRefresh();
      }
    });
    recyclerView.setRefreshListener(this);
    // On each scroll, this listener records the visible range, triggers paging near the end, and
    // clears the image memory cache after long scrolls.
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
      }

      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int firstVisibleItem = 0, lastVisibleItem = 0;
        // GridLayoutManager extends LinearLayoutManager, so grid managers are also handled by this
        // first branch.
        if (manager instanceof LinearLayoutManager) {
          LinearLayoutManager linearManager = (LinearLayoutManager) manager;
          firstVisibleItem = linearManager.findFirstVisibleItemPosition();
          lastVisibleItem = linearManager.findLastVisibleItemPosition();
        } else if (manager instanceof GridLayoutManager) {
          GridLayoutManager gridManager = (GridLayoutManager) manager;
          firstVisibleItem = gridManager.findFirstVisibleItemPosition();
          lastVisibleItem = gridManager.findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
          StaggeredGridLayoutManager staggeredGridLayoutManager =
              (StaggeredGridLayoutManager) manager;
          if (spanLastPositions == null) {
            spanLastPositions =
                new int[staggeredGridLayoutManager.getSpanCount()];
          }

          staggeredGridLayoutManager.findLastVisibleItemPositions(spanLastPositions);
          lastVisibleItem = getMaxValue(LiveFollowListFragment.this,spanLastPositions);
        }
        // Worked threshold: with 20 items, a last visible position of 16 or more (20 - 4) while
        // dragging upward (dy > 0) calls onLoadMore, unless loading is already set.
        int totalItemCount = manager.getItemCount();
        //接近列表底部且 dy>0（手指向上滑动）时加载下一页

        updateVisibleItems(firstVisibleItem,lastVisibleItem-firstVisibleItem,totalItemCount);
        if (lastVisibleItem >= totalItemCount - 4 && dy > 0) {
          if (isLoading(LiveFollowListFragment.this)) {
            Logger2.e("ignore manually update!");
          } else {
            onLoadMore();
            Log.i(logTag, "start onLoadMore ---");
          }
        }
        // With no child laid out there is no row height to measure, so the cache bookkeeping is
        // skipped.
        View firstChild=recyclerView.getLayoutManager().getChildAt(0);
        if (firstChild == null) {
          return;
        }
        // The threshold is ten heights of the first child; a 300 px row gives 3000 px of scrolling
        // before a clear.
        int diff=firstChild.getHeight()*10;
        if (dy > 0) {
          //上滑
          addScrollDownDistance(LiveFollowListFragment.this,Math.abs(dy));
        } else {
          addScrollUpDistance(LiveFollowListFragment.this,Math.abs(dy));
        }
        // Passing the threshold resets only that direction's counter and clears Glide's memory
        // cache through ImageCacheUtils.
        if(scrollDownDistance>diff)
        {
          setScrollDownDistance(LiveFollowListFragment.this,0);
          Logger2.e("下拉清缓存");
          ImageCacheUtils.clearMemoryCache(getContext());
        }
        if(scrollUpDistance>diff)
        {
          setScrollUpDistance(LiveFollowListFragment.this,0);
          Logger2.e("上滑清缓存");
          ImageCacheUtils.clearMemoryCache(getContext());
        }
      }
    });
  }
  public boolean getNeedRefresh()
  {
      return needRefresh;
  }

  /**
   * Static accessors give the anonymous callbacks and inner view holders access to the fragment's
   * private state; each reads or writes the named field directly.
   */
  public static int getMaxValue(LiveFollowListFragment fragment,int[] array) {
    return fragment.findMaxValue(array);
  }

  public static boolean isLoading(LiveFollowListFragment fragment) {
    return fragment.loading;
  }

  public static boolean setLoading(LiveFollowListFragment fragment, boolean loading) {
    return fragment.loading = loading;
  }

  public static int getScrollDownDistance(LiveFollowListFragment fragment) {
    return fragment.scrollDownDistance;
  }

  public static int setScrollDownDistance(LiveFollowListFragment fragment, int distance) {
    return fragment.scrollDownDistance = distance;
  }

  public static int addScrollDownDistance(LiveFollowListFragment fragment, int distance) {
    return fragment.scrollDownDistance = fragment.scrollDownDistance + distance;
  }

  public static int getScrollUpDistance(LiveFollowListFragment fragment) {
    return fragment.scrollUpDistance;
  }

  public static int setScrollUpDistance(LiveFollowListFragment fragment, int distance) {
    return fragment.scrollUpDistance = distance;
  }

  public static int addScrollUpDistance(LiveFollowListFragment fragment, int distance) {
    return fragment.scrollUpDistance = fragment.scrollUpDistance + distance;
  }

  public static RecyclerAdapter getAdapter(LiveFollowListFragment fragment) {
    return fragment.adapter;
  }

  public static List getAllList(LiveFollowListFragment fragment) {
    return fragment.allList;
  }

  public static List setAllList(LiveFollowListFragment fragment, List list) {
    return fragment.allList = list;
  }

  /**
   * Rebuilds followList from the given users and also appends the same rows to allList.
   */
  public static void fillFollowList(LiveFollowListFragment fragment, List list) {
    fragment.buildLiveListFromUsers(list);
  }


  public static List getFollowList(LiveFollowListFragment fragment) {
    return fragment.followList;
  }

  public static int setClickedPosition(LiveFollowListFragment fragment, int position) {
    return fragment.clickedPosition = position;
  }



  /**
   * Records the visible range only when the first position has changed; otherwise the earlier
   * visibleCount and itemCount are kept.
   */
  public void updateVisibleItems(int position,int visibleCount,int itemCount)
  {

    Log.i(logTag, "firstVisibleItem = " + position + "  visibleItemCount = " + visibleCount);
    if (firstVisible == position) {
      Log.i(logTag, "getItemParam return = ");
      return;
    }
    firstVisible = position;
    this.visibleCount = visibleCount;
    this.itemCount=itemCount;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
  public void onEventBus(BusEvent busEvent) {
    try {
      // isDetached is only checked on API 18 and above; older devices go straight to the event
      // handling.
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
        if (isDetached()) return;
      }
      if (busEvent == null) return;
      if (adapter == null) return;
      // An out-of-range clickedPosition, for example after the list was cleared, throws here and
      // is only printed.
      try {
        if ("refresh_live_list".equals(busEvent.getAction())) {
          adapter.getAllData().get(clickedPosition).isfollow = busEvent.getIsFollow();
          adapter.notifyItemChanged(adapter.getHeaderCount()+clickedPosition);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
  public void onEventBus(LiveExitEvent event) {
    Log.i(logTag,"LiveExitEvent ");
    try{
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
      if (isDetached()) return;
    }
    if (event == null) return;
      int position=findPositionByRoomId(event.roomId);
      if(position>=0) {
        adapter.remove(position);
        adapter.notifyDataSetChanged();
      }
  } catch (Exception e) {
    e.printStackTrace();
  }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
  public void onEventBus(RefreshLiveListEvent event) {
    Log.i(logTag,"RefreshLiveListEvent ");
    try{
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
      if (isDetached()) return;
    }
    if (event == null) return;
      onRefresh();
  } catch (Exception e) {
    e.printStackTrace();
  }
  }

  /**
   * Loads page 0 of the "normal" live list for fallback mode, showing the progress view. It
   * replaces all rows on success, or keeps or hides existing rows on failure.
   */
  private void refreshLiveList()
  {
   loading=true;
    //获取所有直播间列表
    liveListParam.pagenum=0;
    if(recyclerView!=null)
    recyclerView.showProgress();
    ApiClient.getInstance().getLiveList("normal",liveListParam,
        0, new HttpCallback<LiveListReqParam>() {


          @Override
          public void onSuccess(LiveListReqParam liveListReqParam) {
            Log.i(logTag, "onRefresh getLiveListData onSuccess data = " +(liveListReqParam == null || liveListReqParam.alldataList == null ? 0 : liveListReqParam.alldataList.size()));
            if (getActivity() == null || getActivity().isFinishing()) {
              return;
            }
            // The adapter and allList are both cleared before the new page is applied, so the old
            // rows never mix with the new ones.
            recyclerView.showRecycler();
            adapter.clear();
            getAllList(LiveFollowListFragment.this).clear();
            // An empty page keeps the adapter empty and only calls recyclerView.showEmpty().
            if (liveListReqParam == null || liveListReqParam.alldataList == null || liveListReqParam.alldataList.size()==0) {
              if(recyclerView!=null)
              recyclerView.showEmpty();

            } else {
              // allList becomes the response's own list object, which later load-more pages are
              // appended to.
              setAllList(LiveFollowListFragment.this,liveListReqParam.alldataList);
              adapter.addAll(getAllList(LiveFollowListFragment.this));
            }
            loading = false;

          }

          @Override
          public void onFail(int error, String message) {
            if (getActivity() == null || getActivity().isFinishing()) {
              return;
            }
            if(getAdapter(LiveFollowListFragment.this)==null)
            {
              return;
            }
            // Any pending load-more footer is stopped before deciding between the recycler and the
            // error view.
            getAdapter(LiveFollowListFragment.this).stopMore();
            // Rows already on screen keep recyclerView.showRecycler(); only an empty list goes to
            // recyclerView.showError().
            if(getAdapter(LiveFollowListFragment.this).getAllData().size()>0)
            {
              if(recyclerView!=null)
                recyclerView.showRecycler();
            }else
            {
              if(recyclerView!=null)
                recyclerView.showError();
            }

            // Error code -1 shows a fixed network message; any other code shows the server's
            // message.
            if (error == -1) {
              ToastUtils.showToast("网络连接失败，请检查您的网络");
            } else {
              ToastUtils.showToast(message);
            }
            loading = false;
          }

        }
    );
  }

  /**
   * Requests the page number already raised by onLoadMore and appends a non-empty result to both
   * allList and the adapter.
   */
  private void loadMoreLiveList()
  {
    ApiClient.getInstance().getLiveList("normal",liveListParam,
        0, new HttpCallback<LiveListReqParam>() {

          @Override
          public void onSuccess(LiveListReqParam liveListReqParam) {
            loading = false;
            if (getActivity() == null || getActivity().isFinishing()) {
              return;
            }
            if (liveListReqParam != null && liveListReqParam.alldataList != null && liveListReqParam.alldataList.size() != 0) {
              getAllList(LiveFollowListFragment.this).addAll(liveListReqParam.alldataList);
              adapter.addAll(liveListReqParam.alldataList);
              return;
            }
            // An empty page ends the load-more footer; only when the response marks is_empty as 1
            // is the no-more footer shown.
            adapter.stopMore();
            if (liveListReqParam.is_empty == 1) {
              adapter.setNoMore(R.layout.view_nomore);
            }
          }

          @Override
          public void onFail(int error, String message) {
            Log.i(logTag, "getLiveListData onFail error = " + error + "|mesage|" + message);
            // Rolling pagenum back means the next load-more asks for the same page again.
            liveListParam.pagenum--;
            adapter.stopMore();
            adapter.setError(R.layout.view_adaptererror);
            loading = false;
          }

        }
    );
  }

  /**
   * Load more in follow mode reuses userListParam exactly as requestFollowList last filled it. It
   * appends the rebuilt rows, or shows the no-more footer when the response is empty.
   */
  private void loadFollowUsers()
  {
    lastRefreshTime=System.currentTimeMillis();
    followModel.getUserList(userListParam, new HttpCallback<UserlistReqParam>(){

      @Override
      public void onSuccess(UserlistReqParam userlistReqParam) {
        loading=false;
        if(userlistReqParam.dataList!=null&&userlistReqParam.dataList.size()!=0)
        {
          // buildLiveListFromUsers appends to allList before setOffset reads its size. With 10
          // rows shown and 5 users returned, the offset is 15 and the adapter receives the 5 new
          // followList rows.
          fillFollowList(LiveFollowListFragment.this,userlistReqParam.dataList);
          ((LiveListAdapter) adapter).setOffset(allList.size());
          adapter.addAll(getFollowList(LiveFollowListFragment.this));
        }else
        {
          adapter.stopMore();
          adapter.setNoMore(R.layout.view_nomore);
        }
      }

      @Override
      public void onFail(int error, String message) {
        loading=false;
        if(adapter!=null)
        {
          adapter.stopMore();
          adapter.setError(R.layout.view_adaptererror);
        }
        showLoadError(error,message);
      }

    });
  }

  /**
   * 返回实例，处理参数
   */
  public static LiveFollowListFragment newInstance(String key, String type) {
    Bundle args = new Bundle();
    LiveFollowListFragment fragment = new LiveFollowListFragment();
    args.putString("key", key);
    args.putString("type", type);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    userVisible = isVisibleToUser;
  }

  @Override
  public boolean getUserVisibleHint() {
    boolean ret = super.getUserVisibleHint();
    Log.i(logTag, "getUserVisibleHint = " + ret);

    return ret;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
  public void onEventBus(ListTypeEvent event) {
    try{
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
      if (isDetached()) return;
    }
    if (event == null) return;
      needRefresh=true;
  } catch (Exception e) {
    e.printStackTrace();
  }
  }



  /**
   * 刷新数据
   */
  @Override
  public void onRefresh() {
    if(headerView!=null) {
      refreshLiveList();
    }else
    {
      requestFollowList( true);

    }

  }

  /**
   * Entry point for paging from onScrolled. The loading check and set come before either request,
   * so only one page request runs at a time.
   */
  public void onLoadMore() {
    //数据加载
    if(loading)
    {
      return;
    }
    loading=true;

    if(headerView!=null)
    {
      // Fallback mode advances the page before the request; loadMoreLiveList lowers it again on
      // failure.
      liveListParam.pagenum=liveListParam.pagenum+1;
      loadMoreLiveList();

    }else {
      loadFollowUsers();
    }

  }

  @Override
  public void onResume() {
    super.onResume();
    try {
      if (userVisible) {

        if(!loading&&needRefresh) {
          requestFollowList (true);
          needRefresh=false;
        }

      }
    }catch (Exception e)
    {
      e.printStackTrace();
    }
  }



  /**
   * Requests the first page of the "follow" tab, using the location fields of MiChatApplication.
   * With isRefresh true the result is applied at once. With false it goes through the auto-refresh
   * path, which may drop it or apply it after a delay.
   */
  private void requestFollowList(final boolean isRefresh)
  {

    try{
      loading=true;
      userListParam.tab="follow";
      userListParam.lasttime=0;
      userListParam.latitude = MiChatApplication.latitude;
      userListParam.longitude = MiChatApplication.longitude;
      userListParam.province = MiChatApplication.province;
      userListParam.city = MiChatApplication.city;
      userListParam.district = MiChatApplication.district;
      userListParam.street = MiChatApplication.street;
      userListParam.adFlexible="0";
      userListParam.pagenum="0";
      // Only the auto path stamps the start time that the success callback compares against.
      if(isRefresh==false)
      {
        lastAutoRefreshTime= System.currentTimeMillis();
      }
      followModel.getUserList(userListParam, new HttpCallback<UserlistReqParam>(){

        @Override
        public void onSuccess(final UserlistReqParam userlistReqParam) {

            loading=false;
            if(isRefresh)
            {
              Log.i(logTag,"isRefresh true");
              handleRefreshResult(userlistReqParam);
            }else
            {
              // Auto results are dropped when loadState is 1 or 2.
              if(loadState==1||loadState==2)
              {
                if(!isRefresh)
                return;
              }
              long currentTs=System.currentTimeMillis();
              // Example: a request started at time t whose response arrives at t + 12 s exceeds 10
              // 000 ms and is dropped.
              if(currentTs- lastAutoRefreshTime>10 * 1000)
              {
                return;
              }
              Log.i(logTag,"isRefresh false");
              //自动刷新
              if(userlistReqParam.dataList.size()>0) {
                for (int i=0;i<userlistReqParam.dataList.size();i++) {
                  UserlistInfo info=userlistReqParam.dataList.get(i);
                  preloadImage(info.headpho);

                }
              }
              // Waits 2000 ms, then hands the response to refreshHandler as message what 0, which
              // calls handleRefreshResult.
              new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                  Message msg=Message.obtain();
                  msg.obj=userlistReqParam;
                  msg.what=0;
                  refreshHandler.sendMessage(msg);
                }
              },1000 * 2);
            }


        }

        @Override
        public void onFail(int error, String message) {
          loading=false;
          showLoadError(error,message);
        }

      });
    }catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Routes a failed follow request by error code. 101 hands over to SessionManager as an expired
   * session, and -1 shows the error view without a toast. Any other code keeps existing rows or
   * shows the error view, then shows a toast.
   */
  public void showLoadError(int error,String message)
  {
    try{
      if(error ==101)
      {
        SessionManager.getInstance().onSessionExpired();

      }else
      {
        if(error==-1)
        {
          if(getActivity() == null || getActivity().isFinishing()){
            return;
          }
          if(recyclerView!=null)
            recyclerView.showError();
        }else
        {
          if(getActivity() == null || getActivity().isFinishing()){
            return;
          }
          // Rows already on screen keep recyclerView.showRecycler(); an empty list goes to recyclerView.showError().
          if(adapter.getAllData().size()>0)
          {
            if(recyclerView!=null)
              recyclerView.showRecycler();
          }else
          {
            if(recyclerView!=null)
              recyclerView.showError();
          }

          // Code -2 gets a fixed network message; every other code shows the server's message.
          if (error == -2) {
            ToastUtils.showToast( "网络连接失败，请检查您的网络");
          } else {
            ToastUtils.showToast( message);
          }
        }
      }
    }catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  /**
   * Clears all rows, then switches mode by the follow result. An empty or null list builds the
   * fallback adapter, adds the header and loads the live list. Otherwise it switches to the
   * staggered layout, drops the header and shows the followed users.
   */
  public void handleRefreshResult(final UserlistReqParam userlistReqParam)
  {
    try{

      if(getActivity() == null || getActivity().isFinishing()){
        return;
      }

      recyclerView.showRecycler();
      if(adapter!=null) {
        adapter.clear();
      }
      allList.clear();

      if (userlistReqParam.dataList==null || userlistReqParam.dataList.size() == 0) {
        // Order matters: setupAdapterLayout creates the adapter that updateHeader adds the header
        // to, and the non-null headerView then puts later refreshes and load-more calls into
        // fallback mode.
        setupAdapterLayout();
        updateHeader(true);
        refreshLiveList();
      } else {
        // setupStaggeredLayout already removes the header from the old adapter before replacing
        // it, so updateHeader(false) finds headerView null.
        setupStaggeredLayout();
        updateHeader(false);
        buildLiveListFromUsers(userlistReqParam.dataList);
        ((LiveListAdapter) adapter).setOffset(allList.size());
        adapter.addAll(allList);

      }

    }catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Empty URLs are skipped. DiskCacheStrategy.DATA keeps the downloaded source bytes on disk, so
   * later loads using that strategy can skip the network.
   */
  public void preloadImage(String url)
  {
    if (!StringUtils2.isEmpty(url)) {
      Glide.with(this)
          .load(url)
          .priority(Priority.HIGH)
          .diskCacheStrategy(DiskCacheStrategy.DATA)
          .preload();
    }
  }
  
  /**
   * Refreshes the follow list immediately and clears any pending ListTypeEvent flag.
   */
  public void forceRefresh()
  {
    requestFollowList( true);
    needRefresh=false;
  }

  /**
   * Turns each followed user into a row. A user with living_info uses that object, marked live.
   * Any other user gets a placeholder row marked not live, whose header is midleheadpho or else
   * headpho, also used as its cover. Rows go to followList, which is cleared first, and are
   * appended to allList, which is not.
   */
  private void buildLiveListFromUsers(final List<UserlistInfo> dataList) {
    followList.clear();
    for(UserlistInfo info:dataList)
    {
      LiveListInfo list=info.living_info;
      if(list==null)
      {
        list=new LiveListInfo();
        list.is_live=false;
        if (!StringUtils2.isEmpty(info.midleheadpho)) {
          list.header = info.midleheadpho;
        } else if (!StringUtils2.isEmpty(info.headpho)) {
          list.header = info.headpho;
        }
        list.anchor=info.userid;
        list.title=info.memotext;
        list.nick_name=info.nickname;
        list.cover_img=list.header;
      }else
      {
        // The response's living_info object itself is marked live and added, not a copy.
        list.is_live=true;
      }
      allList.add(list);
      followList.add(list);
    }

  }

  @Override
  public void initData() {

  }
  /**
   * Grid cell used by the "box" layout of setupAdapterLayout.
   */
  public class LiveFollowListViewHolder extends BaseViewHolder2<LiveListInfo> {


    @BindView(R.id.rl_status)
    public RelativeLayout rl_status;
    @BindView(R.id.tv_pk)
    public TextView tv_pk;
    @BindView(R.id.iv_rob_envelopes)
    public ImageView iv_rob_envelopes;
    @BindView(R.id.img_cover)
    public ImageView img_cover;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.img_head)
    public CircleImageView img_head;
    @BindView(R.id.ll_age)
    public LinearLayout ll_age;
    @BindView(R.id.iv_sex)
    public ImageView iv_sex;
    @BindView(R.id.tv_living)
    public TextView tv_living;
    @BindView(R.id.tv_live_type)
    public TextView tv_live_type;


    /**
     * The views are looked up here with $, so they are filled whether or not ButterKnife binding
     * runs.
     */
    public LiveFollowListViewHolder(final ViewGroup parent) {
      super(parent, R.layout.item_live_follow_list);
      rl_status= (RelativeLayout) $(R.id.rl_status);
      tv_pk=(TextView) $(R.id.tv_pk);
      iv_rob_envelopes=(ImageView) $(R.id.iv_rob_envelopes);
      img_cover = (ImageView) $(R.id.img_cover);
      tv_title = (TextView) $(R.id.tv_title);
      tv_name=(TextView) $(R.id.tv_name);
      img_head = (CircleImageView) $(R.id.img_head);
      ll_age = (LinearLayout) $(R.id.ll_age);
      iv_sex = (ImageView) $(R.id.iv_sex);
      tv_living=(TextView) $(R.id.tv_living);
      tv_live_type=(TextView) $(R.id.tv_live_type);
    }

    @Override
    public void setData(final LiveListInfo info) {
      Log.i(logTag,"setData position"+getDataPosition());
      try{
        if(info.gethongbao==1)
        {
          iv_rob_envelopes.setVisibility(View.VISIBLE);
        }else
        {
          iv_rob_envelopes.setVisibility(View.GONE);
        }

        if(info.linkStatus==1) {
          tv_pk.setVisibility(View.VISIBLE);

        }else
        {
          tv_pk.setVisibility(View.GONE);
        }
        String url=null;
        if(TextUtils.equals("1",info.type))
        {
          tv_living.setVisibility(View.GONE);
          tv_live_type.setText("回放");
          url=info.video_cover_url;
        }else
        {
          tv_living.setVisibility(View.VISIBLE);
          tv_live_type.setText("直播中");
          url=info.cover_img;
        }
        Glide.with(getContext()).load(url).priority(Priority.HIGH).skipMemoryCache(false).error(
            DefaultAvatarProvider.getInstance().getDefaultAvatar(info.sex)).diskCacheStrategy(DiskCacheStrategy.DATA).into(img_cover);
        if (!StringUtils2.isEmpty(info.nick_name)) {
          tv_name.setText( info.nick_name);
        } else
        {
          tv_name.setText( "");
        }

        img_cover.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Every cover enters through LiveRoomJumper, and every tap records the position for
            // the "refresh_live_list" event.
            LiveRoomJumper.enterRoom(getActivity(), info, false);

            setClickedPosition(getOuter(),getDataPosition());

          }
        });


        }catch (Exception e)
        {
          e.printStackTrace();
          Log.i(logTag,"setData exception = "+e.toString());
        }
    }

    /**
     * Gives the click listener the fragment instance that setClickedPosition needs.
     */
    final LiveFollowListFragment getOuter() {
      return LiveFollowListFragment.this;
    }
  }

  /**
   * Switches to follow mode: a two-column vertical staggered grid backed by LiveListAdapter. It
   * returns early when the activity is gone or the adapter is already a LiveListAdapter, so
   * repeated follow refreshes reuse the same adapter and layout.
   */
  private void setupStaggeredLayout()
  {
    if(getActivity()==null||getActivity().isFinishing()) return;
    if(adapter instanceof LiveListAdapter) return;
    recyclerView.clear();
    // The header must be removed from the old adapter before it is replaced; clearing headerView
    // also moves onRefresh and onLoadMore to follow mode.
    if(headerView!=null)
    {
      adapter.removeHeader(headerView);
      headerView=null;
    }
    adapter=new LiveListAdapter(getActivity());
    ((LiveListAdapter) adapter).setOnItemClickListener(new LiveListAdapter.OnItemClickListener() {
      @Override public void onItemClick(View view, int pos, String historyId) {

      }
    });
    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,
        StaggeredGridLayoutManager.VERTICAL);
    // 0 is StaggeredGridLayoutManager.GAP_HANDLING_NONE, so items are not moved around to fill
    // gaps between columns.
    layoutManager.setGapStrategy(0);
    recyclerView.setLayoutManager(layoutManager);

    int offset = DensityUtil.dip2px(getActivity(), 6.0f);
    // Both stored decorations go through recyclerView.removeItemDecoration before the new one is made; spacing is 6
    // dp.
    if(gridItemDecoration!=null)
    {
      recyclerView.removeItemDecoration(gridItemDecoration);
    }

    if(linearItemDecoration!=null)
    {
      recyclerView.removeItemDecoration(linearItemDecoration);
    }

    // The new decoration is kept in linearItemDecoration, so the next layout switch can find and
    // remove it.
    linearItemDecoration = new SpaceItemDecoration(offset);
    recyclerView.addItemDecoration(linearItemDecoration);
    // On error, tapping the footer resumes loading more.
    adapter.setError(R.layout.view_adaptererror, new RecyclerAdapter.ErrorListener(){

      @Override
      public void onErrorShow() {
        //出错时触发，一般不用管
      }

      @Override
      public void onErrorClick() {
        //这个默认是重新请求更多
        getAdapter(LiveFollowListFragment.this).resumeMore();
      }
    });
    // The adapter is only attached after its error footer is configured.
    recyclerView.setAdapterWithProgress(adapter);
  }

  /**
   * Builds the fallback adapter for listType "box", a two-column grid of LiveFollowListViewHolder
   * cells, or "line", a linear list of LiveListInfoViewHolder cells. Any other listType clears the
   * view but keeps the current adapter and layout manager.
   */
  private void setupAdapterLayout()
  {
    recyclerView.clear();
    if(TextUtils.equals("box",listType)) {


      adapter = new RecyclerAdapter<LiveListInfo>(getActivity()) {
        @Override
        public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
          return new LiveFollowListViewHolder(parent);
        }
      };

      GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
      // The span lookup comes from the adapter, set up for the same span count of 2 as the grid
      // manager.
      GridLayoutManager.SpanSizeLookup spanSizeLookup = adapter.obtainGridSpanSizeLookUp(2);
      layoutManager.setSpanSizeLookup(spanSizeLookup);
      recyclerView.setLayoutManager(layoutManager);

      int offset = DensityUtil.dip2px(getActivity(), 6.0f);
      // Both older decorations are removed before the 6 dp grid spacing is added, so the spacing
      // never stacks across mode switches.
      if(gridItemDecoration!=null)
      {
        recyclerView.removeItemDecoration(gridItemDecoration);
      }

      if(linearItemDecoration!=null)
      {
        recyclerView.removeItemDecoration(linearItemDecoration);
      }

      gridItemDecoration = new SpaceItemDecoration(offset);
      recyclerView.addItemDecoration(gridItemDecoration);
      adapter.setError(R.layout.view_adaptererror, new RecyclerAdapter.ErrorListener() {

        @Override
        public void onErrorShow() {
          //出错时触发，一般不用管
        }

        @Override
        public void onErrorClick() {
          //这个默认是重新请求更多
          getAdapter(LiveFollowListFragment.this).resumeMore();
        }
      });
      recyclerView.setAdapterWithProgress(adapter);
    } else if(TextUtils.equals("line",listType))
    {
      adapter= new RecyclerAdapter<LiveListInfo>(getActivity()) {
        @Override
        public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
          return new LiveListInfoViewHolder(parent);
        }

      };
      // The "line" branch adds no item decoration and leaves any existing ones in place.
      LinearLayoutManagerWrapper wrapper=new LinearLayoutManagerWrapper(getActivity());
      recyclerView.setLayoutManager(wrapper);


      adapter.setError(R.layout.view_adaptererror, new RecyclerAdapter.ErrorListener() {

        @Override
        public void onErrorShow() {
          //出错时触发，一般不用管
        }

        @Override
        public void onErrorClick() {
          //这个默认是重新请求更多
          getAdapter(LiveFollowListFragment.this).resumeMore();
        }
      });

      recyclerView.setAdapterWithProgress(adapter);
    }
  }

  /**
   * Adds the fallback header once when visible is true, and removes it when false. headerView's
   * null or non-null state is what the rest of the fragment uses as the mode switch. Exceptions
   * are only logged.
   */
  private void updateHeader(boolean visible)
  {
    try{
      if(visible) {
        if(headerView==null) {
          headerView = new RecyclerAdapter.HeaderBinder() {

            @Override
            public View onCreateView(ViewGroup parent) {
              // When the activity is gone, the parent itself is returned instead of an inflated
              // header.
              if(getActivity() != null&& !getActivity().isFinishing()){
                View header = LayoutInflater.from(getActivity()).inflate(R.layout.live_header_follow, null);
                return header;
              }else {
                return parent;
              }

            }

            @Override
            public void onBindView(View headerView) {
            }
          };
          adapter.addHeader(headerView);
        }
      }else
      {
        if(headerView!=null)
        {
          adapter.removeHeader(headerView);
          headerView=null;
        }
      }
    }catch (Exception e)
    {
      Logger2.d("直播关注列表头部",e.getMessage());
    }

  }

  /**
   * Returns the largest entry, for example 7 for [3, 7, 5]; an empty array throws at array[0].
   */
  private int findMaxValue(int[] array)
  {
    int max = array[0];
    for(int i:array)
    {
      if(i>max)
      {
        max=i;
      }
    }
    return max;
  }

  /**
   * Subscribes to EventBus for the whole fragment lifetime, so events also arrive while the view
   * is not shown.
   */
  @Override
  public void onCreate(@NonNull Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Paired with EventBus.getDefault().unregister(this) in onDestroy.
    EventBus.getDefault().register(this);
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // ButterKnife binds the @BindView fields against the view from the first super call; the
    // unbinder is released in onDestroyView.
    View view = super.onCreateView(inflater, container, savedInstanceState);
    unbinder = ButterKnife.bind(this, view);
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  /**
   * The first data load goes through the same path as a manual refresh.
   */
  @Override
  public void lazyFetchData() {
    requestFollowList( true);

  }

  /**
   * Row used by the "line" layout of setupAdapterLayout, showing avatar, cover, viewer count, sex
   * badge, title and location.
   */
  public class LiveListInfoViewHolder extends BaseViewHolder2<LiveListInfo> {
    private int topMarginWithEnvelope;
    private int topMarginDefault;

    public LiveListInfoViewHolder(final ViewGroup parent) {
      super(parent, R.layout.item_live_list_info);
      iv_pk = (ImageView) $(R.id.iv_pk);
      iv_rob_envelopes = (ImageView) $(R.id.iv_rob_envelopes);
      imgCover = (ImageView) $(R.id.img_cover);
      txtNickname = (TextView) $(R.id.txt_nickname);
      imgHead = (CircleImageView) $(R.id.img_head);
      txtAgeSexWomen = (RoundButton) $(R.id.txt_age_sex_women);
      txtAgeSexMen = (RoundButton) $(R.id.txt_age_sex_men);
      txtLiveNumber = (TextView) $(R.id.txt_live_number);
      txtLocationCity = (TextView) $(R.id.txt_location_city);
      layoutLocation = (LinearLayout) $(R.id.layout_location);
      txtLiveTitle = (TextView) $(R.id.txt_live_title);
      txtLiveType = (TextView) $(R.id.txt_live_type);
      // Without an activity, the constructor returns here and both margins stay 0.
      if (getActivity() == null) {
        return;
      }
      // The link icon sits 12 dp from the top when the envelope icon is visible, and 70 dp
      // otherwise.
      topMarginWithEnvelope = DensityUtil.dip2px(getActivity(), 12f);
      topMarginDefault = DensityUtil.dip2px(getActivity(), 70f);
    }

    @Override
    public void setData(final LiveListInfo info) {
      Log.i(logTag,"setData position"+getDataPosition());
      try{
        if(info.gethongbao==1)
        {
         iv_rob_envelopes.setVisibility(View.VISIBLE);
        }else
        {
          iv_rob_envelopes.setVisibility(View.GONE);
        }

        // This must follow the envelope visibility update above, because the link icon's top
        // margin is chosen from that visibility.
        if(info.linkStatus==1) {
          if (iv_rob_envelopes.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams
                lp_draw = (RelativeLayout.LayoutParams) iv_pk.getLayoutParams();
            lp_draw.topMargin = topMarginWithEnvelope;
            iv_pk.setLayoutParams(lp_draw);
            iv_pk.setVisibility(View.VISIBLE);
          } else {
            RelativeLayout.LayoutParams
                lp_draw = (RelativeLayout.LayoutParams) iv_pk.getLayoutParams();
            lp_draw.topMargin = topMarginDefault;
            iv_pk.setLayoutParams(lp_draw);
            iv_pk.setVisibility(View.VISIBLE);
          }
        }
        else {
                iv_pk.setVisibility(View.GONE);
              }

        // The avatar bypasses the memory cache and keeps only the decoded resource on disk; a
        // failed load shows the default avatar for the row's sex.
        Glide.with(getContext()).load(info.header).priority(Priority.HIGH).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate().error(DefaultAvatarProvider.getInstance().getDefaultAvatar(info.sex)).into(imgHead);

        String url=null;
        if(TextUtils.equals("1",info.type))
        {
          txtLiveType.setText("回放");
          url=info.video_cover_url;
        }else
        {
          txtLiveType.setText("直播中");
          url=info.cover_img;
        }
        // Covers are decoded at screen width by three quarters of it; a 1080 px screen gives 1080
        // x 810.
        Glide.with(getContext()).load(url).priority(Priority.HIGH).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE).override(screenWidth,screenWidth * 3 / 4).error(DefaultAvatarProvider.getInstance().getDefaultAvatar(info.sex)).into(imgCover);

        if (!StringUtils2.isEmpty(info.nick_name)) {
          txtNickname.setText( info.nick_name);
        } else
        {
          txtNickname.setText( "");
        }

        if (!StringUtils2.isEmpty(info.look_num)) {
          txtLiveNumber.setText( info.look_num);
        } else
        {
          txtLiveNumber.setText( "");
        }

        // Only "1" and "2" show a badge; any other value hides both.
        txtAgeSexMen.setVisibility(View.GONE);
        txtAgeSexWomen.setVisibility(View.GONE);
        if(!StringUtils2.isEmpty(info.sex)){
          if(info.sex.equals("1")){
            txtAgeSexMen.setVisibility(View.VISIBLE);
            txtAgeSexWomen.setVisibility(View.GONE);
          }
          if(info.sex.equals("2")){
            txtAgeSexWomen.setVisibility(View.VISIBLE);
            txtAgeSexMen.setVisibility(View.GONE);
          }
        }

        if (!StringUtils2.isEmpty(info.title)) {
          txtLiveTitle.setText( info.title);
        } else
        {
          txtLiveTitle.setText( "");
        }

        if(!StringUtils2.isEmpty(info.location_area)){
          layoutLocation.setVisibility(View.VISIBLE);
          txtLocationCity.setText(info.location_area);
        } else {
          layoutLocation.setVisibility(View.GONE);
        }
        // Tapping the avatar opens the anchor's profile, passing the row's header and cover so the
        // profile can show them.
        imgHead.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
            otherUserInfoReqParam.userid = info.anchor;
            otherUserInfoReqParam.midleheadpho = info.header;
            otherUserInfoReqParam.cover_url = info.cover_img;
            ActivityRouter.openUserInfo("", getContext(), otherUserInfoReqParam);
          }
        });

        imgCover.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {

            // Every tap enters the room and records the data position that a later
            // "refresh_live_list" event updates.
            LiveRoomJumper.enterRoom(getActivity(), info, false);
            setClickedPosition(getOuter(),getDataPosition());
          }
        });


      }catch (Exception e)
      {
        e.printStackTrace();
        Log.i(logTag,"setData exception = "+e.toString());
      }
    }

    @BindView(R.id.iv_pk)
    public ImageView iv_pk;
    @BindView(R.id.iv_rob_envelopes)
    public ImageView iv_rob_envelopes;
    @BindView(R.id.img_cover)
    public ImageView imgCover;
    @BindView(R.id.txt_nickname)
    public TextView txtNickname;
    @BindView(R.id.img_head)
    public CircleImageView imgHead;
    @BindView(R.id.txt_age_sex_women)
    public RoundButton txtAgeSexWomen;
    @BindView(R.id.txt_age_sex_men)
    public RoundButton txtAgeSexMen;
    @BindView(R.id.txt_live_number)
    public TextView txtLiveNumber;
    @BindView(R.id.txt_location_city)
    public TextView txtLocationCity;
    @BindView(R.id.layout_location)
    public LinearLayout layoutLocation;
    @BindView(R.id.txt_live_title)
    public TextView txtLiveTitle;
    @BindView(R.id.txt_live_type)
    public TextView txtLiveType;
    @BindView(R.id.layout_top)
    public RelativeLayout layoutTop;
    @BindView(R.id.txt_living)
    public TextView txtLiving;

    final LiveFollowListFragment getOuter() {
      return LiveFollowListFragment.this;
    }
  }

  /**
   * Linear scan of the adapter data for a matching room_id, returning -1 when there is none.
   * TextUtils.equals treats two nulls as equal, so a null room id matches a row whose room_id is
   * null.
   */
  private int findPositionByRoomId(String room_id)
  {
    int position=-1;
    for(int index=0;index<adapter.getAllData().size();index++)
    {
      LiveListInfo info=adapter.getAllData().get(index);
      if(TextUtils.equals(room_id,info.room_id)) {
        position=index;
        break;
      }
    }
      return position;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releases the ButterKnife bindings made in onCreateView.
    unbinder.unbind();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Unregisters from EventBus, matching the register call in onCreate.
    EventBus.getDefault().unregister(this);
  }
}
