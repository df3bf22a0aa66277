/*
 * Shows a bottom sheet listing a live room's online viewers, loaded page by page from ApiClient
 * into a RecyclerAdapter. The list has pull-to-refresh, an empty view, and error and no-more
 * footers. onCreate sizes the window, registers with EventBus and calls initView, which wires the
 * list and starts the first load through onRefresh. onRefresh resets paging to page 0, picks the
 * user and room ids and replaces the list, while loadMore reuses those ids and appends the next
 * page as scrolling nears the end. Both loaders share the isLoading flag and requestParam's page
 * number, and onStop unregisters from EventBus.
 */
package com.mm.michat.liveroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntityReqParam;
import com.mm.michat.login.entity.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseViewHolder2;
import unnamed.BusEvent;
import unnamed.DefaultAvatarProvider;
import unnamed.DensityUtil;
import unnamed.DividerDecoration;
import org.greenrobot.eventbus.EventBus;
import unnamed.HttpCallback;
import unnamed.ImageCacheUtils;
import unnamed.Logger2;
import unnamed.RecyclerAdapter;
import androidx.annotation.RequiresApi;
import unnamed.StringUtils2;
import unnamed.ApiClient;
import org.greenrobot.eventbus.Subscribe;

public class OnlineMemberListDialog extends Dialog implements SwipeRefreshLayout.OnRefreshListener, RecyclerAdapter.NoMoreListener {
    public String logTag = getClass().getSimpleName();
    /**
     * Set by every onRefresh call and reused unchanged by loadMore, so loadMore relies on a
     * refresh having run first.
     */
    public String roomId;
    public String userId;
    public RoundButton reloadButton;
    public ImageView emptyImage;
    public TextView emptyText;
    public View emptyView;
    public View errorView;
    public Unbinder unbinder;
    public TextView titleText;
    public TextView subtitleText;
    public EasyRecyclerView recyclerView;
    private RecyclerAdapter<LiveOnlineMemberEntity> adapter;
    private Context context;
    /**
     * Kept in step with the adapter's items so that a clicked position can be looked up here.
     * onRefresh swaps in the returned list itself and loadMore appends to it.
     */
    private List<LiveOnlineMemberEntity> members = new ArrayList();
    /**
     * Keeps the scroll listener from starting another page request while one is pending; each
     * callback clears it.
     */
    private boolean isLoading;
    /**
     * Carries the page number: 0 after a refresh, incremented by each loadMore, and passed with
     * every list request.
     */
    private LiveOnlineMemberEntityReqParam requestParam = new LiveOnlineMemberEntityReqParam();
    /**
     * When empty, each refresh takes the room id from LiveConstants; otherwise this id is used as
     * is.
     */
    private String presetRoomId = "";
    /**
     * Used only in the title, e.g. "12" gives "在线观众(12)".
     */
    private String onlineCount;
    /**
     * Pixels scrolled down and up since the last image cache clear, counted separately.
     */
    private int scrollUpDistance = 0;
    private int scrollDownDistance = 0;

    public OnlineMemberListDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * Fixes the room and the title count; the two-argument constructor leaves presetRoomId empty.
     */
    public OnlineMemberListDialog(Context context,
                                  int themeResId, String presetRoomId, String count) {
        super(context, themeResId);
        this.context = context;
        this.presetRoomId = presetRoomId;
        this.onlineCount = count;
    }

    /**
     * Must run after setContentView, because every view is found by id in the inflated layout; it
     * ends by starting the first load.
     */
    public void initView() {
        TextView titleText = findViewById(R.id.tv_title);
        titleText.setText("在线观众(" + onlineCount +")");
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new RecyclerAdapter<LiveOnlineMemberEntity>(context) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new LiveOnlineMemberViewHolder(parent);
            }
        };
        // Tapping the error footer resumes paging, which retries the load.
        adapter.setError(R.layout.view_adaptererror, new RecyclerAdapter.ErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });

        // Position indexes members, which holds the same items in the same order as the adapter;
        // the try block swallows a lookup that falls outside it.
        this.adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    // 查看其他人信息
                    if (members != null && members.size() != 0){
                        // Hands the clicked member to EventBus subscribers as the payload of the
                        // "check_other_info" action.
                        EventBus.getDefault().post(new BusEvent("check_other_info", members.get(position)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        errorView = recyclerView.getErrorView();
        reloadButton = errorView.findViewById(R.id.rb_reloading);

        emptyView = recyclerView.getEmptyView();
        emptyImage = emptyView.findViewById(R.id.iv_empty);
        emptyText = emptyView.findViewById(R.id.tv_empty);
        emptyImage.setImageResource(R.mipmap.recycleview_followenpty);
        emptyText.setText("观众期待更精彩的直播~");

        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        // Reloading from the error view restarts at page 0 rather than retrying only the failed
        // page.
        reloadButton.setOnClickListener(v -> OnlineMemberListDialog.this.onRefresh());
        recyclerView.setAdapterWithProgress(adapter);
        LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(context);
        recyclerView.setLayoutManager(linearLayoutManagerWrapper);
        // Draws a 0.3dp #e6e6e6 line between items, including under the last one but not around
        // headers or footers.
        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#e6e6e6"), DensityUtil.dp2px(context, 0.3f), DensityUtil.dp2px(context, 20), 10);
        itemDecoration.setDrawLastItem(true);
        itemDecoration.setDrawHeaderFooter(false);
        recyclerView.addItemDecoration(itemDecoration);
        // Pull-to-refresh calls onRefresh on this dialog.
        recyclerView.setRefreshListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // Fires when the last visible row is within the final two while scrolling down;
                // with 20 items, last position 18 passes because 18 >= 20 - 2.
                if (lastVisibleItemPosition >= recyclerView.getLayoutManager().getItemCount() - 2 && dy > 0) {
                    if (isLoading) {
                        Logger2.e("ignore manually update!");
                    } else {
                        loadMore();
                        // Set after the call, so each trigger raises the flag for one page
                        // request.
                        isLoading = true;
                    }
                }

                // 滑动超过十个条目高度时清理图片缓存
                View firstChild = recyclerView.getLayoutManager().getChildAt(0);
                if (firstChild == null) {
                    return;
                }
                // Threshold is ten times the first visible row's height, e.g. an 80 px row gives
                // 800 px.
                int itemCount = firstChild.getHeight() * 10;
                // Only dy > 0 counts as downward; a zero dy goes to the upward total and adds
                // nothing.
                if (dy > 0) {
                    addScrollDownDistance(Math.abs(dy));
                } else {
                    addScrollUpDistance(Math.abs(dy));
                }
                // Once one direction passes the threshold, its total resets to 0 and the image
                // cache is cleared, which happens about once per ten rows scrolled. The other
                // direction's total keeps counting.
                if (getScrollDownDistance() > itemCount) {
                    setScrollDownDistance(0);
                    Logger2.e("下拉清缓存");
                    ImageCacheUtils.clearCache(getContext());
                }
                if (getScrollUpDistance() > itemCount) {
                    setScrollUpDistance(0);
                    Logger2.e("上滑清缓存");
                    ImageCacheUtils.clearCache(getContext());
                }
            }
        });
        // First load; it can show the progress view because recyclerView is already assigned.
        onRefresh();
    }

    public void loadMore() {
        // Incremented before the request so it names the page being fetched; after a refresh at 0,
        // the first loadMore asks for page 1.
        requestParam.pagenum++;
        // 请求列表
        ApiClient.getInstance().getLiveOnlineMemberList(requestParam, "1", userId, roomId,new HttpCallback<LiveOnlineMemberEntityReqParam>() {
            @Override
            public void onSuccess(LiveOnlineMemberEntityReqParam data) {
                Log.i(logTag, "onLoadMore getLiveListData onSuccess data = " + (data != null && data.alldataList != null ? data.alldataList.size() : 0));
                // A non-empty page is appended to both members and the adapter, keeping them
                // aligned for item clicks.
                if (null != data && null != data.alldataList && data.alldataList.size() != 0) {
                    members.addAll(data.alldataList);
                    adapter.addAll(data.alldataList);
                    isLoading = false;
                } else {
                    // An empty or missing page ends paging and shows the no-more footer; tapping
                    // that footer calls onNoMoreClick, which reloads from page 0.
                    adapter.stopMore();
                    isLoading = false;
                    adapter.setNoMore(R.layout.view_nomore);
                }
            }

            @Override
            public void onFail(int error, String message) {
                Log.i(logTag, "getLiveListData onFail error = " + error + "|mesage|" + message);
                // Rolls the page back so the next loadMore asks for the same page again; if page 2
                // fails, pagenum returns to 1 and the next attempt requests 2.
                requestParam.pagenum--;
                adapter.stopMore();
                adapter.setError(R.layout.view_adaptererror);
                isLoading = false;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View gift_rank_dialog_layout = LayoutInflater.from(context).inflate(R.layout.live_online_member_list, null);
        setContentView(gift_rank_dialog_layout);
        ViewGroup.LayoutParams layoutParams = gift_rank_dialog_layout.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        // The sheet spans the full screen width and 60% of the screen height, e.g. a screen 1920
        // px tall gives 1152 px.
        layoutParams.height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.6);
        gift_rank_dialog_layout.setLayoutParams(layoutParams);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        getWindow().setDimAmount(0.2f);
        setCanceledOnTouchOutside(true);
        // Registered here and unregistered in onStop.
        EventBus.getDefault().register(this);
        // Called after setContentView so that findViewById can resolve the list views.
        initView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(BusEvent busEvent) {
        if (busEvent == null) {
            return;
        }
        try {
            // Closes this sheet when a "click_user_dialog_item" event arrives; any other action is
            // ignored.
            if ("click_user_dialog_item".equals(busEvent.getAction())) {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNoMoreClick() {
        // Tapping the no-more footer reloads everything from page 0.
        onRefresh();
    }

    @Override
    public void onNoMoreShow() {
    }

    @Override
    public void onRefresh() {
        // Set before the request so the scroll listener cannot start a loadMore while the first
        // page is pending.
        isLoading = true;
        requestParam.pagenum = 0;
        if (recyclerView != null) {
            recyclerView.showProgress();
        }

        // Without a preset room, the room id is myRoomId when LiveConstants.isAnchor is set and
        // liveListInfo.room_id otherwise. userId is the session user or liveListInfo.anchor,
        // following the same flag.
        if (StringUtils2.isEmpty(presetRoomId)){
            if (LiveConstants.isAnchor){
                userId = UserSession.getInstance().getUserid();
                roomId = LiveConstants.myRoomId + "";
            }else {
                userId = LiveConstants.liveListInfo.anchor;
                roomId = LiveConstants.liveListInfo.room_id;
            }
        }else {
            if (LiveConstants.isAnchor){
                userId = UserSession.getInstance().getUserid();
            }else {
                userId = LiveConstants.liveListInfo.anchor;
            }
            // A preset room replaces only roomId; userId is chosen by the same isAnchor rule as
            // above.
            roomId = presetRoomId;
        }

        // 请求列表
        ApiClient.getInstance().getLiveOnlineMemberList(requestParam, "1", userId, roomId,new HttpCallback<LiveOnlineMemberEntityReqParam>() {
            @Override
            public void onSuccess(LiveOnlineMemberEntityReqParam data) {
                // On a null response the method returns early without changing the list or the
                // view.
                if (data == null){
                    return;
                }
                // An empty first page stops paging and sets the error footer, then continues to
                // the empty view below.
                if (null != data && null != data.alldataList && data.alldataList.size() == 0) {
                    adapter.stopMore();
                    adapter.setError(R.layout.view_adaptererror);
                    isLoading = false;
                }
                Log.i(logTag, "onRefresh getLiveListData onSuccess data = " + (data.alldataList != null ? data.alldataList.size() : 0));
                // The list is cleared and refilled rather than appended, so a refresh discards
                // every earlier page.
                recyclerView.showRecycler();
                adapter.clear();
                members.clear();
                if (null != data && null != data.alldataList && data.alldataList.size() != 0) {
                    // members now refers to the response's own list, and later pages are appended
                    // to that list.
                    members = data.alldataList;
                    adapter.addAll(members);
                } else {
                    if (recyclerView != null) {
                        recyclerView.showEmpty();
                    }
                }
                isLoading = false;
            }

            @Override
            public void onFail(int error, String message) {
                Log.i(logTag, "getLiveListData onFail error = " + error + "|mesage|" + message);
                adapter.stopMore();
                adapter.setError(R.layout.view_adaptererror);
                isLoading = false;
            }
        });
    }

    /**
     * 在线观众Holder
     */
    public class LiveOnlineMemberViewHolder extends BaseViewHolder2<LiveOnlineMemberEntity> {
        /**
         * The constructor looks up each view by the same id with $, so these fields are filled
         * there.
         */
        @BindView(R.id.riv_headpho)
        public CircleImageView rivHeadpho;
        @BindView(R.id.nickname)
        public TextView nickname;
        @BindView(R.id.tv_lady)
        public RoundButton tvLady;
        @BindView(R.id.tv_man)
        public RoundButton tvMan;

        /**
         * Inflates live_online_member_item into the given parent through BaseViewHolder2.
         */
        public LiveOnlineMemberViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.live_online_member_item);
            rivHeadpho = (CircleImageView) $(R.id.riv_headpho);
            nickname = (TextView) $(R.id.nickname);
            tvLady = (RoundButton) $(R.id.tv_lady);
            tvMan = (RoundButton) $(R.id.tv_man);
        }

        @Override
        public void setData(LiveOnlineMemberEntity data) {
            try {
                // Loads the avatar with memory and disk caching; if loading fails, it shows the
                // default avatar chosen for data.sex.
                Glide.with(getContext())
                        .load(data.headUrl).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(DefaultAvatarProvider.getInstance().getDefaultAvatar(data.sex))
                        .into(rivHeadpho);
                // Falls back to usernum when the nickname is null or empty.
                if (!StringUtils2.isEmpty(data.nickName)){
                    nickname.setText(data.nickName);
                }else {
                    nickname.setText(data.usernum);
                }
                // Only sex "1" shows the tvMan badge; any other value, including null or empty,
                // shows tvLady.
                if (!StringUtils2.isEmpty(data.sex) && data.sex.equals("1")) {
                    tvLady.setVisibility(View.GONE);
                    tvMan.setVisibility(View.VISIBLE);
                } else {
                    tvMan.setVisibility(View.GONE);
                    tvLady.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(logTag, "setData exception = " + e.toString());
            }
        }
    }

    private int getScrollDownDistance(){
        return scrollDownDistance;
    }
    /**
     * These helpers store the new total and also return it.
     */
    private int setScrollDownDistance(int distance){
        return scrollDownDistance = distance;
    }
    private int addScrollDownDistance(int distance){
        return scrollDownDistance = scrollDownDistance + distance;
    }
    private int getScrollUpDistance(){
        return scrollUpDistance;
    }
    private int setScrollUpDistance(int distance){
        return scrollUpDistance = distance;
    }
    private int addScrollUpDistance(int distance){
        return scrollUpDistance = scrollUpDistance + distance;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
