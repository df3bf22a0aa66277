/*
 * Shows a paged list of users fetched through AllListApi, with pull-to-refresh, scroll-triggered
 * paging, empty and error states, and a follow or unfollow toggle on each row. onRefresh resets
 * reqParam.pagenum to 0 and replaces the adapter contents, while onLoadMore advances the page and
 * appends, stepping the page back if the request fails. The isUpdating flag is shared by both
 * request paths and the scroll listener, which skips paging while it is set. Row taps reach
 * followUser or unfollowUser through clickListener, and their success callbacks patch that row's
 * status and stamp lastUpdateTime. A tap also sets pendingRefresh, which triggers a full refresh
 * the next time the fragment is made visible.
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
import android.widget.RelativeLayout;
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
import com.mm.michat.common.widget.morecommend.MoreRecommendView;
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
import unnamed.PreferenceStore;
import unnamed.AccountManager;
import unnamed.DensityUtil;
import unnamed.RecyclerAdapter;
import unnamed.DividerDecoration;
import unnamed.FollowApi;
import unnamed.UserInfoCache;
import unnamed.HttpCallback;
import unnamed.FollowHelper;
import androidx.annotation.NonNull;
import unnamed.Logger2;
import unnamed.AllListApi;
import unnamed.StringUtils2;
import unnamed.ToastUtils;

public class FollowFragment extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener, RecyclerAdapter.NoMoreListener {

    /**
     * Log tag used by every Log.i call in this class.
     */
    public String tag = FollowFragment.class.getSimpleName();
    private RecyclerAdapter<AllListInfo> friendAdapter;
    private List<AllListInfo> dataList = new ArrayList<>();
    private AllListReqParam reqParam = new AllListReqParam();
    private AllListApi dataRequester = new AllListApi();
    /**
     * True while a refresh or load-more request is in flight; set by onRefresh and the scroll
     * listener, cleared in every callback that returns while the activity is alive.
     */
    private boolean isUpdating;
    private String formType;
    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    /**
     * Time in milliseconds of the last successful follow or unfollow, compared against
     * ListTypeEvent arrivals.
     */
    private long lastUpdateTime = 0;
    private FollowHelper pendingRequest;
    /**
     * Set on any row follow/unfollow tap and consumed by setUserVisibleHint, which then refreshes
     * once.
     */
    private boolean pendingRefresh = false;
    public View errorView;
    public RoundButton reloadButton;
    public View emptyView;
    public ImageView emptyImageView;
    public TextView emptyTextView;
    public TextView emptySubTextView;
    private String listType;
    @BindView(R.id.ll_more_empty_recommend)
    public MoreRecommendView ll_more_empty_recommend;

    /**
     * initView reads the "type" argument without a null check, so the fragment must be created
     * through one of these factories.
     */
    public static FollowFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        FollowFragment instance = new FollowFragment();
        bundle.putString("type", type);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Same as the single-argument factory, but also stores the second value under "formType",
     * which initView passes to each row's view holder.
     */
    public static FollowFragment newInstance(String type, String aniquan) {
        Bundle bundle = new Bundle();
        FollowFragment instance = new FollowFragment();
        bundle.putString("type", type);
        bundle.putString("formType", aniquan);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_follow_list;
    }

    @Override
    public boolean getUserVisibleHint() {
        Log.i(tag, "getUserVisibleHint");
        return super.getUserVisibleHint();
    }

    @Override
    public void initData() {
        Log.i(tag, "initData");
        // initView also ends with onRefresh, so a request can be issued from both entry points.
        onRefresh();
    }

    @Override
    public void initView() {
        // getArguments() must be non-null and "type" must be set, otherwise listType is null and
        // listType.equals below throws.
        listType = getArguments().getString("type");
        formType = getArguments().getString("formType");

        friendAdapter = new RecyclerAdapter<AllListInfo>(getActivity()) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new FriendInfoViewHolder(parent, listType, formType, clickListener);
            }
        };

        // Tapping the paging error row resumes load-more.
        friendAdapter.setError(R.layout.view_adaptererror, new RecyclerAdapter.ErrorListener() {

            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                friendAdapter.resumeMore();
            }
        });

        errorView = recyclerView.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = recyclerView.getEmptyView();
        emptyImageView = ((ImageView) emptyView.findViewById(R.id.iv_empty));
        emptyTextView = ((TextView) emptyView.findViewById(R.id.tv_empty));
        emptyImageView.setImageResource(R.mipmap.recycleview_followenpty);
        emptySubTextView = ((TextView) emptyView.findViewById(R.id.tv_empty2));

        // The empty-state text depends on the list type; any type other than "all" or "follow"
        // keeps the layout's default text.
        if (listType.equals("all")) {
            emptyTextView.setText("还没有朋友哦，\n快去交一些您喜欢的朋友吧~");
        }
        if (listType.equals("follow")) {
            emptyTextView.setText("暂无好友");
            emptySubTextView.setText("赶紧去关注吧~");
            emptySubTextView.setVisibility(View.VISIBLE);
            PreferenceStore pref = new PreferenceStore("common");
            // The preference defaults to "0", so the alternate icon and margins apply only when
            // "1" has been stored.
            String value = pref.getStringWithDefault("FOLLOW_RECOMM", "0");
            if (value.equals("1")) {
                emptyImageView.setImageResource(R.drawable.null_frieng_icon);
                RelativeLayout.LayoutParams norecommParams = (RelativeLayout.LayoutParams) emptyImageView.getLayoutParams();
                int screenHeight = DensityUtil.getScreenHeight();
                // Top margin grows with screen height in pixels: 2400 gives 28dp, 2200 gives 18dp,
                // and 1920 gives 8dp.
                if (screenHeight > 2350) {
                    norecommParams.setMargins(0, DensityUtil.dp2px(getContext(), 28), 0, 0);
                } else if (screenHeight > 2130) {
                    norecommParams.setMargins(0, DensityUtil.dp2px(getContext(), 18), 0, 0);
                } else {
                    norecommParams.setMargins(0, DensityUtil.dp2px(getContext(), 8), 0, 0);
                }
                emptyImageView.setLayoutParams(norecommParams);

                RelativeLayout.LayoutParams norecommTextView = (RelativeLayout.LayoutParams) emptyTextView.getLayoutParams();
                // These margins are raw pixels, not converted through dp2px like the image margins
                // above.
                norecommTextView.setMargins(0, 14, 0, 0);
                emptyTextView.setLayoutParams(norecommTextView);

            }
        }
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        // The error view's reload button retries the first page from scratch.
        reloadButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRefresh();
                    }
                }

        );

        recyclerView.setAdapterWithProgress(friendAdapter);
        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The line thickness and the inset are given in dp and converted to pixels for this
        // device.
        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#e5e5e5"), DensityUtil.dp2px(getActivity(), 0.3f), DensityUtil.dp2px(getActivity(), 20), 10);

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

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Despite its name, this is the adapter position of the last visible row, not a
                // count.
                int visibleItemCount = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();
                // Triggers paging within two rows of the end, and only on downward scrolls: with
                // 20 items, a last visible position of 18 meets 18 >= 20 - 2.
                if (visibleItemCount >= totalItemCount - 2 && dy > 0) {
                    // Load more item until get enough.
                    if (isUpdating) {
                        Logger2.e("ignore manually update!");
                    } else {
                        onLoadMore();
                        // The flag is set right after the request is queued; the callbacks reset
                        // it when the response arrives.
                        isUpdating = true;
                    }

                }
            }

        });
        onRefresh();

    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        return v;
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ListTypeEvent e) {
        // The detached/hidden early return only applies on API 18 and above; older devices always
        // fall through.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached() || isHidden()) {
                return;
            }
        }
        // An event within 200 ms of a follow or unfollow success is treated as coming from this
        // page; in both branches the handler only logs.
        if (System.currentTimeMillis() - lastUpdateTime < 200) {
            // current page
            Log.i(tag, " current page");
        } else {
            String event = e.getType();
            event.equals(listType);
            Log.i(tag, " other page");
        }
    }

    public void onLoadMore() {
        // The page is advanced before the request so the next page is fetched; onFail steps it
        // back so a retry asks for the same page.
        reqParam.pagenum = reqParam.pagenum + 1;

        dataRequester.getAllList(reqParam, new HttpCallback<AllListReqParam>() {
            @Override
            public void onSuccess(AllListReqParam loadMoreReqParam) {
                // The response can arrive after the activity is gone; returning early leaves views
                // untouched.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // A null or empty page means the end of the list: paging stops and the no-more
                // footer is shown, and tapping it calls onNoMoreClick, which refreshes.
                if (loadMoreReqParam != null && loadMoreReqParam.alldataList != null && loadMoreReqParam.alldataList.size() != 0) {
                    dataList.addAll(loadMoreReqParam.alldataList);
                    friendAdapter.addAll(loadMoreReqParam.alldataList);
                    isUpdating = false;
                    if (ll_more_empty_recommend!=null) { ll_more_empty_recommend.setVisibility(View.GONE); }
                } else {
                    friendAdapter.stopMore();
                    isUpdating = false;
                    friendAdapter.setNoMore(R.layout.view_nomore);
                }
            }

            @Override
            public void onFail(int err, String msg) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                friendAdapter.stopMore();
                // The error footer is shown here; tapping it calls onErrorClick, which resumes
                // load-more.
                friendAdapter.setError(R.layout.view_adaptererror);
                reqParam.pagenum = reqParam.pagenum - 1;
                isUpdating = false;
            }
        });
    }

    @Override
    public void lazyFetchData() {

    }

    @Override
    public void onNoMoreClick() {
        onRefresh();
    }

    @Override
    public void onNoMoreShow() {

    }

    @Override
    public void onRefresh() {
        Log.i(tag, "onRefresh");
        isUpdating = true;
        // Every refresh restarts at page 0 and sends the current listType as the request type.
        reqParam.pagenum = 0;
        reqParam.type = listType;
        if (recyclerView != null) {
            recyclerView.showProgress();
        }
        dataRequester.getAllList(reqParam, new HttpCallback<AllListReqParam>() {

            @Override
            public void onSuccess(AllListReqParam refreshReqParam) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                recyclerView.showRecycler();
                // The adapter and the local list are cleared before the new page is applied, so
                // old rows never mix with the refreshed ones.
                friendAdapter.clear();
                dataList.clear();
                if (refreshReqParam != null && refreshReqParam.alldataList != null && refreshReqParam.alldataList.size() != 0) {
                    // dataList now refers to the response's own list, and later pages are appended
                    // to it by onLoadMore.
                    dataList = refreshReqParam.alldataList;
                    friendAdapter.addAll(dataList);
                    if (ll_more_empty_recommend!=null) { ll_more_empty_recommend.setVisibility(View.GONE); }
                } else {

                    if (recyclerView != null) {
                        recyclerView.showEmpty();
                    }
                    // With nothing to show, the empty view is displayed and the recommendation
                    // view is asked to load follow suggestions.
                    if (ll_more_empty_recommend!=null) { ll_more_empty_recommend.getFollowRecommend(); }

                }
                isUpdating = false;
            }


            @Override

            public void onFail(int err, String msg) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (recyclerView != null) {
                    // This shows the error view, whose reload button calls onRefresh again.
                    recyclerView.showError();
                }
                isUpdating = false;

            }

        });

    }


    /**
     * Keeps only rows whose status is "1", which drops rows that unfollowUser marked "0". A null
     * status throws inside the loop, before removeAll, so the adapter is left unchanged. The
     * result is always false.
     */
    public boolean removeUnfollowedItems() {
        try {
            if (friendAdapter.getAllData().size() > 0) {
                List<AllListInfo> filteredItems = new ArrayList<>();
                for (AllListInfo item : friendAdapter.getAllData()) {
                    if (item.status.equals("1")) {
                        filteredItems.add(item);
                    }
                }
                // replace the original data
                friendAdapter.removeAll();
                friendAdapter.addAll(filteredItems);

                // force reload item list
                friendAdapter.notifyDataSetChanged();

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Handed to every row's view holder. An action code of 1 means unfollow and any other value
     * means follow; the second argument must be the user id String, and a ClassCastException is
     * caught. pendingRefresh is set as soon as the tap happens, before the server replies.
     */
    private ImageLoadCallback clickListener = new ImageLoadCallback() {
        @Override
        public void onclick(int i, Object o, Object o2) {
            try {
                final String userId = (String) o;
                if (i == 1) {
                    unfollowUser(userId);
                } else {
                    followUser(userId);
                }
                pendingRefresh = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    public void followUser(final String userId) {
        if (userId == null) {
            return;
        }

        FollowApi followApi = new FollowApi();
        String authToken = AccountManager.getInstance().getAuthToken(true);
        followApi.addFollow(authToken + "followlist", userId, new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                lastUpdateTime = System.currentTimeMillis();
                // On success the row is marked followed, the shared cache is set to "Y", and
                // lastUpdateTime marks the change for onEventBus.
                updateFollowStatus(userId, true);
                UserInfoCache.setFollowStatus(userId, "Y");
                ToastUtils.show("关注成功");
            }

            @Override
            public void onFail(int err, String msg) {
                ToastUtils.show("关注失败");
            }
        });
    }

    public void unfollowUser(final String userId) {
        if (userId == null) {
            return;
        }
        FollowApi followApi = new FollowApi();
        followApi.cancelFollow(userId, new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                lastUpdateTime = System.currentTimeMillis();
                updateFollowStatus(userId, false);
                UserInfoCache.setFollowStatus(userId, "N");
                ToastUtils.show("取消关注成功");
                // After an unfollow, other subscribers are told which user changed through
                // FollowerRefreshEvent.
                EventBus.getDefault().post(new FollowerRefreshEvent(userId));
            }

            @Override
            public void onFail(int err, String msg) {
                // The server's message is shown when one is given; otherwise a generic failure
                // text is used.
                if (msg == null) {
                    ToastUtils.show("取消关注失败");
                } else {
                    ToastUtils.show(msg);

                }
            }
        });
    }

    /**
     * Scans the adapter data in order, counting positions. On the first row whose userid matches,
     * it sets status to "1" or "0" and passes that item and its position to update; for example, a
     * match on the third row gives index 2. A row with a null userid throws, and the exception is
     * caught.
     */
    public void updateFollowStatus(final String userId, boolean isFollow) {
        int index = -1;
        AllListInfo aInfo = null;
        try {
            for (AllListInfo item : friendAdapter.getAllData()) {
                index++;

                if (item.userid.equals(userId)) {
                    if (isFollow) {
                        item.status = "1";
                    } else {
                        item.status = "0";
                    }
                    aInfo = item;
                    break;
                }
            }
            friendAdapter.update(aInfo, index);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i(tag, "setUserVisibleHint isVisibleToUser = " + isVisibleToUser);
        // A refresh requested by earlier row taps runs once when the fragment becomes visible, and
        // the flag is then cleared.
        if (pendingRefresh && getUserVisibleHint()) {
            onRefresh();
            pendingRefresh = false;
        }
        if (isVisibleToUser) {
            // This filters the rows that are currently loaded; a refresh started just above
            // replaces them when its response arrives.
            removeUnfollowedItems();
        }
    }

    /**
     * Sets status "1" on every item of the given response; a null response or a null list does
     * nothing.
     */
    public void markAllFollowed(AllListReqParam param) {
        try {
            if (param == null || param.alldataList == null) {
                return;
            }
            for (AllListInfo item : param.alldataList) {
                item.status = "1";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A sex of "1" picks the male icon and any other value the female icon. The right padding is 5
     * when age is non-empty and not "0", otherwise 0. A null sex throws and is caught, leaving the
     * button unchanged.
     */
    public void setGenderIcon(RoundButton rb, String sex, String age) {
        try {
            Drawable drawable = null;
            if (sex.equals("1")) {
                drawable = getResources().getDrawable(R.drawable.ranking_age_man_icon);
            } else {
                drawable = getResources().getDrawable(R.drawable.ranking_age_lady_icon);
            }

            // setCompoundDrawables draws only with bounds set, so the bounds are taken from the
            // drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            if (!(StringUtils2.isEmpty(age) || age.equals("0"))) {
                rb.setPadding(5, 0, 5, 0);
            } else {
                rb.setPadding(5, 0, 0, 0);
            }

            rb.setCompoundDrawables(drawable, null, null, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
