/*
 * Shows one user's short videos in a two-column grid, paging them from TrendsApi, and lets the
 * owner pick and upload a new video. initView reads the newInstance arguments, sets up the empty
 * and error views and builds the adapter. lazyFetchData or the reload button calls initData for
 * page 0, and scrolling calls onLoadMore for the pages after it. videoList and the adapter's data
 * are changed together, so an index means the same row in both; updateVideoState, the payload bind
 * and the player launch rely on this. An upload puts a placeholder row at index 0,
 * VideoUploadHelper's progress callbacks redraw that row, and the end of the upload reloads page
 * 0, while EventBus events open the picker or change rows by video id.
 */
package com.mm.michat.shortvideo.ui.fragment;

import android.app.Activity;
import android.content.Intent;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.SdkVersionUtils;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.progress.CircleProgressView;
import com.mm.michat.home.ui.activity.BlinddateShortVideoActivity;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.UpCoverBean;
import com.mm.michat.shortvideo.entity.ShortVideoModel;
import com.mm.michat.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import androidx.annotation.RequiresApi;
import org.greenrobot.eventbus.EventBus;
import unnamed.BaseFragment2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.RefreshEvent;
import unnamed.InviteCallEvent;
import unnamed.PictureSelectorLauncher;
import unnamed.BaseViewHolder2;
import unnamed.VideoStateEvent;
import unnamed.RecyclerAdapter;
import unnamed.DensityUtil;
import unnamed.SpaceItemDecoration;
import unnamed.HttpCallback;
import unnamed.StringUtils2;
import unnamed.UploadCallback;
import unnamed.VideoUploadHelper;
import androidx.annotation.Nullable;
import unnamed.Logger2;
import unnamed.TrendsApi;
import unnamed.ToastUtils;
import unnamed.ActivityRouter;

public class UserShortVideoFragment extends BaseFragment2 implements RecyclerAdapter.LoadMoreListener, RecyclerAdapter.NoMoreListener {

    public ImageView emptyImage;
    public TextView emptyText;
    public RoundButton emptyButton;
    public View emptyView;
    public ImageView errorImage;
    public TextView errorText;
    public TextView reloadButton;
    public View errorView;

    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    private RecyclerAdapter<ShortVideoModel> adapter;

    private TrendsApi videoPresenter = new TrendsApi();
    private VideoUploadHelper uploadPresenter = new VideoUploadHelper();
    /**
     * Last page requested. initData resets it to 0, and onLoadMore raises it before each request
     * and lowers it again if the request fails, so a retry asks for the same page.
     */
    public int page = 0;
    public ArrayList<ShortVideoModel> videoList = new ArrayList<>();
    /**
     * True from the moment a picked video is put into the list until the upload ends, fails or
     * cannot start. While it is true, the upload button and RefreshEvent only show a toast instead
     * of opening the picker again.
     */
    private boolean uploading = false;
    public int lastVisiblePosition = 0;
    /**
     * Guards onLoadMore so the scroll listener, which fires many times per scroll, starts only one
     * page request at a time; each callback of the request clears it again.
     */
    private boolean loadingMore = false;
    /**
     * Request code that ties the picker launch to its branch in onActivityResult.
     */
    public static final int REQUEST_VIDEO = 993;
    /**
     * Whether the shown user is the signed-in user; it chooses the empty-view text and whether an
     * upload or browse button is offered.
     */
    private boolean isSelf = false;

    public int maxSize = 20;
    public int maxTime = 180;
    public int compressLevel = 2;
    public String scene = "";

    /**
     * Type key sent with each list request. initView replaces this default with the
     * shortvideo_type argument, and only "all" and "like" get their own empty-view texts.
     */
    private String videoType = "ALL";
    private String userId = "";

    /**
     * Packs the arguments into a Bundle under the keys that initView reads back, so a key renamed
     * here must be renamed there too.
     */
    public static UserShortVideoFragment newInstance(String userid, String shortvideotype, int maxSize, int maxTime, int compressLevel, String scene) {

        Bundle bundle = new Bundle();
        bundle.putString("shortvideo_type", shortvideotype);
        bundle.putString("userid", userid);
        bundle.putInt("maxSize", maxSize);
        bundle.putInt("maxTime", maxTime);
        bundle.putInt("compressLevel", compressLevel);
        bundle.putString("scene", scene);
        UserShortVideoFragment videoListFragment = new UserShortVideoFragment();
        videoListFragment.setArguments(bundle);
        return videoListFragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_usershortvideolist;
    }

    /**
     * Applies a VideoStateEvent to the rows. For "dating", each row whose videoid equals vid gets
     * isSimulationVideo "1" and every other row gets "0", and each row is redrawn; for example,
     * with ids a, b, c and vid b, the flags become 0, 1, 0. For "delete", the first match is
     * dropped from both lists and the loop stops, so it never steps over the shifted indexes.
     * Other types change nothing.
     */
    private void updateVideoState(String ty, String vid) {
        Logger2.e("refreshVideoData--type= " + ty + "--videoid= " + vid);

        for (int i = 0; i < adapter.getAllData().size(); i++) {
            ShortVideoModel dataModel = adapter.getAllData().get(i);
            if (ty.equals("dating")) {
                if (vid.equals(dataModel.videoid)) {
                    adapter.getAllData().get(i).isSimulationVideo = "1";
                    // videoList is written at the same index because both lists hold the rows in
                    // the same order.
                    videoList.get(i).isSimulationVideo = "1";
                } else {
                    adapter.getAllData().get(i).isSimulationVideo = "0";
                    videoList.get(i).isSimulationVideo = "0";
                }
                adapter.notifyItemChanged(i);
                Logger2.e("refreshVideoData--dating type= " + ty + "--videoid= " + vid);
            } else if (ty.equals("delete")) {
                if (vid.equals(dataModel.videoid)) {
                    adapter.remove(dataModel);
                    videoList.remove(dataModel);
                    Logger2.e("refreshVideoData--inform type= " + ty + "--videoid= " + vid);
                    break;
                }
            }
        }
    }

    /**
     * Replaces all rows with a non-empty fresh first page. A null or empty page leaves the current
     * rows alone and only chooses between the recycler and the empty state based on them.
     */
    private void showVideos(ArrayList<ShortVideoModel> videomodels) {
        // Returns early when the bound recycler view is null, so a late callback draws nothing.
        if (recyclerView == null) {
            return;
        }
        if (videomodels != null && videomodels.size() > 0) {
            videoList.clear();
            // videoList now refers to the received list itself, and the adapter is filled from it,
            // so both start in the same order.
            videoList = videomodels;
            adapter.clear();
            adapter.addAll(videoList);
            adapter.notifyDataSetChanged();
            recyclerView.showRecycler();
        } else {
            if (videoList != null && videoList.size() > 0) {
                recyclerView.showRecycler();
            } else {
                recyclerView.showEmpty();
            }
        }
    }

    @Override
    public void initData() {
        // Resets paging so the next onLoadMore asks for page 1.
        page = 0;
        // Requests page 0. A null result is ignored, and an empty one goes to showVideos, which
        // keeps any rows already shown.
        videoPresenter.getUserVideoList(userId, videoType, 0, new HttpCallback<ArrayList<ShortVideoModel>>() {
            @Override
            public void onSuccess(ArrayList<ShortVideoModel> shortVideoModels) {
                if (shortVideoModels != null) {
                    showVideos(shortVideoModels);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // On failure no rows are dropped. Existing rows keep recyclerView.showRecycler() and an empty
                // list gets recyclerView.showEmpty().
                if (recyclerView != null && videoList != null) {
                    if (videoList.size() > 0) {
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
        // Reads back the keys written by newInstance; initData sends the userId and videoType read
        // here.
        videoType = getArguments().getString("shortvideo_type");
        userId = getArguments().getString("userid");
        maxSize = getArguments().getInt("maxSize");
        maxTime = getArguments().getInt("maxTime");
        compressLevel = getArguments().getInt("compressLevel");
        scene = getArguments().getString("scene");

        // True only when the session user id matches the shown user, that is, on the user's own
        // page.
        isSelf = UserSession.getInstance().getUserid().equals(userId);

        emptyView = recyclerView.getEmptyView();
        emptyImage = emptyView.findViewById(R.id.iv_empty);
        emptyText = emptyView.findViewById(R.id.tv_empty);
        emptyButton = emptyView.findViewById(R.id.rb_button);

        // For "all", the owner's button opens the video picker unless an upload is running; for
        // "like", the owner's button listener opens BlinddateShortVideoActivity. Visitors get a
        // text and no button.
        if (videoType.equals("all")) {
            if (isSelf) {
                emptyText.setText("上传自己的精彩视频，吸引关注~");
                emptyButton.setText("上传精彩视频");
                emptyButton.setVisibility(View.VISIBLE);
                emptyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 选择视频
                        if (uploading) {
                            ToastUtils.show("视频上传中");
                        } else {
                            // The picker's result comes back through onActivityResult with
                            // REQUEST_VIDEO.
                            PictureSelectorLauncher.getInstance().openVideoSelector(UserShortVideoFragment.this, REQUEST_VIDEO);
                        }
                    }
                });
            } else {
                emptyText.setText("该用户还没有发布过视频");
                emptyButton.setVisibility(View.GONE);
            }
        } else if (videoType.equals("like")) {
            if (isSelf) {
                emptyText.setText("去发现精彩的视频，认识TA~");
                emptyButton.setText("去看精彩视频");
                emptyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getContext(), BlinddateShortVideoActivity.class));
                    }
                });
            } else {
                emptyText.setText("该用户还没有喜欢的视频");
                emptyButton.setVisibility(View.GONE);
            }
        }

        errorView = recyclerView.getErrorView();
        errorImage = errorView.findViewById(R.id.iv_error);
        errorText = errorView.findViewById(R.id.tv_error);
        reloadButton = errorView.findViewById(R.id.rb_reloading);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries page 0 from the error view.
                initData();
            }
        });

        // Each row is a VideoViewHolder; the bind that takes payloads lets a progress update
        // redraw only the ring.
        adapter = new RecyclerAdapter<ShortVideoModel>(getContext()) {
            @Override
            public VideoViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new VideoViewHolder(parent);
            }

            @Override
            public void OnBindViewHolder(BaseViewHolder2 holder, int position) {
                super.OnBindViewHolder(holder, position);

            }

            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onBindViewHolder(BaseViewHolder2 holder, int position, List<Object> payloads) {
                super.onBindViewHolder(holder, position, payloads);
                // An empty payload list means a full rebind through setData. In this file a
                // non-empty one comes only from notifyItemChanged(0, 1) in the upload progress
                // callback, and it updates only the progress ring from the model's stored
                // progress.
                if (payloads.isEmpty()) {
                    Logger2.d("--------------------------no  payloads");
                    onBindViewHolder(holder, position);
                }
                else {
                    Logger2.d("--------------------------false  payloads");
                    // Reads from videoList at the adapter position, which relies on both lists
                    // keeping the same order.
                    ShortVideoModel videoModel = videoList.get(position);
                    if (videoModel != null) {
                        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                        // Animated setProgress needs API 24, so older versions set the value
                        // without animation. The maximum of 100 matches the whole percent set in
                        // onProgress.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            videoViewHolder.uploadProgress.setProgress(videoModel.getProgress());
                            videoViewHolder.uploadProgress.setMax(100);
                        } else {
                            videoViewHolder.uploadProgress.setProgress(videoModel.getProgress(), true);
                            videoViewHolder.uploadProgress.setMax(100);
                        }
                    }
                }
            }
        };
        // Two columns, and the adapter's span lookup is given the same count of 2.
        final GridLayoutManager gridlayoutManager = new GridLayoutManager(getContext(), 2);
        gridlayoutManager.setSpanSizeLookup(adapter.obtainGridSpanSizeLookUp(2));

        recyclerView.setLayoutManager(gridlayoutManager);

        // 1 dp of spacing, converted to pixels for this screen, applied on the edges, at the start
        // and around header and footer.
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(DensityUtil.dp2px(getContext(), 1));
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(true);
        itemDecoration.setPaddingHeaderFooter(true);

        recyclerView.addItemDecoration(itemDecoration);
        // Registers this fragment as the adapter's load-more listener, with view_more as the
        // footer.
        adapter.setMore(R.layout.view_more, this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                // The cast holds because the layout manager set above is a GridLayoutManager.
                lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();

                int itemCount = recyclerView.getLayoutManager().getItemCount();
                // Loads the next page when the list is scrolled down and either the second-to-last
                // item is the last one visible or the list cannot scroll further down. For
                // example, with 20 items a last visible position of 18 triggers it. The dy > 0
                // check keeps upward scrolls from triggering it.
                if ((lastVisiblePosition == (itemCount - 2)) || (!recyclerView.canScrollVertically(1))) {
                    if (dy > 0) {
                        if (!loadingMore) {
                            onLoadMore();
                        }
                    }
                }
            }
        });

        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Hands the player the tapped position with the whole list, which line up because
                // the adapter and videoList share their order.
                ActivityRouter.openShortVideoPlayer(getContext(), position, videoList);
            }
        });

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void lazyFetchData() {
        // Loads page 0 when the base fragment asks for its lazy fetch.
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with REQUEST_VIDEO is handled; a cancelled pick leaves the list
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_VIDEO:
                    List<LocalMedia> medias = PictureSelector.obtainSelectorList(data);
                    if (!medias.isEmpty()) {
                        // Only the first selected item is used.
                        LocalMedia localMedia = medias.get(0);
                        String selecedVideo = "";
                        // 获取视频的路径
                        if (SdkVersionUtils.isQ()) {
                            selecedVideo = localMedia.getSandboxPath();
                        } else {
                            selecedVideo = localMedia.getRealPath();
                        }
                        String selecedCovorPath = localMedia.getVideoThumbnailPath();

                        // Both the video and its thumbnail are needed because uploadVideo sends
                        // both files. A missing one stops here with a toast, before any row is
                        // added.
                        if (StringUtils2.isEmpty(selecedVideo) || StringUtils2.isEmpty(selecedCovorPath)) {
                            ToastUtils.show("文件异常,请重新选择上传");
                            return;
                        }
                        uploading = true;
                        ShortVideoModel videoModel = new ShortVideoModel();
                        videoModel.videourl = selecedVideo;
                        videoModel.videoimgurl = selecedCovorPath;
                        // One's own upload is a real video ("0") waiting for review ("0").
                        videoModel.isSimulationVideo = "0";
                        videoModel.status = "0";
                        // isUpload makes setData show the transfer icon and progress ring instead
                        // of the counts and buttons.
                        videoModel.setUpload(true);
                        // The placeholder goes to index 0 in both lists because the progress
                        // callback always updates index 0.
                        videoList.add(0, videoModel);
                        adapter.insert(videoModel, 0);
                        recyclerView.scrollToPosition(0);
                        adapter.notifyDataSetChanged();
                        // The upload starts only after the row exists, so the first progress
                        // callback has a row to update.
                        uploadVideo(selecedVideo, selecedCovorPath);// 上传视频

                    }
                    break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is paired with EventBus.getDefault().unregister(this) in onDestroy, covering the whole fragment lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(final RefreshEvent msg) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (getActivity() == null) {
                return;
            }
            if (isDetached() || isHidden()) {
                return;
            }
        }
        try {
            if(videoType.equals("all")){
                // 选择视频
                if (uploading) {
                    ToastUtils.show("视频上传中");
                } else {
                    PictureSelectorLauncher.getInstance().openVideoSelector(UserShortVideoFragment.this, REQUEST_VIDEO);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMore() {
        if (loadingMore) {
            return;
        }
        loadingMore = true;
        page++;
        videoPresenter.getUserVideoList(userId, videoType, page, new HttpCallback<ArrayList<ShortVideoModel>>() {
            @Override
            public void onSuccess(ArrayList<ShortVideoModel> shortvideolist) {
                if (shortvideolist != null && shortvideolist.size() > 0) {
                    videoList.addAll(shortvideolist);
                    adapter.addAll(shortvideolist);
                } else {
                    adapter.stopMore();
                    adapter.setNoMore(R.layout.view_nomore);
                }
                loadingMore = false;
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                page--;
                if (adapter != null) {
                    adapter.stopMore();
                    adapter.setError(R.layout.view_adaptererror);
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

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public class VideoViewHolder extends BaseViewHolder2<ShortVideoModel> {

        public ImageView thumbnail;
        public RoundButton topButton;
        public RoundButton callVideoButton;
        public RoundButton statusButton;
        public LinearLayout infoLayout;
        public AppCompatTextView likeText;
        public AppCompatTextView viewText;
        public AppCompatTextView callText;
        public ImageView transferIcon;
        public CircleProgressView uploadProgress;

        /**
         * Inflates item_usershortvideo2 and looks up each child view once, so setData only sets
         * values.
         */
        public VideoViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_usershortvideo2);
            thumbnail = $(R.id.iv_videothumb);
            topButton = $(R.id.rb_top);
            callVideoButton =  $(R.id.rb_callvideo);
            statusButton = $(R.id.rb_shortvideostatus);
            infoLayout = $(R.id.ll_videoinfo);
            likeText = $(R.id.tv_userlike);
            viewText = $(R.id.tv_userview);
            callText = $(R.id.tv_usercall);
            transferIcon = $(R.id.iv_tr);
            uploadProgress = $(R.id.uploadprogress);
        }

        @Override
        public void setData(ShortVideoModel stliqitemMo) {
            // The thumbnail size is computed on each bind: half the screen width after 4 dp of
            // spacing, at a 3:4 width-to-height ratio. With a 1080 px screen and 12 px for 4 dp,
            // decorWidth is 1068, width is 534 and height is (534 / 3) * 4 = 712. Dividing before
            // multiplying drops the remainder, so a width of 535 also gives 712.
            int decorWidth = DensityUtil.getScreenWidth(getContext()) - DensityUtil.dp2px(getContext(), 4);
            int width = (int) (decorWidth / 2);
            int height = (int) ((width / 3) * 4);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            thumbnail.setLayoutParams(layoutParams);

            // A row that is being uploaded shows only the transfer icon and the progress ring;
            // every other control is hidden.
            if (stliqitemMo.isUpload) {
                transferIcon.setVisibility(View.VISIBLE);
                uploadProgress.setVisibility(View.VISIBLE);
                topButton.setVisibility(View.GONE);
                callVideoButton.setVisibility(View.GONE);
                statusButton.setVisibility(View.GONE);
                infoLayout.setVisibility(View.GONE);
            } else {
                transferIcon.setVisibility(View.GONE);
                uploadProgress.setVisibility(View.GONE);
                infoLayout.setVisibility(View.VISIBLE);
                likeText.setText(stliqitemMo.praise + "");
                viewText.setText(stliqitemMo.views + "");
                callText.setText(stliqitemMo.callcount + "");
                // For a real video ("0"), the status decides the badges. "0" shows the
                // under-review badge; "1" hides the status badge and shows the top badge only when
                // top is "1"; "2" shows the rejected badge; any other value hides both. A
                // simulated video shows only the call button.
                if (stliqitemMo.isSimulationVideo.equals("0")) {
                    // 非模拟视频
                    callVideoButton.setVisibility(View.GONE);
                    // These defaults are overridden by each status branch below.
                    statusButton.setVisibility(View.VISIBLE);
                    topButton.setVisibility(View.VISIBLE);
                    if (stliqitemMo.status.equals("0")) {
                        statusButton.setText("审核中");
                        statusButton.setVisibility(View.VISIBLE);
                        topButton.setVisibility(View.GONE);
                    } else if (stliqitemMo.status.equals("1")) {
                        statusButton.setText("审核通过");
                        statusButton.setVisibility(View.GONE);
                        if (stliqitemMo.top.equals("1")) {
                            topButton.setVisibility(View.VISIBLE);
                        } else {
                            topButton.setVisibility(View.GONE);
                        }
                    } else if (stliqitemMo.status.equals("2")) {
                        statusButton.setText("审核未通过");
                        statusButton.setVisibility(View.VISIBLE);
                        topButton.setVisibility(View.GONE);
                    } else {
                        statusButton.setText("");
                        statusButton.setVisibility(View.GONE);
                        topButton.setVisibility(View.GONE);
                    }
                } else {
                    callVideoButton.setVisibility(View.VISIBLE);
                    statusButton.setVisibility(View.GONE);
                    topButton.setVisibility(View.GONE);
                }
            }

            String videopath = stliqitemMo.videourl;
            String coverpath = stliqitemMo.videoimgurl;
            // The cover is loaded only when neither path is empty (StringUtils2.isEmpty).
            if (StringUtils2.isEmpty(videopath) || StringUtils2.isEmpty(coverpath)) {
                // Loading null clears any cover left over from a recycled row.
                Glide.with(getContext()).load((String) null).into(thumbnail);
                return;
            }

            // Caches the cover in memory and on disk at high priority, so scrolling back can reuse
            // it.
            Glide.with(getContext())
                    .load(coverpath)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .into(thumbnail);
        }
    }

    /**
     * Uploads the picked video and its cover under the current scene. Each progress update redraws
     * row 0: at a rounded 100 the row leaves upload mode with a full rebind, and otherwise only
     * the ring is redrawn with payload 1. Success or failure clears uploading and reloads page 0
     * through initData, which replaces the rows, placeholder included, when the server returns
     * any.
     */
    public void uploadVideo(String filepath, String coverpath) {

        try {
            final File videofile = FileUtil.getFileByPath(filepath);
            File imgfile = FileUtil.getFileByPath(coverpath);

            // A path that yields no File ends the upload attempt here and clears the flag.
            if (videofile == null || imgfile == null) {
                uploading = false;
                ToastUtils.show("视频文件异常");
                return;
            }

            uploadPresenter.uploadVideoWithCover(scene, "video", videofile, imgfile, new UploadCallback<UpCoverBean>() {
                @Override
                public void onProgress(final float progress, long total, long currentBytes) {
                    // Set again on each progress call, so the flag stays true while bytes are
                    // still being reported.
                    uploading = true;
                    Logger2.e(total + progress + currentBytes);
                    try {
                        // Progress can arrive after the fragment has left its activity, and the
                        // update is dropped in that case.
                        if (getActivity() == null) {
                            return;
                        }
                        if (isDetached() || isHidden()) {
                            return;
                        }
                        // Adapter changes are posted to the UI thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The fraction becomes a whole percent, e.g. 0.456 gives
                                // Math.round(45.6) = 46.
                                int progress2 = Math.round(progress * 100);
                                if (adapter != null) {
                                    if (progress2 == 100) {
                                        adapter.getAllData().get(0).setUpload(false);
                                        adapter.notifyItemChanged(0);
                                    } else {
                                        adapter.getAllData().get(0).setProgress(progress2);
                                        adapter.notifyItemChanged(0, 1);
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        Logger2.d(e.getMessage());
                    }
                }

                @Override
                public void onSuccess(UpCoverBean upfile) {
                    Logger2.e(upfile.toString());
                    uploading = false;
                    // Only the "invitecall" scene hands an InviteCallEvent to EventBus.getDefault().o.
                    if (!StringUtils2.isEmpty(scene)) {
                        if (scene.equals("invitecall")) {
                            EventBus.getDefault().post(new InviteCallEvent());
                        }
                    }
                    initData();
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    Logger2.e(errCode + errMsg);
                    uploading = false;
                    // Code -1 gets a fixed network message; other codes show the server's message.
                    if (errCode == -1) {
                        ToastUtils.show("视频上传失败，请检查网络后重试");
                    } else {
                        ToastUtils.show(errMsg);
                    }
                    initData();
                }
            });

        } catch (Exception e) {
            // Any exception while starting the upload also clears the flag, so the picker can be
            // opened again.
            uploading = false;
            Logger2.e(e.getMessage());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(final VideoStateEvent msg) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached() || isHidden()) {
                return;
            }
        }
        try {
            String videoid = msg.getVideoId();
            String type = msg.getType();

            updateVideoState(type, videoid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
