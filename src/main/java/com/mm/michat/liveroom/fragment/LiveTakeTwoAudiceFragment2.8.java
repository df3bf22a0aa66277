package com.mm.michat.liveroom.fragment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.common.widget.VideoChatGridLayoutManager;
import com.mm.michat.common.widget.ViewPagerLayoutManager;
import com.mm.michat.liveroom.model.LiveTakeTwoEntity;
import com.mm.michat.liveroom.model.LiveTakeTwoUserListJson;
import com.mm.michat.personal.model.SysParamBean;
import java.util.List;
import java.util.Map;
import java.util.Random;
import unnamed.BaseFragment2;
import unnamed.LiveTakeTwoListHolder;
import unnamed.LiveTakeTwoAdapter;
import unnamed.ImageLoadCallback;
import unnamed.ActivityRouter;
import unnamed.BaseViewHolder2;
import unnamed.RecyclerAdapter;
import unnamed.OnViewPagerListener;
import unnamed.DensityUtil;
import unnamed.SpaceItemDecoration;
import androidx.annotation.NonNull;
import unnamed.Logger2;
import unnamed.ToastUtils;

public class LiveTakeTwoAudiceFragment2 extends BaseFragment2 implements RecyclerAdapter.LoadMoreListener, RecyclerAdapter.NoMoreListener, SwipeRefreshLayout.OnRefreshListener {
    public static SysParamBean sysParam;                         // 系统参数
    public static final String TITLE_KEY = "title";
    private VideoChatGridLayoutManager gridLayoutManager;
    private ViewPagerLayoutManager layoutManager;
    private LiveTakeTwoAdapter adapter;
    private RecyclerAdapter<LiveTakeTwoEntity> listAdapter;
    private SpaceItemDecoration spaceDecoration;
    private View contentView2;
    public ImageView bgImage;
    private String callType;
    public LinearLayout extraLayout;
    public LinearLayout bottomLayout;
    private String channel;
    @BindView(com.mm.michat.R.id.layout_live_take_two_audice_fragment_type1)
    public RelativeLayout layout_live_take_two_audice_fragment_type1;
    @BindView(com.mm.michat.R.id.layout_live_take_two_audice_fragment_type3)
    public LinearLayout layout_live_take_two_audice_fragment_type3;
    @BindView(com.mm.michat.R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    @BindView(com.mm.michat.R.id.recyclerView_list)
    public EasyRecyclerView recyclerView_list;
    private List<LiveTakeTwoEntity> entityList;
    private Map<String, Long> lastSeenTimes;
    private Map<String, LiveTakeTwoEntity> entityMap;
    private Handler handler;
    private boolean callActive;
    private int currentPage;
    private int networkState;
    private int entryType;  // 用户来源类型
    private int spanMode;
    public int currentPosition;
    private int currentIndex;
    private int lastIndex;
    private String lastSingleRoomId;
    private int viewType;
    public int playLeft;
    public int playRight;
    public int[] spanLastPositions;
    public boolean isScrolling;
    public int retryCount;
    private int lastPosition;
    private int firstVisiblePosition;
    public Handler delayHandler;

    /**
     * 从等待列表中取出一个可用的房间，跳过指定房间和上一次的单人房间
     */
    private LiveTakeTwoEntity takeWaitingEntity(String roomId) {
        // Returns null for an empty roomId. It also returns null when every entry is stale, null
        // or excluded, or when the scan throws, so callers must handle null.
        if (TextUtils.isEmpty(roomId)) {
            Logger2.debug("要过滤的roomid为空， 返回了");
            return null;
        }
        LiveTakeTwoEntity entity = null;
        try {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // Walks from the tail so the newest entry wins. Removing an element there only shifts
            // indices already visited, so no candidate is skipped.
            for (int index = entityList.size() - 1; index >= 0; index--) {
                LiveTakeTwoEntity candidate = entityList.get(index);
                if (candidate == null) {
                    continue;
                }
                // 等待超过30秒的数据直接丢弃
                if (elapsedRealtime - candidate.addTime > 30000L) {
                    // Stale entries are removed as the loop passes them, even if a match turns up
                    // later. addTime must come from the same elapsedRealtime clock. Null entries
                    // are skipped but stay in the list.
                    entityList.remove(candidate);
                    continue;
                }
                if (TextUtils.equals(candidate.room_id, roomId)) {
                    continue;
                }
                if (TextUtils.equals(candidate.room_id, lastSingleRoomId)) {
                    continue;
                }
                entity = candidate;
                break;
            }
            // The chosen entry leaves the list, so each waiting room is handed out at most once.
            if (entity != null) {
                entityList.remove(entity);
            }
            checkVisibleRange(5);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    private void showWeakNetworkTip() {
        if (networkState == 0) {
            ToastUtils.showToast("网络不给力");
        }
    }

    /**
     * These static accessors let the anonymous listeners reach private state. The setters return
     * the stored value so they can be used inline.
     */
    public static int accessSetLastPosition(LiveTakeTwoAudiceFragment2 fragment, int lastPosition) {
        fragment.lastPosition = lastPosition;
        return lastPosition;
    }

    public static void accessHandleUserListResponse(LiveTakeTwoAudiceFragment2 fragment, LiveTakeTwoUserListJson json, int pageNumber) {
        fragment.handleUserListResponse(json, pageNumber);
    }

    /**
     * Requires max > 0 and max - min + 1 != 0, or nextInt or the modulo throws. Example: min 2,
     * max 5 gives nextInt(5) in 0..4, mod 4 gives 0..3, so the result is 2..5.
     */
    private int randomInRange(int min, int max) {
        return new Random().nextInt(max) % (max - min + 1) + min;
    }

    public static int accessFirstVisiblePosition(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.firstVisiblePosition;
    }

    public static void accessOnListPullResult(LiveTakeTwoAudiceFragment2 fragment, LiveTakeTwoUserListJson json, int pageNumber) {
        fragment.onListPullResult(json, pageNumber);
    }

    public static int accessSetFirstVisiblePosition(LiveTakeTwoAudiceFragment2 fragment, int firstVisiblePosition) {
        fragment.firstVisiblePosition = firstVisiblePosition;
        return firstVisiblePosition;
    }

    public static int accessCurrentPage(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.currentPage;
    }

    public static int accessSpanMode(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.spanMode;
    }

    public static void accessOnDualPullResult(LiveTakeTwoAudiceFragment2 fragment, LiveTakeTwoUserListJson json, int pageNumber, int span) {
        fragment.onDualPullResult(json, pageNumber, span);
    }

    public static void accessResolvePlayPair(LiveTakeTwoAudiceFragment2 fragment, int firstVisiblePosition, int lastVisiblePosition, int spanType, int firstCompletePosition, int lastCompletePosition) {
        fragment.resolvePlayPair(firstVisiblePosition, lastVisiblePosition, spanType, firstCompletePosition, lastCompletePosition);
    }

    public static Handler accessHandler(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.handler;
    }

    /**
     * The message carries the container, with the tip type in arg1 and delayTime in arg2 for
     * delayHandler to read. The send delay itself is a fixed 3 seconds. Nothing is scheduled when
     * delayHandler is null.
     */
    private void scheduleTip(View container, int delayTime, int tipType) {
        if (delayHandler != null) {
            Message msg = new Message();
            msg.what = 8;
            msg.obj = container;
            msg.arg1 = tipType;
            msg.arg2 = delayTime;
            delayHandler.sendMessageDelayed(msg, 3000L);
        }
    }

    public static View accessContentView(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.contentView2;
    }

    public static boolean accessCallActive(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.callActive;
    }

    public static int accessFindMaxSpanPosition(LiveTakeTwoAudiceFragment2 fragment, int[] positions) {
        return fragment.findMaxSpanPosition(positions);
    }

    public static boolean accessCheckVisibleRange(LiveTakeTwoAudiceFragment2 fragment, int from) {
        return fragment.checkVisibleRange(from);
    }

    /**
     * 设置列表Adapter
     * @param list
     * @param pageNumber
     */
    private void setupListAdapter(List<LiveTakeTwoEntity> list, int pageNumber) {
        // The first call builds the adapter, listeners and grid. Later calls only append data and
        // adjust the playing pair.
        if (listAdapter == null) {
            listAdapter = new RecyclerAdapter<LiveTakeTwoEntity>(getActivity()) {

                @Override
                public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                    return new LiveTakeTwoListHolder(parent, getContext(), LiveTakeTwoAudiceFragment2.accessItemCallback(LiveTakeTwoAudiceFragment2.this));
                }
            };

            // Both clicking and merely showing the error view call onRefresh, so an error view
            // starts a reload by itself.
            listAdapter.setError(com.mm.michat.R.layout.view_adaptererror, new RecyclerAdapter.ErrorListener() {
                @Override
                public void onErrorClick() {
                    onRefresh();
                }

                @Override
                public void onErrorShow() {
                    onRefresh();
                }
            });

            listAdapter.setMore(com.mm.michat.R.layout.view_more2, this);
            listAdapter.addAll(list);

            recyclerView_list.setItemAnimator(null);
            recyclerView_list.setAdapterWithProgress(listAdapter);
            recyclerView_list.setRefreshListener(this);

            recyclerView_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // isScrolling turns true only on a drag and false only at idle. A fling that
                    // settles keeps the value set by the drag.
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            isScrolling = true;
                        }
                    } else {
                        // The cast holds because GridLayoutManager, set below, extends
                        // LinearLayoutManager.
                        LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                        if (llm != null) {
                            isScrolling = false;

                            int first = llm.findFirstVisibleItemPosition();
                            int end = llm.findLastVisibleItemPosition();

                            // lastPosition and firstVisiblePosition use -1 as "unset". They are
                            // seeded from the layout only on the first idle after a reset.
                            if (LiveTakeTwoAudiceFragment2.accessLastPosition(LiveTakeTwoAudiceFragment2.this) == -1) {
                                LiveTakeTwoAudiceFragment2.accessSetLastPosition(LiveTakeTwoAudiceFragment2.this, end);
                            }

                            if (LiveTakeTwoAudiceFragment2.accessFirstVisiblePosition(LiveTakeTwoAudiceFragment2.this) == -1) {
                                LiveTakeTwoAudiceFragment2.accessSetFirstVisiblePosition(LiveTakeTwoAudiceFragment2.this, first);
                            }

                            int mainFirst = llm.findFirstCompletelyVisibleItemPosition();
                            int lastEnd = llm.findLastCompletelyVisibleItemPosition();

                            LiveTakeTwoAudiceFragment2 fragment = LiveTakeTwoAudiceFragment2.this;
                            // Any span mode other than 12 is passed on as 0.
                            LiveTakeTwoAudiceFragment2.accessResolvePlayPair(fragment, first, end,
                                    LiveTakeTwoAudiceFragment2.accessSpanMode(fragment) != 12 ? 0 : 12, mainFirst, lastEnd);

                            // 滑到倒数第二个时加载更多
                            int totalCount = llm.getItemCount();
                            // Example: with 20 items, more is requested once the last visible
                            // index reaches 18. end > 0 keeps a list showing only its first item
                            // from paging. A refresh in progress also suppresses it.
                            if (end > 0) {
                                totalCount -= 2;
                                if (end >= totalCount
                                        && !LiveTakeTwoAudiceFragment2.accessIsRefreshing(LiveTakeTwoAudiceFragment2.this)) {
                                    onLoadMore();
                                }
                            }
                        }

                        if (extraLayout != null && extraLayout.getVisibility() != View.GONE) {
                            extraLayout.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    if (recyclerView.getLayoutManager().getItemCount() <= 0) {
                        return;
                    }

                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                    if (layoutManager != null) {
                        if (layoutManager instanceof GridLayoutManager) {
                            //通过LayoutManager找到当前显示的最后的item的position
                            LiveTakeTwoAudiceFragment2.accessSetLastVisiblePosition(LiveTakeTwoAudiceFragment2.this,
                                    ((GridLayoutManager) layoutManager).findLastVisibleItemPosition());
                        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                            // The array is sized once from the span count and reused on every
                            // scroll.
                            if (spanLastPositions == null) {
                                spanLastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                            }
                            staggeredGridLayoutManager.u(spanLastPositions);
                            int lastVisibleItem = LiveTakeTwoAudiceFragment2.accessFindMaxSpanPosition(LiveTakeTwoAudiceFragment2.this, spanLastPositions);
                            LiveTakeTwoAudiceFragment2.accessSetLastVisiblePosition(LiveTakeTwoAudiceFragment2.this, lastVisibleItem);
                        }
                    }
                }
            });

            recyclerView_list.getRecyclerView().addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void b(@NonNull View view) {
                    // Every child attaching to the list runs this check with source 4.
                    LiveTakeTwoAudiceFragment2.accessCheckRetryLimit(LiveTakeTwoAudiceFragment2.this, 4);
                }

                @Override
                public void c(@NonNull View view) {
                }
            });

            // Two columns, with the span lookup taken from the adapter.
            gridLayoutManager = (new VideoChatGridLayoutManager(getActivity(), 2));
            gridLayoutManager.setSpanSizeLookup(listAdapter.obtainGridSpanSizeLookUp(2));
            recyclerView_list.setLayoutManager(gridLayoutManager);
            recyclerView_list.setRefreshingColorResources(com.mm.michat.R.color.colorPrimary);


            recyclerView_list.getRecyclerView().setDrawingCacheEnabled(true);
            recyclerView_list.getRecyclerView().setDrawingCacheQuality(524288);
            recyclerView_list.getRecyclerView().setHasFixedSize(true);

            spaceDecoration = new SpaceItemDecoration(DensityUtil.dip2px(getActivity(), 6.0F));
            recyclerView_list.addItemDecoration(spaceDecoration);
            // Reset so the next idle scroll reseeds it from the visible range.
            lastPosition = -1;

            // Play state starts on the first two cells.
            updatePlayPositions(0, 1, 12);

            // Two requests go out: one now with 3, and one 1.5 s later with 2. The second is
            // skipped when handler is null.
            scheduleUserListRequest(3);

            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestUserList(2);
                    }
                }, 1500L);
            }
        } else {
            listAdapter.addAll(list);
            // Page 12 redraws everything and restarts from the first pair. Other pages only fill
            // an empty right slot.
            if (pageNumber == 12) {
                listAdapter.notifyDataSetChanged();
                lastPosition = -1;
                updatePlayPositions(0, 1, 12);
            } else {
                // A playRight of -1 means the right cell has no player, so it takes the cell after
                // playLeft. The appended list must be non-empty for get(0), and handler must be
                // non-null for the delayed select.
                if (playRight == -1) {
                    playRight = playLeft + 1;
                    list.get(0).playstate = 1;
                    listAdapter.notifyItemChanged(playRight);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LiveTakeTwoAudiceFragment2 fragment = LiveTakeTwoAudiceFragment2.this;
                            LiveTakeTwoAudiceFragment2.accessSelectPosition(fragment, fragment.playRight, true, 3);
                        }
                    }, 300L);
                }
            }
        }
    }

    public static void accessCheckRetryLimit(LiveTakeTwoAudiceFragment2 fragment, int from) {
        fragment.checkRetryLimit(from);
    }

    public static Map accessLastSeenTimes(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.lastSeenTimes;
    }

    private void setupEntryLayout() {
        // Entry type 1 sets the video chat call type, marks a call as active and drops both bottom
        // margins. Both layouts must carry RelativeLayout.LayoutParams or the casts throw.
        if (entryType == 1) {
            callType = "videochat";
            callActive = true;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_live_take_two_audice_fragment_type1.getLayoutParams();
            layoutParams.bottomMargin = 0;
            layout_live_take_two_audice_fragment_type1.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) layout_live_take_two_audice_fragment_type3.getLayoutParams();
            layoutParams1.bottomMargin = 0;
            layout_live_take_two_audice_fragment_type3.setLayoutParams(layoutParams1);
        }
    }

    public static void accessSelectPosition(LiveTakeTwoAudiceFragment2 fragment, int position, boolean isBottom, int from) {
        fragment.selectPosition(position, isBottom, from);
    }

    public static void accessStartChange(LiveTakeTwoAudiceFragment2 fragment) {
        fragment.startChange();
    }

    /**
     * 设置上下滑动的viewpage，
     * @param pageNumber
     * @param list
     */
    private void setupPagerAdapter(int pageNumber, List<LiveTakeTwoEntity> list) {
        // Built once; later calls reuse the manager and its listener.
        if (layoutManager == null) {
            layoutManager = new ViewPagerLayoutManager(getActivity(), RecyclerView.VERTICAL);
            SpaceItemDecoration spaceDecoration = new SpaceItemDecoration(0);
            recyclerView.addItemDecoration(spaceDecoration);
            recyclerView.setRefreshingColorResources(com.mm.michat.R.color.colorPrimary);
            layoutManager.setSmoothScrollbarEnabled(false);

            recyclerView.getRecyclerView().setNestedScrollingEnabled(false);
            recyclerView.getRecyclerView().setHasFixedSize(true);
            // With no item view cache, pages scrolled off are rebound when they come back rather
            // than reused as they were.
            recyclerView.getRecyclerView().setItemViewCacheSize(0);
            recyclerView.getRecyclerView().setDrawingCacheEnabled(false);

            layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
                //视频翻页回调
                @Override
                public void onPageRelease(boolean isNext, int position, View itemView) {
                    LiveTakeTwoAudiceFragment2.accessApplyRefreshState(LiveTakeTwoAudiceFragment2.this, isNext, position);
                }

                @Override
                public void onPageSelected(int position, View itemView, boolean isBottom) {
                    LiveTakeTwoAudiceFragment2.accessOnPageSelected(LiveTakeTwoAudiceFragment2.this, position, itemView, isBottom, false);
                }

                @Override
                public void onInitComplete() {
                    Logger2.debug("选中位置: onInitComplete");
                }
            });

            recyclerView.canScrollVertically(0);
            recyclerView.setLayoutManager(layoutManager);
        }

        if (adapter == null) {

            adapter = new LiveTakeTwoAdapter(getActivity(), new ImageLoadCallback() {
                @Override
                public void onclick(int avatarClick, Object object, Object object2) {
                    LiveTakeTwoEntity clickedEntity = null;

                    try {
                        // A non-entity object makes the cast fail. The exception is printed and
                        // the click ignored.
                        clickedEntity = (LiveTakeTwoEntity) object;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (clickedEntity != null) {
                        // Value 1 calls the user unless the state is "1", and 2 opens the profile.
                        // Other values do nothing.
                        if (avatarClick == 1) {
                            if (TextUtils.equals("1", clickedEntity.getState())) {// 通话中
                                ToastUtils.showToast("通话中，先和别人聊聊吧~");
                            } else {
                                // The overlay is hidden before calling only when not
                                // auto-refreshing and when it exists.
                                if (!LiveTakeTwoAudiceFragment2.accessIsAutoRefresh(LiveTakeTwoAudiceFragment2.this)
                                        && LiveTakeTwoAudiceFragment2.accessOverlayView(LiveTakeTwoAudiceFragment2.this) != null) {
                                    LiveTakeTwoAudiceFragment2.accessOverlayView(LiveTakeTwoAudiceFragment2.this).setVisibility(View.GONE);
                                }
                                callUser(clickedEntity.userid, clickedEntity.nickname, clickedEntity.headpho);
                            }
                        } else if (avatarClick == 2) {
                            LiveTakeTwoAudiceFragment2.accessSetFromAvatarClick(LiveTakeTwoAudiceFragment2.this, true);
                            ActivityRouter.startUserInfo(getContext(), clickedEntity.userid);
                        }
                    }
                }
            });

            adapter.setData(list, true);

            recyclerView.setAdapter(adapter);

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (recyclerView.getAdapter().getItemCount() <= 0) {
                        return;
                    }
                    LiveTakeTwoAudiceFragment2 fragment = LiveTakeTwoAudiceFragment2.this;
                    LiveTakeTwoAudiceFragment2.accessSetLastVisiblePosition(fragment,
                            LiveTakeTwoAudiceFragment2.accessPagerLayoutManager(fragment).findLastVisibleItemPosition());
                    recyclerView.getLayoutManager().getItemCount();
                }
            });

            // The first user-list request in pager mode goes out 2 s after setup. It is skipped
            // when handler is null.
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestUserList(1);
                    }
                }, 2000L);
            }

        } else {
            // Pages 3 and 4 replace the data: the current item is released, scrolling is turned
            // off and the list goes back to the top. Any other page appends at currentPosition.
            if (pageNumber == 3 || pageNumber == 4) {
                releaseItem(false, currentPosition);
                if (layoutManager != null) {
                    layoutManager.setScrollEnabled(Boolean.FALSE);
                }
                adapter.setData(list, true);
                recyclerView.getRecyclerView().smoothScrollToPosition(0);
            } else {
                adapter.appendData(list, currentPosition);
            }
        }
    }
}
