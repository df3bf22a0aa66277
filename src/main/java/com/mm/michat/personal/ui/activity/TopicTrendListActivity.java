/*
 * Shows one topic's feed of trends: a header with the topic image, name and description, followed
 * by pages of text and video trends fetched with the topic id taken from the launching intent.
 * initView builds the adapter, header binder and scroll listener; initData triggers onRefresh,
 * which loads page 0, and onLoadMore appends later pages. Likes, follows, unlocks and chat results
 * arrive through callbacks and EventBus events. Each one edits the matching TrendsModel in place
 * and rebinds only that row with a string payload, which the adapter's partial bind switches on.
 * Scrolling drives video pause and auto-play, preloading, the join button slide and the fading top
 * bar.
 */
package com.mm.michat.personal.ui.activity;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.TextMessage;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.share.TrendShareNewBottomDialog;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.params.UserTrendsReqParam;
import com.mm.michat.home.ui.widget.UserHellowView;
import com.mm.michat.personal.entity.TopicListBean;
import com.mm.michat.personal.model.SayHellowModel;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.zego.dialog.CenterTipsDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ImageViewerLauncher;
import unnamed.TextTrendsViewHolder;
import androidx.annotation.RequiresApi;
import unnamed.TrendsWatchManager;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import org.greenrobot.eventbus.EventBus;
import unnamed.DeepLinkRouter;
import unnamed.TrendVideoViewHolder;
import bolts.Continuation;
import unnamed.StartVideoChatEvent;
import unnamed.TrendsItemListener;
import bolts.Task;
import unnamed.LiveUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ActivityRouter;
import unnamed.BaseViewHolder2;
import unnamed.TrendsEvents;
import unnamed.TrendsRefreshEvent;
import unnamed.NetworkStateEvent;
import unnamed.RecyclerAdapter;
import unnamed.ChatMessageListener;
import unnamed.ChatSender;
import unnamed.ChatLauncher;
import unnamed.FollowApi;
import unnamed.DensityUtil;
import unnamed.FeatureSwitch;
import unnamed.VideoPlayManager;
import unnamed.StatusBarTool;
import unnamed.HttpCallback;
import unnamed.StringUtils2;
import androidx.annotation.NonNull;
import unnamed.Logger2;
import unnamed.LocalEventManager;
import unnamed.AllListApi;
import unnamed.TrendsApi;
import unnamed.ToastUtils;

/**
 * 话题页
 */
public class TopicTrendListActivity extends MichatBaseActivity
        implements RecyclerAdapter.LoadMoreListener, SwipeRefreshLayout.OnRefreshListener, RecyclerAdapter.NoMoreListener,
        UserHellowView.HelloCallback, ChatMessageListener {
    /**
     * Wraps the RecyclerView together with its own empty, error and progress states; the inner
     * list is reached through getRecyclerView() for scroll listening and scrolling to the top.
     */
    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    /**
     * Faded in according to scroll offset in the scroll listener and, when clicked, jumps the list
     * back to position 0.
     */
    @BindView(R.id.iv_go_top)
    public ImageView iv_go_top;
    @BindView(R.id.ll_back)
    public LinearLayout ll_back;
    @BindView(R.id.iv_back)
    public ImageView iv_back;
    /**
     * Top bar whose alpha follows the scroll offset, reaching full opacity once the list has
     * scrolled 200 px.
     */
    @BindView(R.id.rl_top)
    public RelativeLayout rl_top;
    /**
     * Join button: the only view the show and hide animators move, and its click chooses between a
     * stored toast, the tip dialog and joining the topic.
     */
    @BindView(R.id.ll_join)
    public LinearLayout ll_join;
    /**
     * Sized in initView to the status bar height so the top bar sits below it; its alpha is faded
     * together with rl_top.
     */
    @BindView(R.id.view_temp)
    public View view_temp;
    /**
     * Carries the topic name next to the header's own name view; both are set together in
     * bindTopicHeader.
     */
    @BindView(R.id.tv_topic_name_has_bg)
    public TextView tv_topic_name_has_bg;
    public ImageView emptyIcon;
    public TextView emptyText;
    public String lastErrorMsg = "";
    public View errorView;
    public RoundButton reloadButton;
    /**
     * Per-trendsType instance fetched in initView; pause, resume and release all pass trendsType
     * so they act on this feed's player.
     */
    public TrendsWatchManager videoManager;
    /**
     * Receives scroll state and the visible range from the scroll listener, and auto-plays after a
     * refresh.
     */
    public VideoPlayManager trendVideoHelper;
    public Unbinder unbinder;
    /**
     * Header views below are looked up only when the header binder's onBindView runs; until then
     * they are null.
     */
    public ImageView topicImage;
    public TextView topicNameView;
    public TextView topicDescView;
    public ImageView topicBgImage;
    public LinearLayout topicImageLayout;
    public View emptyView;
    /**
     * Reset to the current time at the start of every refresh and load-more request.
     */
    public long lastRequestTime = System.currentTimeMillis();
    /**
     * Handed to every view holder the adapter creates, so each row's buttons call back into this
     * activity.
     */
    public TrendsItemListener trendItemListener = new TrendsItemListener() {
        @Override
        public void onLiveClick(TrendsModel trend) {
            // A non-empty go_to_live link takes priority; the isshow check below runs only when
            // there is no link.
            if (!TextUtils.isEmpty(trend.go_to_live)) {
                DeepLinkRouter.openUrl(trend.go_to_live, TopicTrendListActivity.this);
                return;
            }
            if (TextUtils.equals(trend.isshow, "4")) {
                // The event is posted with the author's user id before the video chat route is
                // opened.
                EventBus.getDefault().post(new StartVideoChatEvent(trend.userid));
                DeepLinkRouter.openUrl("in://video_chat", TopicTrendListActivity.this);
            }
        }

        @Override
        public void onContentClick(TrendsModel trend, int position) {
            // Content and comment taps both open the detail screen with an empty trend id string
            // and the row's data position.
            ActivityRouter.openTrendDetail(TopicTrendListActivity.this, trend, "", position);
        }

        @Override
        public void onCommentClick(TrendsModel trend, int position) {
            ActivityRouter.openTrendDetail(TopicTrendListActivity.this, trend, "", position);
        }

        @Override
        public void onHeadClick(TrendsModel trend) {
            if (!TextUtils.isEmpty(trend.go_to_live)) {
                DeepLinkRouter.openUrl(trend.go_to_live, TopicTrendListActivity.this);
                return;
            }
            if (TextUtils.equals(trend.isshow, "4")) {
                EventBus.getDefault().post(new StartVideoChatEvent(trend.userid));
                DeepLinkRouter.openUrl("in://video_chat", TopicTrendListActivity.this);
            } else {
                // Otherwise the author's profile opens, with the small head photo passed as
                // midleheadpho.
                OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                param.userid = trend.userid;
                param.midleheadpho = trend.smallheadpho;
                ActivityRouter.openUserInfo("", TopicTrendListActivity.this, param);
            }
        }

        @Override
        public void onMoreClick(TrendsModel trend) {

        }

        @Override
        public void onLikeClick(final TrendsModel trend) {
            TrendsApi trendsApi = new TrendsApi();
            // Sends a like with "Y"; the shown count changes only after the server reports
            // success, not beforehand.
            trendsApi.likeTrend(trend.trendid, "Y", new HttpCallback<String>() {
                @Override
                public void onSuccess(String t) {
                    Task.call(new Callable<Integer>() {
                        @Override
                        public Integer call() throws Exception {
                            // Searches the adapter's data for the liked trend, bumps its count by
                            // one and marks is_up "1"; returns the data index, or -1 when nothing
                            // matches.
                            int index = -1;
                            if (trendsAdapter != null) {
                                for (int i = 0; i < trendsAdapter.getCount(); i++) {
                                    TrendsModel trendsModel = trendsAdapter.getItem(i);
                                    if (TextUtils.equals(trend.trendid, trendsModel.trendid)) {//找到更新赞的这条
                                        // evaluationok is stored as a decimal string, so it is
                                        // parsed, incremented and written back: "12" becomes "13".
                                        trendsModel.evaluationok = String.valueOf(Integer.parseInt(trendsModel.evaluationok) + 1);
                                        trendsModel.is_up = "1";
                                        index = i;
                                        break;
                                    }
                                }
                            }
                            return index;
                        }
                    }).continueWith(new Continuation<Integer, Object>() {
                        @Override
                        public Object then(Task<Integer> task) throws Exception {
                            // Runs on Task.UI_THREAD_EXECUTOR, so the adapter notification happens
                            // on the main thread.
                            int position = task.getResult();
                            // Converts the data index to an adapter position by adding the header
                            // rows; with one header, data index 2 becomes position 3.
                            position = position + trendsAdapter.getHeaderCount();
                            if (position >= 0 && position < trendsAdapter.getHeaderCount() + trendsAdapter.getCount()) {
                                // The CURRDIANZAN payload makes the partial bind refresh only the
                                // like count text, leaving the comment count and the like
                                // animation frame untouched.
                                trendsAdapter.notifyItemChanged(position, "CURRDIANZAN");
                            }
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);
                }

                @Override
                public void onFail(int code, String msg) {
                    // On failure the server message is shown and no row changes.
                    ToastUtils.show(msg);
                }
            });
        }

        @Override
        public void onMediaClick(TrendsModel trend, boolean commentclick, boolean showarrows, int imgIndex) {
            // commentclick selects the video path, which plays the first picture entry's url with
            // its converurl; otherwise the picture viewer opens at imgIndex.
            if (commentclick) {
                ImageViewerLauncher.playVideo(TopicTrendListActivity.this, trend.pictures.get(0).url, trend.pictures.get(0).converurl);
            } else {
                ImageViewerLauncher.showPictures(TopicTrendListActivity.this, trend.userid, trend.pictures, imgIndex, showarrows);
            }
        }


        @Override
        public void onShareClick(TrendsModel trend) {
            //点击分享
            TrendShareNewBottomDialog trendShareDialog = new TrendShareNewBottomDialog(TopicTrendListActivity.this, trend);
            // The share dialog is tagged with the "trends" share type before it is shown on the
            // support fragment manager.
            trendShareDialog.setShareType("trends");
            trendShareDialog.show(getSupportFragmentManager());
        }
    };
    private String topicId;
    private String topicName;
    private String topicDesc;
    private String topicImg;
    private String joinTipText;
    private String joinToastText;
    /**
     * Sent as reqParam.type on every refresh and used as the key for the video manager and the
     * view holders; it is not reassigned anywhere in this class.
     */
    private String trendsType = "recomm";
    /**
     * Guards the scroll preloader: set after the scroll listener calls onLoadMore, and cleared by
     * the load-more callbacks on new data, end of data or failure.
     */
    private boolean loadingMore;
    /**
     * Activity-side list of loaded trends; the event handlers and item clicks index it directly,
     * refresh replaces it with the response list, and load-more appends to it alongside the
     * adapter.
     */
    private List<TrendsModel> trends = new ArrayList<>();
    /**
     * Reused for every list request; theme_id is set once from the intent, refresh resets pagenum
     * to 0 and load-more advances it.
     */
    private UserTrendsReqParam reqParam = new UserTrendsReqParam();
    private AllListApi trendsRequester = new AllListApi();
    /**
     * Holds one header, the topic banner, ahead of the data rows, so an adapter position equals
     * the data index plus getHeaderCount().
     */
    private RecyclerAdapter<TrendsModel> trendsAdapter;
    /**
     * Pixel totals of upward and downward scrolling; each is zeroed once it exceeds eight times
     * the height of the first attached child.
     */
    private int scrollUpDistance = 0;//上下清空缓存
    private int scrollDownDistance = 0;
    /**
     * True until initData runs; initView shows the empty state only when this is already false.
     */
    private boolean firstLoad = true;

    /**
     * The static accessors below expose private state and actions to code holding an instance;
     * each setter returns the value it stored, and the add methods return the new total.
     */
    public static void showEmptyView(TopicTrendListActivity topicTrendListActivity) {
        topicTrendListActivity.setupEmptyView();
    }

    public static String getTopicImg(TopicTrendListActivity topicTrendListActivity) {
        return topicTrendListActivity.topicImg;
    }

    public static String setTopicImg(TopicTrendListActivity topicTrendListActivity, String str) {
        topicTrendListActivity.topicImg = str;
        return str;
    }

    public static String setTopicName(TopicTrendListActivity topicTrendListActivity, String str) {
        topicTrendListActivity.topicName = str;
        return str;
    }

    public static String setTopicDesc(TopicTrendListActivity topicTrendListActivity, String str) {
        topicTrendListActivity.topicDesc = str;
        return str;
    }

    public static String setJoinTipText(TopicTrendListActivity topicTrendListActivity, String str) {
        topicTrendListActivity.joinTipText = str;
        return str;
    }

    public static void showErrorView(TopicTrendListActivity topicTrendListActivity) {
        topicTrendListActivity.setupErrorView();
    }

    public static String setJoinToastText(TopicTrendListActivity topicTrendListActivity, String str) {
        topicTrendListActivity.joinToastText = str;
        return str;
    }

    public static RecyclerAdapter getTrendsAdapter(TopicTrendListActivity topicTrendListActivity) {
        return topicTrendListActivity.trendsAdapter;
    }

    public static List getTrends(TopicTrendListActivity topicTrendListActivity) {
        return topicTrendListActivity.trends;
    }

    public static List setTrends(TopicTrendListActivity topicTrendListActivity, List list) {
        topicTrendListActivity.trends = list;
        return list;
    }

    public static void pauseVideoOf(TopicTrendListActivity topicTrendListActivity) {
        topicTrendListActivity.pauseVideo();
    }

    public static boolean isLoadingMore(TopicTrendListActivity topicTrendListActivity) {
        return topicTrendListActivity.loadingMore;
    }

    public static boolean setLoadingMore(TopicTrendListActivity topicTrendListActivity, boolean z) {
        topicTrendListActivity.loadingMore = z;
        return z;
    }

    public static int getLastFirstPosition(TopicTrendListActivity topicTrendListActivity) {
        return topicTrendListActivity.lastFirstPosition;
    }

    public static int setLastFirstPosition(TopicTrendListActivity topicTrendListActivity, int i) {
        topicTrendListActivity.lastFirstPosition = i;
        return i;
    }

    /**
     * Bridge to toggleTitleBarAnimation, where false hides ll_join and true shows it.
     */
    public static void animateTitleBar(TopicTrendListActivity topicTrendListActivity, boolean z) {
        topicTrendListActivity.toggleTitleBarAnimation(z);
    }

    public static boolean isTitleBarShown(TopicTrendListActivity topicTrendListActivity) {
        return topicTrendListActivity.titleBarShown;
    }

    public static int getScrollDownDistance(TopicTrendListActivity topicTrendListActivity) {
        return topicTrendListActivity.scrollDownDistance;
    }

    public static int setScrollDownDistance(TopicTrendListActivity topicTrendListActivity, int i) {
        topicTrendListActivity.scrollDownDistance = i;
        return i;
    }

    public static int addScrollDownDistance(TopicTrendListActivity topicTrendListActivity, int i) {
        topicTrendListActivity.scrollDownDistance += i;
        return topicTrendListActivity.scrollDownDistance;
    }

    /**
     * First visible adapter position recorded at the last show or hide decision, compared with the
     * current one to tell the scroll direction.
     */
    private int lastFirstPosition;
    /**
     * Whether ll_join is at its resting position; it starts true because the view is laid out
     * unmoved.
     */
    private boolean titleBarShown = true;//标题栏显示状态
    private ObjectAnimator showAnimator, hideAnimator;
    private PropertyValuesHolder showHolder, hideHolder;

    /**
     * Starts the matching animator only when the state actually changes, then flips titleBarShown,
     * so repeated calls from every scroll event don't restart an animation; before initAnimators
     * has run the animators are null and nothing happens.
     */
    private void toggleTitleBarAnimation(boolean show) {
        if (show) {
            if (!titleBarShown && showAnimator != null) {//之前没有显示
                showAnimator.start();
                titleBarShown = true;
            }
        } else {
            if (titleBarShown && hideAnimator != null) {//之前是显示
                hideAnimator.start();
                titleBarShown = false;
            }
        }
    }

    /**
     * Builds two 200 ms linear translationY animators on ll_join: hide moves it down from 0 to
     * five times 20 dp, and show reverses that path. At 3x density, 20 dp is 60 px, so the
     * keyframes run 0, 60, 120, 180, 240 and 300 px.
     */
    private void initAnimators() {
        int distance = DensityUtil.dp2px(this, 20);

        showHolder = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y, Keyframe.ofFloat(0f, distance * 5),
                Keyframe.ofFloat(0.2f, distance * 4),
                Keyframe.ofFloat(0.4f, distance * 3),
                Keyframe.ofFloat(0.6f, distance * 2),
                Keyframe.ofFloat(0.8f, distance),
                Keyframe.ofFloat(1f, 0));
        hideHolder = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y, Keyframe.ofFloat(0f, 0),
                Keyframe.ofFloat(0.2f, distance),
                Keyframe.ofFloat(0.4f, distance * 2),
                Keyframe.ofFloat(0.6f, distance * 3),
                Keyframe.ofFloat(0.8f, distance * 4),
                Keyframe.ofFloat(1f, distance * 5));

        // Both animators move ll_join; rl_top is only faded by alpha in the scroll listener.
        showAnimator = ObjectAnimator.ofPropertyValuesHolder(ll_join, showHolder);
        showAnimator.setInterpolator(new LinearInterpolator());
        showAnimator.setDuration(200);

        hideAnimator = ObjectAnimator.ofPropertyValuesHolder(ll_join, hideHolder);
        hideAnimator.setInterpolator(new LinearInterpolator());
        hideAnimator.setDuration(200);
    }

    /**
     * Fills the recycler's empty view with the no-trends icon and prompt text; it is called before
     * showEmpty so the placeholder is set up when it appears.
     */
    private void setupEmptyView() {
        emptyView = recyclerView.getEmptyView();
        emptyIcon = emptyView.findViewById(R.id.iv_empty);
        emptyIcon.setImageResource(R.mipmap.null_dynamic_icon);

        emptyText = emptyView.findViewById(R.id.tv_empty);
        emptyText.setText("赶快发布一个话题，吸引更多人关注~");
    }

    /**
     * Wires the error view's reload button to onRefresh, so a failed first load can be retried
     * with a tap.
     */
    private void setupErrorView() {
        errorView = recyclerView.getErrorView();
        reloadButton = errorView.findViewById(R.id.rb_reloading);//注册点击事件
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
    }

    /**
     * Copies topicName, topicDesc and topicImg into the header and the second name label. Glide
     * loads the background with high priority, no memory cache, full disk caching and rounded
     * corners of radius 40 and margin 4. Exceptions are swallowed, so a call before the header
     * views are bound leaves the header unfilled until onBindView calls this again.
     */
    private void bindTopicHeader() {
        try {
            this.topicNameView.setText(topicName);
            tv_topic_name_has_bg.setText(topicName);
            this.topicDescView.setText(topicDesc);
            LiveUtils.loadImageNoMemCache(topicImg, topicImage);
            Glide.with(this).load(topicImg)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .transform(new RoundedCornersTransformation(40, 4))
                    .into(topicBgImage);
        } catch (Exception e) {}
    }

    /**
     * 暂停视频
     */
    private void pauseVideo() {
        // Marks the manager active before pausing this feed's player; called from onPause and when
        // the playing row scrolls out of range.
        if (videoManager != null) {
            videoManager.setActive(true);
            videoManager.pause(this.trendsType);
        }
    }

    private void releaseVideo() {
        if (null != videoManager) {
            // Release goes through the static TrendsWatchManager.release, keyed by trendsType, and
            // needs only that an instance was obtained.
            TrendsWatchManager.release(this.trendsType); //释放
        }
    }

    /**
     * Reactivates the manager and resumes this feed's player, keyed by trendsType.
     */
    private void startVideo() {
        if (videoManager != null) {
            videoManager.setActive(true);
            videoManager.resume(this.trendsType);
        }
    }

    public static String getTrendsType(TopicTrendListActivity topicTrendListActivity) {
        return topicTrendListActivity.trendsType;
    }

    public static String getTopicId(TopicTrendListActivity topicTrendListActivity) {
        return topicTrendListActivity.topicId;
    }

    public static int getScrollUpDistance(TopicTrendListActivity topicTrendListActivity) {
        return topicTrendListActivity.scrollUpDistance;
    }

    public static int setScrollUpDistance(TopicTrendListActivity topicTrendListActivity, int i) {
        topicTrendListActivity.scrollUpDistance = i;
        return i;
    }

    public static int addScrollUpDistance(TopicTrendListActivity topicTrendListActivity, int i) {
        topicTrendListActivity.scrollUpDistance += i;
        return topicTrendListActivity.scrollUpDistance;
    }

    /**
     * Called from the header binder and after a refresh that supplies topic info.
     */
    public static void updateTopicHeader(TopicTrendListActivity topicTrendListActivity) {
        topicTrendListActivity.bindTopicHeader();
    }

    /**
     * Marks the first row whose author is userId with isClicked = 2. No notify is issued, so the
     * row shows the new state only the next time it is bound; status is not consulted.
     */
    @Override
    public void onHellowStateChanged(int status, final String userId) {
        Task.call(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                int index = -1;
                for (int i = 0; i < trendsAdapter.getCount(); i++) {
                    TrendsModel trendsModel = trendsAdapter.getItem(i);
                    if (TextUtils.equals(trendsModel.userid, userId)) {//找到更新的用户
                        index = i;
                        trendsModel.isClicked = 2;
                        break;
                    }
                }
                return index;
            }
        });
    }

    /**
     * Dispatches a greeting action: hellowMode 1 or 2, or hellowStyle 3, opens chat directly.
     * Otherwise style 1 sends hellowText as a text message if it is non-empty, style 2 calls
     * sendSayHello and style 4 follows the user. Because the mode check comes first, style 1 with
     * mode 2 opens chat instead of sending. Any other combination does nothing.
     */
    @Override
    public void onSayHellow(int hellowTxtType, int hellowStyle, String userId, String headUrl, String nickName, String gender, int hellowMode, String hellowText) {
        if (hellowMode == 1 || hellowMode == 2 || hellowStyle == 3) {
            ChatLauncher.startChat(TopicTrendListActivity.this, userId, "recommend_userlist");
        } else if (hellowStyle == 1) {
            if (!TextUtils.isEmpty(hellowText)) {
                ChatSender sender = new ChatSender(userId, 1);
                TextMessage message = new TextMessage(hellowText, "5");
                sender.send(message, null);
            }
        } else if (hellowStyle == 2) {//打招呼
            sendSayHello(userId, headUrl, nickName);
        } else if (hellowStyle == 4) {//关注
            followUser(userId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshTrends(TrendsRefreshEvent event) {
        //解锁私密动态
        if (event.isUnlocked()) {
            // Unlike the other handlers, this walks the adapter's own data and fully rebinds every
            // row that carries the unlocked trend id, with no payload.
            List<TrendsModel> trends = trendsAdapter.getAllData();
            for (int i = 0; i < trends.size(); i++) {
                TrendsModel model = trends.get(i);
                if (model.trendid.equals(event.getTrendId())) {
                    // islock "N" clears the lock flag, and the payload-free notifyItemChanged
                    // rebinds the row through the full bind path.
                    model.islock = "N";
                    trendsAdapter.notifyItemChanged(i + trendsAdapter.getHeaderCount());
                }
            }
        }
    }

    //点赞、评论
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TrendsDealEvent(TrendsEvents.TrendsDealEvent event) {
        // Exceptions are swallowed, so a failure partway leaves the rest of the update undone.
        try {
            String trendid = event.getTrendId();

            // Only the first trend with the event's id is updated, then the loop breaks.
            for (int i = 0; i < trends.size(); i++) {
                TrendsModel model = trends.get(i);
                if (model.trendid.equals(trendid)) {
                    String postype = event.getType();
                    if ("update_like".equals(postype)) {
                        // Like events move the count by one in either direction: "12" becomes "13"
                        // on a like and "11" on an unlike, with is_up set to "1" or "0".
                        int num = StringUtils2.toInt(model.evaluationok);
                        boolean zan = event.isLike();
                        if (zan) {
                            model.is_up = "1";
                            model.evaluationok = num + 1 + "";
                        } else {
                            model.is_up = "0";
                            model.evaluationok = num - 1 + "";
                        }
                    } else if ("update_discuss".equals(postype)) {
                        // Comment events replace the comment count outright with the event's
                        // total.
                        model.comments = String.valueOf(event.getCommentCount());
                    }
                    int position = i + trendsAdapter.getHeaderCount();
                    if (position >= 0 && position < trendsAdapter.getHeaderCount() + trendsAdapter.getCount()) {
                        Logger2.debug("UserHellowView", "notifyItemChanged= " + position);
                        // DIANZAN rebinds the like count, the comment count and the like animation
                        // frame, whereas CURRDIANZAN touches only the like count.
                        trendsAdapter.notifyItemChanged(position, "DIANZAN");
                    }
                    break;
                }
            }
        } catch (Exception e) {}
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TrendsFollowEvent(TrendsEvents.TrendsFollowEvent event) {
        String followuserid = event.getUserId();//被关注的用户ID
        // An empty user id ends the handler before any row is touched.
        if (TextUtils.isEmpty(followuserid)) {
            return;
        }
        // Every row by the followed user is updated, not only the first, since one author can have
        // several trends in the list.
        for (int i = 0; i < trends.size(); i++) {
            TrendsModel model = trends.get(i);
            if (!TextUtils.isEmpty(model.userid) && TextUtils.equals(model.userid, followuserid)) {
                if (event.isFollow()) {//true,关注，false取关
                    trends.get(i).isfollow = "Y";
                } else {
                    trends.get(i).isfollow = "N";
                }
                // Sets isClicked = 1 and sends the FOLLOW payload; the partial bind redraws the
                // hello view only for rows whose hellowMode is 4.
                trends.get(i).isClicked = 1;
                int position = i + trendsAdapter.getHeaderCount();
                if (position >= 0 && position < trendsAdapter.getHeaderCount() + trendsAdapter.getCount()) {
                    Logger2.debug("UserHellowView", "notifyItemChanged= " + position);
                    trendsAdapter.notifyItemChanged(position, "FOLLOW");
                }
            }
        }
    }


    //关注用户
    public void followUser(final String userId) {
        FollowApi followApi = new FollowApi();
        // On success this posts TrendsFollowEvent(userId, true), which this activity also receives
        // through its EventBus registration, updating each of that user's rows; the server's reply
        // text is then toasted.
        followApi.follow("trends", userId, new HttpCallback<String>() {
            @Override
            public void onSuccess(String t) {
                EventBus.getDefault().post(new TrendsEvents.TrendsFollowEvent(userId, true));
                ToastUtils.show(t);
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * Asks the server to send a greeting; a null response is ignored, and status "1" opens chat
     * with the user. On failure, code -1 shows a network error, code 502 treats msg as a link and
     * opens it through DeepLinkRouter, any other code toasts msg, and a null msg falls back to a
     * fixed failure message.
     */
    public void sendSayHello(final String userId, String headUrl, String nickName) {
        TrendsApi api = TrendsApi.getInstance();
        api.sayHellow(userId, new HttpCallback<SayHellowModel>() {
            @Override
            public void onSuccess(SayHellowModel sayHellowModel) {
                if (sayHellowModel == null) {
                    return;
                }
                String status = sayHellowModel.status;
                if (TextUtils.equals(status, "1")) {
                    ChatLauncher.startChat(TopicTrendListActivity.this, userId, "recommend_userlist");
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (code == -1) {
                    ToastUtils.show("网络连接失败，请检查您的网络");
                    return;
                }
                if (msg != null) {
                    if (code == 502) {
                        String url = msg;
                        DeepLinkRouter.openUrl(url, TopicTrendListActivity.this);
                    } else {
                        ToastUtils.show(msg);
                    }
                } else {
                    ToastUtils.show("礼物赠送失败");
                }
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_topic_trend_list;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * Builds the screen once: reads the topic extras, makes room for the status bar, creates the
     * video helpers and the adapter, attaches the scroll listener and the header, and finally
     * creates the join animators.
     */
    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy.
        LocalEventManager.getInstance().register(this);
        setImmersive(getResources().getColor(R.color.transparent0), false);
        Intent intent = getIntent();
        if (intent != null) {
            // Extras may be absent; when topicImg is left empty, onRefresh fills the header from
            // the response's theme_info.
            topicId = intent.getStringExtra("topic_id");
            topicName = intent.getStringExtra("topic_name");
            topicDesc = intent.getStringExtra("topic_desc");
            topicImg = intent.getStringExtra("topic_img");
            // theme_id scopes every list request to this topic.
            reqParam.theme_id = topicId;
        }

        //状态栏占位
        int statusBarHeight = DensityUtil.getStatusBarHeight();
        // The status bar height goes into ll_back's top padding and view_temp's height, so the
        // back control and top bar clear the status bar.
        ll_back.setPadding(0, statusBarHeight, 0, 0);
        ViewGroup.LayoutParams layoutParams = view_temp.getLayoutParams();
        layoutParams.height = statusBarHeight;
        view_temp.setLayoutParams(layoutParams);

        // The video helper gets a width of 150 dp and a height of the screen minus 180 dp; at 3x
        // density on a 1920 px screen that is 450 px by 1380 px.
        int width = DensityUtil.dip2px(this, (105 + 45));
        int height = DensityUtil.getScreenHeight(this) - DensityUtil.dip2px(this, 180);
        trendVideoHelper = new VideoPlayManager(R.id.trendvideo_view, width, height);

        // Fetches this feed's video manager by trendsType and marks it active before any row can
        // start playback.
        videoManager = TrendsWatchManager.getInstance(this.trendsType);
        videoManager.setActive(true);
        trendsAdapter = new RecyclerAdapter<TrendsModel>(this) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup viewGroup, int viewType) {
                BaseViewHolder2 viewHolder = null;
                // View type 4 gets the video holder, while 3 and any other value get the text
                // holder; each holder receives the shared item listener, trendsType and topicId.
                if (viewType == 3) {
                    viewHolder = new TextTrendsViewHolder(viewGroup, trendItemListener, TopicTrendListActivity.this, trendsType);
                    ((TextTrendsViewHolder) viewHolder).setTopicId(topicId);
                } else if (viewType == 4) {
                    viewHolder = new TrendVideoViewHolder(viewGroup, trendItemListener, TopicTrendListActivity.this, trendsType);
                    ((TrendVideoViewHolder) viewHolder).setTopicId(topicId);
                } else {
                    viewHolder = new TextTrendsViewHolder(viewGroup, trendItemListener, TopicTrendListActivity.this, trendsType);
                    ((TextTrendsViewHolder) viewHolder).setTopicId(topicId);
                }
                return viewHolder;
            }

            @Override
            public int getViewType(int position) {
                return getItem(position).getItemType();
            }

            @Override
            public void onBindViewHolder(BaseViewHolder2 holder, int position, List<Object> payloads) {
                // With no payload the full bind runs; otherwise one of the partial updates below
                // is chosen.
                if (payloads.isEmpty()) {
                    onBindViewHolder(holder, position);
                } else {
                    TrendsModel trendsModel = null;
                    // Payload positions are adapter positions, and the header count is removed to
                    // get a data index. A partial update runs only when that index falls in [0,
                    // size). Otherwise nothing is rebound.
                    float f = trendsAdapter.getHeaderCount();
                    int i = (int) f;
                    int count = trendsAdapter.getAllData().size();
                    int position1 = position - i;
                    if (position1 >= 0 && position1 < count) {
                        trendsModel = trendsAdapter.getAllData().get(position1);
                    }
                    if (trendsModel != null) {
                        // Only the first payload is read, cast to String; the handled values are
                        // MSG, FOLLOW, CURRDIANZAN and DIANZAN, and any other leaves the row as it
                        // is.
                        String s = (String) payloads.get(0);
                        if (TextUtils.equals(s, "MSG")) {//发信息问候
                            // Rows with isvideo "0" are expected in text holders and rows with "1"
                            // in video holders; the instanceof checks skip mismatched holders.
                            if (trendsModel.isvideo.equals("0")) {
                                if (holder instanceof TextTrendsViewHolder)
                                    ((TextTrendsViewHolder) holder).helloView.setHellowInfo("trendlist", position1, trendsModel.hellowStyle, trendsModel.hellowMode, trendsModel.isClicked, trendsModel.userid, trendsModel.nickname, trendsModel.smallheadpho, trendsModel.gender, trendsModel.hellowTxtmsg, trendsModel.beforeStr, trendsModel.afterStr);
                            } else if (trendsModel.isvideo.equals("1")) {
                                if (holder instanceof TrendVideoViewHolder)
                                    ((TrendVideoViewHolder) holder).helloView.setHellowInfo("trendlist", position1, trendsModel.hellowStyle, trendsModel.hellowMode, trendsModel.isClicked, trendsModel.userid, trendsModel.nickname, trendsModel.smallheadpho, trendsModel.gender, trendsModel.hellowTxtmsg, trendsModel.beforeStr, trendsModel.afterStr);
                            }
                        } else if (TextUtils.equals(s, "FOLLOW")) {//关注状态变化
                            // Follow changes redraw the hello view only when hellowMode is 4.
                            if (trendsModel.hellowMode == 4) {
                                if (trendsModel.isvideo.equals("0")) {
                                    if (holder instanceof TextTrendsViewHolder)
                                        ((TextTrendsViewHolder) holder).helloView.setHellowInfo("trendlist", position1, trendsModel.hellowStyle, trendsModel.hellowMode, trendsModel.isClicked, trendsModel.userid, trendsModel.nickname, trendsModel.smallheadpho, trendsModel.gender, trendsModel.hellowTxtmsg, trendsModel.beforeStr, trendsModel.afterStr);
                                } else if (trendsModel.isvideo.equals("1")) {
                                    if (holder instanceof TrendVideoViewHolder)
                                        ((TrendVideoViewHolder) holder).helloView.setHellowInfo("trendlist", position1, trendsModel.hellowStyle, trendsModel.hellowMode, trendsModel.isClicked, trendsModel.userid, trendsModel.nickname, trendsModel.smallheadpho, trendsModel.gender, trendsModel.hellowTxtmsg, trendsModel.beforeStr, trendsModel.afterStr);
                                }
                            }
                        } else if (TextUtils.equals(s, "CURRDIANZAN")) {
                            //只更新赞的数量
                            if (trendsModel.isvideo.equals("0")) {
                                // A count of "0" shows the placeholder label instead of a number.
                                if (!TextUtils.equals(trendsModel.evaluationok, "0")) {
                                    ((TextTrendsViewHolder) holder).likeCountView.setText(trendsModel.evaluationok);
                                } else {
                                    ((TextTrendsViewHolder) holder).likeCountView.setText("点赞");
                                }
                            } else if (trendsModel.isvideo.equals("1")) {
                                if (!TextUtils.equals(trendsModel.evaluationok, "0")) {
                                    ((TrendVideoViewHolder) holder).likeCountView.setText(trendsModel.evaluationok);
                                } else {
                                    ((TrendVideoViewHolder) holder).likeCountView.setText("点赞");
                                }
                            }

                        } else if (TextUtils.equals(s, "DIANZAN")) {
                            //更新点赞数量
                            if (trendsModel.isvideo.equals("0")) {
                                // DIANZAN refreshes both counts and sets the like animation to
                                // frame 17 when is_up is "1", and to frame 0 otherwise.
                                if (holder instanceof TextTrendsViewHolder) {
                                    if (!TextUtils.equals(trendsModel.evaluationok, "0")) {
                                        ((TextTrendsViewHolder) holder).likeCountView.setText(trendsModel.evaluationok);
                                    } else {
                                        ((TextTrendsViewHolder) holder).likeCountView.setText("点赞");
                                    }
                                    // The comment count follows the same rule: "0" shows the
                                    // placeholder label, and anything else is shown as it is.
                                    if (!TextUtils.equals(trendsModel.comments, "0")) {
                                        ((TextTrendsViewHolder) holder).commentCountView.setText(trendsModel.comments);
                                    } else {
                                        ((TextTrendsViewHolder) holder).commentCountView.setText("评论");
                                    }


                                    //更新点赞状态
                                    if (StringUtils2.isEmpty(trendsModel.is_up) || !"1".equals(trendsModel.is_up)) {//未点赞
                                        ((TextTrendsViewHolder) holder).likeAnimation.setFrame(0);
                                    } else {
                                        ((TextTrendsViewHolder) holder).likeAnimation.setFrame(17);
                                    }
                                }
                            } else if (trendsModel.isvideo.equals("1")) {
                                if (holder instanceof TrendVideoViewHolder) {
                                    if (!TextUtils.equals(trendsModel.evaluationok, "0")) {
                                        ((TrendVideoViewHolder) holder).likeCountView.setText(trendsModel.evaluationok);
                                    } else {
                                        ((TrendVideoViewHolder) holder).likeCountView.setText("点赞");
                                    }
                                    if (!TextUtils.equals(trendsModel.comments, "0")) {
                                        ((TrendVideoViewHolder) holder).commentCountView.setText(trendsModel.comments);
                                    } else {
                                        ((TrendVideoViewHolder) holder).commentCountView.setText("评论");
                                    }

                                    //更新点赞状态
                                    if (StringUtils2.isEmpty(trendsModel.is_up) || !"1".equals(trendsModel.is_up)) {
                                        ((TrendVideoViewHolder) holder).likeAnimation.setFrame(0);
                                    } else {
                                        ((TrendVideoViewHolder) holder).likeAnimation.setFrame(17);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        };

        // Item clicks are throttled by FeatureSwitch.isFastClick and open the detail screen for
        // trends.get(pos), passing its trendid.
        trendsAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int pos) {

                boolean isFastClick = FeatureSwitch.isFastClick(pos);

                //防止重复点击
                if (!isFastClick) {
                    ActivityRouter.openTrendDetail(TopicTrendListActivity.this, trends.get(pos), trends.get(pos).trendid, pos);
                }
            }
        });

        // Load-more footer that reports to this activity's onLoadMore; a tap on the error footer
        // calls resumeMore.
        trendsAdapter.setMore(R.layout.view_more, this);
        trendsAdapter.setError(R.layout.view_adaptererror, new RecyclerAdapter.ErrorListener() {
            @Override
            public void onErrorShow() {
                // 展示加载错误

            }

            @Override
            public void onErrorClick() {
                // 加载错误点击了
                trendsAdapter.resumeMore();
            }
        });
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);

        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(this);
        recyclerView.setLayoutManager(layoutManager);
        // The header at adapter position 0 gets no side inset; every other child gets 4 dp on the
        // left and right.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int itemPosition = parent.getChildAdapterPosition(view);
                if (itemPosition != 0) {//排除第一个
                    outRect.right = DensityUtil.dp2px(TopicTrendListActivity.this, 4);
                    outRect.left = DensityUtil.dp2px(TopicTrendListActivity.this, 4);
                }
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });
        recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {//recycler的滑动状态变化
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Scroll state changes go straight to the video helper.
                trendVideoHelper.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                int itemCount = recyclerView.getLayoutManager().getItemCount();
                int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // The visible span passed on is last minus first; positions 3 to 6 give 3.
                trendVideoHelper.onScroll(recyclerView, firstVisibleItemPosition, lastVisibleItemPosition, lastVisibleItemPosition - firstVisibleItemPosition);

                // The playing row is paused once it is more than one position outside the visible
                // range: with rows 5 to 8 visible, a video at 4 keeps playing and one at 3 pauses.
                // A negative play position skips the check.
                if (videoManager != null) {//正在播放暂停视频
                    int currentPlayPosition = videoManager.getPlayPosition();
                    if (currentPlayPosition >= 0) {
                        if ((currentPlayPosition < firstVisibleItemPosition - 1) || (currentPlayPosition > lastVisibleItemPosition + 1)) {
                            pauseVideo();
                        }
                    }
                }
                // Preloads when the last visible position is within three of the end while
                // scrolling down: with 20 items, reaching position 17 triggers it. loadingMore
                // blocks repeats until a callback clears it.
                if (lastVisibleItemPosition >= itemCount - 3 && dy > 0) {//预加载三个Item上拉刷新数据
                    if (isLoadingMore(TopicTrendListActivity.this)) {
                        Logger2.log("ignore manually update!");
                    } else {
                        onLoadMore();//加载更多
                        setLoadingMore(TopicTrendListActivity.this, true);
                    }
                }

                //未添加数据
                if (recyclerView.getAdapter().getItemCount() <= 0) {
                    return;
                }
                // Moving forward by more than three rows from the recorded position hides ll_join,
                // for example recorded 2 and now 6. While it is shown, forward steps of one to
                // three rows are not recorded, so they add up until the gap exceeds three.
                if (firstVisibleItemPosition - getLastFirstPosition(TopicTrendListActivity.this) > 0) {//手指上推或者连续上推,隐藏标题栏.不判断dx
                    if (Math.abs(firstVisibleItemPosition - getLastFirstPosition(TopicTrendListActivity.this)) > 3) {//一次滑动超过3个dy会多次执行。需要控制调用次数
                        animateTitleBar(TopicTrendListActivity.this, false);
                        setLastFirstPosition(TopicTrendListActivity.this, firstVisibleItemPosition);
                    }
                    // Once hidden, each forward move updates the record, so any later backward
                    // step of one row shows it again.
                    if (!isTitleBarShown(TopicTrendListActivity.this)) {//隐藏了就赋值上
                        setLastFirstPosition(TopicTrendListActivity.this, firstVisibleItemPosition);
                    }
                } else if (Math.abs(firstVisibleItemPosition - getLastFirstPosition(TopicTrendListActivity.this)) >= 1) {//滑动一个Item,显示标题栏
                    animateTitleBar(TopicTrendListActivity.this, true);
                    setLastFirstPosition(TopicTrendListActivity.this, firstVisibleItemPosition);
                }

                // The threshold is eight times the first attached child's height, so a 300 px
                // child gives 2400 px; with no child it stays 0, and any scrolling resets the
                // counters.
                int itemHeight = 0;
                if (recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager().getChildAt(0) != null) {
                    itemHeight = recyclerView.getLayoutManager().getChildAt(0).getHeight() * 8;
                }
                // A dy of 0 goes to the upward total and adds nothing.
                if (dy > 0) {
                    addScrollDownDistance(TopicTrendListActivity.this, Math.abs(dy));
                } else {
                    addScrollUpDistance(TopicTrendListActivity.this, Math.abs(dy));
                }
                // Crossing the threshold only zeroes the counter and logs; nothing else is cleared
                // here.
                if (getScrollDownDistance(TopicTrendListActivity.this) > itemHeight) {//滑动超过8个Item高度时清零
                    setScrollDownDistance(TopicTrendListActivity.this, 0);
                    Logger2.log("下拉清缓存");
                }
                if (getScrollUpDistance(TopicTrendListActivity.this) > itemHeight) {//滑动超过8个Item高度时清零
                    setScrollUpDistance(TopicTrendListActivity.this, 0);
                    Logger2.log("上滑清缓存");
                }

                //回到顶部按钮 滑动渐出 大概200px 值越小显示出来的越快
                float alpha = Math.min(1, (recyclerView.computeVerticalScrollOffset() / 20) / 200f);
                // The offset is divided by 20 in integer arithmetic before dividing by 200, so the
                // button is fully opaque from a 4000 px offset; at 1000 px its alpha is 0.25.
                iv_go_top.setAlpha(alpha);

                //标题栏渐入 大概200px 值越小显示出来的越快
                float alpha1 = Math.min(1, (recyclerView.computeVerticalScrollOffset()) / 200f);
                // The top bar and status bar spacer reach full opacity at 200 px; an offset of 50
                // px gives 0.25.
                rl_top.setAlpha(alpha1);
                view_temp.setAlpha(alpha1);
                try {
                    // The light status bar flag is switched only at the extremes, 0 and 1; between
                    // them the previous setting stays, and any exception from the call is ignored.
                    if (alpha1 == 0) {
                        StatusBarTool.setLightStatusBar(TopicTrendListActivity.this, false);
                    } else {
                        if (alpha1 == 1) {
                            StatusBarTool.setLightStatusBar(TopicTrendListActivity.this, true);
                        }
                    }
                } catch (Exception e) {}
            }
        });

        final int statusBarHeight1 = statusBarHeight;
        RecyclerAdapter.HeaderBinder binder = new RecyclerAdapter.HeaderBinder() {
            @Override
            public View onCreateView(ViewGroup parent) {
                // If inflation throws, the parent itself is returned as the header view.
                View view = parent;
                try {
                    view = LayoutInflater.from(TopicTrendListActivity.this).inflate(R.layout.header_topic_bg, null);
                } catch (Exception e) {}
                return view;
            }

            @Override
            public void onBindView(View headerView) {
                topicImage = headerView.findViewById(R.id.iv_topic_img);
                topicNameView = headerView.findViewById(R.id.tv_topic_name);
                topicDescView = headerView.findViewById(R.id.tv_topic_desc);
                topicBgImage = headerView.findViewById(R.id.iv_bg);
                topicImageLayout = headerView.findViewById(R.id.ll_topic_img);
                // Pads the header image area by the status bar height plus 20 dp so the banner
                // clears the status bar.
                topicImageLayout.setPadding(0, statusBarHeight1 + DensityUtil.dp2px(TopicTrendListActivity.this, 20), 0, 0);
                // The header views exist only from this point, so the header is filled here as
                // well as after a refresh.
                updateTopicHeader(TopicTrendListActivity.this);
            }

        };
        // The header is added before any data, which makes it adapter position 0.
        trendsAdapter.addHeader(binder);
        trendsAdapter.addAll(trends);
        trendsAdapter.notifyDataSetChanged();
        recyclerView.setAdapterWithProgress(trendsAdapter);
        recyclerView.setRefreshListener(this);

        // The empty state appears here only after initData has cleared firstLoad; until then an
        // empty list waits for the first refresh instead.
        if (trends != null && trends.size() <= 0 && !firstLoad) {
            setupEmptyView();
            recyclerView.showEmpty();
        }

        // The animators are built last; until then toggleTitleBarAnimation finds them null and
        // does nothing.
        initAnimators();
    }

    /**
     * Handles chat send results: a non-zero type ends here, with a toast only for code 120006. For
     * type 0, the first row whose author matches the message's user id gets isClicked = 1 and, if
     * found, is rebound with the MSG payload on the UI thread.
     */
    @Override
    public void onSendResult(int type, int code, ChatMessage msg) {
        // Results that arrive after the activity has started finishing are dropped.
        if (isFinishing()) {
            return;
        }
        if (type != 0) {
            if (code == 120006) {
                ToastUtils.show("对方账户异常:" + code);
            }
            return;
        }
        String userid = msg.getMessage().getUserID();
        Task.call(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                int index = -1;
                if (trendsAdapter != null) {
                    for (int i = 0; i < trendsAdapter.getCount(); i++) {
                        TrendsModel trendsModel = trendsAdapter.getItem(i);
                        if (TextUtils.equals(trendsModel.userid, userid)) {//找到对应的用户
                            trendsModel.isClicked = 1;
                            index = i;
                            break;
                        }
                    }
                }
                return index;
            }
        }).continueWith(new Continuation<Integer, Object>() {
            @Override
            public Object then(Task<Integer> task) throws Exception {
                int position = task.getResult();
                // -1 means no row matched, so no notify is sent.
                if (position != -1) {
                    position = position + trendsAdapter.getHeaderCount();
                    if (position >= 0 && position < trendsAdapter.getHeaderCount() + trendsAdapter.getCount()) {
                        Logger2.debug("UserHellowView", "notifyItemChanged= " + position);
                        trendsAdapter.notifyItemChanged(position, "MSG");
                    }
                }

                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initData() {
        // Clears firstLoad and then starts the first page load.
        firstLoad = false;
        onRefresh();
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the @Subscribe handlers and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        StatusBarTool.setLightStatusBar(TopicTrendListActivity.this, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalEventManager.getInstance().unregister(this);
        Logger2.debug("TRENDSVIDEOTEST", "onDestroy" + "type==" + this.trendsType);
        // Releases this feed's video player before unregistering from EventBus.
        releaseVideo();
        EventBus.getDefault().unregister(this);
    }

    @RequiresApi(api = 17)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(NetworkStateEvent event) {
        // A regained connection triggers a refresh only while the list is still empty, so loaded
        // content is not reset.
        if (event != null && event.isConnected()) {
            if (trendsAdapter.getAllData().size() <= 0) {
                onRefresh();
            }
        }
    }

    @Override
    public void onLoadMore() {
        lastRequestTime = System.currentTimeMillis();
        // The page number is advanced before sending and stepped back in onFail, so a failed page
        // is requested again. After a refresh at page 0 this asks for 1; if that fails it returns
        // to 0, and the next attempt asks for 1 again.
        reqParam.pagenum = reqParam.pagenum + 1;
        trendsRequester.getTrendList(reqParam, new HttpCallback<UserTrendsReqParam>() {
            @Override
            public void onSuccess(UserTrendsReqParam t) {
                try {
                    // A null or empty page ends paging: the footer switches to the no-more view,
                    // and pagenum stays advanced.
                    if (t.dataList == null || t.dataList.size() == 0) {//没有数据了
                        trendsAdapter.stopMore();
                        trendsAdapter.setNoMore(R.layout.view_nomore);
                        setLoadingMore(TopicTrendListActivity.this, false);
                        return;
                    }
                    // New rows go into both trends and the adapter, so the handlers that add the
                    // header count to a trends index keep matching adapter positions.
                    trends.addAll(t.dataList);
                    trendsAdapter.addAll(t.dataList);
                    setLoadingMore(TopicTrendListActivity.this, false);
                } catch (Exception e) {}
            }

            @Override
            public void onFail(int code, String msg) {
                try {
                    reqParam.pagenum = reqParam.pagenum - 1;
                    if (trendsAdapter != null) {
                        trendsAdapter.stopMore();
                        // The error footer's click calls resumeMore, as set up in initView.
                        trendsAdapter.setError(R.layout.view_adaptererror);
                        setLoadingMore(TopicTrendListActivity.this, false);
                    }
                    // Code -1 is treated as a network failure with a fixed message; other failures
                    // toast msg.
                    if (code == -1) {
                        ToastUtils.show("网络连接失败，请检查您的网络");
                        return;
                    }
                    ToastUtils.show(msg);
                } catch (Exception e) {}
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
        Logger2.debug("TRENDSVIDEOTEST", "onPause" + "  pausePlayVideo type= " + this.trendsType);
        // Leaving the screen pauses this feed's player.
        pauseVideo();
    }

    @Override
    public void onRefresh() {
        lastRequestTime = System.currentTimeMillis();
        // Refresh restarts at page 0 with trendsType as the list type and, on success, replaces
        // both trends and the adapter's rows.
        reqParam.pagenum = 0;
        reqParam.type = trendsType;
        trendsRequester.getTrendList(reqParam, new HttpCallback<UserTrendsReqParam>() {
            @Override
            public void onSuccess(UserTrendsReqParam t) {
                try {
                    recyclerView.showRecycler();
                    // Both lists are cleared before the response is checked, so an empty reply
                    // leaves an empty list and shows the empty view with the black back icon.
                    trendsAdapter.clear();
                    trends.clear();
                    if (t.dataList == null || t.dataList.size() == 0) {
                        //显示空页面
                        showEmptyView(TopicTrendListActivity.this);
                        recyclerView.showEmpty();
                        iv_back.setImageResource(R.drawable.icon_back_black);
                    } else {
                        // trends becomes the response list itself, not a copy.
                        trends = t.dataList;
                        trendsAdapter.addAll(trends);
                    }
                    // Auto-play is posted for 500 ms later and is skipped if the recycler is gone
                    // by then.
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (recyclerView != null && recyclerView.getRecyclerView() != null) {
                                trendVideoHelper.autoPlay(recyclerView.getRecyclerView());
                            }
                        }
                    }, 500);
                    // Topic info from the response fills the header only when the intent supplied
                    // no image.
                    if (TextUtils.isEmpty(topicImg)) {//没有传入话题信息时使用接口返回的话题信息
                        TopicListBean.DataDTO topicInfoDTO = t.theme_info;
                        if (topicInfoDTO != null) {
                            topicImg = topicInfoDTO.getImage();
                            topicName = topicInfoDTO.getName();
                            topicDesc = topicInfoDTO.getDescribe();
                            joinTipText = topicInfoDTO.getTip_msg();
                            updateTopicHeader(TopicTrendListActivity.this);
                        }
                    }
                    // The tip text is taken from theme_info on every successful refresh, whether
                    // or not the intent supplied topic details.
                    TopicListBean.DataDTO topicInfoDTO = t.theme_info;
                    if (topicInfoDTO != null) {
                        joinTipText = topicInfoDTO.getTip_msg();
                    }
                    Logger2.debug("TRENDSVIDEOTEST", "onRefresh");
                } catch (Exception e) {}
            }

            @Override
            public void onFail(int code, String msg) {
                try {
                    if (trendsAdapter == null) {
                        return;
                    }
                    // A failure keeps existing rows visible; only an empty list switches to the
                    // error view with its reload button.
                    if (trendsAdapter.getAllData().size() > 0) {
                        if (recyclerView != null) {
                            recyclerView.showRecycler();
                        }
                    } else {//手动加载错误页面，显示刷新按钮
                        if (recyclerView != null) {
                            showEmptyView(TopicTrendListActivity.this);
                            showErrorView(TopicTrendListActivity.this);
                            recyclerView.showError();
                        }
                    }
                    if (code == -1) {
                        ToastUtils.show("网络连接失败，请检查您的网络");
                        return;
                    } else if (code == -886) {
                        ToastUtils.show(msg);
                        joinToastText = msg;
                    }
                } catch (Exception e) {}
            }
        });
    }

    @OnClick({R.id.iv_back_has_bg, R.id.ll_back, R.id.iv_go_top, R.id.ll_join})
    public void onViewClick(View view) {
        // The back controls finish the activity; the top button scrolls to position 0 without
        // animation.
        switch (view.getId()) {
            case R.id.iv_go_top:
                if (recyclerView != null) {
                    RecyclerView recyclerView1 = recyclerView.getRecyclerView();
                    if (recyclerView1 != null) {
                        recyclerView1.scrollToPosition(0);
                    }
                }
                break;
            case R.id.iv_back_has_bg:
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_join:
                // Join taps are checked in order: first a stored refresh error message, then a
                // server tip shown in a dialog whose buttons do nothing more, and otherwise the
                // join flow for topicId and topicName.
                if (!TextUtils.isEmpty(joinToastText)) {
                    ToastUtils.show(joinToastText);
                } else if (!TextUtils.isEmpty(joinTipText)) {//后台返回了提示语
                    LiveUtils.showCenterTips(getSupportFragmentManager(), joinTipText, "我知道了", "", new CenterTipsDialog.OnClickListener() {
                        @Override
                        public void onSure() {
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                } else {//加入话题
                    ImageViewerLauncher.joinTopic(TopicTrendListActivity.this, topicId, topicName);
                }
                break;
        }
    }
}
