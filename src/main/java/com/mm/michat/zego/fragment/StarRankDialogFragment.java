/*
 * Shows a paged list of DevoteTopMemberInfo entries for one anchor and room, fetched through
 * ApiClient, with the returned sum_money total shown in txt_devote. newInstance packs the time
 * type, anchor and room into arguments, and initView copies them into a single request object that
 * both fetch methods reuse. It also builds the adapter, the error and empty views and a scroll
 * listener. onRefresh requests page 0 and replaces the list, while onLoadMore requests the
 * following page and appends it. The isLoadingMore flag and the request's pagenum are shared state
 * that keep page requests in order, and the scroll listener also clears the image cache after a
 * set scroll distance.
 */
package com.mm.michat.zego.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.liveroom.adapters.RoomAverageRankViewHolder;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.DevoteTopMemberInfo;
import com.mm.michat.liveroom.model.DevoteTopMemberInfoReqParam;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import unnamed.ApiClient;
import unnamed.BaseViewHolder2;
import unnamed.DensityUtil;
import unnamed.HttpCallback;
import unnamed.ImageCacheUtils;
import unnamed.Logger2;
import unnamed.RecyclerAdapter;

public class StarRankDialogFragment extends RoomBaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerAdapter.NoMoreListener {

    public String TAG = getClass().getSimpleName();

    @BindView(R.id.iv_ranking)
    public ImageView iv_ranking;
    @BindView(R.id.tv_ranking)
    public TextView tv_ranking;


    @BindView(R.id.cir_head)
    public CircleImageView cir_head;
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

    @BindView(R.id.rb_rush_rank)
    public RoundButton rb_rush_rank;

    @BindView(R.id.txt_devote)
    public TextView txt_devote;

    @BindView(R.id.recycler_view)
    public EasyRecyclerView recycler_view;
    /**
     * Created in initView, so any callback that touches it depends on initView having run first.
     */
    private RecyclerAdapter<DevoteTopMemberInfo> mAdapter;


    private String time_type;
    private String anchor_id = "";
    private String room_id;
    /**
     * Guards against a second page request: it is set when a refresh or load-more starts and
     * cleared in every branch of both callbacks, so the scroll listener ignores triggers while a
     * request is in flight.
     */
    private boolean isLoadingMore;
    /**
     * Scroll distances in pixels, one per direction; each is reset to 0 and the image cache
     * cleared once it passes ten first-child heights.
     */
    private int upSlide = 0;
    private int downSlide = 0;

    private String data_type;
    /**
     * One request object shared by both fetch methods; initView sets its filters once and
     * afterwards only pagenum changes, so refresh and load-more ask for the same anchor, room and
     * time type.
     */
    private DevoteTopMemberInfoReqParam allListReqParam = new DevoteTopMemberInfoReqParam();


    @Override
    public int setLayout() {
        return R.layout.fragment_dialog_rank;
    }

    /**
     * The keys written here must match those initView reads; a missing key gives null from
     * getString, which would replace anchor_id's "" default.
     */
    public static StarRankDialogFragment newInstance(String timetype, String anchor_id, String room_id) {
        Bundle args = new Bundle();
        args.putString("timetype", timetype);
        args.putString("anchor_id", anchor_id);
        args.putString("room_id", room_id);
        StarRankDialogFragment fragment = new StarRankDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initView(final View view) {
        Bundle data = getArguments();
        if (data != null) {
            time_type = data.getString("timetype");
            anchor_id = data.getString("anchor_id");
            room_id = data.getString("room_id");
        }
        // Reads the static LiveConstants.isAnchor once at view creation; a later change to that
        // flag does not alter data_type for this instance.
        if (LiveConstants.isAnchor) {
            data_type = "anchor";
        } else {
            data_type = "anchor_user";
        }
        allListReqParam.setDatatype(data_type);
        allListReqParam.setTimetype(time_type);

        allListReqParam.setAnchor(anchor_id);
        allListReqParam.setRoom_id(room_id);

        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        mAdapter = new RecyclerAdapter<DevoteTopMemberInfo>(getActivity()) {

            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new RoomAverageRankViewHolder(parent, getFragmentManager(), "", "");
            }
        };

        // The error and empty views come from EasyRecyclerView and their children are looked up by
        // id, so those layouts must contain rb_reloading, iv_empty and tv_empty, or the calls
        // below fail with a NullPointerException.
        RoundButton rb_reloading = (RoundButton) recycler_view.getErrorView().findViewById(R.id.rb_reloading);
        View emptyview = recycler_view.getEmptyView();
        ImageView iv_empty = (ImageView) emptyview.findViewById(R.id.iv_empty);
        TextView tv_empty = (TextView) emptyview.findViewById(R.id.tv_empty);
		iv_empty.setImageResource(R.mipmap.recycleview_followenpty);
        tv_empty.setText("暂无数据");

        rb_reloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        // Builds a blank view 76dp high with nothing to bind; it is registered through addFooter,
        // so it pads the end of the list.
        RecyclerAdapter.HeaderBinder headerBinder = new RecyclerAdapter.HeaderBinder() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View view = new View(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(),76.0F));
                view.setLayoutParams(params);
                return view;
            }

            @Override
            public void onBindView(View view) {

            }
        };

        mAdapter.addFooter(headerBinder);

        // Clicking the error view resumes load-more.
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
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Load-more fires when the last visible position reaches the last two items while
                // scrolling forward (dy > 0); for example, with 20 items, reaching position 18
                // triggers it, and isLoadingMore blocks repeat calls from later scroll events.
                if (linearLayoutManager.findLastVisibleItemPosition() >= recyclerView.getLayoutManager().getItemCount() - 2) {
                    if (dy > 0) {
                        if (isLoadingMore) {
                            Logger2.error("ignore manually update!");
                        } else {
                            onLoadMore();
                            isLoadingMore = true;
                        }
                    }
                }



                // clear the image cache after scrolling about ten items in one direction
                View firstChild = recyclerView.getLayoutManager().getChildAt(0);
                // With no attached child there is no height to measure, so the cache bookkeeping
                // is skipped for this event.
                if (firstChild == null) {
                    return;
                }
                // The threshold is ten times the current first child's height and is re-read on
                // every event; for example, 120 px rows give 1200 px.
                int fourItemHeigh = firstChild.getHeight()*10;
                // An event with dy == 0 takes the else branch but adds nothing to upSlide.
                if(dy>0){
                    downSlide +=Math.abs(dy);
                }else{
                    upSlide +=Math.abs(dy);
                }

                if (downSlide >fourItemHeigh) {
                    downSlide = 0;
                    Logger2.error("下拉清缓存");
                    ImageCacheUtils.clearCache(getContext());
                }

                if (upSlide >fourItemHeigh) {
                    upSlide = 0;
                    Logger2.error("上滑清缓存");
                    ImageCacheUtils.clearCache(getContext());

                }

            }
        });

        recycler_view.setAdapterWithProgress(mAdapter);
        recycler_view.setRefreshListener(this);
    }

    /**
     * Loads nothing; in this class data is fetched only through onRefresh and onLoadMore.
     */
    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {


    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Setting isLoadingMore first keeps the scroll listener from starting a page request while
        // the list is replaced, and resetting pagenum makes the next onLoadMore ask for page 1.
        isLoadingMore = true;
        allListReqParam.pagenum = 0;

        if (recycler_view != null) {
            recycler_view.showProgress();
        }
        ApiClient.getInstance().fetchDevoteTopMembers(allListReqParam, new HttpCallback<DevoteTopMemberInfoReqParam>() {
            @Override
            public void onSuccess(DevoteTopMemberInfoReqParam data) {
                // A null body is handled like a failure: the old rows stay and the adapter shows
                // its error layout.
                if (data == null) {
                    mAdapter.stopMore();
                    mAdapter.setError(R.layout.view_adaptererror);
                    isLoadingMore = false;
                    return;
                }
                Log.i(TAG, "onRefresh getLiveListData onSuccess data = " + (data.alldataList == null ? 0 : data.alldataList.size()));
				recycler_view.showRecycler();
                // Clearing before adding makes a refresh replace the rows rather than append to
                // them; txt_devote is updated only for a non-empty list, so an empty result leaves
                // the previous total on screen.
                mAdapter.clear();

                List<DevoteTopMemberInfo> list = data.alldataList;
                if (list != null && list.size() != 0) {
                    txt_devote.setText(data.sum_money);
                    mAdapter.addAll(list);
                } else {
                    //数据为空的情况
                    if (recycler_view != null) {
                        recycler_view.showEmpty();
                    }
                }
                isLoadingMore = false;


            }

            @Override
            public void onFail(int errorNo, String strMsg) {
                Log.i(TAG, "getLiveListData onFail error = " + errorNo + "|mesage|" + strMsg);
                mAdapter.stopMore();
                mAdapter.setError(R.layout.view_adaptererror);
                isLoadingMore = false;
            }


        });

    }


    /**
     * 上拉加载
     */
    public void onLoadMore() {
        // pagenum is advanced before the request and rolled back in onFail, so the next attempt
        // asks for the same page; for example, after a refresh the first call asks for page 1, and
        // a failure returns pagenum to 0.
        allListReqParam.pagenum++;
        ApiClient.getInstance().fetchMoreDevoteTopMembers(allListReqParam,anchor_id,room_id, new HttpCallback<DevoteTopMemberInfoReqParam>() {
            @Override
            public void onFail(int errorNo, String strMsg) {
                allListReqParam.pagenum--;
                Log.i(TAG, "getLiveListData onFail error = " + errorNo + "|mesage|" + strMsg);
                mAdapter.stopMore();
                mAdapter.setError(R.layout.view_adaptererror);
                isLoadingMore = false;

            }

            @Override
            public void onSuccess(DevoteTopMemberInfoReqParam data) {
                // A null body only clears the flag, leaving the rows and the footer state
                // unchanged.
                if (data == null) {
                    isLoadingMore = false;
                    return;
                }
                Log.i(TAG, "onLoadMore getLiveListData onSuccess data = " + (data.alldataList == null ? 0 : data.alldataList.size()));

                List<DevoteTopMemberInfo> datas = data.alldataList;
                if (datas != null && datas.size() != 0) {
                    mAdapter.addAll(datas);
                    isLoadingMore = false;
                } else {
                    // An empty page ends paging: load-more is stopped and the no-more footer
                    // layout is shown.
                    mAdapter.stopMore();
                    isLoadingMore = false;
                    mAdapter.setNoMore(R.layout.view_nomore);
                }
            }
        });


    }


    @Override
    public void onNoMoreShow() {

    }

    @Override
    public void onNoMoreClick() {
        // Tapping the no-more footer reloads from page 0 rather than retrying the next page.
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause use the same class name, so Umeng records each
        // visible period as one page view.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

}
