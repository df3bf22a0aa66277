/*
 * Shows a paged list of users, fetched through AllListApi, for the "type" argument ("follow" or
 * "follower"). onRefresh resets requestParam.pagenum to 0 and replaces the list. onLoadMore,
 * started from the scroll listener near the bottom, appends the next page. Both share requestParam
 * and the loading flag, and their HTTP callbacks update the adapter, the empty view or the error
 * view. A ListTypeEvent for the same type reloads the list, unless a follow-cancel succeeded
 * within the last 200 ms. newInstance must supply the arguments before initView reads them, and
 * the EventBus subscription lives from onCreate to onDestroy.
 */
package com.mitera.lvzhou.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.BaseFragment2;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.params.AllListReqParam;
import com.mm.michat.personal.entity.AllListInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AllListApi;
import unnamed.DensityUtil;
import unnamed.DividerDecoration;
import org.greenrobot.eventbus.EventBus;
import unnamed.FollowApi;
import unnamed.FollowHelper;
import unnamed.FollowerRefreshEvent;
import unnamed.ImageCacheUtils;
import unnamed.BaseViewHolder2;
import unnamed.ListTypeEvent;
import unnamed.ActivityRouter;
import unnamed.RecyclerAdapter;
import androidx.annotation.RequiresApi;
import org.greenrobot.eventbus.Subscribe;
import unnamed.StringUtils2;
import unnamed.UserInfoCache;
import unnamed.HttpCallback;
import androidx.annotation.NonNull;
import unnamed.Logger2;
import unnamed.ToastUtils;

public class LvzhouFollowFragment extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerAdapter.NoMoreListener{

    public String TAG =LvzhouFollowFragment.class.getSimpleName();
    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;

    public View errorView;
    public RoundButton reloadButton;
    public View emptyView;
    public ImageView emptyImage;
    public TextView emptyText;

    //滚动清缓存参数
    private int scrollUpDistance = 0;
    /**
     * Upward and downward scroll are summed separately in pixels, and each sum is reset to 0 once
     * it passes the threshold and the image cache is cleared.
     */
    private int scrollDownDistance = 0;

    /**
     * Set while a refresh or page request is running, so the scroll listener does not start a
     * second load-more; each callback that reaches the UI sets it back to false.
     */
    private boolean loading; // 正在更新loading
    /**
     * Mirrors the loaded rows. onRefresh replaces it with the first page's list, and onLoadMore
     * appends later pages to it.
     */
    private List<AllListInfo> allData = new ArrayList<AllListInfo>();
    private RecyclerAdapter<AllListInfo> adapter;
    private FollowHelper refreshState;
    /**
     * Shared by onRefresh and onLoadMore: pagenum is 0 after a refresh and rises by one per
     * load-more request.
     */
    private AllListReqParam requestParam = new AllListReqParam();
    private AllListApi listService = new AllListApi();
    public FollowApi followService =new  FollowApi();
    /**
     * Read from the arguments in initView; it is sent as the request type and compared with
     * ListTypeEvent.getType().
     */
    private String type ;// follow 或 follower

    @Override
    public boolean getUserVisibleHint() {
        Log.i(TAG, "getUserVisibleHint");
        return super.getUserVisibleHint();
    }

    /**
     * The first load is a normal refresh, so it shows progress, requests page 0 and fills the
     * adapter.
     */
    @Override
    public void initData() {
        Log.i(TAG, "initData");
        onRefresh();
    }

    /**
     * 上次更新关注状态的时间
     */
    private long lastRefreshTime = 0;

    /*
     *fm切换当前页刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ListTypeEvent event) {


        // On SDK 18 and above, a detached or hidden fragment ignores the event and does not
        // reload.
        if (Build.VERSION.SDK_INT >= 18 && (isDetached() || isHidden())) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // lastRefreshTime is set when a follow-cancel succeeds. If it was set at t=1000 ms, an
        // event at t=1150 is skipped (150 < 200), and one at t=1300 reloads when its type matches.
        // Starting from 0, the first event is never skipped.
        if ((currentTime - lastRefreshTime) < 200) {
            Log.i(TAG, " current page");
        } else {
            if (event.getType().equals(type)) {
                onRefresh();
            }
            Log.i(TAG, " other page");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Keeps only the adapter rows whose status is "1" and redraws the list; allData is left
     * unchanged.
     */
    public boolean filterFollowedOnly() {
        try {
            if (adapter.getAllData().size() > 0) {
                List<AllListInfo> allListInfos = new ArrayList<AllListInfo>();
                for (AllListInfo allListInfo : adapter.getAllData()) {
                    // A row with a null status throws here, before removeAll runs, so the catch
                    // leaves the adapter as it was.
                    if (allListInfo.status.equals("1")) allListInfos.add(allListInfo);

                }
                adapter.removeAll();
                adapter.addAll(allListInfos);
                adapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result is false in every path, including when the filter ran.
        return false;
    }

    @Override
    public int getContentView() {
        return R.layout.lvzhou_fragment_follow_list;
    }

    @Override
    public void initView() {

        // Needs arguments holding a non-null "type", as newInstance sets them; type.equals is
        // called on it below.
        type = getArguments().getString("type");

        // Each row is a FriendInfoViewHolder; the adapter's item list is what refresh, load-more
        // and the filters change.
        adapter = new RecyclerAdapter<AllListInfo>(getActivity()) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new FriendInfoViewHolder(parent);
            }
        };
        // Tapping the error footer resumes paging. After a load-more failure, the next request
        // asks for the failed page again.
        adapter.setError(R.layout.view_adaptererror, new RecyclerAdapter.ErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });


        //错误与空布局
        errorView = recyclerView.getErrorView();
        reloadButton = errorView.findViewById(R.id.rb_reloading);


        emptyView = recyclerView.getEmptyView();
        emptyImage = emptyView.findViewById(R.id.iv_empty);
        emptyText = emptyView.findViewById(R.id.tv_empty);
        emptyImage.setImageResource(R.mipmap.recycleview_followenpty);
        // Empty-state text is set only for "follow" and "follower"; any other type keeps the
        // layout's own text.
        if (type.equals("follow")) {
            emptyText.setText("还没有关注的朋友哦~");
        }
        if (type.equals("follower")) {
            emptyText.setText("还没有关注您的朋友哦~");
        }
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        // The reload button on the error view, shown after a failed refresh, starts a full refresh
        // from page 0.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();//重新加载所有数据
            }
        });
        recyclerView.setAdapterWithProgress(adapter);

        //设置布局管理器
        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#e5e5e5"), 0, DensityUtil.dp2px(getActivity(), 20),10);
        itemDecoration.setDrawLastItem(true);
        itemDecoration.setDrawHeaderFooter(false);
        recyclerView.addItemDecoration(itemDecoration);
        // A swipe-to-refresh gesture calls onRefresh on this fragment.
        recyclerView.setRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager())
                        .findLastVisibleItemPosition();
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                // Load-more fires when scrolling down and the last visible row is within two of
                // the end: with 20 items, positions 18 and 19 trigger it, and position 17 does
                // not.
                if (lastVisibleItem >= totalItemCount - 2 && dy > 0) {
                    // Any scroll event while a request is running is ignored, so one page is never
                    // requested twice at once.
                    if (loading) {
                        Logger2.e("ignore manually update!");
                    } else {
                        onLoadMore();
                        loading = true;
                    }
                }


                // The threshold is ten times the height of the first attached row. With 60 px rows
                // that is 600 px. With no attached child the cache check is skipped.
                View firstChild = recyclerView.getLayoutManager().getChildAt(0);
                if (firstChild == null) {
                    return;
                }
                int dh=firstChild.getHeight()*10;


                //清缓存
                if (dy > 0) {
                    // dy > 0 counts as downward scroll. With a 600 px threshold and steps of 250
                    // px, the third step makes 750 > 600 and clears the cache.
                    scrollDownDistance += Math.abs(dy);
                } else {
                    scrollUpDistance += Math.abs(dy);
                }
                if (scrollDownDistance > dh) {
                    scrollDownDistance = 0;
                    Logger2.e("下拉清缓存");
                    ImageCacheUtils.clearCache(getContext());
                }
                if (scrollUpDistance > dh) {
                    scrollUpDistance = 0;
                    Logger2.e("上滑清缓存");
                    ImageCacheUtils.clearCache(getContext());
                }
            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no events reach a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is needed for onEventBus to receive ListTypeEvent.
        EventBus.getDefault().register(this);

    }

    /**
     * The bundle's "type" value is what initView reads, so fragments should be built here rather
     * than with the bare constructor.
     */
    public static LvzhouFollowFragment newInstance(String type) {
        //创建Fragment实例,传递参数,适配器类型
        Bundle bundle = new Bundle();
        LvzhouFollowFragment fragment = new LvzhouFollowFragment();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }




    /**
     * Tapping the no-more footer reloads the whole list from page 0.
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
        Log.i(TAG, "onRefresh");
        // loading is set before the request so that scrolling during the refresh cannot start a
        // load-more.
        loading = true;
        requestParam.pagenum = 0;
        requestParam.type = type;
        if (recyclerView != null) recyclerView.showProgress();
        listService.requestList(requestParam, new HttpCallback<AllListReqParam>() {
            @Override
            public void onSuccess(AllListReqParam result) {
                // If the activity is gone or finishing, the callback returns before touching
                // views, and loading stays true.
                if(getActivity()==null||getActivity().isFinishing()){
                    return;
                }

                recyclerView.showRecycler();
                // Old rows are dropped even when the new result is empty, so the empty view is
                // then shown over an empty list.
                adapter.clear();
                allData.clear();
                if (result != null && result.alldataList != null && result.alldataList.size() != 0) {
                    // allData now refers to the result's own list, and later onLoadMore calls
                    // append to that list.
                    allData = result.alldataList;
                    adapter.addAll(allData);

                } else {
                    if (recyclerView != null) {
                        recyclerView.showEmpty();
                    }
                }
                loading = false;
            }

            @Override
            public void onFail(int errorCode, String msg) {
                if(getActivity()==null||getActivity().isFinishing()){
                    return;
                }
                // The error view carries the reload button set up in initView.
                if (recyclerView != null) recyclerView.showError();
                loading = false;
            }
        });
    }

    public void onLoadMore() {
        // The page number is rolled back when the request fails.
        requestParam.pagenum++;
        // The page number of this request is captured so that the failure handler can tell whether
        // pagenum has moved since.
        final int requestedPage = requestParam.pagenum;
        listService.requestList(requestParam, new HttpCallback<AllListReqParam>() {
            @Override
            public void onSuccess(AllListReqParam result) {
                if(getActivity()==null||getActivity().isFinishing()){
                    return;
                }
                // A non-empty page is appended to both allData and the adapter; an empty or
                // missing page ends paging.
                if (result != null && result.alldataList != null && result.alldataList.size() != 0) {
                    allData.addAll(result.alldataList);
                    adapter.addAll(result.alldataList);
                    loading = false;
                } else {
                    // Paging stops and the no-more footer is shown; tapping it calls
                    // onNoMoreClick, which refreshes.
                    adapter.stopMore();
                    loading = false;
                    adapter.setNoMore(R.layout.view_nomore);
                }

            }

            @Override
            public void onFail(int errorCode, String msg) {
                // The rollback happens only if nothing changed pagenum meanwhile. A request for
                // page 3 that fails sets pagenum back to 2, but if a refresh has reset pagenum to
                // 0, 0 != 3 and it is left alone.
                if (requestParam.pagenum == requestedPage) {
                    requestParam.pagenum--;
                }
                // The page rollback above runs even when the activity is gone, so requestParam
                // stays consistent for later requests.
                if(getActivity()==null||getActivity().isFinishing()){
                    return;
                }

                // The error footer replaces paging. Its listener from initView resumes paging when
                // it is tapped.
                adapter.stopMore();
                adapter.setError(R.layout.view_adaptererror);
                loading = false;
            }
        });
    }


    /**
     * Binds one AllListInfo into the row layout: avatar, nickname, a gender badge showing the age,
     * and a tap target that opens the profile.
     */
    public class FriendInfoViewHolder extends BaseViewHolder2<AllListInfo> {
        @BindView(R.id.riv_headpho)
        public CircleImageView rivHeadpho;
        @BindView(R.id.layout_headpho)
        public RelativeLayout layoutHeadpho;
        @BindView(R.id.nickname)
        public TextView nickname;
        @BindView(R.id.tv_lady)
        public RoundButton tvLady;
        @BindView(R.id.tv_man)
        public RoundButton tvMan;
        @BindView(R.id.layout_itme)
        public RelativeLayout layoutItme;

        public FriendInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.lvzhou_item_follow_info);
            rivHeadpho = $(R.id.riv_headpho);
            layoutHeadpho = $(R.id.layout_headpho);
            nickname = $(R.id.nickname);
            tvLady = $(R.id.tv_lady);
            tvMan = $(R.id.tv_man);
            layoutItme = $(R.id.layout_itme);
        }

        @Override
        public void setData(final AllListInfo info) {
            Log.i("FriendInfoViewHolder", "position" + getDataPosition());
            try {
                // Loads the small avatar through Glide with full disk caching, and shows the
                // default avatar drawable if loading fails.
                Glide.with(getContext()).load(info.smallheadpho).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.lvzhou_empty_touxiang).into(rivHeadpho);
                if (!StringUtils2.isEmpty(info.nickname)) {
                    nickname.setText(info.nickname);
                } else {
                    nickname.setText("");
                }
                // Sex "1" shows the tvMan badge; any other value, including empty, shows the
                // tvLady badge.
                if (!StringUtils2.isEmpty(info.sex) && info.sex.equals("1")) {
                    tvLady.setVisibility(View.GONE);
                    tvMan.setVisibility(View.VISIBLE);
                    // An empty age or "0" leaves the badge text blank instead of showing a zero.
                    if (!StringUtils2.isEmpty(info.age) && !info.age.equals("0")) {
                        tvMan.setText(info.age);
                    } else {
                        tvMan.setText("");
                    }
                } else {
                    tvMan.setVisibility(View.GONE);
                    tvLady.setVisibility(View.VISIBLE);
                    if (!StringUtils2.isEmpty(info.age) && !info.age.equals("0")) {
                        tvLady.setText(info.age);
                    } else {
                        tvLady.setText("");
                    }
                }
                //整体点击
                layoutItme.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityRouter.openProfile(getActivity(), info.userid);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);

        Log.i(TAG, "setUserVisibleHint isVisibleToUser = " + isVisibleToUser);

        // Each time the fragment becomes visible, the rows are filtered down to status "1"; before
        // initView has created the adapter, the resulting exception is caught inside
        // filterFollowedOnly.
        if (isVisibleToUser) {
            filterFollowedOnly();
        }
    }



    /**
     * Sets status "1" on every entry of the result's list; a null result or a null list changes
     * nothing.
     */
    public void markAllFollowed(AllListReqParam result) {
        if (result == null) {
            return;
        }
        try {
            List<AllListInfo> alldataList = result.alldataList;
            if (alldataList != null) {
                Iterator<AllListInfo> iterator = alldataList.iterator();
                while (iterator.hasNext()) {
                    iterator.next().status = "1";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Puts the man icon (sex "1") or lady icon at the left of the button. Right padding is 5 only
     * when there is an age to show. A null sex throws, and the exception is caught.
     */
    public void setGenderBadge(RoundButton textView, String sex, String age) {

        try {
            // 性别图标
            Drawable drawable;
            if (sex.equals("1")) {
                drawable = getResources().getDrawable(R.drawable.ranking_age_man_icon);
            } else {
                drawable = getResources().getDrawable(R.drawable.ranking_age_lady_icon);
            }
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            if (StringUtils2.isEmpty(age) || age.equals("0")) {
                textView.setPadding(5, 0, 0, 0);
            } else {
                textView.setPadding(5, 0, 5, 0);
            }
            textView.setCompoundDrawables(drawable, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls cancelFollow for userId. On success it marks the row as status "0", stores "N" in the
     * user cache, shows the message and posts a FollowerRefreshEvent. On failure it only shows the
     * message.
     */
    public void followUser(final String userId) {
        if (userId == null) {
            return;
        }
        FollowApi followApi = new FollowApi();
        followApi.cancelFollow(userId, new HttpCallback<String>() {
            @Override
            public void onSuccess(final String msg) {

                // Recording the time here makes onEventBus skip a ListTypeEvent that arrives
                // within 200 ms of this success.
                lastRefreshTime = System.currentTimeMillis();
                updateFollowStatus(userId, false);
                UserInfoCache.saveFollowState(userId, "N");
                ToastUtils.show(msg);
                EventBus.getDefault().post(new FollowerRefreshEvent(userId));
            }

            @Override
            public void onFail(int errorCode, String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * 更新关注状态
     *
     * @param targetUserId
     */
    public void updateFollowStatus(String targetUserId, boolean state) {
        // Scans the adapter rows in order, sets the first row whose userid matches to status "1"
        // (state true) or "0" (state false), and stops there.
        try {
            AllListInfo ai = null;
            int p = -1;
            for (AllListInfo allListInfo : adapter.getAllData()) {
                p++;
                if (allListInfo.userid.equals(targetUserId)) {
                    if (state) {
                        allListInfo.status = "1";
                    } else {
                        allListInfo.status = "0";
                    }
                    ai = allListInfo;
                    break;
                }
            }
            // p holds the index of the matched row when the loop breaks; any exception, such as a
            // null userid, is caught and only printed.
            adapter.update(ai, p);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }




}
