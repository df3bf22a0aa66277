/*
 * Shows a live room's contribution ranking as a paged list, with a card for the current user's own
 * rank, contribution and gap to the next place. initView reads the time type, anchor id and room
 * id that newInstance stored in the arguments. It fills one shared request object and sets up the
 * list, empty and error views, and initData then calls onRefresh. onRefresh resets paging to page
 * 0 and replaces the list; scrolling near the end calls onLoadMore to append the next page, and
 * the isLoadingMore flag stops scrolling from starting a load while one is in flight. Item taps
 * and the rush-rank button post EventBus events for other code to handle.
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
import com.mm.michat.liveroom.adapters.RoomAverageRankViewHolder;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.DevoteTopMemberInfo;
import com.mm.michat.liveroom.model.DevoteTopMemberInfoReqParam;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.login.entity.UserSession;
import com.opensource.svgaplayer.SVGAImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseViewHolder2;
import unnamed.BusEvent;
import unnamed.ApiClient;
import unnamed.DefaultAvatarProvider;
import unnamed.RecyclerAdapter;
import unnamed.DensityUtil;
import unnamed.HttpCallback;
import unnamed.ImageCacheUtils;
import unnamed.Logger2;
import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the pull-to-refresh listener, so a swipe runs onRefresh, and as the adapter's no-more
 * listener, whose footer tap also routes to onRefresh.
 */
public class RankAverageFragment extends RoomBaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerAdapter.NoMoreListener {

    /**
     * Rows are built by RoomAverageRankViewHolder; the adapter's items are kept in step with mData
     * so a row position indexes both.
     */
    private RecyclerAdapter<DevoteTopMemberInfo> mAdapter;
    public String TAG = getClass().getSimpleName();
    @BindView(R.id.iv_ranking)
    public ImageView iv_ranking;
    @BindView(R.id.tv_ranking)
    public TextView tv_ranking;
    @BindView(R.id.cir_head)
    public CircleImageView cir_head;
    @BindView(R.id.cir_head_mask)
    public SVGAImageView cir_head_mask;
    @BindView(R.id.nickname)
    public TextView nickname;
    @BindView(R.id.ll_age)
    public LinearLayout ll_age;
    @BindView(R.id.iv_sex)
    public ImageView iv_sex;
    @BindView(R.id.tv_age)
    public TextView tv_age;
    @BindView(R.id.tv_value)
    public TextView tv_value;
    @BindView(R.id.ll_rush_rank)
    public LinearLayout ll_rush_rank;
    @BindView(R.id.tv_user_disparity_text)
    public TextView tv_user_disparity_text;
    @BindView(R.id.tv_user_disparity_value)
    public TextView tv_user_disparity_value;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.txt_devote)
    public TextView txt_devote;
    @BindView(R.id.recycler_view)
    public EasyRecyclerView recycler_view;
    /**
     * Mirror of the shown rows, used to map a tapped position back to a member and, in
     * initCurrentUserInfo, as the count of loaded rows; onRefresh replaces it and onLoadMore
     * appends to it.
     */
    private List<DevoteTopMemberInfo> mData = new ArrayList<>();
    private String anchor_id = "";
    private String room_id; // 房间id
    /**
     * Either "anchor" or "anchor_user", chosen in initView from LiveConstants.isAnchor.
     */
    private String data_type;
    private String time_type;
    /**
     * True while a refresh or page load is in flight; the scroll listener checks it so near-end
     * scrolling cannot fire a second onLoadMore before a callback clears it.
     */
    private boolean isLoadingMore;
    /*
     * 上下滑动累计距离，用于清除图片缓存
     * */
    private int upSlide = 0;

    private int downSlide = 0;
    /**
     * Shared by onRefresh and onLoadMore; its pagenum field is the paging cursor, reset to 0 on
     * refresh and stepped by load-more.
     */
    private DevoteTopMemberInfoReqParam allListReqParam = new DevoteTopMemberInfoReqParam();

    @Override
    public int setLayout() {
        return R.layout.fragment_dialog_rank;
    }

    @Override
    public void initData() {
        // Relies on initView having already filled allListReqParam and created mAdapter, since
        // onRefresh reads both.
        onRefresh();
    }

    @Override
    public void initView(View view) {
        // Keys match those written by newInstance; with no arguments anchor_id stays empty and
        // time_type and room_id stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            time_type = bundle.getString("timetype");
            anchor_id = bundle.getString("anchor_id");
            room_id = bundle.getString("room_id");
        }

        tv_title.setText("本场贡献值");

        // Anchors request the "anchor" data set and get no rush-rank strip; everyone else requests
        // "anchor_user" and sees the strip.
        if (LiveConstants.isAnchor) {
            data_type = "anchor";
        } else {
            data_type = "anchor_user";
        }

        if (LiveConstants.isAnchor) {
            ll_rush_rank.setVisibility(View.GONE);
        } else {
            ll_rush_rank.setVisibility(View.VISIBLE);
        }

        // The four filters are set once here; later requests change only pagenum.
        allListReqParam.setDatatype(data_type);
        allListReqParam.setTimetype(time_type);
        allListReqParam.setAnchor(anchor_id);
        allListReqParam.setRoom_id(room_id);

        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        mAdapter = new RecyclerAdapter<DevoteTopMemberInfo>(getActivity()) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                // The view holder is created with empty extra arguments.
                return new RoomAverageRankViewHolder(parent, getFragmentManager(), "", "");
            }
        };

        // The error view's reload button restarts from page 0 through onRefresh, wired below.
        TextView tv_reloading = (RoundButton) recycler_view.getErrorView().findViewById(R.id.rb_reloading);

        // Adjusts the empty state: the image is pushed 80dp down and the empty-list text is set.
        View emptyView = recycler_view.getEmptyView();
        ImageView iv_empty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        RelativeLayout.LayoutParams paramsChat = (RelativeLayout.LayoutParams) iv_empty.getLayoutParams();
        paramsChat.topMargin = DensityUtil.dip2px(getActivity(), 80.0F);
        iv_empty.setLayoutParams(paramsChat);
        iv_empty.setImageResource(R.mipmap.recycleview_followenpty);
        TextView tv_empty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tv_empty.setText("还没有人上榜哦~");

        tv_reloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        new RecyclerAdapter.HeaderBinder() {

            @Override
            public View onCreateView(ViewGroup parent) {
                View header = new View(getActivity());
                LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        DensityUtil.dip2px(getActivity(), 76.0F));
                header.setLayoutParams(layoutparams);
                return header;
            }

            @Override
            public void onBindView(View headerView) {

            }
        };

        // Tapping the error footer resumes paging.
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
        // Scroll deltas drive both load-more and the periodic clearing of the in-memory image
        // cache.
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            // 向下滑动到接近末尾时加载更多
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Example: with 20 items, reaching position 18 or 19 while scrolling down (dy > 0)
                // triggers a load; scrolling up never does.
                if (lastVisibleItem >= recyclerView.getLayoutManager().getItemCount() - 2 && dy > 0) {
                    if (isLoadingMore) {
                        Logger2.e("ignore manually update!");
                    } else {
                        onLoadMore();
                        isLoadingMore = true;
                    }
                }
                // With no laid-out first child there is no row height to measure, so cache
                // tracking is skipped for this event.
                View firstChild = recyclerView.getLayoutManager().getChildAt(0);
                if (firstChild == null) {
                    return;
                }
                int i = firstChild.getHeight() * 10; // 滑过10个item的高度后清除图片缓存
                // With 60px rows the threshold is 600px; downward and upward distances add up
                // separately, and each resets to 0 once it passes the threshold and the cache is
                // cleared.
                if(dy>0){
                    downSlide+=Math.abs(dy);
                }else{
                    upSlide+=Math.abs(dy);
                }
                if(downSlide>i) {
                    downSlide = 0;
                    Logger2.e("下拉清缓存");
                    ImageCacheUtils.clearMemoryCache(getContext());

                }

                if(upSlide>i) {
                    upSlide = 0;
                    Logger2.e("上滑清缓存");
                    ImageCacheUtils.clearMemoryCache(getContext());
                }
            }
        });

        recycler_view.setAdapterWithProgress(mAdapter);
        // Pull-to-refresh calls this fragment's onRefresh.
        recycler_view.setRefreshListener(this);

        mAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The member is looked up in mData by position; any exception, such as a position
                // past the end of mData, is swallowed and no event is posted.
                try{
                    DevoteTopMemberInfo  devoteTopMemberInfo= mData.get(position);
                    LiveOnlineMemberEntity chatUserInfo = new LiveOnlineMemberEntity();
                    chatUserInfo.setUserId(devoteTopMemberInfo.userid);
                    chatUserInfo.setNickName(devoteTopMemberInfo.nickname);
                    // Other listeners handle "check_other_info"; the entity carries only the user
                    // id and nickname.
                    EventBus.getDefault().post(new BusEvent("check_other_info", chatUserInfo));
                }catch (Exception e){

                }

            }
        });

    }

    /**
     * pagenum is bumped before the call, so after a refresh at page 0 the first load-more asks for
     * page 1; the failure branch steps it back so the same page is asked for again.
     */
    public void onLoadMore() {
        allListReqParam.pagenum++;
        ApiClient.getInstance().getDevoteTopMemberInfo( allListReqParam, anchor_id, room_id, new HttpCallback<DevoteTopMemberInfoReqParam>() {
            @Override
            public void onSuccess(DevoteTopMemberInfoReqParam t) {
                // Returns without touching views when mContext is null; isLoadingMore is not reset
                // on that path.
                if (mContext == null) {
                    return;
                }
                // A null result only clears the loading flag; the footer and pagenum stay as they
                // are.
                if (t == null) {
                    isLoadingMore = false;
                    return;
                }
                try {
                    // A non-empty page is appended to both mData and the adapter so positions stay
                    // aligned; an empty or missing list ends paging and shows the no-more footer.
                    if (t != null && t.alldataList != null && t.alldataList.size() != 0) {
                        mData.addAll(t.alldataList);
                        mAdapter.addAll(t.alldataList);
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

            @Override
            public void onFail(int error, String mesage) {
                if (mContext == null) {
                    return;
                }
                try {
                    Log.i(TAG, "getLiveListData onFail error = " + error + "|mesage|" + mesage);
                    mAdapter.stopMore();
                    mAdapter.setError(R.layout.view_adaptererror);
                    // Undoes the increment at the top so the failed page is requested again next
                    // time.
                    allListReqParam.pagenum--;
                    isLoadingMore = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onNoMoreShow() {

    }

    @Override
    public void onNoMoreClick() {
        // Tapping the no-more footer reloads from the first page.
        onRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page started in onResume, keyed by the class's simple name.
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onRefresh() {
        // Set before the request so scrolling during a refresh cannot start a load-more; the
        // callbacks clear it.
        isLoadingMore = true;
        // Refresh always asks for page 0, and onLoadMore continues from there.
        allListReqParam.pagenum = 0;
        if (recycler_view != null) {
            recycler_view.showProgress();
        }

        ApiClient.getInstance().getDevoteTopMemberInfo(allListReqParam, anchor_id, room_id, new HttpCallback<DevoteTopMemberInfoReqParam>() {
            @Override
            public void onSuccess(DevoteTopMemberInfoReqParam t) {
                if (mContext == null) {
                    return;
                }
                try {
                    // A null result shows the error footer and leaves the old rows in place.
                    if (t == null) {
                        mAdapter.stopMore();
                        mAdapter.setError(R.layout.view_adaptererror);
                        isLoadingMore = false;
                        return;
                    }
                    // Both lists are cleared before filling, and mData then refers to the server's
                    // list itself, so later onLoadMore appends extend that same list.
                    recycler_view.showRecycler();
                    mAdapter.clear();
                    mData.clear();
                    if (t != null && t.alldataList != null && t.alldataList.size() != 0) {
                        mData = t.alldataList;
                        mAdapter.addAll(mData);
                    }else{
                        if(recycler_view!=null) {
                            recycler_view.showEmpty();
                        }
                    }
                    isLoadingMore = false;

                    // The user card is filled only after mData is set, because its not-ranked text
                    // depends on how many rows mData holds.
                    txt_devote.setText(""+t.sum_money);

                    initCurrentUserInfo(t.my_ranking,t.total_num);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int error, String mesage) {
                if (mContext == null) {
                    return;
                }
                try {
                    Log.i(TAG, "getLiveListData onFail error = " + error + "|mesage|" + mesage);
                    mAdapter.stopMore();
                    mAdapter.setError(R.layout.view_adaptererror);
                    isLoadingMore = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics page that onPause ends.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    /**
     * Only the rush-rank button is bound here; it posts "rush_rank" for other code to act on.
     */
    @OnClick(R.id.rb_user_rush_rank)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rb_user_rush_rank:
                EventBus.getDefault().post(new BusEvent("rush_rank"));
                break;
        }
    }

    /**
     * Fills the user card from the caller's ranking entry, and a null item leaves the card
     * unchanged. An empty ranking means not ranked; any other value must parse as an integer. A
     * non-numeric value throws NumberFormatException, which onRefresh's try block catches and
     * prints, leaving the card with only the nickname and avatar updated.
     */
    private void initCurrentUserInfo(DevoteTopMemberInfo item, int total_num){
        if (item != null) {
            nickname.setText(item.nickname);
            // Loads through Glide with memory and full disk caching, falling back to the default
            // avatar for item.sex on error.
            Glide.with(getActivity()).load(item.headpho).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).error(DefaultAvatarProvider.getInstance().getDefaultAvatar(item.sex)).into(cir_head);
            DefaultAvatarProvider.getInstance().loadHeadMask(getContext(), item.pretty_mask_url, cir_head_mask);
            if (TextUtils.isEmpty(item.ranking)) {
                tv_ranking.setVisibility(View.VISIBLE);
                iv_ranking.setVisibility(View.GONE);
                tv_ranking.setText("未上榜");

                // The gap text depends on how many rows mData holds, not on the server total. Over
                // 99 rows points at 99th place, and no rows says a contribution of 1 gets on the
                // list. Otherwise it points at place total_num, with promote_num as the amount
                // needed.
                if (mData.size() > 99) {
                    tv_value.setText("贡献值 " + item.num);
                    tv_user_disparity_text.setText("距离第99名需");
                    tv_user_disparity_value.setText(item.promote_num + "贡献值 ");
                } else if (mData.size() == 0) {
                    tv_value.setText("贡献值 " + item.num);
                    tv_user_disparity_text.setText("贡献值 " + "1可上榜");
                    tv_user_disparity_value.setText("");
                } else {
                    tv_value.setText("贡献值 " + item.num);
                    tv_user_disparity_text.setText("距离第" + total_num + "名需");
                    tv_user_disparity_value.setText(item.promote_num + "贡献值 ");
                }

            } else {
                // Ranks 1 to 3 get medal images; the others show as text, capped so 150 becomes
                // "99+" while 42 stays "42".
                int rank = Integer.parseInt(item.ranking);
                if ("1".equals(item.ranking)) {
                    tv_ranking.setVisibility(View.GONE);
                    iv_ranking.setVisibility(View.VISIBLE);
                    iv_ranking.setImageResource(R.drawable.live_list_one);
                } else if ("2".equals(item.ranking)) {
                    tv_ranking.setVisibility(View.GONE);
                    iv_ranking.setVisibility(View.VISIBLE);
                    iv_ranking.setImageResource(R.drawable.live_list_two);

                } else if ("3".equals(item.ranking)) {
                    tv_ranking.setVisibility(View.GONE);
                    iv_ranking.setVisibility(View.VISIBLE);
                    iv_ranking.setImageResource(R.drawable.live_list_three);

                } else {

                    tv_ranking.setVisibility(View.VISIBLE);
                    iv_ranking.setVisibility(View.GONE);
                    int ranking_i = Integer.parseInt(item.ranking);
                    if(ranking_i>99){
                        tv_ranking.setText("99+");
                    }else {
                        tv_ranking.setText("" + ranking_i);
                    }

                }

                //贡献值
                if (rank > 99) {
                    tv_value.setText("贡献值 " + item.num);
                    tv_user_disparity_text.setText("距离第99名需");
                    tv_user_disparity_value.setText(item.promote_num + "贡献值 ");
                } else {
                    // Rank 1 has no place above it, so the gap text is cleared; otherwise the gap
                    // targets the next place up, e.g. rank 5 shows the amount needed to reach 4th.
                    if (rank == 1) {
                        tv_value.setText("贡献值 " + item.num);
                        tv_user_disparity_text.setText("");
                        tv_user_disparity_value.setText("");
                    } else {
                        tv_value.setText("贡献值 " + item.num);
                        tv_user_disparity_text.setText("距离第" + (rank - 1) + "名需");
                        tv_user_disparity_value.setText(item.promote_num + "贡献值 ");
                    }
                }
            }
            // The sex badge follows the logged-in user's sex from UserSession, not item.sex; "2"
            // selects the woman-styled background and icon, and any other value selects the man
            // style.
            if (("2".equals(UserSession.getInstance().getUserSex()))) {
                ll_age.setBackgroundResource(R.drawable.bg_live_age_woman);
                iv_sex.setImageResource(R.drawable.whit_icon_woman);
            } else {

                ll_age.setBackgroundResource(R.drawable.bg_live_age_man);
                iv_sex.setImageResource(R.drawable.whit_icon_man);
            }
        }

    }

    /**
     * Stores the three values under the keys initView reads; roomid becomes the "room_id"
     * argument.
     */
    public static RankAverageFragment newInstance(String time_type,String anchor_id, String roomid) {
        Bundle bundle = new Bundle();
        bundle.putString("timetype", time_type);
        bundle.putString("anchor_id", anchor_id);
        bundle.putString("room_id", roomid);
        RankAverageFragment fragment = new RankAverageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

}
