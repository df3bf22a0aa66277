/*
 * Shows the signed-in user's own short videos in a three-column grid, loads more pages as the list
 * scrolls, and uploads a newly picked video with its thumbnail. initData fetches page 0, and
 * renderUserVideoModel applies the server's limits, the example clip and the list. onLoadMore
 * appends later pages, and the loadingMore flag keeps two page requests from running at once. A
 * picked video arrives in onActivityResult and is inserted at position 0 as a placeholder marked
 * as uploading; uploadVideo then reports progress into that first item and refetches page 0 when
 * the upload ends. shortVideoList and the adapter's data are kept in step by hand, so inserts,
 * appends and removals are applied to both.
 */
package com.mm.michat.shortvideo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.SdkVersionUtils;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.progress.CircleProgressView;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.home.entity.UserShortVideoModel;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.UpCoverBean;
import com.mm.michat.shortvideo.entity.ShortVideoModel;
import com.mm.michat.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.BaseViewHolder2;
import unnamed.ImageViewerLauncher;
import unnamed.ActivityRouter;
import unnamed.PictureSelectorLauncher;
import unnamed.StatusBarTool;
import unnamed.RecyclerAdapter;
import unnamed.DensityUtil;
import unnamed.SpaceItemDecoration;
import unnamed.VideoUploadHelper;
import unnamed.HttpCallback;
import unnamed.StringUtils2;
import unnamed.UploadCallback;
import unnamed.Logger2;
import unnamed.TrendsApi;
import unnamed.ToastUtils;

public class AddShortVideoActivity extends MichatBaseActivity implements RecyclerAdapter.LoadMoreListener, RecyclerAdapter.NoMoreListener {
    @BindView(R.id.iv_exampleplay)
    public ImageView ivExampleplay;
    @BindView(R.id.iv_examplethumb)
    public ImageView ivExamplethumb;
    @BindView(R.id.ll_example)
    public LinearLayout llExample;
    @BindView(R.id.tv_heat)
    public TextView tvHeat;
    @BindView(R.id.iv_emptyvideoorerror)
    public ImageView ivEmptyvideoorerror;
    @BindView(R.id.tv_count)
    public TextView tvCount;
    @BindView(R.id.rv_shortvideo)
    public EasyRecyclerView rvShortvideo;
    @BindView(R.id.fac_addshortvideo)
    public FloatingActionButton facAddshortvideo;
    @BindView(R.id.tv_coverrequire)
    public AlxUrlTextView tvCoverrequire;
    @BindView(R.id.tv_covertitle)
    public TextView tvCovertitle;

    /**
     * Server calls used to fetch pages of the user's videos and to delete or pin one video.
     */
    private TrendsApi videoApi = new TrendsApi();
    /**
     * Uploads a video file together with its cover image and reports progress, success or failure
     * through an UploadCallback.
     */
    private VideoUploadHelper uploadManager = new VideoUploadHelper();

    /**
     * Zero-based page index sent to the server: initData resets it to 0, and onLoadMore raises it
     * before each request and lowers it again on failure.
     */
    public int pageIndex = 0;
    /**
     * Mirror of the adapter's data, used for preview clicks, payload progress binding and pin
     * updates; its positions must match the adapter's, so every change is made to both.
     */
    public ArrayList<ShortVideoModel> shortVideoList = new ArrayList<ShortVideoModel>();
    /**
     * Set when a picked video starts uploading, and cleared on success, failure or exception.
     * While it is set, the add button shows a toast instead of opening the picker.
     */
    private boolean uploading = false;
    private RecyclerAdapter<ShortVideoModel> videoAdapter;
    /**
     * Last visible grid position, refreshed on each scroll event and compared with the item count
     * to decide when to load the next page.
     */
    public int lastVisiblePosition = 0;
    /**
     * Lets only one page request run at a time; both callbacks of onLoadMore clear it.
     */
    private boolean loadingMore = false;

    /**
     * Last page-0 response. The example-video click handler reads it, and only
     * renderUserVideoModel sets it.
     */
    public UserShortVideoModel userVideoModel;

    /**
     * Default limits; renderUserVideoModel replaces maxSize, maxTime and compressLevel with the
     * server's values once page 0 arrives.
     */
    public int maxSize = 20;
    public int maxTime =180;
    /**
     * Request code that ties the video picker's result back to onActivityResult.
     */
    public static final int REQUEST_CODE_PICK_VIDEO = 993;


    public int compressLevel = 2;



    @Override
    public int getLayoutResId() {
        return R.layout.activity_addshortvideo;
    }

    @Override
    public void initTopTitleBar() {

    }

    @Override
    public void initData() {
        // Going back to page 0 makes a refresh after an upload replace the grid instead of
        // appending to it.
        pageIndex = 0;

        videoApi.getUserShortVideos(UserSession.getInstance().getUserid(), pageIndex,
                new HttpCallback<UserShortVideoModel>() {
                    @Override
                    public void onSuccess(UserShortVideoModel video_model) {
                        if (video_model != null) {
                            renderUserVideoModel(video_model);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {

                        // On failure the grid stays visible if it already holds items, such as an
                        // upload placeholder; if it holds none, the empty/error image takes its
                        // place.
                        if (shortVideoList != null) {

                            if (shortVideoList.size() > 0) {
                                ivEmptyvideoorerror.setVisibility(View.GONE);
                                rvShortvideo.setVisibility(View.VISIBLE);

                            } else {
                                ivEmptyvideoorerror.setVisibility(View.VISIBLE);
                                rvShortvideo.setVisibility(View.GONE);

                            }
                        }

                    }
                });
    }

    /**
     * Applies a page-0 response: it copies the server's upload limits, shows or hides the example
     * clip, fills the counters and replaces the grid. It relies on videoAdapter, which initView
     * creates.
     */
    private void renderUserVideoModel(UserShortVideoModel video_model) {
        userVideoModel = video_model;
        // An empty requirement text from the server leaves the current text in place.
        if(!StringUtils2.isEmpty(video_model.shortVideoRequest)){
            tvCoverrequire.setText(video_model.shortVideoRequest);
        }
        maxSize = video_model.maxSize;
        maxTime = video_model.maxTime;
        compressLevel = video_model.compressLevel;

        // The example needs both a thumbnail URL and a clip URL; if either is missing, the block
        // and its play icon are hidden.
        if(StringUtils2.isEmpty(video_model.shortVideoExampleImgurl)||StringUtils2.isEmpty(video_model.shortVideoExampleUrl)){
            llExample.setVisibility(View.GONE);
            ivExampleplay.setVisibility(View.GONE);
        }else{
            Glide.with(this)
                    .load(video_model.shortVideoExampleImgurl)
                    .transform(new GranularRoundedCorners(6, 6, 6, 6))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)// 如果下载好的图在希望在内存中不缓存
                    .priority(Priority.HIGH)
                    .into(ivExamplethumb);
            llExample.setVisibility(View.VISIBLE);
            ivExampleplay.setVisibility(View.VISIBLE);
        }

        tvCount.setText(video_model.videoCount);
        tvHeat.setText(video_model.videoHeat);

        // An empty page-0 list leaves the adapter's old rows in place and only swaps the grid for
        // the empty image.
        if (video_model.shortVideoModelList != null && video_model.shortVideoModelList.size()>0) {
            shortVideoList.clear();
            // The response's list object becomes shortVideoList, so later inserts and appends
            // change that object.
            shortVideoList = video_model.shortVideoModelList;
            // The adapter is cleared before it is refilled so the new page replaces the old rows
            // instead of being added to them.
            videoAdapter.clear();
            videoAdapter.addAll(shortVideoList);
            videoAdapter.notifyDataSetChanged();
            ivEmptyvideoorerror.setVisibility(View.GONE);
            rvShortvideo.setVisibility(View.VISIBLE);

        } else {

            ivEmptyvideoorerror.setVisibility(View.VISIBLE);
            rvShortvideo.setVisibility(View.GONE);

        }
    }

    @Override
    public void initView() {
        StatusBarTool.setStatusBarLightMode(this, true);
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setLeftImage(R.drawable.ic_loginback);
        titleBar.setCenterText("本人短视频", R.color.black);
        titleBar.setTitleBarCall(this);

        // Adapter that builds ShortVideoViewHolder rows. A bind with a payload refreshes only the
        // upload progress ring instead of rebinding the whole row.
        videoAdapter = new RecyclerAdapter<ShortVideoModel>(this) {
            @Override
            public void OnBindViewHolder(unnamed.BaseViewHolder2 holder, int position) {
                super.OnBindViewHolder(holder, position);
            }

            @Override
            public ShortVideoViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new ShortVideoViewHolder(parent);
            }

            @Override
            public void onBindViewHolder(BaseViewHolder2 holder, int position, List<Object> payloads) {
                super.onBindViewHolder(holder, position, payloads);

                // An empty payload list means a full rebind. Progress ticks from uploadVideo call
                // notifyItemChanged(0, 1), and that payload reaches the else branch.
                if (payloads.isEmpty()) {
                    Logger2.log("--------------------------no  payloads");
                    onBindViewHolder(holder, position);
                } else {
                    Logger2.log("--------------------------false  payloads");
                    // Reads the row from shortVideoList, so it depends on that list matching the
                    // adapter's positions.
                    ShortVideoModel videoModel = shortVideoList.get(position);
                    if (videoModel != null) {
                        ShortVideoViewHolder viewHolder = (ShortVideoViewHolder) holder;
                        // The animated setProgress overload is used only from API 24; earlier
                        // versions set the value without animation. The max is 100 because
                        // progress is stored as a whole percentage.
                        if (android.os.Build.VERSION.SDK_INT < 24) {
                            viewHolder.uploadProgress.setProgress(videoModel.getProgress());
                            viewHolder.uploadProgress.setMax(100);
                        } else {
                            viewHolder.uploadProgress.setProgress(videoModel.getProgress(), true);
                            viewHolder.uploadProgress.setMax(100);
                        }




                    }
                }
            }
        };


        videoAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The preview screen gets the whole list and the tapped index.
                ActivityRouter.openShortVideoPreview(AddShortVideoActivity.this, position, shortVideoList);

            }
        });

        videoAdapter.setOnItemLongClickListener(new RecyclerAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                // Returns false, so the long press is not reported as handled.
                showVideoActionSheet(position, videoAdapter.getAllData().get(position));
                return false;
            }
        });

        // Three columns; the span lookup comes from the adapter with the same column count.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setSpanSizeLookup(videoAdapter.obtainGridSpanSizeLookUp(3));
        rvShortvideo.setLayoutManager(manager);

        // 2dp spacing, applied at the edges, at the start and around header and footer rows as
        // well.
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(DensityUtil.dp2px(this, 2.0f));
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(true);
        itemDecoration.setPaddingHeaderFooter(true);
        rvShortvideo.addItemDecoration(itemDecoration);
        // Registers the "more" footer with this activity as its LoadMoreListener. The scroll
        // listener below also calls onLoadMore, and the loadingMore check keeps the two from
        // sending duplicate requests.
        videoAdapter.setMore(R.layout.view_more, this);
        rvShortvideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                super.onScrollStateChanged(recyclerView, state);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // The cast holds because the layout manager set above is a GridLayoutManager.
                lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                //获取最后一个可见的ItemPosition
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                // 判断是否滚动到底部
                if ((lastVisiblePosition == (totalItemCount - 4)) || !recyclerView.canScrollVertically(1)) {
                    //加载更多功能的代码

                    if (dy > 0) {

                        // Loading starts only while scrolling down (dy > 0), and only when the
                        // last visible item is exactly four from the end or the list cannot scroll
                        // further. Example: with 30 items, reaching position 26 triggers the next
                        // page.
                        boolean isLoadingMore = loadingMore;
                        if (isLoadingMore==false) {

                            onLoadMore();

                        }
                    }

                }


            }

        });
        rvShortvideo.setAdapter(videoAdapter);

    }

    /**
     * Grid cell that shows the thumbnail together with either upload progress or the review state,
     * heat count and pin badge.
     */
    public class ShortVideoViewHolder extends BaseViewHolder2<ShortVideoModel> {
        public ImageView thumbView;
        public RoundButton topButton;
        public TextView heatText;
        public ImageView uploadIcon;
        public CircleProgressView uploadProgress;
        public TextView statusText;

        public ShortVideoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_usershortvideo);
            thumbView = $(R.id.iv_videothumb);
            topButton = $(R.id.rb_top);
            heatText = $(R.id.tv_userheat);
            uploadIcon = $(R.id.iv_tr);
            uploadProgress = $(R.id.uploadprogress);
            statusText = $(R.id.tv_shortvideostatus);
        }

        @Override
        public void setData(ShortVideoModel data) {

            // Item width is a third of the screen width minus 4dp, and height is width / 3 * 4 using
            // integer division. Example: 1080px screen at 3x density gives 1068, so width 356 and
            // height 118 * 4 = 472.
            int pxScreenWidth = DensityUtil.getScreenWidth(getContext()) - DensityUtil.dp2px(getContext(), 4.0f);


            int pxItemWidth = pxScreenWidth / 3;
            int pxItemHeight = pxScreenWidth / 3 / 3 * 4;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(pxItemWidth, pxItemHeight);
            thumbView.setLayoutParams(params);

            // Rows added locally during an upload show only the upload icon and progress ring.
            // Their review state, heat and pin badge appear once the refetched server row replaces
            // them.
            if (data.isUpload) {
                uploadIcon.setVisibility(View.VISIBLE);
                uploadProgress.setVisibility(View.VISIBLE);
                topButton.setVisibility(View.GONE);
                heatText.setVisibility(View.GONE);
                statusText.setVisibility(View.GONE);
            } else {
                uploadIcon.setVisibility(View.GONE);
                uploadProgress.setVisibility(View.GONE);


                // Status "0" shows the in-review label. Status "1" shows the heat, plus the pin
                // badge when top is "1". Status "2" shows the rejected label. Any other value
                // keeps whatever visibility the recycled view had before.
                if (data.status.equals("0")) {
                    statusText.setVisibility(View.VISIBLE);
                    statusText.setText("审核中");
                    heatText.setVisibility(View.GONE);
                    topButton.setVisibility(View.GONE);
                } else if (data.status.equals("1")) {
                    statusText.setVisibility(View.GONE);
                    statusText.setText("审核通过");

                    heatText.setText(data.heat+"");
                    heatText.setVisibility(View.VISIBLE);
                    if (data.top.equals("1")) {
                        topButton.setVisibility(View.VISIBLE);
                    } else {
                        topButton.setVisibility(View.GONE);
                    }

                } else if (data.status.equals("2")) {
                    statusText.setVisibility(View.VISIBLE);
                    statusText.setText("审核未通过");
                    heatText.setVisibility(View.GONE);
                    topButton.setVisibility(View.GONE);
                }
            }

            // The thumbnail loads only when both the video path and the image path are present.
            // Otherwise a null load is issued so the recycled view does not keep an earlier item's
            // thumbnail.
            if (!StringUtils2.isEmpty(data.videourl) && !StringUtils2.isEmpty(data.videoimgurl)) {
                Glide.with(getContext())
                        .load(data.videoimgurl)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)// 如果下载好的图在希望在内存中不缓存
                        .priority(Priority.HIGH)
                        .into(thumbView);
            } else {
                Glide.with(getContext())
                        .load((String) null)
                        .into(thumbView);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and connects the @OnClick handler below.
        ButterKnife.bind(this);
    }

    @Override
    public void onLoadMore() {
        // Returns at once while a page is still loading, because the scroll listener and the
        // adapter footer can both call this method.
        if(loadingMore)return;
        loadingMore = true;
        // The index goes up before the request and back down in onFail, so a retry asks for the
        // same page. Example: pageIndex 2 becomes 3, and a failure sets it back to 2.
        pageIndex++;
        videoApi.getUserShortVideos(UserSession.getInstance().getUserid(), pageIndex,
                new HttpCallback<UserShortVideoModel>() {
                    @Override
                    public void onSuccess(UserShortVideoModel video_model) {

                        // A missing or empty page ends paging: the loading footer stops and the
                        // no-more footer is shown.
                        if (video_model != null && video_model.shortVideoModelList != null && video_model.shortVideoModelList.size() > 0) {

                            // New rows are appended to both lists to keep their positions aligned.
                            shortVideoList.addAll(video_model.shortVideoModelList);
                            videoAdapter.addAll(video_model.shortVideoModelList);
                        } else {
                            videoAdapter.stopMore();
                            videoAdapter.setNoMore(R.layout.view_nomore);
                        }
                        loadingMore = false;
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        pageIndex--;
                        // The error footer takes the place of the loading footer, and loadingMore
                        // is cleared so another attempt can start.
                        if (videoAdapter != null) {
                            videoAdapter.stopMore();
                            videoAdapter.setError(R.layout.view_adaptererror);
                            loadingMore = false;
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
     * Uploads the picked video with its cover, updates the placeholder at position 0 from progress
     * callbacks, and refetches page 0 when the upload succeeds or fails. If a file is missing or
     * an exception is thrown, uploading is cleared without a refetch, so the placeholder row
     * stays.
     */
    public void uploadVideo(String videoPath, String coverPath) {
        try {
            File localFile = FileUtil.getFileByPath(videoPath);
            File coverFile = FileUtil.getFileByPath(coverPath);

            if (localFile == null || coverFile == null) {
                uploading = false;
                ToastUtils.show("视频文件异常");
                return;
            }

            uploadManager.uploadVideoWithCover("shortvideo", "video", localFile, coverFile, new UploadCallback<UpCoverBean>() {
                @Override
                public void onProgress(final float progress, long uploadedSizeInBytes, long totalSizeInBytes) {
                    // Each progress callback sets uploading again, so the add button stays locked
                    // while bytes are moving.
                    uploading = true;
                    Logger2.e(uploadedSizeInBytes + progress + totalSizeInBytes);

                    try {
                        // Updates are posted to the UI thread and skipped once the activity is
                        // finishing or destroyed.
                        if (isFinishing() || isDestroyed()) return;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The fraction becomes a whole percentage; for example, 0.456
                                // rounds to 46. At 100 the row leaves upload mode through a full
                                // rebind. Below 100, payload 1 refreshes only the progress ring.
                                int progressInt = Math.round(progress * 100);
                                if (videoAdapter != null) {

                                    if (progressInt == 100) {
                                        // Assumes the upload row is still at position 0, where
                                        // onActivityResult inserted it.
                                        videoAdapter.getAllData().get(0).setUpload(false);
                                        videoAdapter.notifyItemChanged(0);
                                    } else {
                                        videoAdapter.getAllData().get(0).setProgress(progressInt);
                                        videoAdapter.notifyItemChanged(0, 1);

                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        Logger2.log(e.getMessage());
                    }

                }

                @Override
                public void onSuccess(UpCoverBean videoCover) {
                    Logger2.e(videoCover.toString());
                    uploading = false;
                    // Refetching page 0 replaces the local placeholder with the server's row.
                    initData();
                }

                @Override
                public void onFail(final int code, final String cause) {
                    Logger2.e(code + cause);
                    uploading = false;
                    // Code -1 shows a network message; any other code shows the cause text from
                    // the callback.
                    if (code == -1) {
                        ToastUtils.show("视频上传失败，请检查网络后重试");
                    } else {
                        ToastUtils.show(cause);
                    }
                    initData();
                }
            });
        } catch (Exception e) {
            uploading = false;
            Logger2.e(e.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful result from the video picker started by onViewClicked.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PICK_VIDEO) {
            List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
            if (!selectList.isEmpty()) {
                LocalMedia media = selectList.get(0);
                String coolPath;
                // From Android Q the selector's sandbox path is used; earlier versions use the
                // real path.
                if (SdkVersionUtils.isQ()) {
                    coolPath = media.getSandboxPath();
                } else {
                    coolPath = media.getRealPath();
                }

                String coverPath = media.getVideoThumbnailPath();

                // Both the video and its thumbnail are required, because the upload sends the
                // cover together with the video.
                if (!StringUtils2.isEmpty(coolPath) && !StringUtils2.isEmpty(coverPath)) {


                    // Set before the upload starts so the add button is locked straight away.
                    uploading = true;

                    ShortVideoModel videoModel = new ShortVideoModel();
                    videoModel.videourl = coolPath;
                    videoModel.videoimgurl = coverPath;
                    // An upload waits for review ("0") until the list is fetched again.
                    videoModel.status = "0";
                    videoModel.setUpload(true);
                    // The placeholder goes first in both lists, so position 0 is the row that
                    // uploadVideo updates.
                    shortVideoList.add(0, videoModel);
                    videoAdapter.insert(videoModel, 0);

                    rvShortvideo.scrollToPosition(0);
                    videoAdapter.notifyDataSetChanged();

                    uploadVideo(coolPath, coverPath);

                } else {
                    ToastUtils.show("文件异常,请重新选择上传");
                }

            }
        }
    }


    /**
     * Sends a delete or pin action for one video and, on success, applies it locally at the given
     * position. That position was captured when the sheet opened, so it must still match both
     * lists when the reply arrives.
     */
    public void operateVideo(final int position, final ShortVideoModel videoModel, final String action, final String data) {

        videoApi.operateShortVideo(videoModel.videoid
                , action, data, new HttpCallback<String>() {


                    @Override
                    public void onSuccess(String result) {


                        // On delete the row is removed from the adapter and from shortVideoList so
                        // later positions stay aligned.
                        if (action.equals("delete")) {
                            videoAdapter.remove(position);
                            shortVideoList.remove(position);
                            videoAdapter.notifyDataSetChanged();
                        } else if (action.equals("top")) {

                            // Only data "1" marks the row as pinned. The unpin request sends "2",
                            // which takes the else branch and stores "0" locally.
                            if (data.equals("1")) {
                                videoAdapter.getAllData().get(position).top = "1";
                                shortVideoList.get(position).top = "1";
                                videoAdapter.notifyItemChanged(position);
                            } else {
                                videoAdapter.getAllData().get(position).top = "0";
                                shortVideoList.get(position).top = "0";
                                videoAdapter.notifyItemChanged(position);
                            }
                        }


                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // Code -1 gets a network message; other codes get a message that depends
                        // on the action.
                        if (errCode == -1) {
                            ToastUtils.show("网络连接失败，请稍后重试");
                        } else {
                            if (action.equals("delete")) {
                                ToastUtils.show("视频删除失败，请稍后重试");
                            } else if (action.equals("top")) {
                                ToastUtils.show("操作失败，请稍后重试");
                            }
                        }

                    }
                });
    }

    @OnClick({R.id.iv_exampleplay, R.id.iv_examplethumb,R.id.fac_addshortvideo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fac_addshortvideo:
                // While an upload is running, the picker is not opened, so only one upload runs at
                // a time.
                if (uploading) {
                    ToastUtils.show("视频上传中");
                }else{
                    PictureSelectorLauncher.getInstance()
                            .openVideoSelector(this, REQUEST_CODE_PICK_VIDEO);
                }
                break;
            case R.id.iv_exampleplay:
            case R.id.iv_examplethumb:
                // Reads userVideoModel, which only renderUserVideoModel sets.
                if(!StringUtils2.isEmpty(userVideoModel.shortVideoExampleUrl)){
                    ImageViewerLauncher.startVideoPlay(AddShortVideoActivity.this, userVideoModel.shortVideoExampleUrl,userVideoModel.shortVideoExampleImgurl);
                }else {
                    ToastUtils.show("视频数据错误");
                }

                break;
        }
    }


    /**
     * Builds a two-item sheet: delete, then pin or unpin depending on the row's current top flag.
     */
    public void showVideoActionSheet(final int position, final ShortVideoModel videomModel) {

        String topTitle = "置顶";
        if (videomModel.top.equals("1")) {
            topTitle = "取消置顶";
        } else {
            topTitle = "置顶";
        }

        ActionSheetDialog.OnSheetItemClickListener click = new ActionSheetDialog.OnSheetItemClickListener() {

            @Override
            public void onClick(int which) {

                // which 1 deletes. which 2 toggles pinning: pinned rows send "2" to unpin, and
                // other rows send "1".
                switch (which) {
                    case 1:
                        operateVideo(position, videomModel, "delete", "");

                        break;

                    case 2:
                        if (videomModel.top.equals("1")) {
                            operateVideo(position, videomModel, "top", "2");
                        } else {
                            operateVideo(position, videomModel, "top", "1");
                        }

                        break;
                    default:
                        break;
                }
            }
        };

        new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(true).addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue, click).addSheetItem(topTitle, ActionSheetDialog.SheetItemColor.Blue, click).show();
    }
}
