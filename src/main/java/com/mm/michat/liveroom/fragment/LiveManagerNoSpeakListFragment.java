/*
 * Shows a paged list of room members fetched with ApiClient.getLiveManagerMemberList using the
 * fixed type "1", with a revoke action on each row. initData runs onRefresh, which resets
 * requestParam.pagenum to 0 and replaces the list. Scrolling down to within two items of the end
 * runs onLoadMore, which moves to the next page and appends its rows. The loading flag is shared
 * by the scroll listener and both request callbacks, and stops the listener from starting another
 * page request while one is pending. Revoking calls revokeLiveManagerMember, removes the row by
 * user id and posts a RevokeMuteEvent on EventBus.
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

import androidx.annotation.RequiresApi;
import unnamed.ListTypeEvent;
import org.greenrobot.eventbus.EventBus;
import unnamed.RevokeMuteEvent;
import unnamed.LiveUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ImageCacheUtils;
import unnamed.BaseViewHolder2;
import unnamed.ApiClient;
import unnamed.RecyclerAdapter;
import unnamed.DividerDecoration;
import unnamed.DensityUtil;
import unnamed.HttpCallback;
import androidx.annotation.NonNull;
import unnamed.Logger2;
import unnamed.ToastUtils;
import unnamed.StringUtils2;

/**
 * The fragment is its own swipe-refresh listener and the adapter's no-more listener, so pulling to
 * refresh and tapping the no-more footer both end in onRefresh.
 */
public class LiveManagerNoSpeakListFragment extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener, RecyclerAdapter.NoMoreListener {
    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    /**
     * These five views are looked up in initView from the recycler's error and empty views rather
     * than bound by annotation, so they stay null until initView has run.
     */
    public RoundButton reloadButton;
    public ImageView emptyImage;
    public TextView emptyText;
    public  View errorView;
    public  View emptyView;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    public Unbinder unbinder;
    private RecyclerAdapter<LiveNoSpeakAndRemoveInfo> adapter;
    /**
     * True from the start of a list request until its callback runs; the scroll listener reads it
     * to avoid stacking load-more requests.
     */
    private boolean loading;
    private String roomId;
    private String anchorId;
    /**
     * Stores both ids in the arguments under "anchor_id" and "room_id", which initView reads back;
     * if the arguments are absent there, both ids stay null.
     */
    public static LiveManagerNoSpeakListFragment newInstance(String anchorId, String roomId) {
        Bundle bundle = new Bundle();
        LiveManagerNoSpeakListFragment mInstance = new LiveManagerNoSpeakListFragment();
        bundle.putString("anchor_id", anchorId);
        bundle.putString("room_id", roomId);
        mInstance.setArguments(bundle);
        return mInstance;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }
    @Override
    public int getContentView() {
        return R.layout.live_no_speak_fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ListTypeEvent event) {
        if (Build.VERSION.SDK_INT >= 18) {
            if (!isDetached()) {
                if (isHidden()){

                }
            }
        }
    }

    /**
     * Static accessors let the anonymous adapter, scroll and HTTP callbacks reach the fragment's
     * private fields; each setter and add method returns the value it just stored.
     */
    public static RecyclerAdapter getAdapter(LiveManagerNoSpeakListFragment fragment) {
        return fragment.adapter;
    }

    public static boolean isLoading(LiveManagerNoSpeakListFragment fragment) {
        return fragment.loading;
    }

    public static boolean setLoading(LiveManagerNoSpeakListFragment fragment, boolean isLoading) {
        return fragment.loading = isLoading;
    }

    /**
     * Scroll distances are pixel totals per direction, accumulated in onScrolled and reset to 0
     * once they pass the cache-clearing threshold.
     */
    public static int getDownScrollDistance(LiveManagerNoSpeakListFragment fragment) {

        return fragment.downScrollDistance;
    }


    public  static int setDownScrollDistance(LiveManagerNoSpeakListFragment fragment, int distance) {

        return fragment.downScrollDistance = distance;
    }
    public static int addDownScrollDistance(LiveManagerNoSpeakListFragment fragment, int distance) {

        return fragment.downScrollDistance += distance;
    }

    public static int getUpScrollDistance(LiveManagerNoSpeakListFragment fragment) {

        return fragment.upScrollDistance;
    }

    public static int setUpScrollDistance(LiveManagerNoSpeakListFragment fragment, int distance) {

        return fragment.upScrollDistance = distance;
    }

    public static int addUpScrollDistance(LiveManagerNoSpeakListFragment fragment, int distance) {

        return fragment.upScrollDistance += distance;
    }

    /**
     * Returns the raw list reference, so callers that change it change the fragment's dataList
     * directly.
     */
    public static List getDataList(LiveManagerNoSpeakListFragment fragment) {
        return fragment.dataList;
    }

    public static List setDataList(LiveManagerNoSpeakListFragment fragment, List list) {
        return fragment.dataList = list;
    }

    /**
     * The first load is a full refresh from page 0.
     */
    @Override
    public void initData() {
       onRefresh();
    }
    /**
     * Pixels scrolled toward the top since the last cache clear in that direction;
     * downScrollDistance below counts the other direction.
     */
    private  int upScrollDistance = 0;
    private  int downScrollDistance = 0;
    /**
     * Sent unchanged with every list request and with revoke requests.
     */
    private String  type = "1";
    /**
     * Mirrors the adapter's rows: a refresh replaces it and load-more appends to it.
     */
    private List<LiveNoSpeakAndRemoveInfo> dataList = new ArrayList<>();


    @Override
    public void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            anchorId = bundle.getString("anchor_id");
            roomId = bundle.getString("room_id");
        }

        // Every view type gets a LiveRemoveInfoViewHolder, so all rows share one layout.
        adapter = new RecyclerAdapter<LiveNoSpeakAndRemoveInfo>(getActivity()) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new LiveRemoveInfoViewHolder(parent);
            }
        };
        // Tapping the error footer resumes load-more, so the next scroll near the end can retry.
        adapter.setError(R.layout.view_adaptererror, new RecyclerAdapter.ErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                getAdapter(LiveManagerNoSpeakListFragment.this).resumeMore();
            }
        });

        // The error view's reload button and the empty view's image and text come from the
        // recycler's own state views; the button restarts loading from page 0.
        errorView = recyclerView.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);

        emptyView = recyclerView.getEmptyView();
        emptyImage = (ImageView) emptyView.findViewById(R.id.iv_empty);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyImage.setImageResource(R.mipmap.recycleview_followenpty);
        emptyText.setText("直播间很和谐哦~");
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        reloadButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getActivity()));
        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#e5e5e5"), DensityUtil.dp2px(getActivity(), 0.3f), DensityUtil.dp2px(getActivity(), 20), 10);
        // Dividers are drawn below the last item as well, but not around a header or footer.
        itemDecoration.setDrawLastItem(true);
        itemDecoration.setDrawHeaderFooter(false);
        recyclerView.addItemDecoration(itemDecoration);

        recyclerView.setRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int state) {
                super.onScrollStateChanged(view, state);

            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                // Load-more fires only while scrolling down (dy > 0) with the last visible
                // position in the final two items; for example, with 20 items, reaching position
                // 18 or 19 triggers it.
                int lastItemPosition = ((LinearLayoutManager) view.getLayoutManager()).findLastVisibleItemPosition();
                int itemCount = view.getLayoutManager().getItemCount();
                if (lastItemPosition >= itemCount - 2 && dy > 0) {
                    if (isLoading(LiveManagerNoSpeakListFragment.this)) {
                        Logger2.e("ignore manually update!");
                    } else {
                        // The request runs asynchronously, and the loading flag set next is
                        // cleared again in the request callback.
                        onLoadMore();
                        setLoading(LiveManagerNoSpeakListFragment.this, true);
                    }
                }


                // With no laid-out child there is no row height to measure, so cache accounting is
                // skipped for this scroll event.
                View firstChild = view.getLayoutManager().getChildAt(0);
                if (firstChild == null) {
                    return;
                }
                // The threshold is ten rows' height, taken from the first visible child; for
                // example, 120px rows give a 1200px threshold.
                int extent = firstChild.getHeight() * 10;
                //上拉、下拉累加高度。某一方向清空缓存
                if (dy > 0) {//下拉

                    addDownScrollDistance(LiveManagerNoSpeakListFragment.this,Math.abs(dy));


                } else {//上滑
                    // A dy of zero also lands here but adds nothing.
                    addUpScrollDistance(LiveManagerNoSpeakListFragment.this,Math.abs(dy));
                }
                // Each direction is checked and reset on its own; with a 1200px threshold,
                // scrolling down 1300px clears the image cache and restarts the down count at 0
                // while the up count is kept.
                if (getDownScrollDistance(LiveManagerNoSpeakListFragment.this) > extent) {
                    setDownScrollDistance(LiveManagerNoSpeakListFragment.this,0);
                    Logger2.e("下拉清缓存");
                    ImageCacheUtils.clearCache(getContext());
                }
                if (getUpScrollDistance(LiveManagerNoSpeakListFragment.this) > extent) {
                    setUpScrollDistance(LiveManagerNoSpeakListFragment.this,0);
                    Logger2.e("上滑清缓存");
                    ImageCacheUtils.clearCache(getContext());
                }

            }
        });
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so the fragment stops receiving events once it is
        // destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The unbinder kept here is released in onDestroyView.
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

    public void onLoadMore() {
        // The page number advances before the request; onFail steps it back so a retry asks for
        // the same page.
        requestParam.pagenum++;
        // 加载更多数据
        ApiClient.getInstance().getLiveManagerMemberList(requestParam, anchorId, roomId, type, new HttpCallback<LiveRemoveMemberReqParam>() {
            @Override
            public void onSuccess(LiveRemoveMemberReqParam data) {
                Log.i(tag,"onLoadMore getLiveListData onSuccess data = " + (data != null && data.alldataList != null ? data.alldataList.size() : 0));
                // Results are dropped when the activity is gone or finishing.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // A null or empty page ends paging: load-more stops and the no-more footer
                    // appears, and tapping it runs onRefresh through onNoMoreClick.
                    if (data == null || data.alldataList == null || data.alldataList.size() == 0) {
                        getAdapter(LiveManagerNoSpeakListFragment.this).stopMore();
                        setLoading(LiveManagerNoSpeakListFragment.this,false);
                        getAdapter(LiveManagerNoSpeakListFragment.this).setNoMore(R.layout.view_nomore);
                    } else {
                        // New rows go into both dataList and the adapter so the two stay in step.
                        getDataList(LiveManagerNoSpeakListFragment.this).addAll(data.alldataList);
                        getAdapter(LiveManagerNoSpeakListFragment.this).addAll(data.alldataList);
                        setLoading(LiveManagerNoSpeakListFragment.this,false);
                    }
                }
            }
            @Override
            public void onFail(int error, String msg) {
                // For example, a failed page 3 request leaves pagenum at 2, so the next onLoadMore
                // requests page 3 again.
                Log.i(tag,"getLiveListData onFail error = "+error+"|mesage|"+msg);
                // Failure shows the error footer; tapping it resumes load-more.
                requestParam.pagenum--;
                getAdapter(LiveManagerNoSpeakListFragment.this).stopMore();
                getAdapter(LiveManagerNoSpeakListFragment.this).setError(R.layout.view_adaptererror);

                setLoading(LiveManagerNoSpeakListFragment.this,false);
            }
        });

    }

    private LiveRemoveMemberReqParam requestParam = new LiveRemoveMemberReqParam();
    public String tag = LiveManagerNoSpeakListFragment.class.getSimpleName();

    @Override
    public void onNoMoreShow() {

    }

    @Override
    public void onNoMoreClick() {
        // Tapping the no-more footer reloads the whole list from the first page.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Loading is set first so scrolling cannot start a load-more while the refresh is pending;
        // pagenum 0 makes the next load-more request page 1.
        setLoading(LiveManagerNoSpeakListFragment.this,true);
        requestParam.pagenum = 0;

        // The bound view field is checked because it can be null outside the view's lifetime.
        if (null != recyclerView) {
            recyclerView.showProgress();
        }
        ApiClient.getInstance().getLiveManagerMemberList(requestParam, anchorId, roomId, type, new HttpCallback<LiveRemoveMemberReqParam>() {
            @Override
            public void onSuccess(LiveRemoveMemberReqParam data) {
                Log.i(tag,"onRefresh getLiveListData onSuccess data = "+(data != null && data.alldataList != null ? data.alldataList.size() : 0));
                if (getActivity() != null && !getActivity().isFinishing()) {
                    recyclerView.showRecycler();
                    // Old rows are cleared before new ones are added; an empty or null result
                    // leaves the list empty and shows the empty view.
                    getAdapter(LiveManagerNoSpeakListFragment.this).clear();
                    getDataList(LiveManagerNoSpeakListFragment.this).clear();
                    if (data == null || data.alldataList == null || data.alldataList.size() == 0) {
                        if(null != recyclerView){
                            recyclerView.showEmpty();
                        }
                    } else {
                        // The response's own list becomes dataList, so later load-more pages are
                        // appended into that same list object.
                        setDataList(LiveManagerNoSpeakListFragment.this,data.alldataList);
                        getAdapter(LiveManagerNoSpeakListFragment.this).addAll(getDataList(LiveManagerNoSpeakListFragment.this));

                    }
                    setLoading(LiveManagerNoSpeakListFragment.this,false);
                }
            }

            @Override
            public void onFail(int error, String msg) {
                Log.i(tag,"getLiveListData onFail error = "+error+"|mesage|"+msg);
                if (null != recyclerView) {
                    // On refresh failure, rows already shown stay visible; with none, the full
                    // error view appears and its reload button calls onRefresh.
                    if (getAdapter(LiveManagerNoSpeakListFragment.this).getCount() > 0) {
                        recyclerView.showRecycler();
                    } else {
                        recyclerView.showError();
                    }
                }
                getAdapter(LiveManagerNoSpeakListFragment.this).stopMore();
                getAdapter(LiveManagerNoSpeakListFragment.this).setError(R.layout.view_adaptererror);
                setLoading(LiveManagerNoSpeakListFragment.this,false);
            }
        });
    }
    /**
     * Scans the adapter's data in order and returns the index of the first row whose userid equals
     * userId, or -1 if none does; a null userId or any exception during the scan also gives -1.
     */
    public int findPositionByUserId(String userId) {

        int pos = -1;
        try {
            for (int i = 0; i < adapter.getCount(); i++) {
                LiveNoSpeakAndRemoveInfo liveNoSpeakAndRemoveInfo = (LiveNoSpeakAndRemoveInfo) adapter.getAllData().get(i);
                String cur = liveNoSpeakAndRemoveInfo.userid;
                if (userId.equals(cur)) {
                    pos = i;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pos;
    }
    public void revokeMute(LiveNoSpeakAndRemoveInfo liveNoSpeakAndRemoveInfo) {
        // Only the server call happens here; the list changes only after it succeeds.
        ApiClient.getInstance().revokeLiveManagerMember(anchorId, roomId, type, liveNoSpeakAndRemoveInfo.userid, new HttpCallback<String>() {

            @Override
            public void onSuccess(String data) {
                Log.i(tag, "revoke onSuccess " + data);
                // The position is looked up again when the response arrives, because rows may have
                // been added, removed or refreshed while the request was pending.
                int pos = findPositionByUserId(liveNoSpeakAndRemoveInfo.userid);
                if (pos >= 0) {
                    adapter.remove(pos);
                    adapter.notifyDataSetChanged();
                }
                ToastUtils.showToast("撤销成功");
                // The event carries the revoked member's info so EventBus subscribers elsewhere
                // can react; on failure the list is left as it was and only the server's message
                // is shown.
                EventBus.getDefault().post(new RevokeMuteEvent(liveNoSpeakAndRemoveInfo));
            }

            @Override
            public void onFail(int error, String msg) {
                Log.i(tag, "revoke onFail error = " + error + " message = " + msg);
                ToastUtils.showToast(msg);
            }
        });

    }

    /**
     * 禁言或踢出成员的列表项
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

        /**
         * The base class inflates the row layout, and each view is then looked up with $, so the
         * fields are filled even without ButterKnife binding the holder.
         */
        public LiveRemoveInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_live_removed_member_info);
            imgHead = $(R.id.img_head);
            txtNickname = $(R.id.txt_nickname);
            txtAgeSexWomen = $(R.id.txt_age_sex_women);
            txtAgeSexMen = $(R.id.txt_age_sex_men);
            txtEndTime = $(R.id.txt_end_time);
            layoutRevoke = $(R.id.layout_revoke);
        }

        @Override
        public void setData(LiveNoSpeakAndRemoveInfo info) {
            try {
                LiveUtils.loadImageWithErrorNoCache(info.headpho, imgHead, info.sex);
                // Missing nickname and punish time are set to "" explicitly so a reused row never
                // keeps the previous member's text.
                if (!StringUtils2.isEmpty(info.nickname)) {
                    txtNickname.setText(info.nickname);
                }else {
                    txtNickname.setText("");
                }

                // "1" shows the men badge and "2" the women badge. Any other value hides both
                // badges.
                txtAgeSexMen.setVisibility(View.GONE);
                txtAgeSexWomen.setVisibility(View.GONE);
                if (!StringUtils2.isEmpty(info.sex)) {
                    if (info.sex.equals("1")) {
                        txtAgeSexMen.setVisibility(View.VISIBLE);
                        txtAgeSexWomen.setVisibility(View.GONE);
                    }
                    if (info.sex.equals("2")) {
                        txtAgeSexWomen.setVisibility(View.VISIBLE);
                        txtAgeSexMen.setVisibility(View.GONE);
                    }
                }

                // The punish time text is shown exactly as the server sent it.
                if (!StringUtils2.isEmpty(info.punish_time)) {
                    txtEndTime.setText(info.punish_time);
                }else {
                    txtEndTime.setText("");
                }
                // The listener is set again on every bind so a tap revokes the member currently
                // shown, not one from an earlier bind of this reused row.
                layoutRevoke.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        revokeMute(info);
                    }
                });
            } catch (Exception e) {
                // Any exception while binding is logged, and the row keeps whatever was set before
                // it.
                e.printStackTrace();
                Log.i(tag,"setData exception = "+e.toString());
            }
        }
    }
}
