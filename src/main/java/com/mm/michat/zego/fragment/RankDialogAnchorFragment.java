/*
 * Shows the anchor charm-value ranking inside a live-room rank dialog: a paged list of ranked
 * anchors above a summary row for the anchor whose id was passed in. newInstance packs the time
 * type, anchor id and room id into arguments, and initView copies them into one shared request
 * object and builds the list with its empty and error views. initData then calls onRefresh, which
 * fetches page 0, replaces the list and fills the total and summary row through
 * initCurrentAnchorInfo. Scrolling near the end calls onLoadMore, which requests the next page and
 * appends it. The isLoadingMore flag is shared by both requests and stops scrolling from starting
 * another page load while one is pending.
 */
package com.mm.michat.zego.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.liveroom.adapters.RoomRankViewHolder;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.LiveRankReqParam;
import com.opensource.svgaplayer.SVGAImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.BaseViewHolder2;
import unnamed.BusEvent;
import unnamed.DefaultAvatarProvider;
import unnamed.DensityUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.HttpCallback;
import unnamed.ImageCacheUtils;
import unnamed.Logger2;
import unnamed.RecyclerAdapter;

/**
 * 功能简述:直播间排行榜，主播排行榜的fragment。
 */

public class RankDialogAnchorFragment extends RoomBaseFragment implements  SwipeRefreshLayout.OnRefreshListener, RecyclerAdapter.NoMoreListener  {

    /**
     * Used as the log tag when a refresh request fails.
     */
    public String TAG = getClass().getSimpleName();

    public  @BindView(R.id.iv_ranking)   ImageView iv_ranking;          // 主播排名图标（前三名）
    public  @BindView(R.id.tv_ranking)  TextView tv_ranking;         // 主播排名
    public  @BindView( R.id.cir_head)    CircleImageView cir_head;           // 头像
    public  @BindView( R.id.cir_headpho_mask)   SVGAImageView cir_headpho_mask;   //头像上的遮罩特效

    public  @BindView(R.id.nickname)   TextView nickname;
    public  @BindView(R.id.ll_age)     LinearLayout ll_age;
    public  @BindView(R.id.iv_sex)     ImageView    iv_sex;
    public  @BindView(R.id.tv_age)      TextView tv_age;
    public  @BindView(R.id.tv_value)    TextView tv_value;
    public  @BindView(R.id.ll_rush_rank) LinearLayout ll_rush_rank;
    public  @BindView(R.id.rb_rush_rank) RoundButton rb_rush_rank;                   // 上榜按钮

    private RecyclerAdapter<LiveRankReqParam.DataBean> mAdapter;
    /**
     * Holds the same rows as the adapter. initCurrentAnchorInfo checks its size to choose the
     * summary text, so it must be refilled before that method runs.
     */
    private List<LiveRankReqParam.DataBean> mData = new ArrayList<>();

    public   @BindView(R.id.tv_anchor_disparity_value)  TextView tv_anchor_disparity_value;   // 上榜还需的魅力值

    public   @BindView(R.id.tv_title)   TextView tv_title;              // 本日/本周/总魅力值

    public   @BindView(R.id.txt_devote)  TextView txt_devote;           // 魅力值总数

    public   @BindView(R.id.recycler_view)   EasyRecyclerView recycler_view;


    /**
     * Holds "day", "week" or "total". It picks the title and is sent unchanged in the request.
     */
    private String time_type;
    private String data_type = "anchor";
    private String room_id ;
    private String anchor_id = "";
    /**
     * Set to true when a request starts and back to false in its callbacks. While it is true, the
     * scroll listener will not start another load.
     */
    private boolean isLoadingMore;


    /**
     * Prefix for the summary texts, also passed to every row holder. The trailing space separates
     * it from the number that follows.
     */
    private String value_describe = "魅力值 ";

    /**
     * Scroll distance in pixels added up per direction. Each counter goes back to 0 after it
     * passes the threshold in onScrolled.
     */
    private int upSlide = 0;

    private int downSlide = 0;

    /**
     * The only request object, reused by both onRefresh and onLoadMore. Its page_num is the paging
     * cursor: refresh sets it to 0, load-more raises it before sending and lowers it again on
     * failure.
     */
    private LiveRankReqParam allListReqParam = new LiveRankReqParam();

    /**
     * The argument keys must match the ones initView reads back.
     */
    public static RankDialogAnchorFragment newInstance(String timeType, String anchor_id,String room_id){
        Bundle args = new Bundle();
        args.putString("time_type", timeType);
        args.putString("anchor_id", anchor_id);
        args.putString("room_id", room_id);
        RankDialogAnchorFragment fragment = new RankDialogAnchorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Left empty; the rush-rank button's clicks go to onViewClick through the view binding
     * instead.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_dialog_rank_anchor;
    }

    @Override
    public void initView(View mView) {

        // If there are no arguments, time_type stays null, anchor_id stays "" and room_id stays
        // null. An unknown time type leaves the title text as the layout sets it.
        Bundle bundle = getArguments();
        if (null != bundle){
            time_type = bundle.getString("time_type");           //  day 日的，week:周的，total 总的
            anchor_id = bundle.getString("anchor_id");           //  主播id
            room_id = bundle.getString("room_id");           //   主播所在的直播间id
        }

        if ("day".equals(time_type)){
            tv_title.setText("本日魅力值");
        }else if ("week".equals(time_type)){
            tv_title.setText("本周魅力值");
        }else if ("total".equals(time_type)){
            tv_title.setText("总魅力值");
        }

        // The request fields are set only here. Later calls change nothing but page_num, so every
        // page uses the same time type, anchor and room.
        allListReqParam.setDatatype(data_type);          //　数据类型，主播榜
        allListReqParam.setTimetype(time_type);        //--　时间类型
        allListReqParam.setAnchor(anchor_id);         //---&　主播id
        allListReqParam.setRoom_id(room_id);         //---&　直播间id

        if (LiveConstants.hideRushRank){
            rb_rush_rank.setVisibility(View.GONE);
        }else {
            rb_rush_rank.setVisibility(View.VISIBLE);
        }


        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // Each row is a RoomRankViewHolder that is given the fragment manager and the charm-value
        // prefix.
        mAdapter = new RecyclerAdapter<LiveRankReqParam.DataBean>(getActivity()) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new RoomRankViewHolder(parent, getFragmentManager(),value_describe,false);
            }
        };

        // The reload button in the error view runs a full refresh, not a retry of a single page.
        RoundButton reloading = (RoundButton)recycler_view.getErrorView().findViewById(R.id.rb_reloading);

        View emptyView = recycler_view.getEmptyView();
        ImageView iv_empty = (ImageView) emptyView.findViewById(R.id.iv_empty);

        // The cast needs iv_empty's parent to be a RelativeLayout, or it throws
        // ClassCastException. The empty image is pushed 80dp down.
        RelativeLayout.LayoutParams iv_emptyLayoutParams = (RelativeLayout.LayoutParams)iv_empty.getLayoutParams();
        iv_emptyLayoutParams.topMargin = DensityUtil.dp2px(getActivity(),80.0F);
        iv_empty.setLayoutParams(iv_emptyLayoutParams);
        iv_empty.setImageResource(R.mipmap.recycleview_followenpty);

        TextView tv_empty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tv_empty.setText("还没有人上榜哦~");

        reloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        // 占位头部，创建后未添加到适配器
        new RecyclerAdapter.HeaderBinder() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View view = new View(getActivity());
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(getActivity(),76.0F)));
                return view;
            }

            @Override
            public void onBindView(View headerView) {

            }
        };


        // Tapping the error footer calls resumeMore, so paging can start again after a failure.
        mAdapter.setError(R.layout.view_adaptererror, new RecyclerAdapter.ErrorListener() {

            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                mAdapter.resumeMore();
            }
        });
        recycler_view.setRefreshingColorResources(R.color.colorPrimary);
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItem = manager.findLastVisibleItemPosition();

                // 当剩余2个item时自动加载，RecyclerView滑动的时候，dy>0表示向下滑动
                if (lastVisibleItem >= recyclerView.getLayoutManager().getItemCount()-2 && dy > 0) {
                    // Example: with 20 items, the condition holds once position 18 is the last
                    // visible one while dy > 0. The flag is set after the call so that further
                    // scroll events are ignored until a callback clears it.
                    if(isLoadingMore){
                        Logger2.e("ignore manually update!");
                    } else {
                        onLoadMore();
                        isLoadingMore = true;
                    }
                }

                // With no child laid out, the method returns and skips the cache-clearing step.
                View firstChild = recyclerView.getLayoutManager().getChildAt(0);
                if (firstChild == null) {
                    return;
                }
                // The threshold scales with row height. A first child 120px tall gives 1200px, so
                // memory is cleared once every 1200px scrolled in one direction. A dy of 0 is
                // added to upSlide, where it changes nothing.
                int currentFirstItemHeight = firstChild.getHeight();
                int threshold = currentFirstItemHeight*10;                 //阈值

                if (dy > 0) {
                    downSlide = downSlide + Math.abs(dy);
                } else {
                    upSlide = upSlide + Math.abs(dy);
                }

                if(downSlide > threshold){
                    downSlide = 0;
                    Logger2.e("下拉清缓存");
                    //下拉超过阈值清理一次
                    ImageCacheUtils.clearMemory(getContext());
                }
                if(upSlide > threshold){
                    upSlide = 0;
                    Logger2.e("上滑清缓存");
                    //上拉超过阈值清理一次
                    ImageCacheUtils.clearMemory(getContext());
                }

            }
        });

        // Shows the progress view until the first result arrives. Pull-to-refresh is routed to
        // onRefresh.
        recycler_view.setAdapterWithProgress(mAdapter);
        recycler_view.setRefreshListener(this);
    }

    @Override
    public void initData() {
        // The first page comes from the same path as pull-to-refresh and the reload button.
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and is ended in onPause, so the two calls stay paired per
        // visible period.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    public void onLoadMore() {

        // Example: after a refresh (page 0), the first load-more asks for page 1. If it fails,
        // onFail puts page_num back to 0, so the next attempt asks for page 1 again.
        int page_num = allListReqParam.getPage_num();
        page_num ++ ;
        allListReqParam.setPage_num(page_num);

        ApiClient.getInstance().getLiveRankList(allListReqParam,new HttpCallback<LiveRankReqParam>(){
            @Override
            public void onFail(int error, String msg) {
                // With no context the callback returns early and leaves isLoadingMore unchanged.
                if(mContext == null){
                    return;
                }

                try {
                    allListReqParam.setPage_num(allListReqParam.getPage_num() - 1);
                    // Stops paging and shows the error footer. Clicking that footer calls
                    // resumeMore in the ErrorListener set in initView.
                    mAdapter.stopMore();
                    mAdapter.setError(R.layout.view_adaptererror);
                    isLoadingMore = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccess(LiveRankReqParam liveListReqParam) {

                if(mContext == null){
                    return;
                }
                // A null response only clears the flag; page_num keeps its raised value.
                if(liveListReqParam == null){
                    isLoadingMore = false;
                    return;
                }

                try {
                    // A non-empty page is appended to both mData and the adapter. An empty or null
                    // list ends paging with the no-more footer.
                    if (liveListReqParam.getData() != null
                            && liveListReqParam.getData().size() != 0) {
                        mData.addAll(liveListReqParam.getData());
                        mAdapter.addAll(liveListReqParam.getData());
                        isLoadingMore = false;
                    } else {
                        mAdapter.stopMore();
                        isLoadingMore = false;
                        mAdapter.setNoMore(R.layout.view_nomore);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

    }

    @Override
    public void onNoMoreShow() {

    }

    @Override
    public void onNoMoreClick() {
        // Tapping the no-more footer reloads from page 0.
        onRefresh();

    }

    @Override
    public void onRefresh() {

        // Set before the request so that scrolling during a refresh cannot load a page from the
        // list that is about to be replaced.
        isLoadingMore = true;

        allListReqParam.setPage_num(0);

        // recycler_view is nulled when the view binding is released, so this guard avoids a
        // NullPointerException after that.
        if (recycler_view != null) {
            recycler_view.showProgress();
        }

        ApiClient.getInstance().getLiveRankList(allListReqParam,new HttpCallback<LiveRankReqParam>(){
            @Override
            public void onFail(int error, String msg) {
                if(mContext == null){
                    return;
                }

                try {
                    Log.i(RankDialogAnchorFragment.this.TAG, "getLiveListData onFail error = " + error+ "|mesage|" + msg);

                    mAdapter.stopMore();
                    mAdapter.setError(R.layout.view_adaptererror);
                    isLoadingMore = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccess(LiveRankReqParam liveListReqParam) {


                if(mContext == null){
                    return;
                }

                try {
                    // A null response is handled like a failure: the error footer appears and
                    // loading is allowed again.
                    if(liveListReqParam == null){
                        mAdapter.stopMore();
                        mAdapter.setError(R.layout.view_adaptererror);
                        isLoadingMore = false;
                        return;
                    }
                    // Both lists are cleared before new rows are added, so a refresh replaces the
                    // list instead of adding to it. An empty result shows the empty view.
                    recycler_view.showRecycler();
                    mAdapter.clear();
                    mData.clear();

                    if (liveListReqParam.getData() == null
                            || liveListReqParam.getData().size() == 0) {
                        if (recycler_view != null) {
                            recycler_view.showEmpty();
                        }
                    } else {
                        mData.addAll(liveListReqParam.getData());
                        mAdapter.addAll(mData);

                    }
                    isLoadingMore = false;

                    // A null or empty total is shown as "0".
                    if (!TextUtils.isEmpty(liveListReqParam.getSum_money())){
                        txt_devote.setText(liveListReqParam.getSum_money());
                    }else {
                        txt_devote.setText("0");
                    }


                    // Runs after mData is refilled, so the summary sees the new first page's size.
                    initCurrentAnchorInfo(liveListReqParam.getMy_ranking(),liveListReqParam.getTotal_num());


                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

        });


    }


    /**
     * Fills the summary row for the requested anchor. A null bean returns at once and leaves the
     * row as it was.
     */
    private void initCurrentAnchorInfo(LiveRankReqParam.MyRankingBean my_rankingBean,int total_num) {

        if (my_rankingBean == null){
            return;
        }

        nickname.setText(my_rankingBean.getNickname());

        // Loads the avatar into cir_head. If loading fails, it shows the default head chosen by
        // the anchor's sex.
        Glide.with(getActivity())
                .load(my_rankingBean.getHeadpho())
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(DefaultAvatarProvider.getInstance().getDefaultHead(my_rankingBean.getSex()))
                .into(cir_head);
        DefaultAvatarProvider.getInstance().showHeadMask(getContext(),my_rankingBean.getPretty_mask_url(), cir_headpho_mask);

        int ranking = my_rankingBean.getRanking();

        if ( ranking == -1){   //未上榜
            tv_ranking.setVisibility(View.VISIBLE);
            iv_ranking.setVisibility(View.GONE);
            tv_ranking.setText("未上榜");

            if (ranking > 99){
                tv_value.setText(value_describe  + my_rankingBean.getJifen()+"; 距离第99名需");
                tv_anchor_disparity_value.setText(my_rankingBean.getPromote_jifen()+value_describe);
            }else{
                // With no ranked rows, the text says 1 point is enough and the gap field is
                // blanked. Otherwise the gap is measured to position total_num, for example
                // "距离第50名需" when total_num is 50.
                if (mData.size() == 0){
                    tv_value.setText(value_describe  + my_rankingBean.getJifen()+"; 1可上榜");
                    tv_anchor_disparity_value.setText("");
                }else {
                    tv_value.setText(value_describe  + my_rankingBean.getJifen()+"; 距离第" + total_num +"名需");
                    tv_anchor_disparity_value.setText(my_rankingBean.getPromote_jifen()+value_describe);
                }
            }


        }else {

            // Places 1 to 3 show a medal image. Other places show a number capped at "99+":
            // ranking 150 shows "99+" and ranking 5 shows "5".
            if (ranking == 1){
                tv_ranking.setVisibility(View.GONE);
                iv_ranking.setVisibility(View.VISIBLE);
                iv_ranking.setImageResource(R.drawable.live_list_one);
            }else if (ranking == 2){
                tv_ranking.setVisibility(View.GONE);
                iv_ranking.setVisibility(View.VISIBLE);
                iv_ranking.setImageResource(R.drawable.live_list_two);
            }else if (ranking == 3){
                tv_ranking.setVisibility(View.GONE);
                iv_ranking.setVisibility(View.VISIBLE);
                iv_ranking.setImageResource(R.drawable.live_list_three);
            }else{
                tv_ranking.setVisibility(View.VISIBLE);
                iv_ranking.setVisibility(View.GONE);
                tv_ranking.setText(ranking > 99 ? "99+" : ranking+"");
            }

            // Example: ranking 5 gives a gap to place 4 (ranking - 1). Ranking 150 gives a gap to
            // place 99. First place shows only the score, with an empty gap.
            if (ranking > 99){
                tv_value.setText(value_describe  + my_rankingBean.getJifen()+"; 距离第99名需");
                tv_anchor_disparity_value.setText(my_rankingBean.getPromote_jifen()+value_describe);
            }else if (ranking == 1){
                tv_value.setText(value_describe  + my_rankingBean.getJifen());
                tv_anchor_disparity_value.setText("");
            }else{
                tv_value.setText(value_describe  + my_rankingBean.getJifen()+"; 距离第" + (ranking -1) +"名需");
                tv_anchor_disparity_value.setText(my_rankingBean.getPromote_jifen()+value_describe);
            }

        }

        // Only the string "2" picks the woman style. Any other value, including null, gets the man
        // style.
        if ("2".equals(my_rankingBean.getSex())){
            ll_age.setBackgroundResource(R.drawable.bg_live_age_woman);                            //设置性别年龄的背景颜色
            iv_sex.setImageResource(R.drawable.whit_icon_woman);                                   //设置性别图标
        }else {
            ll_age.setBackgroundResource(R.drawable.bg_live_age_man);                              //设置性别年龄的背景颜色
            iv_sex.setImageResource(R.drawable.whit_icon_man);
        }

    }


    @OnClick({R.id.rb_rush_rank})
    public void onViewClick( View view){
        // Linked to the rush-rank button by the view binding. The click is passed on as a
        // "rush_rank" BusEvent on the default EventBus.
        switch (view.getId()){

            case R.id.rb_rush_rank:
                                                      //点击上榜按钮，发送rush_rank事件
                EventBus.getDefault().post(new BusEvent("rush_rank"));
                break;

        }

    }



}
