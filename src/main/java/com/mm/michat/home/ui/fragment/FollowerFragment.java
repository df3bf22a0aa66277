/*
 * Shows one paged list of user entries picked by a "type" argument ("all", "follow" or
 * "follower"), with pull-to-refresh, scroll-triggered paging and per-row follow toggles. onRefresh
 * resets the page number to 0 and replaces the adapter contents, while onLoadMore asks for the
 * next page and appends it. Both share reqParam and the isLoading flag, which stops the scroll
 * listener from starting a second load while one is pending. Row taps reach itemClickListener,
 * which calls followUser or unfollowUser; a success edits the matching row in place and stamps
 * lastFollowChangeTime. EventBus events either reload the list (a ListTypeEvent of the same type)
 * or mark one user unfollowed (FollowerRefreshEvent), with registration lasting from onCreate to
 * onDestroy.
 */
package com.mm.michat.home.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.adapter.FriendInfoViewHolder;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.params.AllListReqParam;
import com.mm.michat.personal.entity.AllListInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.FollowerRefreshEvent;
import androidx.annotation.RequiresApi;
import unnamed.ListTypeEvent;
import org.greenrobot.eventbus.EventBus;
import unnamed.BaseFragment2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ImageLoadCallback;
import unnamed.BaseViewHolder2;
import unnamed.AccountManager;
import unnamed.RecyclerAdapter;
import unnamed.DividerDecoration;
import unnamed.FollowApi;
import unnamed.DensityUtil;
import unnamed.UserInfoCache;
import unnamed.HttpCallback;
import unnamed.StringUtils2;
import unnamed.FollowHelper;
import androidx.annotation.NonNull;
import unnamed.Logger2;
import unnamed.AllListApi;
import unnamed.ToastUtils;

public class FollowerFragment extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener, RecyclerAdapter.NoMoreListener {
    /**
     * Tag for the Log calls; public and non-final, so outside code can reassign it.
     */
    public String TAG = FollowerFragment.class.getSimpleName();
    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    /**
     * The error and empty views and their children are looked up in initView, so they stay null
     * until it runs.
     */
    public View errorView;
    public View emptyView;
    public RoundButton reloadButton;
    public ImageView emptyImage;
    public TextView emptyText;
    /**
     * Copied from the "type" argument in initView, then sent as reqParam.type and compared with
     * event types and in the empty-text choice.
     */
    private String type;
    private RecyclerAdapter<AllListInfo> adapter;
    /**
     * Optional "formType" argument; null when the fragment came from newInstance. It is handed to
     * every row view holder.
     */
    private String formType;
    private FollowHelper helper;
    /**
     * True while a refresh or next-page request is pending, and set false in each request callback
     * after the activity check; the scroll listener reads it to skip duplicate loads.
     */
    private boolean isLoading;
    /**
     * Rows loaded so far: replaced by a refresh result and extended by each extra page.
     */
    private List<AllListInfo> allItems = new ArrayList<>();
    /**
     * Shared by refresh and paging; pagenum holds the last requested page and starts again at 0 on
     * each refresh.
     */
    private AllListReqParam reqParam = new AllListReqParam();
    private AllListApi dataRequester = new AllListApi();

    public FollowApi followApi = new FollowApi();
    /**
     * Time in milliseconds of the last follow or unfollow that succeeded here; 0 until one does.
     * The ListTypeEvent handler compares against it.
     */
    private long lastFollowChangeTime = 0;

    /**
     * Stores only "type", so formType later reads back as null.
     */
    public static FollowerFragment newInstance(String param1) {
        Bundle args = new Bundle();
        FollowerFragment fragment = new FollowerFragment();
        args.putString("type", param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as newInstance, but also stores formType for the row view holders.
     */
    public static FollowerFragment newInstanceWithFormType(String param1, String param2) {
        Bundle args = new Bundle();
        FollowerFragment fragment = new FollowerFragment();
        args.putString("type", param1);
        args.putString("formType", param2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getContentView() {
        return R.layout.fragment_follow_list;
    }

    @Override
    public boolean getUserVisibleHint() {
        Log.i(TAG, "getUserVisibleHint");
        return super.getUserVisibleHint();
    }

    /**
     * Empty, so loading does not wait for visibility; initView starts it through initData.
     */
    @Override
    public void lazyFetchData() {

    }

    @Override
    public void initData() {
        // The first load is a full refresh from page 0.
        onRefresh();
    }

    @Override
    public void initView() {
        // getArguments() and "type" must both be non-null, since type.equals is called below; that
        // holds only when one of the factory methods built the fragment.
        type = getArguments().getString("type");
        formType = getArguments().getString("formType");
        (adapter = new RecyclerAdapter<AllListInfo>(getActivity()) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                // Every row gets the list type, formType and the shared click listener, so row
                // buttons call back into followUser and unfollowUser.
                return new FriendInfoViewHolder(parent, type, formType, itemClickListener);
            }
        }).setError(R.layout.view_adaptererror, new RecyclerAdapter.ErrorListener() {
            @Override
            public void onErrorShow() {
            }

            //加载错误的回调
            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }

        });
        // These views come from recyclerView, so this lookup needs the bound recyclerView to be in
        // place already.
        errorView = recyclerView.getErrorView();
        reloadButton = errorView.findViewById(R.id.rb_reloading);
        emptyView = recyclerView.getEmptyView();
        emptyImage = emptyView.findViewById(R.id.iv_empty);
        emptyText = emptyView.findViewById(R.id.tv_empty);
        emptyImage.setImageResource(R.mipmap.recycleview_followenpty);

        // The empty-state text depends on type; any other type keeps the layout's default text.
        if (type.equals("all")) {
            emptyText.setText("还没有朋友哦，\n快去交一些您喜欢的朋友吧~");
        }
        if (type.equals("follow")) {
            emptyText.setText("还没有关注的朋友哦~");
        }
        if (type.equals("follower")) {
            emptyText.setText("还没有关注您的朋友哦~");
        }
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reload button on the full-screen error view starts again from page 0 rather
                // than retrying one page.
                onRefresh();
            }
        });
        recyclerView.setAdapterWithProgress(adapter);

        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(getActivity());

        recyclerView.setLayoutManager(linearLayoutManager);

        // Thin grey separators whose thickness and inset are converted from dp to pixels for this
        // screen.
        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#e5e5e5"),
                DensityUtil.dp2px(getActivity(), 0.3f),
                DensityUtil.dp2px(getActivity(), 20.0f), 10);
        // A separator is drawn after the last row too, but not around the header or footer.
        itemDecoration.setDrawLastItem(true);
        itemDecoration.setDrawHeaderFooter(false);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast relies on the layout manager set above being a LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // With 20 items the threshold is 18, so the next page is requested once index 18
                // or 19 is visible while scrolling down; upward scrolls and passes with dy == 0
                // never trigger it.
                if (lastVisiblePosition >= recyclerView.getLayoutManager().getItemCount() - 2) {
                    if (dy > 0) {
                        if (isLoading) {
                            Logger2.e("ignore manually update!");
                        } else {
                            onLoadMore();
                            // Set after onLoadMore has started the request; that request's
                            // callback clears it again.
                            isLoading = true;
                        }
                    }
                }
            }
        });
        // The first refresh runs only once the adapter, views and listeners above exist, because
        // its callbacks use them.
        initData();


    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so events can still arrive after onDestroyView, and
        // the handlers then work on the adapter.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Delivered on the main thread, so the handler can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ListTypeEvent event) {

        // Below JELLY_BEAN_MR2 the detached and hidden checks are skipped, and the event goes
        // straight to the timing check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (this.isDetached()) {
                return;
            } else if (this.isHidden()) {
                return;
            }
        }
        // Skip the refresh right after a follow change made on this page
        if (System.currentTimeMillis() - lastFollowChangeTime < 200) {
            Log.i(TAG, " current page");
            return;
        }
        // Only the list whose type matches the event reloads; lists of other types just log.
        if (event.getType().equals(type)) {
            onRefresh();
        }
        Log.i(TAG, " other page");
    }

    /**
     * item is cast to a String user id; code 1 goes to unfollowUser and any other code to
     * followUser. A non-String item throws a ClassCastException, which is caught and printed, so
     * the tap does nothing.
     */
    private ImageLoadCallback itemClickListener = new ImageLoadCallback() {

        @Override
        public void onclick(int code, Object item, Object reserved) {
            try {
                String userId = (String) item;
                if (code == 1) {
                    unfollowUser(userId);
                } else {
                    followUser(userId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * pagenum is raised before the call, so the first scroll load after a refresh asks for page 1;
     * reqParam.type keeps the value the last refresh set.
     */
    public void onLoadMore() {
        int lastPos = reqParam.pagenum;
        ++lastPos;
        reqParam.pagenum = lastPos;
        dataRequester.requestAllList(reqParam,new HttpCallback<AllListReqParam>() {

            @Override
            public void onSuccess(AllListReqParam data) {
                // Results are dropped once the host activity is gone or finishing.
                if (getActivity() == null || getActivity().isFinishing()){
                    return;
                }
                if (data != null) {
                    // An empty or missing page ends paging and shows the no-more footer; pagenum
                    // keeps its raised value.
                    if (data.alldataList == null || data.alldataList.size() == 0) {
                        adapter.stopMore();
                        adapter.setNoMore(R.layout.view_nomore);
                    } else {
                        // New rows are appended to allItems and to the adapter.
                        allItems.addAll(data.alldataList);
                        adapter.addAll(data.alldataList);
                    }
                } else {
                    adapter.stopMore();
                    adapter.setNoMore(R.layout.view_nomore);
                }
                isLoading = false;
            }

            @Override
            public void onFail(int code, String msg) {
                if (getActivity() == null || getActivity().isFinishing()){
                    return;
                }
                adapter.stopMore();
                adapter.setError(R.layout.view_adaptererror);
                // Undoing the raise means the next attempt asks for the same page: a failed page 2
                // leaves pagenum at 1, and the next load asks for 2 again. The guard keeps it from
                // going below 0.
                if (reqParam.pagenum > 0) {
                    reqParam.pagenum--;
                }
                isLoading = false;
            }
        });
    }

    @Override
    public void onNoMoreShow() {
    }

    @Override
    public void onNoMoreClick() {
        // Tapping the no-more footer reloads everything from page 0.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        Log.i(TAG, "onRefresh");
        // isLoading is set first so the scroll listener cannot start a page load while this
        // refresh is pending.
        isLoading = true;
        reqParam.pagenum = 0;
        reqParam.type = type;
        if (recyclerView != null){
            recyclerView.showProgress();
        }
        dataRequester.requestAllList(reqParam,new HttpCallback<AllListReqParam>() {

            @Override
            public void onSuccess(AllListReqParam data) {
                if (getActivity() == null || getActivity().isFinishing()){
                    return;
                }
                // Old rows are cleared only here on success, so a failed refresh leaves the
                // adapter's data untouched.
                recyclerView.showRecycler();
                adapter.clear();
                allItems.clear();
                if (data != null) {
                    if (data.alldataList == null || data.alldataList.size() == 0) {
                        if (recyclerView != null){
                            recyclerView.showEmpty();
                        }
                    } else {
                        // allItems now refers to the returned list itself, and the adapter
                        // receives the same rows.
                        allItems = data.alldataList;
                        adapter.addAll(allItems);
                    }
                } else {
                    if (recyclerView != null){
                        recyclerView.showEmpty();
                    }
                }

                isLoading = false;
            }

            @Override
            public void onFail(int code, String msg) {
                if (getActivity() == null || getActivity().isFinishing()){
                    return;
                }
                if (recyclerView != null){
                    // This error view's reload button calls onRefresh again.
                    recyclerView.showError();
                }
                isLoading = false;
            }
        });
    }

    /**
     * Marks event.userId as unfollowed in place without reloading, behind the same detached and
     * hidden gate as the ListTypeEvent handler.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(FollowerRefreshEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (this.isDetached()) {
                return;
            } else if (this.isHidden()) {
                return;
            }
        }
        {
            Log.i(TAG, "RefreshFollowerEvent user");
            markUnfollowed(event.userId);
        }

    }


    /**
     * Keeps only rows whose status is "1" and rebuilds the adapter from them; an empty adapter is
     * left as it is. A row with a null status throws before removeAll, so the adapter stays
     * unchanged. The method returns false in every path.
     */
    public boolean filterFollowing() {
        try {
            if (adapter.getAllData().size() > 0) {
                List<AllListInfo> followingUsers = new ArrayList<>();

                for (AllListInfo user : adapter.getAllData()) {
                    if (user.status.equals("1")) {
                        followingUsers.add(user);
                    }
                }

                adapter.removeAll();
                adapter.addAll(followingUsers);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Does nothing for a null id. The follow call's first argument is the account source prefix
     * followed by "followerlist"; on success the row becomes status "1" and the cache stores "Y".
     */
    public void followUser(final String userId) {
        if (userId == null) {
            return;
        }
        new FollowApi().addFollow(AccountManager.getInstance().getSourcePrefix(true) + "followerlist", userId, new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Stamped first so that a ListTypeEvent within the next 200 ms does not reload the
                // list and overwrite this row edit.
                lastFollowChangeTime = System.currentTimeMillis();
                updateFollowStatus(userId, true);
                UserInfoCache.saveFollowState(userId, "Y");
                ToastUtils.show("关注成功");

            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.show("关注失败");
            }
        });
    }

    /**
     * Mirrors followUser: on success the row becomes status "0", the cache stores "N" and the
     * server's returned string is shown. On failure the server message is shown, or a fixed text
     * when it is null.
     */
    public void unfollowUser(final String userId) {
        if (userId == null) {
            return;
        }
        new FollowApi().cancelFollow(userId, new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                lastFollowChangeTime = System.currentTimeMillis();
                updateFollowStatus(userId, false);
                UserInfoCache.saveFollowState(userId, "N");
                ToastUtils.show(data);
            }

            @Override
            public void onFail(int code, String msg) {
                if (msg == null) {
                    ToastUtils.show("取消关注失败");
                } else {
                    ToastUtils.show(msg);
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i(TAG, "setUserVisibleHint isVisibleToUser = " + isVisibleToUser);
    }

    /**
     * Sets status "1" on every entry of the given response and skips a null param or list; it only
     * changes the entries, so nothing is redrawn here.
     */
    public void markAllFollowed(AllListReqParam allListReqParam) {

        if (allListReqParam != null && allListReqParam.alldataList != null) {
            try {
                for (AllListInfo user : allListReqParam.alldataList) {
                    user.status = "1";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Linear search by userid, in which index counts the rows visited so that on a match it equals
     * that row's position. A row with a null userid throws, and the exception is caught and
     * printed.
     */
    public void markUnfollowed(final String userId) {
        try {
            AllListInfo tempUser = null;
            int index = -1;
            for (AllListInfo user : adapter.getAllData()) {
                index++;
                if (user.userid.equals(userId)) {
                    user.status = "0";
                    tempUser = user;
                    break;
                }
            }

            adapter.update(tempUser, index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the man icon for gender "1" and the lady icon otherwise, and adds right padding of 5
     * only when auth is non-empty and not "0".
     */
    public void styleGenderButton(RoundButton button, String gender, String auth) {
        try {
            Drawable drawable;
            if (gender.equals("1")) {
                drawable = getResources().getDrawable(R.drawable.ranking_age_man_icon);
            } else {
                drawable = getResources().getDrawable(R.drawable.ranking_age_lady_icon);
            }
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            if (StringUtils2.isEmpty(auth) || auth.equals("0")) {
                button.setPadding(5, 0, 0, 0);
            } else {
                button.setPadding(5, 0, 5, 0);
            }

            button.setCompoundDrawables(drawable, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same search as markUnfollowed: it sets status "1" when isFollow is true and "0"
     * otherwise, then redraws the row at the found index.
     */
    public void updateFollowStatus(final String userId, boolean isFollow) {
        try {
            AllListInfo tempUser = null;
            int index = -1;
            for (AllListInfo user : adapter.getAllData()) {
                index++;
                if (user.userid.equals(userId)) {
                    if (isFollow) {
                        user.status = "1";
                    } else {
                        user.status = "0";
                    }

                    tempUser = user;
                    break;
                }
            }

            adapter.update(tempUser, index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These static accessors let code outside the class reach private fields; the setters return
     * the value they assign.
     */
    public static String getType(FollowerFragment followerFragment) {
        return
                followerFragment.type;
    }

    public static String getFormType(FollowerFragment followerFragment) {
        return
                followerFragment.formType;
    }

    public static ImageLoadCallback getItemClickListener(FollowerFragment followerFragment) {
        return
                followerFragment.itemClickListener;
    }

    public static RecyclerAdapter getAdapter(FollowerFragment followerFragment) {
        return
                followerFragment.adapter;
    }

    /**
     * Writing this flag from outside changes whether the scroll listener may start a page load.
     */
    public static boolean setLoading(FollowerFragment followerFragment, boolean loading) {
        return
                followerFragment.isLoading = loading;
    }

    public static boolean isLoading(FollowerFragment followerFragment) {
        return
                followerFragment.isLoading;
    }

    public static List setAllItems(FollowerFragment followerFragment, List allItems) {
        return
                followerFragment.allItems = allItems;
    }

    public static List getAllItems(FollowerFragment followerFragment) {
        return
                followerFragment.allItems;
    }

    /**
     * Setting a recent time keeps ListTypeEvent refreshes away for 200 ms after it.
     */
    public static long setLastFollowChangeTime(FollowerFragment followerFragment,
                                               long lastFollowChangeTime) {
        return
                followerFragment.lastFollowChangeTime = lastFollowChangeTime;
    }
}
