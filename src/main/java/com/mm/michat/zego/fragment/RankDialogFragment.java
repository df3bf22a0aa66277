/*
 * Shows a paged contribution ranking list for a live room, plus a summary row for the current
 * user's own place. initView reads time_type, anchor_id and room_id from the arguments written by
 * newInstance, copies them into the shared request object allListReqParam, and wires the list, its
 * empty and error views and a scroll listener; initData then calls onRefresh. onRefresh resets the
 * page number to 0 and replaces the list, the total and the user row, while onLoadMore, started by
 * scrolling near the end, bumps the page number and appends. The isLoadingMore flag keeps the
 * scroll trigger from starting another load while one is pending, and mData mirrors the adapter's
 * items so a click position can be looked up.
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
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.liveroom.model.LiveRankReqParam;
import com.mm.michat.login.entity.UserSession;
import com.opensource.svgaplayer.SVGAImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseViewHolder2;
import unnamed.BusEvent;
import unnamed.ApiClient;
import unnamed.DefaultAvatarProvider;
import unnamed.DensityUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.HttpCallback;
import unnamed.ImageCacheUtils;
import unnamed.Logger2;
import unnamed.RecyclerAdapter;

public class RankDialogFragment extends RoomBaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerAdapter.NoMoreListener {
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
    @BindView(R.id.rb_user_rush_rank)
    public RoundButton rb_user_rush_rank;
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
    private RecyclerAdapter<LiveRankReqParam.DataBean> mAdapter;
    /**
     * Kept in step with mAdapter: both are cleared together on refresh and both get the same pages
     * appended, so a clicked position indexes the same row in each.
     */
    private List<LiveRankReqParam.DataBean> mData = new ArrayList<>();
    /**
     * data_type is fixed; the other three ids come from the arguments and become empty strings
     * when missing, so the request never carries null for them. value_describe is joined to every
     * value shown in the user row and passed to each list row holder.
     */
    private String data_type = "anchor_user", time_type, anchor_id = "", room_id, value_describe = "贡献值 ";
    /**
     * True while a refresh or page load is pending; the scroll listener calls onLoadMore only when
     * it is false, and the response callbacks clear it once they handle a result.
     */
    private boolean isLoadingMore;
    /**
     * Pixels scrolled down and up since the last image cache clear; each is reset to 0 once it
     * passes ten times the first visible child's height.
     */
    private int upSlide = 0, downSlide = 0;
    /**
     * One request object reused by refresh and load-more, so its page_num is the shared paging
     * cursor that both paths read and write.
     */
    private LiveRankReqParam allListReqParam = new LiveRankReqParam();

    @Override
    public int setLayout() {
        return R.layout.fragment_dialog_rank;
    }

    @Override
    public void initData() {
        // Relies on initView having created mAdapter and filled the filters in allListReqParam,
        // since onRefresh uses both.
        onRefresh();
    }

    @Override
    public void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            time_type = bundle.getString("time_type");
            anchor_id = bundle.getString("anchor_id");
            room_id = bundle.getString("room_id");
        }

        // Any other time_type, including a missing one, leaves the layout's own title text
        // unchanged.
        if ("week".equals(time_type)) {
            tv_title.setText("本周贡献值");
        } else if ("total".equals(time_type)) {
            tv_title.setText("总贡献值");
        } else if ("day".equals(time_type)) {
            tv_title.setText("今日贡献值");
        }
        if (LiveConstants.hideRushRank) {
            ll_rush_rank.setVisibility(View.GONE);
        }
        // Blanks are turned into empty strings only after the title check, so a null time_type
        // simply matched none of the title branches above.
        if (TextUtils.isEmpty(time_type)) {
            time_type = "";
        }

        if (TextUtils.isEmpty(anchor_id)) {
            anchor_id = "";
        }

        if (TextUtils.isEmpty(room_id)) {
            room_id = "";
        }

        allListReqParam.setDatatype(data_type);
        allListReqParam.setTimetype(time_type);
        allListReqParam.setAnchor(anchor_id);
        allListReqParam.setRoom_id(room_id);
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Every row holder gets the fragment manager and value_describe, so list rows use the same
        // value label as the user row.
        mAdapter = new RecyclerAdapter<LiveRankReqParam.DataBean>(getActivity()) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new RoomRankViewHolder(parent, getFragmentManager(), value_describe, true);
            }
        };

        // The reload button in the list's error view starts a full refresh from page 0.
        RoundButton rb_reloading = recycler_view.getErrorView().findViewById(R.id.rb_reloading);
        View empty_view = recycler_view.getEmptyView();
        ImageView iv_empty = empty_view.findViewById(R.id.iv_empty);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_empty.getLayoutParams();
        // Pushes the empty-state image 80 dp down, converted to pixels for the current screen
        // density.
        params.topMargin = DensityUtil.dp2px(getActivity(), 80);
        iv_empty.setLayoutParams(params);
        iv_empty.setImageResource(R.mipmap.recycleview_followenpty);
        TextView tv_empty = empty_view.findViewById(R.id.tv_empty);
        tv_empty.setText("还没有人上榜哦~");
        rb_reloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        new RecyclerAdapter.HeaderBinder() {
            @Override
            public View onCreateView(ViewGroup viewGroup) {
                View view = new View(getActivity());
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(getActivity(), 76)));
                return view;
            }

            @Override
            public void onBindView(View headerView) {

            }
        };

        // Tapping the error view resumes load-more.
        mAdapter.setError(R.layout.view_adaptererror, new RecyclerAdapter.ErrorListener() {
            @Override
            public void onErrorShow() {
                //异常显示
            }

            @Override
            public void onErrorClick() {
                //异常点击事件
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

                // 手动实现的上拉加载
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Loads the next page when the last visible position is within the final two items
                // while scrolling down; e.g. with 20 items, position 18 or 19 qualifies because 18
                // >= 20 - 2.
                if (lastVisibleItem >= recyclerView.getLayoutManager().getItemCount() - 2 && dy > 0) {
                    if (isLoadingMore) {
                        Logger2.log("ignore manually update!");
                    } else {
                        onLoadMore();
                        isLoadingMore = true;
                    }
                }

                // 滑动超过10个item的高度后清图片缓存
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                View childAt = layoutManager.getChildAt(0);
                // With no children there is no row height to measure, so the cache accounting is
                // skipped for this scroll event.
                if (childAt == null) {
                    return;
                }
                int height = childAt.getHeight();
                // The threshold treats ten rows as being the first child's height times ten; e.g.
                // 120 px rows give 1200 px.
                int height1 = height * 10;
                // 下拉
                if (dy > 0) {
                    // Positive dy counts toward downSlide; zero or negative dy counts toward
                    // upSlide.
                    downSlide += Math.abs(dy);
                } else {
                    // 上滑
                    upSlide += Math.abs(dy);
                }
                // Passing the threshold in either direction clears the image cache through
                // ImageCacheUtils and restarts that direction's count from 0.
                if (downSlide > height1) {
                    downSlide = 0;
                    Logger2.log("下拉清缓存");
                    ImageCacheUtils.clearCache(getContext()); // 清缓存
                }
                if (upSlide > height1) {
                    upSlide = 0;
                    Logger2.log("上滑清缓存");
                    ImageCacheUtils.clearCache(getContext()); // 清缓存
                }

            }
        });

        // Shows the progress view until the adapter has data, then this fragment handles
        // pull-to-refresh through onRefresh.
        recycler_view.setAdapterWithProgress(mAdapter);
        recycler_view.setRefreshListener(this);
        mAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    // The position indexes mData directly; any exception, such as an out-of-range
                    // position, is swallowed so the tap does nothing.
                    LiveRankReqParam.DataBean mdata = mData.get(position);
                    LiveOnlineMemberEntity onlineMemberEntity = new LiveOnlineMemberEntity();
                    onlineMemberEntity.setUserId(mdata.getUserid());
                    // Falls back to the user number when the nickname is empty, so the event
                    // always carries a displayable name.
                    onlineMemberEntity.setNickName(TextUtils.isEmpty(mdata.getNickname()) ? mdata.getUsernum() : mdata.getNickname());
                    // Posts a "check_other_info" BusEvent with the row's user id and name for an
                    // EventBus subscriber to handle.
                    EventBus.getDefault().post(new BusEvent("check_other_info", onlineMemberEntity));
                } catch (Exception ignored) {
                }


            }
        });

    }

    /**
     * Stores the three values under the keys that initView reads back.
     */
    public static RankDialogFragment newInstance(String timeType, String anchorId, String roomId) {
        Bundle args = new Bundle();
        args.putString("time_type", timeType);
        args.putString("anchor_id", anchorId);
        args.putString("room_id", roomId);
        RankDialogFragment fragment = new RankDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The page number is incremented before the request and is put back when the request fails.
     */
    public void onLoadMore() {
        // E.g. after a refresh has set page 0, the first load-more requests page 1 and the next
        // one page 2.
        int page_num = allListReqParam.getPage_num();
        allListReqParam.setPage_num(++page_num);
        ApiClient.getInstance().getLiveRankList(allListReqParam, new HttpCallback<LiveRankReqParam>() {
            @Override
            public void onFail(int error, String message) {
                // When mContext is null the response is dropped without touching views or the
                // flag.
                if (mContext == null) {
                    return;
                }
                try {
                    // Stepping the page back means the next scroll or error-footer tap asks for
                    // the same page again.
                    allListReqParam.setPage_num(allListReqParam.getPage_num() - 1);
                    mAdapter.stopMore();
                    // The error footer's click listener set in initView calls resumeMore to retry.
                    mAdapter.setError(R.layout.view_adaptererror);
                    isLoadingMore = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccess(LiveRankReqParam rankReqParam) {
                if (mContext == null) {
                    return;
                }
                // A null response only clears the flag; the footer and the page number are left as
                // they are.
                if (rankReqParam == null) {
                    isLoadingMore = false;
                    return;
                }
                try {
                    // An empty page ends paging: load-more stops and the no-more footer appears,
                    // and tapping it (onNoMoreClick) restarts from page 0.
                    if (rankReqParam.getData() == null || rankReqParam.getData().size() == 0) {
                        mAdapter.stopMore();
                        isLoadingMore = false;
                        mAdapter.setNoMore(R.layout.view_nomore);
                    } else {
                        // The page is appended to both mData and the adapter so item clicks keep
                        // matching rows.
                        mData.addAll(rankReqParam.getData());
                        mAdapter.addAll(rankReqParam.getData());
                        isLoadingMore = false;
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
        onRefresh();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onRefresh() {
        // Set before the request so the scroll listener cannot start a page load while the first
        // page is pending.
        isLoadingMore = true;
        allListReqParam.setPage_num(0);
        // recycler_view is checked because unbind sets it to null.
        if (recycler_view != null) {
            recycler_view.showProgress();
        }
        ApiClient.getInstance().getLiveRankList(allListReqParam, new HttpCallback<LiveRankReqParam>() {
            @Override
            public void onFail(int error, String message) {
                if (mContext == null) {
                    return;
                }
                try {
                    Log.i(TAG, "getLiveListData onFail error = " + error + "|mesage|" + message);
                    mAdapter.stopMore();
                    mAdapter.setError(R.layout.view_adaptererror);
                    isLoadingMore = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccess(LiveRankReqParam rankReqParam) {
                if (mContext == null) {
                    return;
                }
                try {
                    // A null response shows the error view, whose reload button calls onRefresh
                    // again.
                    if (rankReqParam == null) {
                        mAdapter.stopMore();
                        mAdapter.setError(R.layout.view_adaptererror);
                        isLoadingMore = false;
                        return;
                    }

                    recycler_view.showRecycler();
                    // Both lists are cleared so the new first page replaces every page loaded
                    // earlier.
                    mAdapter.clear();
                    mData.clear();
                    // An empty first page shows the empty view set up in initView instead of rows.
                    if (rankReqParam.getData() == null || rankReqParam.getData().size() == 0) {
                        if (recycler_view != null) {
                            recycler_view.showEmpty();
                        }
                    } else {
                        mData.addAll(rankReqParam.getData());
                        // The adapter takes its rows from mData, which now holds only this page.
                        mAdapter.addAll(mData);
                    }
                    isLoadingMore = false;
                    // The total falls back to "0" when sum_money is null or empty.
                    if (!TextUtils.isEmpty(rankReqParam.getSum_money())) {
                        txt_devote.setText(rankReqParam.getSum_money());
                    } else {
                        txt_devote.setText("0");
                    }

                    // Filled after the list so initCurrentUserInfo sees the new mData size.
                    initCurrentUserInfo(rankReqParam.getMy_ranking(), rankReqParam.getTotal_num());

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, both keyed by the class name, for Umeng page-duration
        // tracking.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @OnClick({R.id.rb_user_rush_rank})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rb_user_rush_rank:
                // Posts a "rush_rank" BusEvent for an EventBus subscriber; the binding class
                // routes the button's taps here.
                EventBus.getDefault().post(new BusEvent("rush_rank"));
                break;
        }

    }

    /**
     * A null bean leaves the user row as it was. The avatar falls back to a default chosen by the
     * bean's sex when loading fails.
     */
    private void initCurrentUserInfo(LiveRankReqParam.MyRankingBean bean, int total_num) {
        if (bean == null) {
            return;
        }
        nickname.setText(bean.getNickname());
        Glide.with(getActivity())
                .load(bean.getHeadpho())
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(DefaultAvatarProvider.getInstance().getDefaultAvatar(bean.getSex()))
                .into(cir_head);
        DefaultAvatarProvider.getInstance().loadPrettyMask(getContext(), bean.getPretty_mask_url(), cir_head_mask);

        int ranking = bean.getRanking();
        // -1 marks a user with no rank, who gets the text label instead of a medal image.
        if (ranking == -1) {
            tv_ranking.setVisibility(View.VISIBLE);
            iv_ranking.setVisibility(View.GONE);
            tv_ranking.setText("未上榜");
            if (ranking > 99) {
                tv_value.setText(value_describe + bean.getNum());
                tv_user_disparity_text.setText("距离第99名需");
                tv_user_disparity_value.setText(bean.getPromote_num() + value_describe);
            } else {

                // With an empty list the entry hint is shown with no gap value; otherwise the gap
                // is measured to position total_num using promote_num.
                if (mData.size() == 0) {
                    tv_value.setText(value_describe + bean.getNum());
                    tv_user_disparity_text.setText(value_describe + "1可上榜");
                    tv_user_disparity_value.setText("");
                } else {
                    tv_value.setText(value_describe + bean.getNum());
                    tv_user_disparity_text.setText("距离第" + total_num + "名需");
                    tv_user_disparity_value.setText(bean.getPromote_num() + value_describe);
                }
            }

        } else {
            // Ranks 1 to 3 show a medal image; any other rank shows text, with ranks above 99
            // shown as "99+".
            if (ranking == 1) {
                tv_ranking.setVisibility(View.GONE);
                iv_ranking.setVisibility(View.VISIBLE);
                iv_ranking.setImageResource(R.drawable.live_list_one);
            } else if (ranking == 2) {
                tv_ranking.setVisibility(View.GONE);
                iv_ranking.setVisibility(View.VISIBLE);
                iv_ranking.setImageResource(R.drawable.live_list_two);
            } else if (ranking == 3) {
                tv_ranking.setVisibility(View.GONE);
                iv_ranking.setVisibility(View.VISIBLE);
                iv_ranking.setImageResource(R.drawable.live_list_three);
            } else {
                tv_ranking.setVisibility(View.VISIBLE);
                iv_ranking.setVisibility(View.GONE);
                if (ranking > 99) {
                    tv_ranking.setText("99+");
                } else {
                    tv_ranking.setText("" + ranking);
                }
            }
            // Ranks above 99 measure the gap to 99th place, rank 1 shows no gap, and any other
            // rank measures it to the place just above; e.g. rank 5 shows the gap to 4th.
            if (ranking > 99) {
                tv_value.setText(value_describe + bean.getNum());
                tv_user_disparity_text.setText("距离第99名需");
                tv_user_disparity_value.setText(bean.getPromote_num() + value_describe);
            } else if (ranking == 1) {
                tv_value.setText(value_describe + bean.getNum());
                tv_user_disparity_text.setText("");
                tv_user_disparity_value.setText("");

            } else {
                tv_value.setText(value_describe + bean.getNum());
                tv_user_disparity_text.setText("距离第" + (ranking - 1) + "名需");
                tv_user_disparity_value.setText(bean.getPromote_num() + value_describe);
            }

        }

        // The sex styling comes from the session user's own sex, not from bean; "2" selects the
        // woman background and icon, any other value the man ones.
        if ("2".equals(UserSession.getInstance().getUserSex())) {
            ll_age.setBackgroundResource(R.drawable.bg_live_age_woman);
            iv_sex.setImageResource(R.drawable.whit_icon_woman);
        } else {
            ll_age.setBackgroundResource(R.drawable.bg_live_age_man);
            iv_sex.setImageResource(R.drawable.whit_icon_man);
        }
    }

}
