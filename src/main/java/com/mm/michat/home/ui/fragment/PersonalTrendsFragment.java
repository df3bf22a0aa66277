/*
 * Shows a user's posts, as photo and video items, in a paged list with pull-to-refresh, load-more,
 * empty and error states. onRefresh resets to page 0 and replaces the list; onLoadMore requests
 * the next page and appends it. Both keep trendsList and the adapter filled with the same items in
 * the same order. When a refresh fails on the signed-in user's own profile, a cached response is
 * read from a local DBFlow table and shown instead. Refresh events, added-post events and
 * trends-tab events all lead into onRefresh, and onDestroyView nulls the recycler so later
 * refreshes return early.
 */
package com.mm.michat.home.ui.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.adapter.UserTrendsPhotoViewHolder2;
import com.mm.michat.home.adapter.UserTrendsVideoViewHolder2;
import com.mm.michat.home.ui.activity.OtherUserInfoActivityK1;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.MyUserInfoForSelfModel;
import com.mm.michat.personal.model.MyUserInfoForSelfModel_Table;
import com.mm.michat.personal.model.TrendsModel;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActionResult;
import unnamed.ApiParams;
import unnamed.AppStateManager;
import unnamed.BaseFragment2;
import unnamed.BaseViewHolder2;
import unnamed.DensityUtil;
import unnamed.DividerDecoration;
import org.greenrobot.eventbus.EventBus;
import unnamed.FollowApi;
import unnamed.HttpCallback;
import unnamed.JsonParser2;
import unnamed.LiveTabEvent;
import unnamed.Logger2;
import androidx.annotation.Nullable;
import unnamed.RecyclerAdapter;
import androidx.annotation.RequiresApi;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TrendsApi;
import unnamed.TrendsEvents;

/**
 * Acts as its own load-more, pull-to-refresh and no-more listener; both no-more callbacks are
 * empty.
 */
public class PersonalTrendsFragment extends BaseFragment2 implements RecyclerAdapter.LoadMoreListener, SwipeRefreshLayout.OnRefreshListener, RecyclerAdapter.NoMoreListener {

    @BindView(R.id.easyrecyclerview)
    public EasyRecyclerView easyrecyclerview;
    public Unbinder unbinder;

    public View rootView;
    public View errorView;
    public View emptyView;
    public ImageView emptyImage;
    public TextView emptyText;
    public RoundButton reloadButton;
    /**
     * Read from the "user_id" argument in initView; it must be non-null there, because initView
     * calls equals on it.
     */
    private String userId;

    public TrendsApi userApi = new TrendsApi();
    public FollowApi listHelper = new FollowApi();
    /**
     * Zero-based index of the last page requested: onRefresh resets it to 0, and onLoadMore
     * increments it before each request and rolls it back on failure.
     */
    private int pageIndex;

    private RecyclerAdapter<TrendsModel> adapter;
    /**
     * Keeps loadMoreIfIdle from starting overlapping requests; each load-more callback clears it.
     */
    private boolean isLoadingMore;
    /**
     * Mirrors the adapter's contents in the same order; refresh clears both together, and each
     * page is added to both.
     */
    private List<TrendsModel> trendsList = new ArrayList<>();
    private boolean isFirstLoad = false;
    /**
     * True only when the shown user is the signed-in user; it enables the cached fallback in
     * onRefresh's failure path.
     */
    private boolean isOwnProfile;
    public static String TYPE_PHOTO = "0";
    public static String TYPE_VIDEO = "1";

    /**
     * The "user_id" key written here must match the key initView reads.
     */
    public static PersonalTrendsFragment newInstance(String userId) {
        Bundle bundle = new Bundle();
        PersonalTrendsFragment fragment = new PersonalTrendsFragment();
        bundle.putString("user_id", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_personal_trends;
    }

    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Compares the event's user id with the signed-in user, not with this fragment's userId, so
     * any live instance refreshes when the own user's posts change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshTrends(TrendsEvents.TrendsRefreshEvent event) {
        if (event != null) {
            String userId = event.getUserId();
            if (userId.equals(UserSession.getInstance().getUserid())) {
                onRefresh();
            }
        }

    }

    @Override
    public void initView() {
        // Requires arguments from newInstance. The adapter wraps trendsList, picks a holder per
        // view type and uses this fragment as its load-more listener.
        userId = getArguments().getString("user_id");
        (adapter = new RecyclerAdapter<TrendsModel>(getActivity(), trendsList) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {

                // View types are each holder's TYPE string parsed as an integer; a view type
                // matching neither holder yields a null holder.
                if (viewType == Integer.valueOf(UserTrendsPhotoViewHolder2.TYPE)) {
                    return new UserTrendsPhotoViewHolder2(parent, getActivity().getSupportFragmentManager(), "", "trends");
                } else if (viewType == Integer.valueOf(UserTrendsVideoViewHolder2.TYPE)) {
                    return new UserTrendsVideoViewHolder2(parent, getActivity().getSupportFragmentManager(), "", "trends");
                }

                return null;
            }

            @Override
            public int getViewType(int position) {
                TrendsModel model = getItem(position);
                // isvideo must be non-null; it is matched against each holder's TYPE string, and
                // any other value falls back to view type 0.
                if (model.isvideo.equals(UserTrendsPhotoViewHolder2.TYPE)) {
                    return Integer.valueOf(UserTrendsPhotoViewHolder2.TYPE);   //图片
                } else if (model.isvideo.equals(UserTrendsVideoViewHolder2.TYPE)) {
                    return Integer.valueOf(UserTrendsVideoViewHolder2.TYPE);    //视频
                }
                return 0;
            }
        }).setMore(R.layout.view_more, PersonalTrendsFragment.this);

        // After an error footer is clicked, loading more is resumed.
        adapter.setError(R.layout.view_adaptererror, new RecyclerAdapter.ErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });

        errorView = easyrecyclerview.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = easyrecyclerview.getEmptyView();
        emptyImage = (ImageView) emptyView.findViewById(R.id.iv_empty);
        RelativeLayout.LayoutParams emptyParams = (RelativeLayout.LayoutParams) emptyImage.getLayoutParams();
        // Pushes the empty image 50dp down; the cast requires the image to sit in a
        // RelativeLayout.
        emptyParams.topMargin = DensityUtil.dp2px(mContext, 50);
        emptyImage.setLayoutParams(emptyParams);
        emptyImage.setImageResource(R.mipmap.recycleview_trendsenpty);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload restarts from page 0 rather than retrying the failed page.
                onRefresh();
            }
        });

        // Vertical scrolling is disabled, so the list never consumes vertical drags itself.
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        easyrecyclerview.setLayoutManager(layoutManager);

        // A 5dp light-gray divider is drawn between posts.
        DividerDecoration d = new DividerDecoration(Color.parseColor("#F4F4F4"), DensityUtil.dp2px(getActivity(), 5));
        easyrecyclerview.addItemDecoration(d);

        easyrecyclerview.setAdapterWithProgress(adapter);
        // Pull-to-refresh calls onRefresh on this fragment.
        easyrecyclerview.setRefreshListener(this);
        // Decided once per view creation; for other users the empty text is also switched to a
        // message aimed at visitors.
        isOwnProfile = userId.equals(UserSession.getInstance().getUserid());
        if (!userId.equals(UserSession.getInstance().getUserid())) {
            isOwnProfile = false;
            emptyText.setText("TA还没有动态哦，去看看其他人的动态吧~");
        }
    }


    @Override
    public void initData() {

    }

    @Override
    public void lazyFetchData() {
        // The first automatic fetch is a full refresh of page 0.
        onRefresh();
    }

    /**
     * Requests the next page and appends it. For example, after a refresh loads page 0, the first
     * call asks for page 1.
     */
    @Override
    public void onLoadMore() {
        pageIndex = pageIndex + 1;
        userApi.getUserTrends(userId, pageIndex,
                new HttpCallback<List<TrendsModel>>() {
                    @Override
                    public void onSuccess(List<TrendsModel> models) {
                        // Results that arrive after the activity is gone or finishing are dropped
                        // without touching views or state.
                        if (getActivity() != null && (!getActivity().isFinishing())) {
                            if (adapter != null) {
                                // A null or empty page ends paging: stopMore stops the footer, and
                                // nothing is appended.
                                if (models == null || models.size() == 0) {
                                    adapter.stopMore();
                                } else {
                                    trendsList.addAll(models);
                                    adapter.addAll(models);
                                }
                            }
                            // Cleared only when the activity is still alive; otherwise it stays
                            // set and blocks further loadMoreIfIdle calls on this instance.
                            isLoadingMore = false;
                            Logger2.logObject(models);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        if (getActivity() != null && (!getActivity().isFinishing())) {
                            // Rolls the index back so the same page is asked for again: a failed
                            // request for page 1 returns the index to 0, and the next attempt
                            // requests 1 again.
                            pageIndex = pageIndex - 1;
                            if (adapter != null) {
                                adapter.stopMore();
                                // Shows the error footer, whose click resumes load-more through
                                // the listener set in initView.
                                adapter.setError(R.layout.view_adaptererror);
                                isLoadingMore = false;
                            }
                        }
                    }
                });
    }

    @Override
    public void onNoMoreShow() {
    }

    @Override
    public void onNoMoreClick() {

    }

    /**
     * Starts a load only when none is in flight, then marks one as running.
     */
    public void loadMoreIfIdle() {
        if (!isLoadingMore) {
            onLoadMore();
            isLoadingMore = true;
        }
    }

    @Override
    public void onRefresh() {
        // onDestroyView nulls the recycler, while events can still arrive until onDestroy
        // unregisters, so this guard keeps them from touching a destroyed view.
        if (easyrecyclerview == null) {
            return;
        }
        pageIndex = 0;
        // Progress replaces the list until a callback shows the list, the empty view or the error
        // view.
        easyrecyclerview.showProgress();
        userApi.getUserTrends(userId, pageIndex,
                new HttpCallback<List<TrendsModel>>() {
                    @Override
                    public void onSuccess(List<TrendsModel> models) {
                        if (getActivity() != null && (!getActivity().isFinishing())) {
                            try {
                                // Clearing both first keeps them aligned and keeps a repeated
                                // refresh from stacking a second copy of page 0.
                                adapter.clear();
                                trendsList.clear();
                                easyrecyclerview.showRecycler();
                                if (models == null || models.size() == 0) {
                                    easyrecyclerview.showEmpty();
                                } else {
                                    trendsList.addAll(models);
                                    adapter.addAll(trendsList);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        if (getActivity() != null && (!getActivity().isFinishing())) {
                            try {
                                // Only the own profile has a fallback: the last stored response
                                // for the trends type is loaded from the local table.
                                if (isOwnProfile) {
                                    ApiParams.ParamsKey paramsKey = null;
                                    MyUserInfoForSelfModel model = new Select().from(MyUserInfoForSelfModel.class)
                                            .where(MyUserInfoForSelfModel_Table.type.eq(paramsKey.trendsType)).querySingle();
                                    if (model != null && model.responsejson != null) {
                                        // The stored JSON is parsed into an ActionResult, and its
                                        // data is deserialized by Gson into a list of TrendsModel.
                                        ActionResult apiResult = JsonParser2.parse(model.responsejson);
                                        List<TrendsModel> modelList = new ArrayList<>();
                                        Gson gson = new Gson();
                                        modelList = gson.fromJson(apiResult.getData(), new TypeToken<List<TrendsModel>>() {
                                        }.getType());
                                        // Re-serializes each item's pictures and share into
                                        // picturesJson and shareJson, so those string fields are
                                        // filled for items read from the cache.
                                        for (TrendsModel item : modelList) {
                                            String jsonPictures = gson.toJson(item.pictures);
                                            String jsonShare = gson.toJson(item.share);
                                            item.picturesJson = jsonPictures;
                                            item.shareJson = jsonShare;
                                        }
                                        adapter.clear();
                                        trendsList.clear();
                                        easyrecyclerview.showRecycler();
                                        // An empty cached list shows the error view, not the empty
                                        // view, because the request itself failed.
                                        if (modelList == null || modelList.size() == 0) {
                                            easyrecyclerview.showError();
                                        } else {
                                            trendsList.addAll(modelList);
                                            adapter.addAll(trendsList);
                                        }
                                    } else {
                                        easyrecyclerview.showError();
                                    }
                                } else {
                                    // For other users a failed refresh goes straight to the error
                                    // view with its reload button.
                                    easyrecyclerview.showError();
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isAddTrends(TrendsEvents.AddTrendsEvent event) {
        if (event.isAdded()) {
            onRefresh();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because the pager registration and initView run on this same view.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        Logger2.e("onCreateView" + this.getClass().getName() + "====" + this.toString());
        OtherUserInfoActivityK1 otherUserInfoActivityK1 = (OtherUserInfoActivityK1) this.getActivity();
        if (otherUserInfoActivityK1 != null && otherUserInfoActivityK1.getViewPager() != null) {
            // Registers this page's root view with the host pager at position 2.
            otherUserInfoActivityK1.getViewPager().setObjectForPosition(rootView, 2);
        }
        // Runs after binding because initView uses the bound recycler.
        initView();
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, longer than the view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the adapter, then nulls the recycler so onRefresh returns early for events that
        // arrive after the view is gone.
        easyrecyclerview.getRecyclerView().setAdapter(null);
        easyrecyclerview = null;
        easyrecyclerview = null;
        rootLayout = null;
        // Releases the binding made in onCreateView.
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveTabEvent event) {
        // On API 18 and above, events are ignored while the fragment is detached or hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 &&
                (PersonalTrendsFragment.this.isDetached() || PersonalTrendsFragment.this.isHidden())) {
            return;
        }
        try {
            // Refreshes only for a "trends" event while this page is visible to the user and the
            // app is in the foreground; exceptions are printed, not thrown.
            if (event.getType().equals("trends") && PersonalTrendsFragment.this.getUserVisibleHint() == true
                    && AppStateManager.getInstance().isForeground()) {
                onRefresh();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
