/*
 * Shows a pageable, pull-to-refresh feed of live rooms for one list key. The type argument "box"
 * gives a two-column grid of square cells, and any other type gives a single-column list.
 * onRefresh reloads from page 0 and replaces the rows. onLoadMore, started from the adapter footer
 * or the scroll listener, fetches the next page and appends only rooms not already held in
 * dataList, while the loading flag keeps load-more and polled refreshes from overlapping a
 * request. A successful fetch arms a one-shot timer that either posts a refresh to the main-thread
 * handler or, when the list is hidden, off the live tab or paused, sets needRefresh for a catch-up
 * on the next visibility or tab event. EventBus events remove ended rooms, update the follow state
 * of the last-tapped row, or force a refresh.
 */
package com.mm.michat.liveroom.fragment;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.model.LiveListReqParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;

import androidx.annotation.RequiresApi;
import unnamed.LiveTabEvent;
import org.greenrobot.eventbus.EventBus;
import unnamed.BaseFragment2;
import unnamed.LiveRoomJumper;
import unnamed.PlayStateEvent;
import unnamed.AppStateManager;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ImageCacheUtils;
import unnamed.AppConfig;
import unnamed.ActivityRouter;
import unnamed.BaseViewHolder2;
import unnamed.BusEvent;
import unnamed.ApiClient;
import unnamed.DefaultAvatarProvider;
import unnamed.RecyclerAdapter;
import unnamed.RefreshLiveListEvent;
import unnamed.DensityUtil;
import unnamed.SpaceItemDecoration;
import unnamed.RoomEvent;
import unnamed.HttpCallback;
import unnamed.StringUtils2;
import androidx.annotation.Nullable;
import unnamed.Logger2;
import unnamed.LiveExitEvent;
import unnamed.ToastUtils;

/**
 * The fragment is its own swipe-refresh, no-more and load-more listener. Pull-to-refresh and a tap
 * on the no-more footer both run onRefresh, and the adapter's load-more footer runs onLoadMore.
 */
public class LiveListFragment extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener, RecyclerAdapter.NoMoreListener, RecyclerAdapter.LoadMoreListener {

    /**
     * Built in initView from the "type" argument. Every fetch, event handler and scroll callback
     * reads rows from it.
     */
    private RecyclerAdapter<LiveListInfo> adapter;

    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    public View emptyView;
    public View errorView;
    public TextView emptyText;
    public ImageView emptyImage;
    public Unbinder unbinder;


    public String logTag = LiveListFragment.class.getSimpleName();
    /**
     * True while a list request is out. onLoadMore and the timer's handler message skip their work
     * while it is set. onRefresh sets it without checking it, and the callbacks clear it once they
     * have applied a response.
     */
    private boolean loading;
    /**
     * Filled on the first onScrolled call from the class of the RecyclerView's layout manager,
     * then reused for every later scroll.
     */
    public layoutManagerType layoutType;
    /**
     * List key read from the arguments and sent with every getLiveList request. The value "new"
     * makes a page with no unseen rooms end paging.
     */
    private String key;

    /**
     * Pixels scrolled since the last image memory-cache clear, with one counter per direction.
     * onScrolled resets each counter when it passes the threshold.
     */
    private int upScrollDistance = 0;
    private int downScrollDistance = 0;
    /**
     * Rooms already shown, used by filterNewItems to drop repeats from later pages. onRefresh
     * replaces it and onLoadMore appends to it.
     */
    private List<LiveListInfo> dataList = new ArrayList<>();
    /**
     * One parameter object reused for every request. onRefresh resets pagenum to 0, and onLoadMore
     * raises it by one per page.
     */
    private LiveListReqParam requestParam = new LiveListReqParam();
    /**
     * Set by the timer when it fires while a refresh would not be seen. setUserVisibleHint and the
     * PlayStateEvent handler clear it and refresh once the list is visible on the live tab.
     */
    private boolean needRefresh = false;
    /**
     * Mirrors onPause/onResume so the timer can tell that the fragment is in the background.
     */
    private boolean paused = false;
    /**
     * True while the list is dragged or settling. While it is set, a polled refresh is deferred in
     * 5-second steps.
     */
    private boolean scrolling = false;
    /**
     * Last value passed to setUserVisibleHint, read by the timer and the PlayStateEvent handler.
     */
    private boolean visible = false;
    /**
     * Set by PlayStateEvent when its tab is "live". It is false until the first such event, so
     * until then the timer only sets needRefresh.
     */
    private boolean liveTabSelected = false;
    public RoundButton reloadButton;

    public int screenWidth;
    /**
     * Adapter position of the last tapped cover. The BusEvent handler updates the follow state of
     * the row at this index, and it is 0 before any tap.
     */
    private int currentPosition;

    /**
     * Last visible adapter position, updated on each onScrolled call. It is read to decide when to
     * load more and, once scrolling stops, to pick covers to preload.
     */
    public int lastVisiblePosition = 0;
    /**
     * Per-span last positions for a staggered grid. The array is allocated once with the span
     * count and refilled on each scroll.
     */
    public int[] lastStaggeredPositions = null;
    /**
     * Scratch list that filterNewItems clears and refills on every call, so callers must use its
     * contents before the next call.
     */
    private List<LiveListInfo> newItems = new ArrayList<>();
    /**
     * Runs on the application's main looper, so the timer thread can hand a refresh to the UI
     * thread by sending message 0.
     */
    public Handler handler = new Handler(MiChatApplication.getContext().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 is the poll refresh. If a request is already loading, the message is
            // dropped; that request's success path re-arms the timer.
            if (msg.what == 0) {
                if (!scrolling) {
                    if (!loading) {
                        onRefresh();
                    }
                } else {
                    // While the user scrolls, the refresh is retried every 5000 ms until scrolling
                    // stops.
                    handler.sendEmptyMessageDelayed(0, 5000);
                }
            }

            super.handleMessage(msg);
        }
    };
    /**
     * The pending one-shot poll timer, or null. startRefreshTimer replaces it and stopRefreshTimer
     * cancels it.
     */
    private Timer refreshTimer = null;


    /**
     * Layout manager families the scroll listener tells apart when it reads the last visible
     * position.
     */
    public enum layoutManagerType {
        LINEAR_LAYOUT, GRID_LAYOUT, STAGGERED_GRID_LAYOUT
    }


    /**
     * Compares each fetched item with every held row and keeps, in page order, those whose usernum
     * and type pair is not already in dataList. Example: dataList holds (u1,"0") and the page
     * brings (u1,"0"), (u1,"1"), (u2,"0"); the result is (u1,"1") and (u2,"0"). Repeats inside the
     * page itself are not removed, and the result is the shared newItems list.
     */
    private List<LiveListInfo> filterNewItems(List<LiveListInfo> items) {
        newItems.clear();
        for (LiveListInfo item : items) {
            boolean isNew = true;
            for (LiveListInfo dataListItem : dataList) {
                final String usernum1 = dataListItem.usernum;
                final String usernum2 = item.usernum;
                final String type1 = dataListItem.type;
                final String type2 = item.type;

                // A held row with an empty usernum or type never matches, so incoming items are
                // kept as new against it. A null incoming usernum or type simply fails equals.
                if (!TextUtils.isEmpty(usernum1) &&
                        !TextUtils.isEmpty(type1) &&
                        usernum1.equals(usernum2) &&
                        type1.equals(type2)) {

                    isNew = false;
                    break;
                }
            }
            if (isNew) {
                newItems.add(item);
            }

        }
        return newItems;
    }

    /**
     * Returns the largest element, turning a staggered grid's per-span last positions into one
     * position; for example {7, 9} gives 9. The array must hold at least one element.
     */
    private int findMaxValue(int[] array) {
        int max = array[0];
        for (int i = 0; i < array.length; i++) {
            if (array[i] > max) {
                max = array[i];
            }
        }
        return max;
    }

    /**
     * Packs key and type into the arguments that initView reads. key selects the list requested
     * from the server, and type "box" selects the two-column grid.
     */
    public static LiveListFragment newInstance(String key, String type) {
        Bundle bundle = new Bundle();
        LiveListFragment fragment = new LiveListFragment();
        bundle.putString("key", key);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Linear search over the adapter's rows for the first one whose room_id equals the given id,
     * returning its index or -1. A null id throws, and the LiveExitEvent handler catches it.
     */
    public int findPositionByRoomId(String room_id) {
        int position = -1;
        for (int i = 0; i < adapter.getAllData().size(); i++) {
            if (room_id.equals(adapter.getAllData().get(i).room_id)) {
                return i;
            }
        }
        return position;
    }


    /**
     * 预加载图片
     */
    public void preloadCover(String url) {
        // Empty or null URLs are skipped. The preload fills Glide's disk cache with the source
        // data, the same DATA strategy the grid cell uses when it later loads a cover.
        if (!StringUtils2.isEmpty(url)) {
            RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(url);
            requestBuilder
                    .priority(Priority.HIGH)//优先级
                    .diskCacheStrategy(DiskCacheStrategy.DATA)//缓存localsource数据
                    .preload();
        }

    }


    @Override
    public int getContentView() {
        return R.layout.live_list_fragment;
    }


    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @Override
    public void initView() {
        // Stored for LiveListInfoViewHolder, which sizes each cover decode from it.
        screenWidth = DensityUtil.getScreenWidth(getActivity());
        Bundle bundle = getArguments();
        String type = "";
        if (null != bundle) {
            key = bundle.getString("key");
            type = bundle.getString("type");
            // Type "box" gets a two-column grid of square LiveFollowListViewHolder cells with 6 dp
            // spacing. Any other type gets a single-column list of LiveListInfoViewHolder rows.
            if ("box".equals(type)) {
                adapter = new RecyclerAdapter<LiveListInfo>(getActivity()) {
                    @Override
                    public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                        return new LiveFollowListViewHolder(parent);
                    }
                };
                final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
                layoutManager.setSpanSizeLookup(adapter.obtainGridSpanSizeLookUp(2));
                recyclerView.setLayoutManager(layoutManager);
                SpaceItemDecoration divider = new SpaceItemDecoration(DensityUtil.dp2px(getActivity(), 6));//间距6dp
                recyclerView.addItemDecoration(divider);
            } else {
                adapter = new RecyclerAdapter<LiveListInfo>(getActivity()) {
                    @Override
                    public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {

                        return new LiveListInfoViewHolder(parent);
                    }
                };
                LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getActivity());
                recyclerView.setLayoutManager(layoutManager);
            }
        }

        // Tapping the error footer resumes load-more, so paging can be retried.
        adapter.setError(R.layout.view_adaptererror, new RecyclerAdapter.ErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });
        // Installs the load-more footer with this fragment as its listener, which drives
        // onLoadMore. The scroll listener below can also call onLoadMore directly.
        adapter.setMore(R.layout.view_more, this);
        errorView = recyclerView.getErrorView();
        // The reload button in the error view retries with a full onRefresh.
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);

        emptyView = recyclerView.getEmptyView();
        emptyImage = (ImageView) emptyView.findViewById(R.id.iv_empty);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);

        emptyImage.setImageResource(R.mipmap.recycleview_followenpty);
        if ("box".equals(type)) {
            emptyText.setText("主播正在休息哦");
        } else {
            emptyText.setText("主播正在休息哦~");
        }

        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        // Shows the progress view until the first result arrives. onRefresh later switches to the
        // list, empty or error view.
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);
        // One listener handles three jobs: tracking the scroll state for the poll, preloading
        // covers when scrolling stops, and triggering load-more and memory-cache trims while
        // scrolling.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE://停止滑动

                        // Once scrolling stops, up to four covers just past the last visible row
                        // are preloaded.
                        scrolling = false;
                        int recyclerViewCount = recyclerView.getLayoutManager().getItemCount();

                        try {
                            //预加载封面
                            if (lastVisiblePosition + 1 < (recyclerViewCount - 1)) {
                                preloadCover(adapter.getAllData().get(lastVisiblePosition + 1).cover_img);
                                Logger2.debug("addOnScrollListener", "onScrolled" + adapter.getAllData().get(lastVisiblePosition + 1).cover_img);
                            }
                            if (lastVisiblePosition + 2 < (recyclerViewCount - 1)) {
                                preloadCover(adapter.getAllData().get(lastVisiblePosition + 2).cover_img);
                                Logger2.debug("addOnScrollListener", "onScrolled" + adapter.getAllData().get(lastVisiblePosition + 2).cover_img);
                            }
                            if (lastVisiblePosition + 3 < (recyclerViewCount - 1)) {
                                preloadCover(adapter.getAllData().get(lastVisiblePosition + 3).cover_img);
                                Logger2.debug("addOnScrollListener", "onScrolled" + adapter.getAllData().get(lastVisiblePosition + 3).cover_img);
                            }
                            if (lastVisiblePosition + 4 < (recyclerViewCount - 1)) {
                                preloadCover(adapter.getAllData().get(lastVisiblePosition + 4).cover_img);
                                Logger2.debug("addOnScrollListener", "onScrolled" + adapter.getAllData().get(lastVisiblePosition + 4).cover_img);
                            }


                        } catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) {
                            Logger2.error(arrayIndexOutOfBoundsException.getMessage());
                        } catch (Exception e) {
                            Logger2.error(e.getMessage());
                        }
                        break;
                    // Dragging and settling both count as scrolling, which defers the polled
                    // refresh.
                    case RecyclerView.SCROLL_STATE_DRAGGING://拖动中
                        scrolling = true;
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        scrolling = true;
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy)//参数二是x轴滚动的像素，参数三是y轴滚动的像素
            {
                super.onScrolled(view, dx, dy);
                RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
                //第一次进来获取布局管理器的类型
                if (layoutType == null) {
                    // Resolved once, on the first scroll callback, from the class of the attached
                    // layout manager.
                    if (layoutManager instanceof LinearLayoutManager) {
                        layoutType = layoutManagerType.LINEAR_LAYOUT;
                    } else if (layoutManager instanceof GridLayoutManager) {
                        layoutType = layoutManagerType.GRID_LAYOUT;
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        layoutType = layoutManagerType.STAGGERED_GRID_LAYOUT;
                    } else {
                        // Any other layout manager is rejected with an exception.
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
                    case STAGGERED_GRID_LAYOUT:
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        // Allocated on first use with the current span count and reused
                        // afterwards.
                        if (lastStaggeredPositions == null)
                            lastStaggeredPositions = new int[staggeredGridLayoutManager
                                    .getSpanCount()];
                        staggeredGridLayoutManager
                                .findLastVisibleItemPositions(lastStaggeredPositions);

                        lastVisiblePosition = findMaxValue(lastStaggeredPositions);

                        break;
                }
                /*判断是否滚动到底部，并且是向上移动*/
                int  itemCount = view.getLayoutManager().getItemCount();
                // Loads more once the last visible position is within the last four items and the
                // list is scrolling toward its end (dy > 0). Example: with 20 items, last visible
                // 16 triggers and 15 does not.
                if(lastVisiblePosition >= (itemCount - 4) && dy > 0) {
                    //加载更多功能的代码
                    if(!loading)
                    {
                        onLoadMore();
                    }
                }


                // With no rows there is nothing to measure, so the cache-trim bookkeeping is
                // skipped.
                if (view.getAdapter().getItemCount() <= 0) {
                    return;
                }

                // The threshold is eight times the first attached child's height, or 20 px when
                // none is attached. Example: 300 px rows give 2400 px, so the memory cache is
                // cleared after more than 2400 px of travel in one direction.
                int totalHeight = 20;// 默认高度
                if (view.getLayoutManager().getChildAt(0) != null) {
                    totalHeight = view.getLayoutManager().getChildAt(0).getHeight() * 8;
                }

                // A dy of 0 lands in the up counter but adds nothing.
                if (dy > 0) {
                    downScrollDistance += Math.abs(dy);
                } else {
                    upScrollDistance += Math.abs(dy);
                }

                // Each counter resets when it clears the cache, so clears repeat after each
                // threshold's worth of travel in that direction.
                if (downScrollDistance > totalHeight) {
                    downScrollDistance = 0;
                    Logger2.error("下拉清缓存");
                    ImageCacheUtils.clearMemoryCache(getContext());
                }

                if (upScrollDistance > totalHeight) {
                    upScrollDistance = 0;
                    Logger2.error("上滑清缓存");
                    ImageCacheUtils.clearMemoryCache(getContext());
                }


            }
        });

    }

    /**
     * Square grid cell for "box" lists. It shows the cover with rounded corners, the name and a
     * live or replay label, plus badges driven by gethongbao, linkStatus and hour_rank_mark.
     */
    public class LiveFollowListViewHolder extends BaseViewHolder2<LiveListInfo> {


        @BindView(R.id.tv_pk)
        public TextView tv_pk;


        @BindView(R.id.iv_rob_envelopes)
        public ImageView iv_rob_envelopes;

        @BindView(R.id.tv_name)
        public TextView tv_name;
        @BindView(R.id.iv_sex)
        public ImageView iv_sex;
        @BindView(R.id.tv_living)
        public TextView tv_living;

        @BindView(R.id.tv_live_type)
        public TextView tv_live_type;


        /**
         * Field initializers run right after the superclass constructor, so these lookups use the
         * item layout it set up. The constructor body looks up img_cover again.
         */
        @BindView(R.id.root)
        public RelativeLayout root = $(R.id.root);

        public RelativeLayout statusLayout = $(R.id.rl_status);

        @BindView(R.id.img_cover)
        public ImageView img_cover = $(R.id.img_cover);

        @BindView(R.id.iv_hour)
        public ImageView iv_hour;

        private LinearLayout.LayoutParams itemLayoutParams;

        public LiveFollowListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_live_normal_list);
            tv_pk = $(R.id.tv_pk);
            iv_rob_envelopes = $(R.id.iv_rob_envelopes);
            img_cover = $(R.id.img_cover);
            tv_name = $(R.id.tv_name);
            iv_sex = $(R.id.iv_sex);
            tv_living = $(R.id.tv_living);
            tv_live_type=$(R.id.tv_live_type);

            iv_hour = $(R.id.iv_hour);

            // Each cell is a square whose side is half of the screen width minus 22 dp. Example: a
            // 1080 px screen at 3x density gives (1080 - 66) / 2 = 507 px.
            int itemWidth = (DensityUtil.getScreenWidth(getContext()) - DensityUtil.dp2px(getContext(), 22)) / 2;//2为列数
            itemLayoutParams = new LinearLayout.LayoutParams(itemWidth, itemWidth);
        }


        @Override
        public void setData(LiveListInfo item) {
            try {
                // Applied to root on every bind, so each recycled cell keeps the square size.
                root.setLayoutParams(itemLayoutParams);
                // Each flag sets visibility both ways, because recycled holders keep the state of
                // the previous item.
                if (item.gethongbao == 1) {
                    iv_rob_envelopes.setVisibility(View.VISIBLE);
                } else {
                    iv_rob_envelopes.setVisibility(View.GONE);
                }
                if (item.linkStatus == 1) {
                    tv_pk.setVisibility(View.VISIBLE);
                } else {
                    tv_pk.setVisibility(View.GONE);
                }

                // The hour-rank mark is loaded only when a URL is present; otherwise the view is
                // hidden.
                if (!StringUtils2.isEmpty(item.hour_rank_mark)) {
                    Glide.with(iv_hour.getContext())
                            .load(item.hour_rank_mark)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)// 缓存来自磁盘中的图片
                            .dontAnimate()
                            .into(iv_hour);
                    iv_hour.setVisibility(View.VISIBLE);
                } else {
                    iv_hour.setVisibility(View.GONE);
                }


                String imgPath;
                // Type "1" is shown as a replay using video_cover_url and the status layout, and
                // any other type as live using cover_img. A null type throws, and the catch below
                // prints it and leaves the rest of the cell unbound.
                if (item.type.equals("1")) {
                    tv_living.setVisibility(View.GONE);
                    tv_live_type.setText("回放");
                    imgPath = item.video_cover_url;
                    statusLayout.setVisibility(View.VISIBLE);
                } else {
                    tv_living.setVisibility(View.VISIBLE);
                    tv_live_type.setText("直播");
                    imgPath = item.cover_img;
                    statusLayout.setVisibility(View.GONE);
                }

                // The cover is center-cropped with 6 px rounded corners. A failed load falls back
                // to the default avatar for the item's sex.
                Glide.with(getContext())
                        .load(imgPath)
                        .priority(Priority.HIGH)//优先级
                        .error(DefaultAvatarProvider.getInstance().getDefaultAvatar(item.sex))
                        .skipMemoryCache(false)//是否缓存到内存
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .transform(new MultiTransformation(new CenterCrop(),
                                new GranularRoundedCorners(6, 6, 6, 6)))
                        .into(img_cover);

                // Cleared explicitly so a recycled cell does not show the previous nickname.
                if (!StringUtils2.isEmpty(item.nick_name)) {
                    tv_name.setText(item.nick_name);
                } else {
                    tv_name.setText("");
                }
                // Every cover enters through LiveRoomJumper, which opens a live room and sends an
                // ended one to the anchor's page. Every click records the position, which BusEvent
                // later updates.
                img_cover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LiveRoomJumper.enterRoom(getActivity(), item, false);
                        currentPosition = getAdapterPosition();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }


    /**
     * Full-width row for list types other than "box". It shows the cover, avatar, nickname, viewer
     * count, sex badge, title, location and a live or replay label.
     */
    public class LiveListInfoViewHolder extends BaseViewHolder2<LiveListInfo> {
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
        @BindView(R.id.layout_top)
        public RelativeLayout layoutTop;
        @BindView(R.id.txt_live_number)
        public TextView txtLiveNumber;
        @BindView(R.id.txt_living)
        public TextView txtLiving;
        @BindView(R.id.txt_location_city)
        public TextView txtLocationCity;
        @BindView(R.id.layout_location)
        public LinearLayout layoutLocation;
        @BindView(R.id.txt_live_title)
        public TextView txtLiveTitle;
        @BindView(R.id.txt_live_type)
        public TextView txtLiveType;
        /**
         * Top margins for the pk badge in pixels: 12 dp when the red-envelope icon shows and 70 dp
         * otherwise. Both stay 0 if no activity is attached when the holder is built.
         */
        private int pkMarginWithEnvelope;
        private int pkMarginDefault;


        public LiveListInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_live_list_info);
            iv_pk = $(R.id.iv_pk);
            iv_rob_envelopes = $(R.id.iv_rob_envelopes);
            imgCover = $(R.id.img_cover);
            txtNickname = $(R.id.txt_nickname);

            imgHead = $(R.id.img_head);

            txtAgeSexWomen = $(R.id.txt_age_sex_women);
            txtAgeSexMen = $(R.id.txt_age_sex_men);
            txtLiveNumber = $(R.id.txt_live_number);
            txtLocationCity = $(R.id.txt_location_city);
            layoutLocation = $(R.id.layout_location);
            txtLiveTitle = $(R.id.txt_live_title);

            txtLiveType = $(R.id.txt_live_type);


            if (null != getActivity()) {
                pkMarginWithEnvelope = DensityUtil.dp2px(getActivity(), 12);
                pkMarginDefault = DensityUtil.dp2px(getActivity(), 70);
            }

        }

        @Override
        public void setData(final LiveListInfo item) {
            try {
                if (item.gethongbao == 1) {
                    iv_rob_envelopes.setVisibility(View.VISIBLE);
                } else {
                    iv_rob_envelopes.setVisibility(View.GONE);
                }

                // The envelope visibility set just above decides the pk badge's top margin.
                // Example: at 3x density the badge sits 36 px down beside an envelope and 210 px
                // down without one.
                if (item.linkStatus == 1) {
                    if (iv_rob_envelopes.getVisibility() == View.VISIBLE) {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_pk.getLayoutParams();
                        lp.topMargin = pkMarginWithEnvelope;
                        iv_pk.setLayoutParams(lp);
                        iv_pk.setVisibility(View.VISIBLE);
                    } else {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_pk.getLayoutParams();
                        lp.topMargin = pkMarginDefault;
                        iv_pk.setLayoutParams(lp);
                        iv_pk.setVisibility(View.VISIBLE);

                    }
                } else {
                    iv_pk.setVisibility(View.GONE);
                }

                // Avatar and cover skip the memory cache and keep the transformed resource on
                // disk. A failed load shows the default avatar for the item's sex.
                Glide.with(getContext())
                        .load(item.header)
                        .priority(Priority.HIGH)//优先级
                        .skipMemoryCache(true)//是否缓存到内存
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)// 缓存来自磁盘中的图片
                        .dontAnimate()
                        .error(DefaultAvatarProvider.getInstance().getDefaultAvatar(item.sex))
                        .into(imgHead);

                String imgPath;
                // Same type rule as the grid cell: "1" uses video_cover_url as a replay, and
                // anything else uses cover_img. A null type throws into the catch below.
                if (item.type.equals("1")) {
                    txtLiveType.setText("回放");
                    imgPath = item.video_cover_url;
                } else {
                    txtLiveType.setText("直播中");
                    imgPath = item.cover_img;
                }


                // Decoded at the screen width by three quarters of it; for example, 1080 px gives
                // 1080 x 810.
                Glide.with(getContext())
                        .load(imgPath)
                        .priority(Priority.HIGH)//优先级
                        .skipMemoryCache(true)//是否缓存到内存
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)// 缓存来自磁盘中的图片
                        .dontAnimate()
                        .override(screenWidth, screenWidth * 3 / 4)
                        .error(DefaultAvatarProvider.getInstance().getDefaultAvatar(item.sex))
                        .into(imgCover);


                if (!StringUtils2.isEmpty(item.nick_name)) {
                    txtNickname.setText(item.nick_name);
                } else {
                    txtNickname.setText("");
                }

                // The viewer count is shown as sent. An empty count clears the text so a recycled
                // row does not keep the old value.
                if (!StringUtils2.isEmpty(item.look_num)) {
                    txtLiveNumber.setText(item.look_num);
                } else {
                    txtLiveNumber.setText("");
                }
                // Sex "1" shows the male badge and "2" the female badge. Any other or empty value
                // hides both badges.
                txtAgeSexMen.setVisibility(View.GONE);
                txtAgeSexWomen.setVisibility(View.GONE);
                if (!StringUtils2.isEmpty(item.sex)) {
                    if (item.sex.equals("1")) {
                        txtAgeSexMen.setVisibility(View.VISIBLE);
                        txtAgeSexWomen.setVisibility(View.GONE);
                    }
                    if (item.sex.equals("2")) {
                        txtAgeSexWomen.setVisibility(View.VISIBLE);
                        txtAgeSexMen.setVisibility(View.GONE);
                    }
                }
                if (!StringUtils2.isEmpty(item.title)) {
                    txtLiveTitle.setText(item.title);
                } else {
                    txtLiveTitle.setText("");
                }


                // The location row is hidden when no area is given.
                if (!StringUtils2.isEmpty(item.location_area)) {
                    layoutLocation.setVisibility(View.VISIBLE);
                    txtLocationCity.setText(item.location_area);
                } else {
                    layoutLocation.setVisibility(View.GONE);
                }


                // Tapping the avatar opens the anchor's user info, passing the anchor id, the
                // avatar and the live cover.
                imgHead.setOnClickListener(new View.OnClickListener()

                {
                    @Override
                    public void onClick(View view) {
                        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                        param.userid = item.anchor;
                        param.midleheadpho = item.header;
                        param.cover_url = item.cover_img;
                        ActivityRouter.openUserInfo("", getContext(), param);
                    }
                });

                // Same rule as the grid cell: every cover enters through LiveRoomJumper, and the
                // position is always recorded.
                imgCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != item) {
                            Logger2.info("????", "列表数据：" + item.usernum);
                        }
                        LiveRoomJumper.enterRoom(getActivity(), item, false);
                        currentPosition = getAdapterPosition();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initData() {

    }

    /**
     * The first fetch goes through onRefresh, so it starts at page 0 and arms the poll timer on
     * success.
     */
    @Override
    public void lazyFetchData() {
        onRefresh();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate until onDestroy, so events can arrive before the view exists
        // and after it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the fragment's own @BindView fields once super.onCreateView has returned the view;
        // onDestroyView releases them through this unbinder.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Cancels the pending poll before the view is torn down.
        stopRefreshTimer();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(PlayStateEvent event) {
        try {
            // On API 18 and up, a detached fragment ignores the event.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDetached()) {
                return;
            }


            if (null == event)
                return;


            // Remembers whether the app's current tab is "live". A null tab throws and is printed
            // by the catch.
            if (event.getTab().equals("live")) {
                liveTabSelected = true;
            } else {
                liveTabSelected = false;
            }

            // A poll that fired while the list was off screen is caught up here, once the live tab
            // is current and this fragment is visible.
            if (liveTabSelected && visible) {
                if (needRefresh) {
                    needRefresh = false;
                    onRefresh();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A list that has not scrolled is treated as complete, so a short list that fits on screen
     * never pages. The page number is advanced before the request and is rolled back on
     * failure.
     */
    @Override
    public void onLoadMore() {
        if (null != recyclerView && null != recyclerView.getRecyclerView() && null != adapter && recyclerView.getRecyclerView().computeVerticalScrollOffset() <= 0) {
            adapter.stopMore();
            adapter.setNoMore(R.layout.view_nomore);
            return;
        }

        // A request already in flight turns load-more into a no-op.
        if (loading) {
            return;
        }

        loading = true;

        requestParam.pagenum++;
        ApiClient.getInstance().getLiveList(key, requestParam,0,new HttpCallback<LiveListReqParam>() {
            @Override
            public void onSuccess(LiveListReqParam liveListReqParam) {
                if (null == getActivity() || getActivity().isFinishing()) {
                    return;
                }
                // A successful page re-arms the poll timer, even though the poll itself reloads
                // from page 0.
                startRefreshTimer();
                if (null != liveListReqParam
                        && null != liveListReqParam.alldataList) {
                    // An empty page ends paging with the no-more footer.
                    if (liveListReqParam.alldataList.size() == 0) {//数据返回为空或空数据
                        adapter.stopMore();
                        loading = false;
                        adapter.setNoMore(R.layout.view_nomore);
                    } else {
                        List<LiveListInfo> newItems = filterNewItems(liveListReqParam.alldataList);
                        // Only unseen rooms are appended, to both dataList and the adapter. When
                        // every room is a repeat, key "new" ends paging; for other keys the footer
                        // stays active and the next trigger asks for the following page.
                        if (newItems.size() != 0) {
                            dataList.addAll(newItems);
                            adapter.addAll(newItems);
                        } else if ("new".equals(key)) {
                            //当前最新页无可用新数据
                            adapter.stopMore();
                            adapter.setNoMore(R.layout.view_nomore);
                        }
                        loading = false;
                    }

                }
                // Cleared on every handled response, including a null response or a null list.
                loading = false;
            }

            @Override
            public void onFail(int code, String msg) {
                // The failed page number is undone, so a retry from the error footer asks for the
                // same page.
                adapter.stopMore();
                adapter.setError(R.layout.view_adaptererror);
                requestParam.pagenum--;
                loading = false;
            }
        });
    }

    @Override
    public void onNoMoreClick() {
        // Tapping the no-more footer reloads the list from page 0.
        onRefresh();
    }

    @Override
    public void onNoMoreShow() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Read by the poll timer, which defers refreshes while paused.
        paused = true;
    }

    @Override
    public void onRefresh() {
        // Set without checking for another pending request, so a refresh always goes out. It
        // blocks load-more and polled refreshes until the response is handled.
        loading = true;
        requestParam.pagenum = 0;
        if (null != recyclerView && null != adapter) {
            // The full-screen progress view appears only for an empty list. A refresh of a
            // populated list keeps its rows visible until the response arrives.
            if (null == adapter.getAllData() || adapter.getAllData().size() <= 0) {
                recyclerView.showProgress();
            }
        }

        ApiClient.getInstance().getLiveList(key, requestParam,0,new HttpCallback<LiveListReqParam>() {
            @Override
            public void onSuccess(LiveListReqParam liveListReqParam) {
                // Responses that arrive after the activity is gone are ignored.
                if (null == getActivity() || getActivity().isFinishing()) {
                    return;
                }
                if (null == recyclerView) {
                    loading = false;
                    return;
                }
                // Recorded in AppConfig on every successful refresh that reaches the view.
                AppConfig.getInstance().setLastRefreshTime(System.currentTimeMillis());
                recyclerView.showRecycler();
                // A successful response replaces the list entirely: the adapter and dataList are
                // both cleared before the new rows are added.
                adapter.clear();
                dataList.clear();

                startRefreshTimer();

                if (null == liveListReqParam
                        || null == liveListReqParam.alldataList
                        || liveListReqParam.alldataList.size() == 0) {
                    if (null != recyclerView) {
                        recyclerView.showEmpty();
                    }
                } else {
                    // dataList becomes the response's own list, which is also the list the adapter
                    // is filled from.
                    dataList = liveListReqParam.alldataList;
                    adapter.addAll(dataList);
                }

                loading = false;

            }

            @Override
            public void onFail(int code, String msg) {
                if (null == getActivity() || getActivity().isFinishing()) {
                    return;
                }
                if (null == adapter) {
                    return;
                }

                // On failure, a list that already has rows keeps showing them. Only an empty list
                // switches to the error view, whose reload button retries.
                adapter.stopMore();
                if (adapter.getAllData().size() > 0) {
                    if (null != recyclerView) {
                        recyclerView.showRecycler();
                    }
                } else {
                    if (null != recyclerView) {
                        //下拉刷新失败
                        recyclerView.showError();
                    }
                }

                // Code -1 gets a fixed network-failure message, and other codes show the server's
                // message.
                if (code == -1) {// 网络异常
                    ToastUtils.show("网络连接失败，请检查您的网络");
                } else {
                    ToastUtils.show(msg);
                }
                loading = false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Recorded for the timer and for the PlayStateEvent handler.
        visible = isVisibleToUser;
        try {
            // Becoming visible catches up a missed poll, but only when the live tab is current.
            if (needRefresh && isVisibleToUser) {
                if (liveTabSelected) {
                    needRefresh = false;
                    onRefresh();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开定时任务 开始轮循
     */
    public void startRefreshTimer() {
        // Any earlier timer is cancelled first, so at most one poll is pending.
        stopRefreshTimer();
        // A fresh Timer, with its own thread, is made for each arm, because a cancelled Timer
        // cannot schedule again.
        final Timer timer = new Timer();
        refreshTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // run() executes on the Timer thread. When the list is off screen, off the live
                // tab or paused, it only sets needRefresh for a later catch-up; otherwise it posts
                // message 0 so the main-thread handler refreshes.
                if (!visible || !liveTabSelected || paused) {
                    needRefresh = true; // 页面不在直播tab或应用在后台时，打开刷新开关
                } else {//只在直播tab和前台刷新
                    if (handler != null)
                        handler.sendEmptyMessage(0);
                }
                // The timer cancels itself after one run, so polling continues only when a later
                // successful fetch re-arms it.
                timer.cancel();
            }
        }, AppConfig.refreshInterval);
    }

    /**
     * 关闭定时器
     */
    public void stopRefreshTimer() {
        try {
            // cancel stops future runs and purge drops the cancelled task. Nulling the field lets
            // the next start create a new timer.
            if (refreshTimer != null) {
                refreshTimer.cancel();
                refreshTimer.purge();
                refreshTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveExitEvent event) {
        Log.i(logTag, "LiveExitEvent ");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDetached()) {
                return;
            }


            if (null == event)
                return;

            // Removes the row of the room that ended. dataList keeps the entry, so filterNewItems
            // still treats that room as already loaded.
            int position = findPositionByRoomId(event.roomId);
            if (position >= 0) {
                adapter.remove(position);
                // notifyDataSetChanged redraws every row after the removal.
                adapter.notifyDataSetChanged();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(BusEvent event) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDetached()) {
                return;
            }

            if (null == event || null == adapter)
                return;

            try {
                if ("refresh_live_list".equals(event.getAction())) {
                    // Sets the follow state of the last-tapped row from the event and redraws that
                    // row. A position outside the data, such as -1 when the holder was unbound at
                    // the tap, throws and is printed by the inner catch.
                    adapter.getAllData().get(currentPosition).isfollow = event.getFollowState();
                    adapter.notifyItemChanged(currentPosition);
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
    public void onEventBus(RefreshLiveListEvent event) {
        Log.i(logTag, "RefreshLiveListEvent ");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDetached()) {
                return;
            }

            if (null == event)
                return;

            // Any RefreshLiveListEvent reloads from page 0, whatever the visibility.
            onRefresh();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RoomEvent roomEvent) {
        try {
            // Refreshes whenever the room event carries non-empty content. This handler has no
            // detach or visibility check.
            if (!StringUtils2.isEmpty(roomEvent.getContent())) {
                onRefresh();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveTabEvent liveTabEvent) {
        // Ignored on API 18 and up while detached or hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isDetached() || isHidden())) {
            return;
        }

        try {
            if (liveTabEvent.getTab().equals("live")) {
                boolean user = getUserVisibleHint();
                // Refreshes only when this fragment is the visible page and the app is in the
                // foreground.
                if (user && AppStateManager.getInstance().isForeground()) {
                    onRefresh();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
