/*
 * Shows a paged, pull-to-refresh list of users for one list type, such as "follow" or "follower",
 * passed in through newInstance's arguments. initView builds the adapter, empty and error views,
 * divider and a scroll listener. onRefresh loads page 0 and replaces the list, and onLoadMore,
 * fired by the scroll listener near the end, appends the next page. The shared isLoading flag
 * blocks overlapping page loads, and requestParam.pagenum carries the page number between calls.
 * follow and unfollow change a row's status in place through updateFollowState and stamp
 * lastFollowTime, which makes onEventBus ignore list-type events for 200 ms; FriendInfoViewHolder
 * renders each row.
 */
package com.quasalio.aiye.fragment;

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
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.AllListInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.FollowerRefreshEvent;
import androidx.annotation.RequiresApi;
import unnamed.ListTypeEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ImageCacheUtils;
import unnamed.ActivityRouter;
import unnamed.BaseViewHolder2;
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

/**
 * onNoMoreClick comes from NoMoreListener and restarts from page 0, and onRefresh comes from
 * OnRefreshListener, which initView hooks to the swipe gesture.
 */
public class PlpFollowFragment extends BaseFragment2 implements RecyclerAdapter.NoMoreListener,SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set by the view binder; initView uses it without a null check, so binding must happen before
     * initView.
     */
    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    private RecyclerAdapter<AllListInfo> adapter;
    public View errorView;
    public RoundButton reloadButton;
    public View emptyView;
    public ImageView emptyImage;
    public TextView emptyText;
    /**
     * True while a page request is in flight. onRefresh and the scroll listener set it, and each
     * callback branch that reaches a live activity clears it.
     */
    private boolean isLoading;
    public String tag = PlpFollowFragment.class.getSimpleName();;

    /**
     * Pixels scrolled in each direction since the image cache was last cleared; each is reset to 0
     * once it passes ten first-row heights.
     */
    private int scrollUpDistance = 0;
    private int scrollDownDistance = 0;

    /**
     * Holds the loaded entries: refresh replaces it and load-more appends to it. filterFollowed
     * and updateFollowState work on the adapter's data, not on this list.
     */
    private List<AllListInfo> dataList = new ArrayList<>();
    /**
     * Reused for every request; pagenum and type are written on it before each call.
     */
    private AllListReqParam requestParam = new AllListReqParam();
    private AllListApi listApi = new AllListApi();

    public FollowApi followApi = new FollowApi();
    private FollowHelper followHelper;
    //粉丝或者关注
    private String type;
    /**
     * Time in ms of the last successful follow or unfollow, with 0 meaning none yet; onEventBus
     * ignores events that arrive within 200 ms of it.
     */
    private long lastFollowTime = 0;

    /**
     * The type is stored under "type" and read back in initView, where it picks the empty-state
     * text; onRefresh then sends it as requestParam.type.
     */
    public static PlpFollowFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        PlpFollowFragment fragment = new PlpFollowFragment();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean getUserVisibleHint() {
        Log.i(tag, "getUserVisibleHint");
        return super.getUserVisibleHint();
    }

    @Override
    public int getContentView() {
        return R.layout.plp_fragment_follow_list;
    }

    @Override
    public void initData() {
        Log.i(tag, "initData");
        // The first load uses the pull-to-refresh path, so it shows progress and starts at page 0.
        onRefresh();
    }

    @Override
    public void initView() {
        // getArguments() is non-null only when the fragment comes from newInstance; any other
        // construction makes this line throw.
        type = getArguments().getString("type");
        adapter = new RecyclerAdapter<AllListInfo>(getActivity()) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new FriendInfoViewHolder(parent);
            }
        };

        // Clicking the error footer calls resumeMore on the adapter; onLoadMore's failure path
        // brings this footer up.
        adapter.setError(R.layout.view_adaptererror, new RecyclerAdapter.ErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });
        // The reload button on the error view restarts the list from page 0.
        errorView = recyclerView.getErrorView();
        reloadButton = (RoundButton)errorView.findViewById(R.id.rb_reloading);

        emptyView = recyclerView.getEmptyView();
        emptyImage = (ImageView)emptyView.findViewById(R.id.iv_empty);
        emptyText = (TextView)emptyView.findViewById(R.id.tv_empty);
        emptyImage.setImageResource(R.mipmap.recycleview_followenpty);
        // Types other than "follow" and "follower" keep the layout's default empty text.
        if(type.equals("follow")){
            emptyText.setText("还没有关注的朋友哦~");
        } if(type.equals("follower")){
            emptyText.setText("还没有关注您的朋友哦~");
        }

        recyclerView.setRefreshingColorResources(R.color.colorPrimary);

        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        // Attached with the progress view showing; onRefresh's callbacks later switch to the
        // recycler, empty or error view.
        recyclerView.setAdapterWithProgress(adapter);

        LinearLayoutManagerWrapper layoutManger = new LinearLayoutManagerWrapper(getActivity());
        recyclerView.setLayoutManager(layoutManger);

        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#e5e5e5"),0, DensityUtil.dp2px(getActivity(),20.0f),10);
        itemDecoration.setDrawLastItem(true);
        itemDecoration.setDrawHeaderFooter(false);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                super.onScrollStateChanged(rv, newState);
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                // The cast needs a LinearLayoutManager. A load starts when the last visible row is
                // within two of the end while scrolling down: with 20 items, rows 18 and 19
                // qualify, since 18 >= 20-2.
                int lastVisibleItem = ((LinearLayoutManager)rv.getLayoutManager()).findLastVisibleItemPosition();
                int totalItemCount = rv.getLayoutManager().getItemCount();
                if( lastVisibleItem >= totalItemCount-2 && dy>0){
                    // While a page is pending, further scroll events near the end only log and
                    // start no second request.
                    if(isLoading){
                        Logger2.e("ignore manually update!");
                    }else{
                        onLoadMore();
                        isLoading = true;
                    }
                }

                // With no attached children there is no row height to measure, so the cache
                // tracking is skipped.
                if (rv.getLayoutManager().getChildCount() == 0) {
                    return;
                }
                // The threshold is ten times the first attached child's height. With 120 px rows,
                // scrolling more than 1200 px one way clears the image cache and resets that
                // direction's count; a dy of 0 counts as up but adds nothing.
                int itemHeightTotal = rv.getLayoutManager().getChildAt(0).getHeight() * 10;

                if (dy > 0) {
                    scrollDownDistance += Math.abs(dy);
                } else {
                    scrollUpDistance += Math.abs(dy);
                }
                if (scrollDownDistance > itemHeightTotal) {
                    scrollDownDistance = 0;
                    Logger2.e("下拉清缓存");
                    ImageCacheUtils.clearCache(getContext());
                }
                if (scrollUpDistance > itemHeightTotal) {
                    scrollUpDistance = 0;
                    Logger2.e("上滑清缓存");
                    ImageCacheUtils.clearCache(getContext());
                }
            }
        });
    }


    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        // Registration is paired with unregister in onDestroy, so events reach the fragment for
        // its whole lifetime, not only while its view exists.
        super.onCreate(savedInstanceState);
        //注册EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //反注册EventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * description: 接收关注类型事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ListTypeEvent event) {
        // On API 18 and above, events are dropped while the fragment is detached or hidden; on
        // older versions this check is skipped.
        if (Build.VERSION.SDK_INT >= 18 && (isDetached() || isHidden())) {
            return;
        }
        // An event within 200 ms of this fragment's own follow or unfollow is only logged.
        // Otherwise a refresh runs only when the event's type matches this list's type, so a
        // "follower" event refreshes only the follower list.
        if(System.currentTimeMillis() - lastFollowTime < 200){
            Log.i(tag, " current page");
        }else{
            if(event.getType().equals(type)) {
                onRefresh();
            }
            Log.i(tag, " other page");
        }
    }


    /**
     * Advances the page before the request and keeps the requested number, so a failure rolls back
     * only its own increment.
     */
    public void onLoadMore() {
        requestParam.pagenum ++;
        final int requestedPage = requestParam.pagenum;
        listApi.getAllList(requestParam, new HttpCallback<AllListReqParam>() {
            @Override
            public void onSuccess(AllListReqParam t) {
                if(getActivity()==null || getActivity().isFinishing()){
                    return;
                }

                // A null, missing or empty page counts as the end of the list and swaps in the
                // no-more footer.
                boolean rightDataList = false;
                if(t!=null && t.alldataList!=null && t.alldataList.size()!=0){
                    rightDataList = true;
                }

                if(!rightDataList){
                    adapter.stopMore() ;
                    isLoading = false;
                    adapter.setNoMore(R.layout.view_nomore);
                } else {
                    // New rows go to both dataList and the adapter, which keeps the two in step.
                    dataList.addAll(t.alldataList);
                    adapter.addAll(t.alldataList);
                    isLoading = false;
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if(getActivity()==null || getActivity().isFinishing()){
                    return;
                }
                // Rolls back only if nothing changed pagenum in the meantime: if page 3 fails
                // after a refresh has reset pagenum to 0, it stays 0.
                if (requestParam.pagenum == requestedPage) {
                    requestParam.pagenum --;
                }
                adapter.stopMore() ;
                // A failed page shows the error footer; its listener resumes loading when clicked.
                adapter.setError(R.layout.view_adaptererror);
                isLoading = false;
            }
        });
    }

    @Override
    public void onNoMoreShow() {

    }

    @Override
    public void onNoMoreClick() {
        // A click on the no-more footer reloads from page 0 instead of retrying the next page.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        Log.i(tag, "onRefresh");
        // isLoading goes up before the request so the scroll listener cannot start a load-more
        // while page 0 loads.
        isLoading = true;
        requestParam.pagenum = 0;
        requestParam.type = type;
        if(recyclerView!=null){
            recyclerView.showProgress();
        }
        listApi.getAllList(requestParam, new HttpCallback<AllListReqParam>() {
            @Override
            public void onSuccess(AllListReqParam t) {
                // Callbacks for a gone or finishing activity do nothing, which leaves isLoading as
                // it was.
                if(getActivity()==null || getActivity().isFinishing()){
                    return;
                }

                recyclerView.showRecycler();
                // The adapter and dataList are cleared only when a response arrives, so the old
                // rows stay until then.
                adapter.clear();
                dataList.clear();
                if(t!=null && t.alldataList!=null && t.alldataList.size()!=0){
                    // dataList then refers to the response's own list, and later load-more calls
                    // append to that list.
                    dataList = t.alldataList;
                    adapter.addAll(dataList);
                }else{
                    if(recyclerView!=null){
                        recyclerView.showEmpty();
                    }
                }
                isLoading = false;
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if(getActivity()==null || getActivity().isFinishing()){
                    return;
                }
                if(recyclerView!=null){
                    // A failed refresh shows the error view, whose reload button calls onRefresh
                    // again.
                    recyclerView.showError();
                }
                isLoading = false;
            }
        });
    }

    //----列表视图的VIEWHolder start----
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

        /**
         * Inflates plp_item_follow_info and looks up each view with $, so the fields are filled
         * here in the constructor.
         */
        public FriendInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.plp_item_follow_info);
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

                // The head photo is cached in memory and on disk, and a failed load shows the
                // default head image.
                Glide.with(getContext())
                        .load(info.smallheadpho)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.plp_empty_touxiang)
                        .into(rivHeadpho);

                if(!StringUtils2.isEmpty(info.nickname)) {
                    nickname.setText(info.nickname);
                }else{
                    nickname.setText("");
                }

                // Sex "1" shows the man badge and hides the lady badge; any other value, empty
                // included, shows the lady badge. An age that is empty or "0" leaves the badge
                // text blank.
                if (!StringUtils2.isEmpty(info.sex) && info.sex.equals("1")) {
                    tvLady.setVisibility(View.GONE);
                    tvMan.setVisibility(View.VISIBLE);
                    if(!StringUtils2.isEmpty(info.age) && !info.age.equals("0")) {
                        tvMan.setText(info.age);
                    }else{
                        tvMan.setText("");
                    }
                } else {
                    tvMan.setVisibility(View.GONE);
                    tvLady.setVisibility(View.VISIBLE);
                    if(!StringUtils2.isEmpty(info.age) && !info.age.equals("0")) {
                        tvLady.setText(info.age);
                    }else{
                        tvLady.setText("");
                    }
                }

                ////性别年龄设置结束
                layoutItme.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Login mode "3" opens the guest route with the current user's own sex;
                        // any other mode opens the clicked row's userid.
                        if (UserSession.getInstance().getUserLoginMode().equals("3")) {
                            ActivityRouter.openForGuest(getContext(), UserSession.getInstance().getUserSex(), "");
                        } else {
                            ActivityRouter.launch(getActivity(), info.userid);
                        }
                    }
                });
            } catch (Exception e) {
                // An exception while binding is printed, and the row may be left partly filled.
                e.printStackTrace();
            }
        }
    }
    //----列表视图的VIEWHolder end----

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i(tag, "setUserVisibleHint isVisibleToUser = " + isVisibleToUser);
    }

    /**
     * Keeps only rows whose status is "1" and replaces the adapter content with them, leaving
     * dataList untouched. The loop runs before removeAll, so an exception such as a null status
     * leaves the adapter unchanged. It always returns false.
     */
    public boolean filterFollowed() {
        try {
            if (adapter.getAllData().size() > 0) {
                List<AllListInfo> newAllListInfo = new ArrayList<>();
                for (AllListInfo info : adapter.getAllData()) {
                    if(info.status.equals("1")){
                        newAllListInfo.add(info);
                    }
                }
                adapter.removeAll();
                adapter.addAll(newAllListInfo);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A null id does nothing. On success the row is marked followed and its cached state set to
     * "Y", and lastFollowTime is stamped so that events within the next 200 ms do not refresh this
     * list.
     */
    public void follow(final String userId) {
        if(userId==null){
            return;
        }
        new FollowApi().follow("", userId, new HttpCallback<String>() {
            @Override
            public void onSuccess(String t) {
                lastFollowTime = System.currentTimeMillis();
                updateFollowState(userId, true);
                UserInfoCache.saveFollowState(userId, "Y");
                ToastUtils.show("关注成功");
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ToastUtils.show("关注失败");
            }
        });
    }

    /**
     * 把列表中的用户全部标记为已关注
     */
    public void markAllFollowed(AllListReqParam t) {
        // Sets status "1" on every entry of the response; a null response or null list leaves
        // nothing to change.
        try {
            if (t != null) {
                if (t.alldataList != null) {
                    for (AllListInfo nearPeopleInfo : t.alldataList) {
                        nearPeopleInfo.status = "1";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sex "1" picks the man icon and any other value the lady icon. Right padding of 5 is added
     * only when an age will show, and a null sex throws and is caught.
     */
    public void setSexAgeDrawable(RoundButton button, String sex, String age) {
        try {
            Drawable drawable = null;
            if(sex.equals("1")){
                drawable= getResources().getDrawable(R.drawable.ranking_age_man_icon);
            }else{
                drawable= getResources().getDrawable(R.drawable.ranking_age_lady_icon);
            }
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
            if(StringUtils2.isEmpty(age)||age.equals("0")) {
                button.setPadding(5,0,0,0);
            }else{
                button.setPadding(5,0,5,0);
            }
            button.setCompoundDrawables(drawable,null,null,null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like follow, but with cached state "N", and on success it also posts a
     * FollowerRefreshEvent for the user. A failure shows the server message when there is one.
     */
    public void unfollow(final String userId) {
        if(userId==null){
            return;
        }
        new FollowApi().unfollow(userId, new HttpCallback<String>() {
            @Override
            public void onSuccess(String t) {
                lastFollowTime = System.currentTimeMillis();
                updateFollowState(userId, false);
                UserInfoCache.saveFollowState(userId, "N");
                ToastUtils.show("取消关注成功");
                EventBus.getDefault().post(new FollowerRefreshEvent(userId));
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if(errMsg==null){
                    ToastUtils.show("取消关注失败");
                }else {
                    ToastUtils.show(errMsg);
                }
            }
        });
    }

    /**
     * Scans the adapter's data for the first row with this userid, starting at index 0. It sets
     * that row's status to "1" or "0" and passes the row and its index to adapter.update.
     */
    public void updateFollowState(String userId, boolean follow) {
        try {

            int position = -1;
            AllListInfo info = null;
            for (AllListInfo item : adapter.getAllData()) {
                position++;
                if (item.userid.equals(userId)) {
                    if(follow){
                        item.status = "1";
                    }else{
                        item.status = "0";
                    }
                    info = item;
                    break;
                }
            }
            adapter.update(info, position);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /********************************************************************
     **get / set
     ********************************************************************/

    public static RecyclerAdapter getAdapter(PlpFollowFragment target) {
        // These static accessors take the fragment as an argument. The setters return the value
        // written, and the add methods return the new total.
        return target.adapter;
    }

    public static boolean isLoading(PlpFollowFragment target) {
        return target.isLoading;
    }

    public static boolean setLoading(PlpFollowFragment target, boolean isLoading) {
        target.isLoading = isLoading;
        return isLoading;
    }

    public static int getScrollDownDistance(PlpFollowFragment target) {
        return target.scrollDownDistance;
    }

    public static int setScrollDownDistance(PlpFollowFragment target, int scrollDownDistance) {
        target.scrollDownDistance = scrollDownDistance;
        return scrollDownDistance;
    }

    public static int addScrollDownDistance(PlpFollowFragment target, int scrollDownDistance) {
        target.scrollDownDistance += scrollDownDistance;
        return target.scrollDownDistance;
    }

    public static int getScrollUpDistance(PlpFollowFragment target) {
        return target.scrollUpDistance;
    }
    public static int setScrollUpDistance(PlpFollowFragment target, int scrollUpDistance) {
        target.scrollUpDistance = scrollUpDistance;
        return scrollUpDistance;
    }
    public static int addScrollUpDistance(PlpFollowFragment target, int scrollUpDistance) {
        target.scrollUpDistance += scrollUpDistance;
        return target.scrollUpDistance;
    }
    public static List getDataList(PlpFollowFragment target) {
        return target.dataList;
    }
    public static List setDataList(PlpFollowFragment target, List dataList) {
        target.dataList = dataList;
        return dataList;
    }

    /**
     * Returns the stored value, so a caller can stamp and read the time in one call.
     */
    public static long setLastFollowTime(PlpFollowFragment target, long lastFollowTime) {
        target.lastFollowTime = lastFollowTime;
        return target.lastFollowTime;
    }

}
