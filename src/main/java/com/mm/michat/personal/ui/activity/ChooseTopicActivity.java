/*
 * Shows a pull-to-refresh list of topics fetched through AllListApi and returns the tapped topic's
 * id and name to the calling activity as an OK result. A refresh (initData, a swipe, or the error
 * page's reload button) goes through loadTopics, which replaces every row in handleTopicData.
 * Scrolling near the end calls onLoadMore, which appends another fetch. The topics list and the
 * adapter are always filled and cleared together, so a click position indexes both the same way.
 * The shared isLoading flag makes onLoadMore return while a request is pending, and each failure
 * ends in handleLoadError, which picks between the list, an error page and a toast.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.personal.entity.TopicListBean;
import com.mm.michat.zego.dialog.CenterTipsDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.AllListApi;
import unnamed.BaseViewHolder2;
import unnamed.DensityUtil;
import unnamed.HttpCallback;
import unnamed.ImageCacheUtils;
import unnamed.LiveUtils;
import unnamed.RecyclerAdapter;
import unnamed.SessionManager;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.TopicViewHolder;

public class ChooseTopicActivity extends MichatBaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerAdapter.LoadMoreListener, RecyclerAdapter.NoMoreListener {

    @BindView(R.id.recycler_view)
    public EasyRecyclerView recyclerView;
    /**
     * Adapter whose rows are built by TopicViewHolder; its data must stay in step with topics
     * below.
     */
    public RecyclerAdapter<TopicListBean.DataDTO> adapter;
    /**
     * Copy of the adapter rows, read by position on item click; every add and clear is applied to
     * both this list and the adapter.
     */
    public List<TopicListBean.DataDTO> topics = new ArrayList<>();

    private AllListApi topicRepository;

    /**
     * True while a topic request is pending; onLoadMore returns at once while it is set, and it is
     * cleared on success or through handleLoadError.
     */
    private boolean isLoading;
    /**
     * Pixels scrolled up and down since the last image cache flush; each counter resets to zero
     * once it passes ten row heights.
     */
    private int scrollUpDistance = 0;
    private int scrollDownDistance = 0;
    /**
     * Time of the latest request from either path; lastRefreshTime below is updated only by
     * non-refresh calls to loadTopics.
     */
    public long requestTime = System.currentTimeMillis();
    public long lastRefreshTime = System.currentTimeMillis();
    public int selectedIndex = -1;
    public View errorView;
    public RoundButton reloadButton;
    private boolean isFirstLoad = true;
    public RoundButton emptyButton;
    public int retryCount = 0;
    public View emptyView;

    public ChooseTopicActivity(){
        this.topicRepository = new AllListApi();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_choose_topic;
    }

    @Override
    public void initTopTitleBar() {

    }

    @Override
    public void initData() {
        // The first page is loaded through the same path as a swipe refresh.
        onRefresh();
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.color.white);
        titleBar.setBackgroundResource(R.color.white);
        titleBar.setCenterText("选择话题", R.color.TextColorPrimary3);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);
        // Bolding the title is cosmetic, so any failure casting or styling the center view is only
        // logged.
        try{
            if(titleBar.getCenterView() != null){
                TextView centerTextView = (TextView)titleBar.getCenterView();
                centerTextView.getPaint().setFakeBoldText(true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        adapter = new RecyclerAdapter<TopicListBean.DataDTO>(this) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new TopicViewHolder(parent);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this));
        // Only the bottom offset is non-zero, giving a 10dp gap under each row.
        recyclerView.addItemDecoration(createItemDecoration(0, 0, 0, 10));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                //判断manager是哪种布局
                int lastVisibleItem = 0;
                if (manager instanceof LinearLayoutManager) {
                    lastVisibleItem = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
                } else if (manager instanceof GridLayoutManager) {
                    lastVisibleItem = ((GridLayoutManager) manager).findLastVisibleItemPosition();
                }
                // Loading more starts when the last visible position is within two of the end
                // while scrolling down; with 20 rows, positions 18 and 19 trigger it.
                int totalItem = manager.getItemCount();
                //从滚动的方向来判断是否执行加载
                if (lastVisibleItem >= totalItem - 2 && dy > 0) {
                    //判断是否正在加载
                    if (!isLoading) {
                        // The flag is set after the call, so later scroll events skip until the
                        // request succeeds or handleLoadError clears it.
                        onLoadMore();
                        isLoading = true;
                    }
                }

                // The threshold is the first attached child's height times ten, e.g. 80px rows
                // give 800px; this needs at least one attached child.
                View item = manager.getChildAt(0);
                int height = item.getHeight() * 10;

                // A dy of zero falls into the upward counter but adds nothing.
                if (dy > 0) {
                    scrollDownDistance += Math.abs(dy);
                } else {
                    scrollUpDistance += Math.abs(dy);
                }

                // Crossing the threshold in either direction resets that counter and clears the
                // in-memory image cache through ImageCacheUtils.
                if (scrollDownDistance > height) {
                    scrollDownDistance = 0;
                    ImageCacheUtils.clearMemory(ChooseTopicActivity.this);
                }

                if (scrollUpDistance > height) {
                    scrollUpDistance = 0;
                    ImageCacheUtils.clearMemory(ChooseTopicActivity.this);
                }
            }
        });
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Any exception, such as a position outside topics, ends the click with no effect.
                try {
                    TopicListBean.DataDTO topic = topics.get(position);
                    //判断是否有提示词
                    String tipMsg = topic.getTip_msg();
                    // A topic with a tip message only shows a dialog with one confirm label; both
                    // callbacks are empty, so the screen stays open and no result is set.
                    if (!TextUtils.isEmpty(tipMsg)) {
                        LiveUtils.showCenterTips(getSupportFragmentManager(), tipMsg, "我知道了", "", new CenterTipsDialog.OnClickListener() {
                            @Override
                            public void onSure() {
                            }

                            @Override
                            public void onCancel() {
                            }


                        });

                    } else {
                        // Otherwise the theme id goes back under "topic_id" and the name under
                        // "topic_name" with RESULT_OK, and the screen closes.
                        Intent backIntent = new Intent();
                        backIntent.putExtra("topic_id", topic.getTheme_id());
                        backIntent.putExtra("topic_name", topic.getName());
                        setResult(RESULT_OK, backIntent);
                        finish();
                    }
                }catch (Exception e){

                }
            }
        });

        // Tapping the error footer resumes load-more, so paging can be retried.
        adapter.setError(R.layout.view_adaptererror,  new RecyclerAdapter.ErrorListener() {
            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }

            @Override
            public void onErrorShow() {
            }
        });

        // Registers this activity as the footer's load-more listener; the scroll listener above
        // also calls onLoadMore directly.
        adapter.setMore(R.layout.view_more, this);
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);
        // The empty view is shown during setup only when there are no topics and isFirstLoad is
        // false; with its initial value of true, the first screen waits for the refresh result.
        if(topics != null && topics.size() <= 0) {
            if(!this.isFirstLoad) {
                initEmptyView();
                recyclerView.showEmpty();
            }
        }
    }

    /**
     * Returns the largest entry by a linear scan; the array needs at least one element, since
     * index 0 seeds the maximum.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    private void initEmptyView() {
        // Looks up the empty view's image, text and button; nothing is cached when recyclerView is
        // null.
        if(this.recyclerView != null) {
            this.emptyView = this.recyclerView.getEmptyView();
            this.emptyImageView = (ImageView)this.emptyView.findViewById(R.id.iv_empty);
            this.emptyTextView = (TextView)this.emptyView.findViewById(R.id.tv_empty);
            this.emptyButton = (RoundButton)this.emptyView.findViewById(R.id.rbempty);

        }
    }

    public ImageView emptyImageView;
    public TextView emptyTextView;

    private void initErrorView() {
        // Expects recyclerView to be set; every caller in handleLoadError checks it first.
        this.errorView = this.recyclerView.getErrorView();
        this.reloadButton = (RoundButton)this.errorView.findViewById(R.id.rb_reloading);
        this.reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reload button runs a full refresh rather than resuming load-more.
                ChooseTopicActivity.this.onRefresh();
            }
        });
    }

    private RecyclerView.ItemDecoration createItemDecoration(final float left, final float top, final float right, final float bottom) {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each side is converted from dp through DensityUtil on every offset query.
                outRect.set(DensityUtil.dp2px(ChooseTopicActivity.this, left), DensityUtil.dp2px(ChooseTopicActivity.this, top),
                        DensityUtil.dp2px(ChooseTopicActivity.this, right), DensityUtil.dp2px(ChooseTopicActivity.this, bottom));
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        };
    }


    @Override
    public void onLoadMore() {
        // Stops a second page request while one is pending.
        if(this.isLoading) {
            return;
        }
        // While the list has not been scrolled (vertical offset zero or less), the footer is
        // stopped instead of fetching, so a list still at its top does not page.
        if(this.recyclerView != null && this.recyclerView.getRecyclerView() != null && this.adapter != null && this.recyclerView.getRecyclerView().computeVerticalScrollOffset()<= 0){
            this.adapter.stopMore();
            return;
        }
        this.requestTime = System.currentTimeMillis();
        this.topicRepository.getTopicList(new HttpCallback<TopicListBean>() {
            @Override
            public void onSuccess(TopicListBean dto) {
                try {
                    // A missing or empty page ends paging by stopping the footer; otherwise the
                    // rows go to both topics and the adapter.
                    if (dto.getData() == null || dto.getData().size() == 0) {
                        ChooseTopicActivity.this.adapter.stopMore();
                    } else {
                        ChooseTopicActivity.this.topics.addAll(dto.getData());
                        ChooseTopicActivity.this.adapter.addAll(dto.getData());
                    }
                    ChooseTopicActivity.this.isLoading = false;
                } catch (Exception e) {

                }
            }

            @Override
            public void onFail(int code, String msg) {
                try {
                    // On failure the footer stops, the error footer layout is set and the flag is
                    // cleared before the shared error handling runs.
                    if (ChooseTopicActivity.this.adapter != null) {
                        ChooseTopicActivity.this.adapter.stopMore();
                        ChooseTopicActivity.this.adapter.setError(R.layout.view_adaptererror);
                        ChooseTopicActivity.this.isLoading = false;
                    }
                    ChooseTopicActivity.this.handleLoadError(code, msg);
                } catch (Exception e) {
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

    @Override
    public void onRefresh() {
        // A swipe, the initial load and the reload button all arrive here with refresh set to
        // true.
        this.loadTopics(true);
    }

    public void loadTopics(final boolean refresh) {
        try {
            // With refresh false, lastRefreshTime is updated but the fetched rows are not applied,
            // since onSuccess only hands data on when refresh is true.
            this.requestTime = System.currentTimeMillis();
            this.isLoading = true;
            if(!refresh) {
                this.lastRefreshTime = System.currentTimeMillis();
            }
            this.topicRepository.getTopicList(new HttpCallback<TopicListBean>() {
                @Override
                public void onSuccess(TopicListBean dto) {
                    // A null response is ignored entirely, leaving isLoading as it was.
                    if (dto == null){
                        return;
                    }
                    try {
                        ChooseTopicActivity.this.isLoading = false;

                        if(refresh) {
                            ChooseTopicActivity.this.handleTopicData(dto);
                        }

                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    ChooseTopicActivity.this.handleLoadError(code, msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void handleTopicData(TopicListBean dto) {
        try {
            // Nothing is touched once the activity is finishing.
            if(this.isFinishing()) {
                return;
            }

            this.recyclerView.showRecycler();
            // The adapter and topics are cleared together before refilling so positions stay
            // aligned; a missing or empty page switches to the empty view.
            this.adapter.clear();
            this.topics.clear();

            if(dto.getData() == null || dto.getData().size() == 0) {
                this.initEmptyView();
                this.recyclerView.showEmpty();
            } else {
                this.topics.addAll(dto.getData());
                this.adapter.addAll(dto.getData());
            }
            this.isLoading = false;
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void handleLoadError(int code, String message) {
        try {
            // Code 101 clears the flag and reports the invalid session to SessionManager, even
            // when finishing, then shows the error page only if the activity is still open.
            if(code == 101) {
                this.isLoading = false;
                SessionManager.getInstance().onSessionInvalid();
                if(this.isFinishing()) {
                    return;
                }
                if(this.recyclerView != null) {
                    this.initEmptyView();
                    this.initErrorView();
                    this.recyclerView.showError();
                }
            } else if(code == -1) {
                if(this.recyclerView != null) {
                    this.initEmptyView();
                    this.initErrorView();
                    this.recyclerView.showError();
                }
                this.isLoading = false;
            } else {
                // Any other code keeps the list visible when the adapter already has rows,
                // otherwise shows the error page, and then toasts.
                if(this.adapter.getAllData().size() > 0 && this.recyclerView != null) {
                    this.recyclerView.showRecycler();
                } else if(this.recyclerView != null) {
                    this.initEmptyView();
                    this.initErrorView();
                    this.recyclerView.showError();
                }

                // Code -2 gets a fixed network-failure text; other codes show the server message.
                // Every branch of this method clears isLoading.
                if(code == -2) {
                    ToastUtils.showToast("网络连接失败，请检查您的网络");
                } else  {
                    ToastUtils.showToast(message);
                }

                this.isLoading = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    public void preloadImage(String imgUrl) {
        // Empty URLs are ignored; otherwise Glide fetches at high priority with no target and
        // keeps the source data in its disk cache for later loads.
        if(!StringUtils2.isEmpty(imgUrl)) {
            ((RequestBuilder) ((RequestBuilder) Glide.with(this).load(imgUrl).priority(Priority.HIGH)).diskCacheStrategy(DiskCacheStrategy.DATA)).preload();
        }
    }



}
