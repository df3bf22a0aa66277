/*
 * Lists recommended "perfect" short videos in a two-column grid with paging. initData loads page 0
 * and showVideos replaces the list. Scrolling near the end or the adapter's more footer triggers
 * onLoadMore, which fetches the next page and appends it, while the loading flag keeps next-page
 * requests from overlapping. The activity's videos list holds the same items as the adapter and is
 * indexed by position, both for progress-only rebinds and for the player opened on item click.
 * ShortVideoViewHolder sizes each thumbnail to half the screen width at a 3:4 ratio, and shows
 * either upload progress or stats and review state.
 */
package com.mm.michat.shortvideo.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.progress.CircleProgressView;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.shortvideo.entity.ShortVideoModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityRouter;
import unnamed.BaseViewHolder2;
import unnamed.DensityUtil;
import unnamed.HttpCallback;
import unnamed.Logger2;
import unnamed.RecyclerAdapter;
import androidx.annotation.RequiresApi;
import unnamed.SpaceItemDecoration;
import unnamed.StatusBarTool;
import unnamed.StringUtils2;
import unnamed.TrendsApi;

public class RecommendedVideoCasesActivity extends MichatBaseActivity implements RecyclerAdapter.LoadMoreListener, RecyclerAdapter.NoMoreListener {
    public Unbinder unbinder;
    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    private TrendsApi presenter = new TrendsApi();
    private RecyclerAdapter<ShortVideoModel> adapter;

    /**
     * 分页
     */
    public int page = 0;
    /**
     * 数据源
     */
    public ArrayList<ShortVideoModel> videos = new ArrayList<>();
    /**
     * Last visible adapter position. It is refreshed on every scroll and compared with the item
     * count to decide when to load more.
     */
    public int lastVisiblePosition = 0;

    public View emptyView, errorView;
    public ImageView emptyImage, errorImage;
    public TextView emptyText, errorText, reloadButton;
    public RoundButton emptyButton;


    /**
     * True while a next-page request is in flight. The scroll listener checks it so that scrolling
     * and the more footer don't start a second request for the following page.
     */
    private boolean loading = false;

    @Override
    public void initData() {
        // Restarts paging from page 0. A null result leaves the current view state as it is. A
        // failure shows the list if videos are already held, and the empty view otherwise.
        page = 0;
        presenter.getShortVideoList("perfect", page, new HttpCallback<ArrayList<ShortVideoModel>>() {
            @Override
            public void onSuccess(ArrayList<ShortVideoModel> shortVideoModels) {
                if (shortVideoModels != null) {
                    showVideos(shortVideoModels);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (recyclerView != null && videos != null) {
                    if (videos.size() > 0) {
                        recyclerView.showRecycler();
                    } else {
                        recyclerView.showEmpty();
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        StatusBarTool.setStatusBarMode(this, true);
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setLeftImage(R.drawable.ic_loginback);

        titleBar.setCenterText("优质视频案例", R.color.black);
        titleBar.setTitleBarCall(this);

        emptyView = recyclerView.getEmptyView();
        emptyImage = emptyView.findViewById(R.id.iv_empty);
        emptyText = emptyView.findViewById(R.id.tv_empty);
        emptyButton = emptyView.findViewById(R.id.rb_button);

        errorView = recyclerView.getErrorView();
        errorImage = errorView.findViewById(R.id.iv_error);
        errorText = errorView.findViewById(R.id.tv_error);
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);

        // Adapter whose holders are ShortVideoViewHolder. The payload overload below lets progress
        // updates redraw only the progress ring.
        adapter = new RecyclerAdapter<ShortVideoModel>(this) {
            @Override
            public void OnBindViewHolder(BaseViewHolder2 holder, int position) {
                super.OnBindViewHolder(holder, position);
            }

            @Override
            public ShortVideoViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new ShortVideoViewHolder(parent);

            }

            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onBindViewHolder(BaseViewHolder2 holder, int position, List<Object> payload) {
                super.onBindViewHolder(holder, position, payload);
                // With no payload the full bind runs. With any payload only the upload progress is
                // redrawn, read from videos at the same position, so videos must stay aligned with
                // the adapter's items.
                if (payload.isEmpty()) {
                    Logger2.log("--------------------------no  payloads");
                    onBindViewHolder(holder, position);
                } else {
                    Logger2.log("--------------------------false  payloads");
                    ShortVideoModel video = videos.get(position);
                    if (video != null) {
                        ShortVideoViewHolder videoViewHolder = (ShortVideoViewHolder) holder;
                        // The animated two-argument setProgress is only used from API 24 on, and
                        // older devices get the plain overload.
                        if (Build.VERSION.SDK_INT < 24) {
                            videoViewHolder.uploadProgress.setProgress(video.getProgress());
                            videoViewHolder.uploadProgress.setMax(100);
                        } else {
                            videoViewHolder.uploadProgress.setProgress(video.getProgress(), true);
                            videoViewHolder.uploadProgress.setMax(100);
                        }
                    }
                }
            }
        };
        // The span lookup is given the same column count as the grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(adapter.obtainGridSpanSizeLookUp(2));
        recyclerView.setLayoutManager(gridLayoutManager);
        SpaceItemDecoration divider = new SpaceItemDecoration(DensityUtil.dip2px(this, 1.0F));
        divider.setIncludeHorizontal(true);
        divider.setIncludeTop(true);
        divider.setIncludeBottom(true);
        recyclerView.addItemDecoration(divider);
        // Registers this activity as the adapter's load-more listener with the more footer layout.
        // The scroll check below also calls onLoadMore, so both paths rely on its loading guard.
        adapter.setMore(R.layout.view_more, this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManagerTemp = recyclerView.getLayoutManager();
                lastVisiblePosition = ((GridLayoutManager) layoutManagerTemp)
                        .findLastVisibleItemPosition();

                // This is the total item count from the layout manager, not the number of visible
                // items.
                int visibleItemCount = recyclerView.getLayoutManager().getItemCount();

                // Loads more on a downward scroll when the second-to-last item is the last visible
                // one, or when the list cannot scroll further down. With 20 items, it fires once
                // position 18 is the last visible.
                if ((lastVisiblePosition == visibleItemCount - 2 || !recyclerView.canScrollVertically(1)) && dy > 0 && !loading) {
                    onLoadMore();
                }
            }
        });
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The player receives the tapped position together with the whole videos list.
                ActivityRouter.openShortVideoPlayer(RecommendedVideoCasesActivity.this, position, videos);
            }
        });
        recyclerView.setAdapter(adapter);
        // The first load runs only after the adapter and listeners are attached.
        initData();
    }

    @Override
    public void initTopTitleBar() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_recommendedvideocases;
    }

    /**
     * Fetches the next page. page is raised before the request so that a failure can step it back
     * and the next attempt asks for the same page again.
     */
    @Override
    public void onLoadMore() {
        if (loading) {
            return;
        }
        loading = true;
        page++;
        presenter.getShortVideoList("perfect", page, new HttpCallback<ArrayList<ShortVideoModel>>() {
            @Override
            public void onSuccess(ArrayList<ShortVideoModel> shortVideoModels) {
                // A non-empty page is added to both videos and the adapter to keep them aligned.
                // An empty or null page ends paging by stopping the more footer and showing the
                // no-more layout.
                if (shortVideoModels != null && shortVideoModels.size() > 0) {
                    videos.addAll(shortVideoModels);
                    adapter.addAll(shortVideoModels);
                } else {
                    adapter.stopMore();
                    adapter.setNoMore(R.layout.view_nomore);
                }
                loading = false;
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure the error footer replaces the more footer and page is rolled back.
                // For example, a failed request for page 3 leaves page at 2, so the next load asks
                // for 3 again.
                if (adapter != null) {
                    adapter.stopMore();
                    adapter.setError(R.layout.view_adaptererror);
                    page--;
                    loading = false;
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
     * A non-empty result replaces the shown list: the old list is cleared, videos then refers to
     * the new list, and its items are added to the cleared adapter. An empty result keeps any
     * videos already shown, and falls back to the empty view only when there are none.
     */
    private void showVideos(ArrayList<ShortVideoModel> shortVideoModels) {
        if (recyclerView == null) {
            return;
        }
        if (shortVideoModels != null && shortVideoModels.size() > 0) {
            videos.clear();
            videos = shortVideoModels;
            adapter.clear();
            adapter.addAll(videos);
            adapter.notifyDataSetChanged();
            recyclerView.showRecycler();
        } else {
            if (videos != null && videos.size() > 0) {
                recyclerView.showRecycler();
            } else {
                recyclerView.showEmpty();
            }
        }
    }

    /**
     * Grid cell for one video. It inflates item_usershortvideo2 and looks up its child views once
     * in the constructor.
     */
    public class ShortVideoViewHolder extends BaseViewHolder2<ShortVideoModel> {
        public ImageView thumbView;
        public RoundButton topButton;
        public RoundButton callButton;
        public RoundButton statusButton;
        public LinearLayout infoLayout;
        public AppCompatTextView likeText;
        public AppCompatTextView viewText;
        public AppCompatTextView callText;
        public ImageView transferIcon;
        public CircleProgressView uploadProgress;

        public ShortVideoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_usershortvideo2);
            thumbView = $(R.id.iv_videothumb);
            topButton = $(R.id.rb_top);
            callButton = $(R.id.rb_callvideo);
            statusButton = $(R.id.rb_shortvideostatus);
            infoLayout = $(R.id.ll_videoinfo);
            likeText = $(R.id.tv_userlike);
            viewText = $(R.id.tv_userview);
            callText = $(R.id.tv_usercall);
            transferIcon = $(R.id.iv_tr);
            uploadProgress = $(R.id.uploadprogress);
        }

        @Override
        public void setData(ShortVideoModel data) {
            // Two cells fill the screen width minus 4dp. Height is three quarters more than width,
            // rounded down per step: with a 1080-pixel screen and 4dp as 12 pixels, width is 534
            // and height is 534 / 3 * 4 = 712.
            int width = (DensityUtil.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 4.0F)) / 2;
            int height = width / 3 * 4;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    width, height);
            thumbView.setLayoutParams(layoutParams);

            // A video that is being uploaded shows only the transfer icon and progress ring, and
            // hides the action buttons, status button and stats.
            if (data.isUpload) {
                transferIcon.setVisibility(View.VISIBLE);
                uploadProgress.setVisibility(View.VISIBLE);
                topButton.setVisibility(View.GONE);
                callButton.setVisibility(View.GONE);
                statusButton.setVisibility(View.GONE);
                infoLayout.setVisibility(View.GONE);
            } else {
                transferIcon.setVisibility(View.GONE);
                uploadProgress.setVisibility(View.GONE);
                infoLayout.setVisibility(View.VISIBLE);
                likeText.setText(data.praise + "");//喜欢
                viewText.setText(data.views + "");//浏览
                callText.setText(data.callcount + "");//通话
                // When isSimulationVideo is "0", the status and top values pick the buttons. For
                // any other value only the call button is shown.
                if (data.isSimulationVideo.equals("0")) {
                    callButton.setVisibility(View.GONE);
                    statusButton.setVisibility(View.VISIBLE);
                    topButton.setVisibility(View.VISIBLE);
                    if (data.status.equals("0")) {//审核中
                        statusButton.setText("审核中");
                        statusButton.setVisibility(View.VISIBLE);
                        topButton.setVisibility(View.GONE);
                    } else if (data.status.equals("1")) {//审核通过
                        statusButton.setText("审核通过");
                        statusButton.setVisibility(View.GONE);
                        if (data.top.equals("1")) {//是否置顶,1为置顶，0不置顶
                            topButton.setVisibility(View.VISIBLE);
                        } else {
                            topButton.setVisibility(View.GONE);
                        }
                    } else if (data.status.equals("2")) {//审核未通过
                        statusButton.setText("审核未通过");
                        statusButton.setVisibility(View.VISIBLE);
                        topButton.setVisibility(View.GONE);
                    } else {
                        // Any status other than "0", "1" or "2" clears the label and hides both
                        // the status and top buttons.
                        statusButton.setText("");
                        statusButton.setVisibility(View.GONE);
                        topButton.setVisibility(View.GONE);
                    }
                } else {
                    callButton.setVisibility(View.VISIBLE);
                    statusButton.setVisibility(View.GONE);
                    topButton.setVisibility(View.GONE);
                }
            }
            // The cover is loaded only when both the video URL and the cover URL are non-empty. It
            // skips the memory cache but is cached on disk at high priority.
            if (!StringUtils2.isEmpty(data.videourl) && !StringUtils2.isEmpty(data.videoimgurl)) {
                Glide.with(getContext())
                        .load(data.videoimgurl)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(thumbView);
            } else {
                // Otherwise a null model is loaded into the view, so a recycled cell does not keep
                // showing the previous item's cover.
                Glide.with(getContext())
                        .load((String) null)
                        .into(thumbView);
            }
        }
    }
}
