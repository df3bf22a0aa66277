/*
 * Shows one user's short videos in a two-column grid: it first shows cover URLs passed in the
 * intent, then replaces or extends them with pages fetched from TrendsApi. initView needs userId
 * already set by getIntentData, since it calls equals on it; initData then starts the first load
 * through onRefresh. Refresh resets the page to 0 and load-more increments it; both go through
 * loadData, whose callback rewrites videoList and refills the adapter. A FollowEvent received over
 * EventBus copies its follow flag onto every loaded item and redraws the grid.
 */
package com.mm.michat.shortvideo.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.entity.OtherUserInfoShortVideo;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.shortvideo.entity.ShortVideoModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ImageViewerLauncher;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ActivityRouter;
import unnamed.BaseViewHolder2;
import unnamed.FollowEvent;
import unnamed.RecyclerAdapter;
import unnamed.DensityUtil;
import unnamed.SpaceItemDecoration;
import unnamed.HttpCallback;
import androidx.core.content.ContextCompat;
import androidx.annotation.NonNull;
import unnamed.TrendsApi;
import unnamed.ToastUtils;

public class ShortVideoListActivity extends MichatBaseActivity implements RecyclerAdapter.LoadMoreListener, SwipeRefreshLayout.OnRefreshListener, RecyclerAdapter.NoMoreListener {

    @BindView(R.id.recyclerView)
    public EasyRecyclerView videolist;
    public View emptyView;
    public View errorView;
    public RoundButton reloadButton;
    public ImageView emptyImage;
    public TextView emptyText;

    /**
     * Zero-based page index sent with each request: onRefresh sets it to 0, onLoadMore increments
     * it, and a failed load-more steps it back.
     */
    private int page;
    /**
     * True from onLoadMore until its reply arrives, so repeated scroll events cannot start
     * overlapping load-more requests.
     */
    private boolean loading=false;
    /**
     * Rows shown in the grid; it is also handed to the video player on click, so adapter positions
     * must match its indexes.
     */
    private ArrayList<ShortVideoModel> videoList= new ArrayList<>();
    private TrendsApi trendsApi=new TrendsApi();

    public RecyclerAdapter<ShortVideoModel> adapter;
    /**
     * Updated on every scroll by the grid listener.
     */
    public int lastVisiblePosition=0;

    public String userId;
    /**
     * Seed list from the intent; null when the extra is missing.
     */
    public List<OtherUserInfoShortVideo> shortVideoList;

    /**
     * Cell size computed once in initView and applied to every cell in VideoViewHolder.setData.
     */
    private int itemWidth=0;
    private int itemHeight=0;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mine_video;
    }


    @Override
    public void getIntentData() {
        super.getIntentData();
        // A missing or empty "userid" extra becomes "", so userId is never null afterwards; the
        // owner check in initView and each request rely on that.
        userId=getIntent().getStringExtra("userid");
        if(TextUtils.isEmpty(userId)){
            userId="";
        }
        shortVideoList=getIntent().getParcelableArrayListExtra("shortVideoList");
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onUserLoginEventBus receive FollowEvent; the matching unregister in
        // onDestroy stops the bus from holding a finished activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initTopTitleBar() {
    }

    @Override
    public void initData() {
        // The first network load is a refresh of page 0.
        onRefresh();
    }

    @Override
    public  void  initView(){
        // 设置标题栏
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);

        titleBar.setCenterText("短视频", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);
        // The add button on the right only appears when the list belongs to the logged-in user, so
        // right_1_click is only reachable there.
        if(userId.equals(UserSession.getInstance().getUserid())){
            titleBar.setRightImage(R.drawable.ic_mytrends_addtrends);
        }
        adapter = new RecyclerAdapter<ShortVideoModel>(this) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new VideoViewHolder(parent);
            }
        };

        //init error View
        errorView = videolist.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        //init empty View
        emptyView = videolist.getEmptyView();
        emptyImage = (ImageView) emptyView.findViewById(R.id.iv_empty);
        emptyImage.setImageResource(R.mipmap.recycleview_trendsenpty);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyText.setText("还没有视频哦，分享一下你的视频吧~");
        emptyText.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));

        videolist.setRefreshingColorResources(R.color.colorPrimary);
        //reload click
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh( );
            }
        });

        // Two columns with three 10 dp gaps (left, middle, right). For example, a 1080 px screen
        // at density 3 gives (1080 - 3*30)/2 = 495 px wide and 495*4/3 = 660 px tall.
        itemWidth=(DensityUtil.getScreenWidth(this) - 3*DensityUtil.dp2px(this, 10.0F))/2;
        itemHeight=itemWidth*4/3;

        int spacingInPixels = DensityUtil.dp2px(this, 10.0F);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(spacingInPixels);
        videolist.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        videolist.addItemDecoration(itemDecoration);
        // the grid manager replaces the staggered one set above
        final GridLayoutManager layoutManager_other = new GridLayoutManager(this, 2);
        // The adapter builds the span lookup for 2 spans, matching the manager's span count.
        layoutManager_other.setSpanSizeLookup(adapter.obtainGridSpanSizeLookUp(2));
        videolist.setLayoutManager(layoutManager_other);
        videolist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager mgr = recyclerView.getLayoutManager();
                if(mgr instanceof GridLayoutManager) {
                    lastVisiblePosition=((GridLayoutManager) mgr).findLastVisibleItemPosition();
                    int lastItemPosition = recyclerView.getLayoutManager().getItemCount();
                    // Load-more starts only while scrolling down, and only when the second-to-last
                    // item is the last one visible or the list cannot scroll further. For example,
                    // with 20 items, last visible position 18 triggers it; a jump past 18 is still
                    // caught once the bottom is reached.
                    if ((lastVisiblePosition == lastItemPosition - 2 || !recyclerView.canScrollVertically(1))
                            && dy > 0) {
                        if(!loading){
                            onLoadMore();
                        }
                    }
                }
            }
        });


        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The clicked position indexes directly into videoList, because the adapter was
                // filled from it in the same order.
                ActivityRouter.startVideoPlayer(ShortVideoListActivity.this,position,videoList);
            }
        });
        // Seed rows carry only the cover URL taken from converurl; null entries are skipped and
        // all other fields keep their defaults.
        if(shortVideoList!=null && shortVideoList.size()>0){
            for(int i=0,len=shortVideoList.size(); i<len; i++){
                OtherUserInfoShortVideo otherUserInfoShortVideo=shortVideoList.get(i);
                if(otherUserInfoShortVideo!=null){
                    ShortVideoModel shortVideoModel=new ShortVideoModel();
                    shortVideoModel.videoimgurl=otherUserInfoShortVideo.converurl;
                    videoList.add(shortVideoModel);
                }
            }
        }
        adapter.addAll(videoList);
        videolist.setAdapter(adapter);
        // videoList is created with the field, so only the size check matters: with no seed rows
        // the empty view shows until a successful load switches back to the recycler.
        if(videoList!=null && videoList.size()<=0){
            videolist.showEmpty();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        // Contents are replaced only if page 0 comes back non-empty.
        page=0;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // The same guard as in the scroll listener, so any caller of onLoadMore cannot stack
        // requests.
        if(loading)return;
        loading=true;
        page++;
        loadData();
    }

    private void loadData(){

        trendsApi.getUserShortVideos(userId,page,new HttpCallback<ArrayList<ShortVideoModel>>(){
            @Override
            public void onSuccess(ArrayList<ShortVideoModel> list) {
                // The recycler is shown on every success, even when the reply is null or empty.
                videolist.showRecycler();
                if(list!=null){
                    if(list.size()>0) {
                        // A non-empty first page clears the current contents and replaces them; later
                        // pages are appended. A null or empty result leaves the list as it is.
                        if(page==0 && videoList!=null && videoList.size()>0){
                            videoList.clear();
                        }
                        videoList.addAll(list);
                        // The adapter keeps its own copy of the rows: it takes the list again.
                        adapter.clear();
                        adapter.addAll(videoList);
                        adapter.notifyDataSetChanged();
                    }
                }
                // Cleared after every reply so the next scroll to the bottom can load again.
                loading=false;
            }

            @Override
            public void onFail(int errorNo, String errorMsg) {
                // A failed load-more steps the page back so the same page is requested again.
                if (loading && page > 0){
                    page--;
                }
                if (adapter != null){
                    adapter.setError(R.layout.view_adaptererror );
                    loading=false;
                }
                // An error number of -1 gets a fixed network-failure message; any other code shows
                // the text that came with it.
                if(errorNo==-1){
                    ToastUtils.showToast("网络连接失败，请检查您的网络");
                }else{
                    ToastUtils.showToast(errorMsg);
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
     * Inflates item_short_video and, on every bind, forces the root, image and cover containers to
     * itemWidth by itemHeight so both columns stay aligned.
     */
    public class VideoViewHolder extends BaseViewHolder2<ShortVideoModel> {

        public LinearLayout llRoot;
        public RelativeLayout rlImg;
        public TextView likeCount;
        public ImageView contentImage;
        public TextView titleView;
        public RelativeLayout layoutCover;

        public VideoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_short_video);
            llRoot=$(R.id.ll_root);
            rlImg=$(R.id.rl_img);
            likeCount=$(R.id.tv_likecount);
            titleView=$(R.id.tv_title);
            layoutCover=$(R.id.layout_conver);
            contentImage=$(R.id.contentImage);
        }

        @Override
        public void setData(final ShortVideoModel item) {
            super.setData(item);

            // Each cast assumes the parent type of that view in item_short_video; changing a
            // parent in the layout throws ClassCastException here.
            FrameLayout.LayoutParams flParams = (FrameLayout.LayoutParams) llRoot.getLayoutParams();
            flParams.width = itemWidth;
            flParams.height = itemHeight;
            llRoot.setLayoutParams(flParams);

            LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) rlImg.getLayoutParams();
            llParams.width = itemWidth;
            llParams.height = itemHeight;
            rlImg.setLayoutParams(llParams);


            RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) layoutCover.getLayoutParams();
            rlParams.width = itemWidth;
            rlParams.height = itemHeight;
            layoutCover.setLayoutParams(rlParams);

            // The cover is cropped to fill the fixed cell and loaded at high priority without a
            // transition.
            Glide.with(contentImage.getContext())
                    .load(item.videoimgurl)
                    .centerCrop()
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .into(contentImage);

            // Under the "praise" field a zero or negative count shows "0".
            likeCount.setText(formatCount("praise",item.praise));
            // An empty title clears the text the view shows.
            if(!TextUtils.isEmpty(item.title)){
                titleView.setText(item.title);
            }else{
                titleView.setText("");
            }
        }
    }

    /**
     * Shortens counts for display. Counts of 0 or less give "分享" for "shares" and "0" otherwise; 1
     * to 9999 are shown as they are; 10000 and up are divided by 10000 and shown with one decimal
     * plus "W".
     */
    public String formatCount(String field, int count) {
        if (count <= 0) {
            if (field.equals("shares")) {
                return "分享";
            } else {
                return "0";
            }
        } else if (count < 10000) {
            return "" + count;
        } else {
            // HALF_UP to one decimal, so 12500 gives 1.25 and shows "1.3W"; 10000 shows "1.0W"
            // because doubleValue keeps the ".0".
            return new java.math.BigDecimal( (double) count / 10000).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "W";
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoginEventBus(FollowEvent follow) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isFinishing() || isDestroyed()))
                return;

            if(videoList!=null && videoList.size()>0){
                for(ShortVideoModel hestyleModel:videoList){
                    hestyleModel.isfollow=follow.isFollow;
                }
                if (adapter!=null){
                    adapter.notifyDataSetChanged();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void right_1_click() {
        // Opens the image viewer launcher with the "shortvideo" mode.
        ImageViewerLauncher.launch(ShortVideoListActivity.this,"shortvideo");

    }
}
