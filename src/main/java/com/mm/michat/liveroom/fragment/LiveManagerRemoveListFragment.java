/*
 * Loads a paginated list from ApiClient.getLiveRemoveMemberList for one anchor and room, shows it
 * in an EasyRecyclerView, and lets each row call revokeLiveRemoveMember. newInstance stores the
 * two ids as arguments, initView reads them and builds the adapter, empty and error views and a
 * scroll listener, and initData starts the first load through onRefresh. onRefresh always asks for
 * page 0, while onLoadMore asks for the next page when scrolling nears the end. Both share
 * requestParam.pagenum and the isLoading flag with the scroll listener. A successful revoke drops
 * the matching row found by findUserPosition.
 */
package com.mm.michat.liveroom.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import unnamed.BaseFragment2;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.liveroom.model.LiveNoSpeakAndRemoveInfo;
import com.mm.michat.liveroom.model.LiveRemoveMemberReqParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiClient;
import unnamed.BaseViewHolder2;
import unnamed.DensityUtil;
import unnamed.DividerDecoration;
import org.greenrobot.eventbus.EventBus;
import unnamed.HttpCallback;
import unnamed.ImageCacheUtils;
import unnamed.ListTypeEvent;
import unnamed.LiveUtils;
import unnamed.Logger2;
import androidx.annotation.NonNull;
import unnamed.RecyclerAdapter;
import androidx.annotation.RequiresApi;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;

public class LiveManagerRemoveListFragment extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener, RecyclerAdapter.NoMoreListener {
    public View errorView;
    public View emptyView;
    public TextView emptyText;
    public ImageView emptyImage;
    public RoundButton reloadButton;
    public Unbinder unbinder;
    /**
     * Log tag used by the request callbacks and the row binder.
     */
    public String tag = LiveManagerRemoveListFragment.class.getSimpleName();

    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;

    /**
     * Built in initView, so initView must run before any load or revoke callback touches it.
     */
    private RecyclerAdapter<LiveNoSpeakAndRemoveInfo> adapter;
    /**
     * Set when a load starts and cleared by the callbacks, so the scroll listener starts at most
     * one load-more while a request is in flight.
     */
    private boolean isLoading;

    private String anchorId;
    private String roomId;

    /**
     * Pixels scrolled in each direction since the image cache was last cleared, kept across scroll
     * events by the listener in initView.
     */
    private int upScrollDistance = 0;
    private int downScrollDistance = 0;

    /**
     * Sent unchanged as the role type on every list and revoke request.
     */
    private String roleType = "2";

    /**
     * Mirrors the rows loaded so far; refresh replaces it and load-more appends to it.
     */
    private List<LiveNoSpeakAndRemoveInfo> dataList = new ArrayList();

    /**
     * Reused for every request, so its pagenum carries the current page between refresh and
     * load-more.
     */
    private LiveRemoveMemberReqParam requestParam = new LiveRemoveMemberReqParam();

    /**
     * Stores both ids under "anchor_id" and "room_id", the keys initView reads back.
     */
    public static LiveManagerRemoveListFragment newInstance(String anchorId, String roomId) {
        Bundle bundle = new Bundle();
        LiveManagerRemoveListFragment fragment = new LiveManagerRemoveListFragment();

        bundle.putString("anchor_id", anchorId);
        bundle.putString("room_id", roomId);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @Override
    public void initData() {
        onRefresh();
    }

    @Override
    public void initView() {

        // Without arguments both ids stay null and are still passed to the requests.
        Bundle bundle = getArguments();
        if (bundle != null) {
            anchorId = bundle.getString("anchor_id");
            roomId = bundle.getString("room_id");
        }

        adapter = new RecyclerAdapter<LiveNoSpeakAndRemoveInfo>(getActivity()) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new LiveRemoveInfoViewHolder(parent);
            }
        };

        // Tapping the adapter's error footer calls resumeMore on the adapter, while the full-page
        // reload button goes through onRefresh.
        adapter.setError(R.layout.view_adaptererror, new RecyclerAdapter.ErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });

        // The error and empty views come from the EasyRecyclerView, so recyclerView must already
        // be bound by ButterKnife here.
        errorView = recyclerView.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);

        emptyView = recyclerView.getEmptyView();
        emptyImage = (ImageView) emptyView.findViewById(R.id.iv_empty);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);

        emptyImage.setImageResource(R.mipmap.recycleview_followenpty);
        emptyText.setText(("直播间很和谐哦~"));

        recyclerView.setRefreshingColorResources(R.color.colorPrimary);

        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        // Attaches the adapter with the progress view showing until the first result arrives.
        recyclerView.setAdapterWithProgress(adapter);

        LinearLayoutManager linear = new LinearLayoutManagerWrapper(getActivity());
        recyclerView.setLayoutManager(linear);

        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#e5e5e5"), DensityUtil.dp2px(getActivity(), 0.3f), DensityUtil.dp2px(getActivity(), 20), 10);//color & height,padding
        itemDecoration.setDrawLastItem(true);
        itemDecoration.setDrawHeaderFooter(false);

        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setRefreshListener(this);

        // Each scroll event both checks for load-more and counts distance toward clearing the
        // image cache.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastItem = linearManager.findLastVisibleItemPosition();

                // Load-more fires when scrolling down with one of the last two items visible, e.g.
                // with 20 items the threshold is 18, so last visible index 18 or 19 triggers it.
                int tempPosition = recyclerView.getLayoutManager().getItemCount() - 2;

                if (lastItem >= tempPosition && dy > 0) {

                    // While a request is running the trigger is only logged, which stops repeated
                    // scroll events from sending duplicate page requests.
                    if (isLoading) {
                        Logger2.e("ignore manually update!");
                    } else {
                        onLoadMore();
                        isLoading = true;
                    }
                }

                // With no child laid out there is no row height to measure, so the cache counting
                // is skipped.
                View firstChild = recyclerView.getLayoutManager().getChildAt(0);
                if (firstChild == null) {
                    return;
                }
                // The limit is ten rows of the first visible child, e.g. an 80 px row gives 800
                // px.
                int boundary = firstChild.getHeight() * 10;

                if (dy > 0) {
                    downScrollDistance += Math.abs(dy);
                } else {
                    upScrollDistance += Math.abs(dy);
                }

                // Once a direction passes the limit its counter resets and the image cache is
                // cleared, e.g. 820 px down with an 800 px limit clears it and starts again from
                // 0.
                if (downScrollDistance > boundary) {
                    downScrollDistance = 0;
                    Logger2.e("下拉清缓存");
                    ImageCacheUtils.clearCache(getContext());
                }

                if (upScrollDistance > boundary) {
                    upScrollDistance = 0;
                    Logger2.e("上滑清缓存");
                    ImageCacheUtils.clearCache(getContext());
                }

            }
        });
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events arrive for the fragment's whole
        // life, not only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields against the inflated view; the Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ListTypeEvent event) {
        // On API 18 and up it returns early when detached or hidden; nothing else is done with the
        // event.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached()) {
                return;
            }
            if (isHidden()) {
                return;
            }
        }
    }

    /**
     * Called by the scroll listener, which sets isLoading itself after this call returns.
     */
    public void onLoadMore() {
        // The page is advanced before the request, e.g. after a refresh at page 0 the first
        // load-more asks for page 1.
        requestParam.pagenum++;

        ApiClient.getInstance().getLiveRemoveMemberList(requestParam, anchorId, roomId, roleType, new HttpCallback<LiveRemoveMemberReqParam>() {

            @Override
            public void onSuccess(LiveRemoveMemberReqParam data) {

                Log.i(tag, "onLoadMore getLiveListData onSuccess data = " + (data != null && data.alldataList != null ? data.alldataList.size() : 0));

                // A result arriving after the activity is gone or finishing is dropped.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // An empty or missing page stops load-more and shows the no-more footer, whose
                // click leads to onNoMoreClick.
                if (data == null || data.alldataList == null || data.alldataList.size() == 0) {
                    adapter.stopMore();
                    isLoading = false;
                    adapter.setNoMore(R.layout.view_nomore);
                } else {
                    // The new page is appended to both dataList and the adapter, after the rows
                    // already shown.
                    dataList.addAll(data.alldataList);
                    adapter.addAll(data.alldataList);
                    isLoading = false;

                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                Log.i(tag, "getLiveListData onFail error = " + errorCode + "|mesage|" + errorMsg);
                // Undoes the increment so the next attempt asks for the same page again, e.g. a
                // failed page 3 request leaves pagenum at 2.
                requestParam.pagenum--;

                adapter.stopMore();
                adapter.setError(R.layout.view_adaptererror);
                isLoading = false;
            }
        });
    }

    /**
     * Tapping the no-more footer reloads everything from page 0.
     */
    @Override
    public void onNoMoreClick() {
        onRefresh();
    }

    @Override
    public void onNoMoreShow() {
    }

    @Override
    public void onRefresh() {
        // Setting the flag first blocks the scroll listener from starting a load-more while the
        // first page is pending.
        isLoading = true;

        // Resets paging, so the next load-more after this refresh asks for page 1.
        requestParam.pagenum = 0;

        if (recyclerView != null) {
            recyclerView.showProgress();
        }

        ApiClient.getInstance().getLiveRemoveMemberList(requestParam, anchorId, roomId, roleType, new HttpCallback<LiveRemoveMemberReqParam>() {
            @Override
            public void onSuccess(LiveRemoveMemberReqParam data) {

                Log.i(tag, "onRefresh getLiveListData onSuccess data = " + (data != null && data.alldataList != null ? data.alldataList.size() : 0));

                // Returns before touching the list when the activity is gone or finishing or the
                // view field is null.
                if (getActivity() == null || getActivity().isFinishing() || recyclerView == null) {
                    return;
                }

                recyclerView.showRecycler();

                // Old rows are dropped before the new page, so a refresh never leaves stale
                // entries.
                adapter.clear();
                dataList.clear();

                // No rows switches the screen to the empty view instead of the list.
                if (data == null || data.alldataList == null || data.alldataList.size() == 0) {
                    if (recyclerView != null) {
                        recyclerView.showEmpty();
                    }
                } else {
                    // dataList becomes the response's own list, which later load-more pages are
                    // appended to.
                    dataList = data.alldataList;
                    adapter.addAll(dataList);
                }

                isLoading = false;

            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                Log.i(tag, "getLiveListData onFail error = " + errorCode + "|mesage|" + errorMsg);

                // pagenum is left at 0 here, since a refresh always requests page 0.
                adapter.stopMore();
                adapter.setError(R.layout.view_adaptererror);
                isLoading = false;
            }
        });
    }


    @Override
    public int getContentView() {
        return R.layout.live_removed_list_fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Row view for one entry, created by the adapter's OnCreateViewHolder and filled through
     * setData.
     */
    public class LiveRemoveInfoViewHolder extends BaseViewHolder2<LiveNoSpeakAndRemoveInfo> {

        @BindView(R.id.img_head)
        public CircleImageView imgHead;
        @BindView(R.id.txt_nickname)
        public TextView txtNickname;
        @BindView(R.id.txt_age_sex_women)
        public RoundButton txtAgeSexWomen;
        @BindView(R.id.txt_age_sex_men)
        public RoundButton txtAgeSexMen;
        @BindView(R.id.txt_end_time)
        public TextView txtEndTime;
        @BindView(R.id.layout_revoke)
        public RelativeLayout layoutRevoke;

        public LiveRemoveInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_live_removed_member_info);
            // Fields are looked up directly from the row's view, in addition to the @BindView
            // annotations.
            imgHead = (CircleImageView) $(R.id.img_head);
            txtNickname = (TextView) $(R.id.txt_nickname);
            txtAgeSexWomen = (RoundButton) $(R.id.txt_age_sex_women);
            txtAgeSexMen = (RoundButton) $(R.id.txt_age_sex_men);
            txtEndTime = (TextView) $(R.id.txt_end_time);
            layoutRevoke = (RelativeLayout) $(R.id.layout_revoke);
        }

        @Override
        public void setData(final LiveNoSpeakAndRemoveInfo info) {

            // Any exception while binding, such as a null info, is logged and leaves the row
            // partly filled rather than failing the list.
            try {
                LiveUtils.loadImageWithErrorNoCache(info.headpho, imgHead, info.sex);

                // An empty nickname clears the text, so a recycled row does not keep the previous
                // user's name.
                if (!StringUtils2.isEmpty(info.nickname))
                    txtNickname.setText(info.nickname);
                else txtNickname.setText("");

                // Sex "1" shows the men badge and "2" the women badge, and each hides the other.
                // Any other value hides both badges.
                txtAgeSexMen.setVisibility(View.GONE);
                txtAgeSexWomen.setVisibility(View.GONE);
                if (!StringUtils2.isEmpty(info.sex)) {
                    if (info.sex.equals("1")) {
                        txtAgeSexMen.setVisibility(View.VISIBLE);
                        txtAgeSexMen.setText(info.age);
                        txtAgeSexWomen.setVisibility(View.GONE);
                    }

                    if (info.sex.equals("2")) {
                        txtAgeSexWomen.setVisibility(View.VISIBLE);
                        txtAgeSexWomen.setText(info.age);
                        txtAgeSexMen.setVisibility(View.GONE);
                    }
                }

                // The punish_time text is shown as given, or cleared when empty for the same
                // recycling reason.
                if (!StringUtils2.isEmpty(info.punish_time))
                    txtEndTime.setText(info.punish_time);
                else txtEndTime.setText("");

                // The listener captures this row's info, so a tap always revokes the user bound at
                // that moment.
                layoutRevoke.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        revokeNoSpeak(info);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(tag, "setData exception = " + e.toString());
            }
        }
    }

    /**
     * 根据userId查找在列表中的位置，找不到返回-1
     */
    public int findUserPosition(String userId) {
        // Linear search over the adapter's current items by userid; returns the first matching
        // index or -1.
        int position = -1;

        try {
            for (int i = 0; i < adapter.getCount(); ++i) {
                // A null userId throws here, which the catch turns into a -1 result.
                if (userId.equals(adapter.getAllData().get(i).userid)) {
                    position = i;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return position;
    }

    public void revokeNoSpeak(final LiveNoSpeakAndRemoveInfo info) {

        // Sends the row's userid with the fragment's anchorId, roomId and roleType.
        ApiClient.getInstance().revokeLiveRemoveMember(anchorId,roomId,roleType,info.userid, new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // The row is found again by userid, because the list may have changed since the
                // tap; no match means nothing is removed but the success toast still shows.
                int removePosition = findUserPosition(info.userid);
                if (removePosition >= 0) {
                    adapter.remove(removePosition);
                    adapter.notifyDataSetChanged();
                }
                ToastUtils.showToast("撤销成功");
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // On failure the server's message is shown as a toast and the list is left
                // unchanged.
                ToastUtils.showToast(errorMsg);
            }
        });
    }
}
