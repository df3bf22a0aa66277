/*
 * Shows a bottom dialog that lists the contribution ranking of a live room page by page, with
 * pull-to-refresh, a load-more footer, and empty and error views. onCreate sizes the window and
 * calls initViews, which builds the list, resolves the anchor and live ids, and starts the first
 * load through onRefresh. onRefresh fetches page 0 and replaces the list. loadMore, started from
 * the scroll listener, fetches the next page and appends it. The loading flag and reqParam.pagenum
 * are shared by these paths, so a page request is not started while another is pending and failed
 * pages are asked for again. The same scroll listener clears the image cache after long scrolls.
 */
package com.mm.michat.liveroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.DevoteTopMemberInfo;
import com.mm.michat.liveroom.model.DevoteTopMemberInfoReqParam;
import com.mm.michat.login.entity.UserSession;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.BaseViewHolder2;
import unnamed.DefaultAvatarProvider;
import unnamed.DensityUtil;
import unnamed.DividerDecoration;
import unnamed.HttpCallback;
import unnamed.ImageCacheUtils;
import unnamed.Logger2;
import unnamed.RecyclerAdapter;
import unnamed.StringUtils2;

public class DevoteTopDialog extends Dialog implements SwipeRefreshLayout.OnRefreshListener, RecyclerAdapter.NoMoreListener {

    public String tag = getClass().getSimpleName();
    public EasyRecyclerView recyclerView;

    private RecyclerAdapter<DevoteTopMemberInfo> adapter;
    public RoundButton reloadButton;
    public Unbinder unbinder;

    /**
     * Set while a refresh or page request is pending; the scroll listener checks it before
     * starting loadMore, and each success or failure callback clears it.
     */
    private boolean loading;

    /**
     * Scroll distance accumulated from non-positive dy since the last cache clear; reset to 0 when
     * it passes the threshold in onScrolled.
     */
    private int upScroll = 0;

    /**
     * Scroll distance accumulated from positive dy since the last cache clear; reset in the same
     * way as upScroll.
     */
    private int downScroll = 0;

    private Context context;
    public View errorView;
    public View emptyView;
    public ImageView emptyImage;
    public TextView emptyText;
    public TextView devoteText;

    private String sortType = "1";

    /**
     * A non-empty roomId becomes liveId in initViews, in place of the room taken from
     * LiveConstants.
     */
    public DevoteTopDialog(Context context, int themeResId,String roomId) {
        super(context, themeResId);
        this.context = context;
        this.roomId = roomId;
    }

    /**
     * Without a room id, initViews takes liveId from LiveConstants.
     */
    public DevoteTopDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Mirror of the rows shown: onRefresh replaces it with the response's list object, so later
     * loadMore pages are appended into that same list.
     */
    private List<DevoteTopMemberInfo> dataList = new ArrayList<>();
    /**
     * pagenum is the paging cursor: onRefresh sets it to 0, and loadMore adds 1 before each
     * request and subtracts it again on failure.
     */
    private DevoteTopMemberInfoReqParam reqParam = new DevoteTopMemberInfoReqParam();

    /**
     * Must run after setContentView, since every view is found in the inflated layout. anchorId
     * and liveId are set before the closing onRefresh because that request uses them.
     */
    public void initViews() {
        devoteText = (TextView) findViewById(R.id.txt_devote);
        recyclerView = (EasyRecyclerView) findViewById(R.id.recyclerView);
        // Each row is built as a LiveDevpteInfoViewHolder, which binds one DevoteTopMemberInfo.
        this.adapter = new RecyclerAdapter<DevoteTopMemberInfo>(context) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup viewGroup, int viewType) {
                return new LiveDevpteInfoViewHolder(viewGroup);
            }
        };
        // Tapping the error footer resumes load-more, so paging can be retried.
        this.adapter.setError(R.layout.view_adaptererror, new RecyclerAdapter.ErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });

        // The error and empty views are supplied by EasyRecyclerView. The reload button on the
        // error view restarts from page 0 through onRefresh.
        this.errorView = this.recyclerView.getErrorView();
        this.reloadButton = (RoundButton) this.errorView.findViewById(R.id.rb_reloading);
        this.emptyView = this.recyclerView.getEmptyView();
        this.emptyImage = (ImageView) this.emptyView.findViewById(R.id.iv_empty);
        this.emptyText = (TextView) this.emptyView.findViewById(R.id.tv_empty);
        this.emptyImage.setImageResource(R.mipmap.recycleview_followenpty);
        this.emptyText.setText("空空如也,送个礼物给主播吧~");
        this.recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        this.reloadButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DevoteTopDialog.this.onRefresh();
            }
        });
        // The progress view is shown until a result switches to the list or the empty view.
        this.recyclerView.setAdapterWithProgress(this.adapter);
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(context);
        recyclerView.setLayoutManager(layoutManager);
        // Divider sizes are given in dp and converted to pixels for the current screen density.
        // The divider is drawn after the last item but not around headers and footers.
        DividerDecoration dividerDecoration = new DividerDecoration(Color.parseColor("#e6e6e6"), DensityUtil.dp2px(this.context, 0.3f), DensityUtil.dp2px(this.context, 20.0f), 10);
        dividerDecoration.setDrawLastItem(true);
        dividerDecoration.setDrawHeaderFooter(false);
        recyclerView.addItemDecoration(dividerDecoration);
        // Pull-to-refresh calls onRefresh, which restarts paging from page 0.
        this.recyclerView.setRefreshListener(this);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Starts the next page when the last visible position is within the final two of
                // the layout manager's item count and the scroll is toward the end. Example: 20
                // items, so positions 18 and 19 qualify when dy > 0.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() >= recyclerView.getLayoutManager().getItemCount() - 2 && dy > 0) {
                    if (DevoteTopDialog.this.loading) {
                        Logger2.e("ignore manually update!");
                    } else {
                        DevoteTopDialog.this.loadMore();
                        DevoteTopDialog.this.loading = true;
                    }
                }

                // The threshold below is measured from the first laid-out child. With no children
                // the method returns before the counters change.
                View firstChild = recyclerView.getLayoutManager().getChildAt(0);
                if (firstChild == null) {
                    return;
                }
                // Example: a 120 px first child gives a threshold of 1200 px of scrolling in one
                // direction.
                int scroll = firstChild.getHeight() * 10;

                // Positive dy counts toward downScroll; zero or negative dy counts toward upScroll
                // as its absolute value.
                if (dy > 0) { //下拉
                    DevoteTopDialog.this.downScroll += Math.abs(dy);
                } else {
                    DevoteTopDialog.this.upScroll += Math.abs(dy);
                }

                // Example with a 1200 px threshold: downScroll reaching 1250 clears the image
                // cache and restarts the count from 0. upScroll works the same way below.
                if (DevoteTopDialog.this.downScroll > scroll) {
                    DevoteTopDialog.this.downScroll = 0;
                    Logger2.e("下拉清缓存");
                    ImageCacheUtils.clearCache(DevoteTopDialog.this.getContext());
                }

                if (DevoteTopDialog.this.upScroll > scroll) {
                    DevoteTopDialog.this.upScroll = 0;
                    Logger2.e("上滑清缓存");
                    ImageCacheUtils.clearCache(DevoteTopDialog.this.getContext());
                }
            }
        });
        // Both branches pick the anchor the same way: the signed-in user when this device is the
        // anchor, otherwise LiveConstants.currentLiveInfo.anchor. For that second case
        // currentLiveInfo must already be set, because it is dereferenced.
        if (StringUtils2.isEmpty(this.roomId)) {
            // no room id given: take it from the current live room
            if (LiveConstants.isAnchor) {
                this.anchorId = UserSession.getInstance().getUserid();
                this.liveId = LiveConstants.selfRoomId + "";
            } else {
                this.anchorId = LiveConstants.currentLiveInfo.anchor;
                this.liveId = LiveConstants.currentLiveInfo.room_id;
            }
        } else {
            if (LiveConstants.isAnchor) {
                this.anchorId = UserSession.getInstance().getUserid();
            } else {
                this.anchorId = LiveConstants.currentLiveInfo.anchor;
            }
            this.liveId = this.roomId;
        }
        onRefresh();
    }

    /**
     * pagenum goes up before the request. After a refresh at page 0, the first call asks for page
     * 1.
     */
    public void loadMore() {
        reqParam.pagenum += 1;
        ApiClient.getInstance().getDevoteTopMemberList(this.reqParam, this.anchorId, this.liveId, new HttpCallback<DevoteTopMemberInfoReqParam>() {
            public void onSuccess(DevoteTopMemberInfoReqParam result) {
                Log.i(DevoteTopDialog.this.tag, "onLoadMore getLiveListData onSuccess data = " + (result == null || result.alldataList == null ? 0 : result.alldataList.size()));

                // A null or empty page ends paging. Load-more stops, and the no-more footer
                // replaces the spinner; the dialog's onNoMoreClick restarts from page 0.
                if (result == null || result.alldataList == null || result.alldataList.size() == 0) {
                    adapter.stopMore();
                    loading = false;
                    adapter.setNoMore(R.layout.view_nomore);
                } else {
                    // Rows are appended both to the mirror list and to the adapter, so the two
                    // stay the same length.
                    DevoteTopDialog.this.dataList.addAll(result.alldataList);
                    adapter.addAll(result.alldataList);
                    loading = false;
                }

            }

            // The error footer is shown here. Tapping it calls resumeMore, so scrolling can retry.
            public void onFail(int errorNo, String strMsg) {
                Log.i(DevoteTopDialog.this.tag, "getLiveListData onFail error = " + errorNo + "|mesage|" + strMsg);
                // Undoes the increment, so the next attempt asks for the same page again and does
                // not skip it.
                reqParam.pagenum -= 1;
                adapter.stopMore();
                adapter.setError(R.layout.view_adaptererror);
                loading = false;
            }
        });


    }
    private String anchorId = "";
    private String liveId = "";
    private String roomId = "";
    /**
     * Inflates the layout with no parent. setContentView must come first, because it gives the
     * root view the layout params that are resized next.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View contentView = LayoutInflater.from(this.context).inflate(R.layout.live_devote_top_dialog, null);
        setContentView(contentView);

        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = this.context.getResources().getDisplayMetrics().widthPixels;
        // The height is 60 percent of the screen height; for example, 1920 px gives 1152 px. The
        // width is the full screen width.
        layoutParams.height = (int) ((double) this.context.getResources().getDisplayMetrics().heightPixels * 0.6D);
        contentView.setLayoutParams(layoutParams);
        this.getWindow().setGravity(Gravity.BOTTOM);
        this.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        this.setCanceledOnTouchOutside(true);
        // Views are built only after the window is set up, and initViews starts the first load.
        this.initViews();
    }

    public void onNoMoreShow() {
    }

    /**
     * Tapping the no-more footer reloads the ranking from the first page.
     */
    public void onNoMoreClick() {
        this.onRefresh();
    }

    /**
     * Resets pagenum to 0 and sets loading, so the scroll listener cannot start loadMore during a
     * refresh. recyclerView is null until initViews has run.
     */
    public void onRefresh() {
        this.loading = true;
        this.reqParam.pagenum = 0;
        if(this.recyclerView != null) {
            this.recyclerView.showProgress();
        }
        ApiClient.getInstance().getDevoteTopMemberList(this.reqParam, this.anchorId, this.liveId, new HttpCallback<DevoteTopMemberInfoReqParam>() {
            public void onSuccess(DevoteTopMemberInfoReqParam result) {
                // A null response returns without touching the views.
                if (result == null) {
                    return;
                } else if (result != null && result.alldataList != null && result.alldataList.size() == 0) {
                    DevoteTopDialog.this.adapter.stopMore();
                    DevoteTopDialog.this.adapter.setError(R.layout.view_adaptererror);
                    DevoteTopDialog.this.loading = false;
                }

                Log.i(DevoteTopDialog.this.tag, "onRefresh getLiveListData onSuccess data = " + (result.alldataList == null ? 0 : result.alldataList.size()));

                // The room's total contribution is shown in the header only when the response
                // gives one.
                if (!StringUtils2.isEmpty(result.total)) {
                    DevoteTopDialog.this.devoteText.setText(result.total + " 贡献值");
                }
                DevoteTopDialog.this.recyclerView.showRecycler();
                // Both the adapter and the mirror list are cleared before page 0 is added, so a
                // refresh never keeps stale rows.
                DevoteTopDialog.this.adapter.clear();
                DevoteTopDialog.this.dataList.clear();
                if (result != null && result.alldataList != null && result.alldataList.size() != 0) {
                    DevoteTopDialog.this.dataList = result.alldataList;
                    DevoteTopDialog.this.adapter.addAll(DevoteTopDialog.this.dataList);
                } else {
                    if(DevoteTopDialog.this.recyclerView != null) {
                        DevoteTopDialog.this.recyclerView.showEmpty();
                    }
                }

                DevoteTopDialog.this.loading = false;
            }

            // No pagenum rollback is needed here, because a refresh always asks for page 0.
            public void onFail(int errorNo, String strMsg) {
                Log.i(DevoteTopDialog.this.tag, "getLiveListData onFail error = " + errorNo + "|mesage|" + strMsg);
                DevoteTopDialog.this.adapter.stopMore();
                DevoteTopDialog.this.adapter.setError(R.layout.view_adaptererror);
                DevoteTopDialog.this.loading = false;
            }
        });
    }

    /**
     * Binds one ranking row: avatar, name, rank badge, gender and age tag, and contribution value.
     */
    public class LiveDevpteInfoViewHolder extends BaseViewHolder2<DevoteTopMemberInfo>{
        @BindView(R.id.img_top_icon)
        public ImageView imgTopIcon;
        @BindView(R.id.txt_top_number)
        public TextView txtTopNumber;
        @BindView(R.id.layout_top_icon)
        public FrameLayout layoutTopIcon;
        @BindView(R.id.riv_headpho)
        public CircleImageView rivHeadpho;
        @BindView(R.id.nickname)
        public TextView nickname;
        @BindView(R.id.tv_lady)
        public RoundButton tvLady;
        @BindView(R.id.tv_man)
        public RoundButton tvMan;
        @BindView(R.id.txt_devote_value)
        public TextView txtDevoteValue;
        /**
         * Each row view is looked up with $ in the inflated row layout as soon as the holder is
         * built.
         */
        public LiveDevpteInfoViewHolder(ViewGroup viewGroup) {
            super(viewGroup,R.layout.live_item_devote_info);
            this.imgTopIcon = (ImageView) $(R.id.img_top_icon);
            this.txtTopNumber = (TextView) $(R.id.txt_top_number);
            this.layoutTopIcon = (FrameLayout) $(R.id.layout_top_icon);
            this.rivHeadpho = (CircleImageView) $(R.id.riv_headpho);
            this.nickname = (TextView) $(R.id.nickname);
            this.tvLady = (RoundButton) $(R.id.tv_lady);
            this.tvMan = (RoundButton) $(R.id.tv_man);
            this.txtDevoteValue = (TextView) $(R.id.txt_devote_value);
        }

        @Override
        public void setData(DevoteTopMemberInfo data) {

            // Any exception while binding is caught and logged, so one bad record leaves that row
            // partly filled and does not end list binding.
            try {
                ((RequestBuilder)((RequestBuilder)((RequestBuilder) Glide.with(this.getContext()).load(data.headpho)
                        .skipMemoryCache(false))
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .error(DefaultAvatarProvider.getInstance().getDefaultAvatar(data.sex)))
                        .into(this.rivHeadpho);

                // Falls back to the user id when there is no nickname.
                if (!StringUtils2.isEmpty(data.nickname)) {
                    this.nickname.setText(data.nickname);
                } else {
                    this.nickname.setText(data.userid);
                }

                // getDataPosition is 0-based. Positions 0, 1 and 2 get a medal background behind a
                // white rank number; every later row hides the medal and uses black text.
                if (this.getDataPosition() == 0) {
                    this.imgTopIcon.setVisibility(View.VISIBLE);
                    this.imgTopIcon.setBackgroundResource(R.drawable.message_one);
                    this.txtTopNumber.setTextColor(Color.WHITE);
                } else if (this.getDataPosition() == 1) {
                    this.imgTopIcon.setVisibility(View.VISIBLE);
                    this.imgTopIcon.setBackgroundResource(R.drawable.message_two);
                    this.txtTopNumber.setTextColor(Color.WHITE);
                } else if (this.getDataPosition() == 2) {
                    this.imgTopIcon.setVisibility(View.VISIBLE);
                    this.txtTopNumber.setTextColor(Color.WHITE);
                    this.imgTopIcon.setBackgroundResource(R.drawable.message_three);
                } else {
                    this.imgTopIcon.setVisibility(View.GONE);
                    this.txtTopNumber.setTextColor(Color.BLACK);
                }

                // The rank shown is the position plus one; for example, position 2 shows "3".
                this.txtTopNumber.setText("" + (this.getDataPosition() + 1));
                // Only sex "1" shows the man tag. Any other value, including empty, shows the lady
                // tag. In both cases an age that is empty or "0" leaves the tag blank.
                if (!StringUtils2.isEmpty(data.sex) && data.sex.equals("1")) {
                    this.tvMan.setVisibility(View.VISIBLE);
                    this.tvLady.setVisibility(View.GONE);
                    if (!StringUtils2.isEmpty(data.age) && !data.age.equals("0")) {
                        this.tvMan.setText(data.age);
                    } else {
                        this.tvMan.setText("");
                    }
                } else {
                    this.tvMan.setVisibility(View.GONE);
                    this.tvLady.setVisibility(View.VISIBLE);
                    if (!StringUtils2.isEmpty(data.age) && !data.age.equals("0")) {
                        this.tvLady.setText(data.age);
                    } else {
                        this.tvLady.setText("");
                    }
                }

                // The contribution value is shown with its suffix, or left blank when it is
                // missing.
                if (!StringUtils2.isEmpty(data.earnedmoney)) {
                    this.txtDevoteValue.setText(data.earnedmoney + " 贡献值");
                } else {
                    this.txtDevoteValue.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(DevoteTopDialog.this.tag, "setData exception = " + e.toString());
            }

        }
    }
}
