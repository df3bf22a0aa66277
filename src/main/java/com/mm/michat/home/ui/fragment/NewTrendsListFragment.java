/*
 * Shows one paged list of trend posts, chosen by the "type" argument, in a pull-to-refresh list.
 * The list has a horizontal topic header and text, video or banner rows. A refresh requests page 0
 * and replaces both trendsList and the adapter data. Scrolling near the end requests the next page
 * and appends it to both. EventBus and IM callbacks find the matching row and rebind part of it
 * with a string payload. The scroll listener also drives video pause and autoplay, collects
 * exposure ids for batched upload, tracks unread posts for the "follow" list, clears the image
 * memory cache and fades the go-top button. The "near", "nearlist" and "city" lists fetch only
 * after location permission is granted. initView must run after the views are bound, and
 * onDestroyView sets the adapter and list view to null, so later callbacks check them for null.
 */
package com.mm.michat.home.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.CommonHintBean;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.TextMessage;
import com.mm.michat.common.activity.CommonHintDialog;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.share.TrendShareNewBottomDialog;
import com.mm.michat.home.entity.PopNotificationEntity;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.params.UserTrendsReqParam;
import com.mm.michat.home.ui.widget.UserHellowView;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.TopicListBean;
import com.mm.michat.personal.model.SayHellowModel;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.zego.widgets.AdjustLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ImageViewerLauncher;
import unnamed.BannerViewHolder;
import unnamed.NotificationCenter;
import unnamed.CommentCountEvent;
import unnamed.TextTrendsViewHolder;
import androidx.annotation.RequiresApi;
import unnamed.LiveTabEvent;
import unnamed.TrendsWatchManager;
import org.greenrobot.eventbus.EventBus;
import unnamed.BaseFragment2;
import unnamed.DeepLinkRouter;
import unnamed.TrendVideoViewHolder;
import bolts.Continuation;
import unnamed.StartVideoChatEvent;
import unnamed.TrendsItemListener;
import unnamed.PlayStateEvent;
import unnamed.AppStateManager;
import bolts.Task;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ImageCacheUtils;
import unnamed.ActivityRouter;
import unnamed.BaseViewHolder2;
import unnamed.PreferenceStore;
import unnamed.DensityUtil;
import unnamed.LoadExposureEvent;
import unnamed.TrendsEvents;
import unnamed.SwitchTabEvent;
import unnamed.ScrollTopEvent;
import unnamed.RecyclerAdapter;
import unnamed.ChatMessageListener;
import unnamed.ChatSender;
import unnamed.PermissionUtil;
import unnamed.ChatLauncher;
import unnamed.FollowApi;
import unnamed.UnreadChangedEvent;
import unnamed.VideoPlayManager;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import unnamed.HttpCallback;
import unnamed.TopicAdapter;
import unnamed.TabResumeEvent;
import unnamed.LocationManager;
import unnamed.StringUtils2;
import androidx.annotation.NonNull;
import unnamed.Logger2;
import unnamed.LocalEventManager;
import unnamed.FollowStateEvent;
import unnamed.AllListApi;
import unnamed.TrendsApi;
import unnamed.ToastUtils;

/**
 * The fragment itself is the load-more, refresh, click, hello-view and chat-status listener, so
 * these callbacks reach the same fields as the scroll and event handlers.
 */
public class NewTrendsListFragment extends BaseFragment2
        implements RecyclerAdapter.LoadMoreListener, SwipeRefreshLayout.OnRefreshListener, RecyclerAdapter.NoMoreListener
        , View.OnClickListener, UserHellowView.HelloCallback, ChatMessageListener {

    /**
     * Bound by ButterKnife in onCreateView and set to null in onDestroyView, which is why several
     * async callbacks test it for null before use.
     */
    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;

    /**
     * Set from the arguments in initView. It picks the server list, the empty-view texts and the
     * TrendsWatchManager key. "follow" turns on unread tracking, and "near", "nearlist" and "city"
     * need location permission before any fetch.
     */
    private String type = "";

    /**
     * Holds the same items as the adapter. A refresh swaps in the server's list object, and
     * load-more appends to it. Event handlers and item clicks index into it, and add the adapter's
     * header count where they need a list position.
     */
    private List<TrendsModel> trendsList = new ArrayList();
    @BindView(R.id.iv_go_top)
    public ImageView iv_go_top;

    /**
     * Created in initRecyclerView and set to null in onDestroyView, so the network callbacks check
     * it before touching rows.
     */
    private RecyclerAdapter<TrendsModel> trendsAdapter;
    /**
     * One request object is reused for every call. requestTrends resets pagenum to 0, and
     * onLoadMore increments it before each next-page request.
     */
    private UserTrendsReqParam reqParam = new UserTrendsReqParam();
    private AllListApi trendsService = new AllListApi();
    /**
     * True while the list is dragged or settling, as set in onScrollStateChanged. A forced refresh
     * that returns during a scroll is dropped, so the rows are not replaced under the user's
     * finger.
     */
    private boolean scrolling = false;
    /**
     * Raised by the TabResumeEvent handler before its refresh, and cleared by the first successful
     * response that sees it.
     */
    private boolean forceRefresh = false;
    private AdjustLinearLayoutManager layoutManager;
    /**
     * The scroll listener adds the absolute dy to one of these two counters by sign. Each counter
     * resets to 0 after it passes about eight row heights and clears the image memory cache.
     */
    private int pushUpDistance = 0;
    private int pullDownDistance = 0;
    public VideoPlayManager trendVideoHelper;
    public TrendsWatchManager videoController;
    public Unbinder unbinder;
    @BindView(R.id.tv_unread)
    public AppCompatTextView tv_unread;
    /**
     * -1 means the setting has not been read yet. Any other stored value is kept for the
     * fragment's lifetime, and only 1 turns the unread feature on.
     */
    private int unreadEnabledCache = -1;
    /**
     * 用于记录之前最后一个可见的 item 索引，用来做滑动方向判断.
     */
    private int prevLastVisible = -1;
    /**
     * Data index of the unread post that the tip points to, or -1 when no tip is shown. Tapping
     * tv_unread scrolls to this index.
     */
    private int unreadIndex = -1;
    /**
     * Set when the user jumps by the go-top button or the unread tip. For 2.5 s afterwards the
     * follow-list unread logic in onScrolled ignores scroll events, so the jump itself does not
     * mark posts read.
     */
    private long lastScrollToTopTime = 0;
    /**
     * Updated on every request and on the missing-permission path. TabResumeEvent compares it
     * against 15-minute and 1-minute limits to decide whether to refresh again.
     */
    public long lastRefreshTime = System.currentTimeMillis();
    /**
     * -1 means no first-page result yet, -2 means location permission is missing, 0 means an empty
     * first page, and any other value is the first page's size. initRecyclerView reads it to
     * restore the empty view or the no-more footer when the view is rebuilt.
     */
    private int dataSize = -1;
    /**
     * These four payload strings go to notifyItemChanged. The payload branch of onBindViewHolder
     * matches them to refresh only the hello view or the like and comment widgets of a row.
     */
    public static final String FOLLOW_TYPE = "FOLLOW";
    public static final String MSG_TYPE = "MSG";
    public static final String DIANZAN_TYPE = "DIANZAN";
    public static final String CURRDIANZAN_TYPE = "CURRDIANZAN";
    public LinearLayout emptyUserLayout;
    public AppCompatTextView emptyUserText;
    public LinearLayout noLocationLayout;
    public AppCompatTextView openLocationText;
    public AppCompatTextView emptyUserHintText;
    public ImageView emptyLocationIcon;
    public AppCompatTextView openLocationHintText;
    public RoundButton emptyRefreshButton;
    public RoundButton openLocationButton;
    public View emptyView;
    public View errorView;
    public RoundButton errorRetryButton;
    public View contentView;
    /**
     * Maps a trend id to 0 while it is collected but not yet uploaded, and to 1 once it is
     * included in an upload. recordExposure fills it, and reportExposure reads it and flips values
     * to 1.
     */
    private Map<String, Integer> exposedTrendIds = new HashMap<>();
    /**
     * Name of the home tab from the last PlayStateEvent. Video is resumed, in onResume or
     * setUserVisibleHint, only when it is "trends". It starts empty, so setUserVisibleHint does
     * nothing until the first event arrives.
     */
    public String visibleTab = "";
    /**
     * Guards onLoadMore against a second next-page request. It is cleared in both the success and
     * the failure callback before any other check.
     */
    private boolean loadingMore;
    private int lastVisiblePosition;
    private int firstVisiblePosition;


    /**
     * TopicAdapter is built over this same list object, so a refresh clears and refills it in
     * place and then calls notifyDataSetChanged instead of replacing it.
     */
    private List<TopicListBean.DataDTO> topicList = new ArrayList<>();
    private TopicAdapter topicAdapter;
    private RecyclerView topicRecyclerView;

    /**
     * Passed to every text and video row holder. The rows report taps here, and these handlers
     * open screens or send the like request.
     */
    public TrendsItemListener trendsItemListener = new TrendsItemListener() {
        @Override
        public void onAvatarClick(TrendsModel model) {
            // A live link on the post takes precedence over any other avatar action.
            if (!TextUtils.isEmpty(model.go_to_live)) {
                DeepLinkRouter.openUrl(model.go_to_live, getContext());
                return;
            }
            // When isshow is "4", a StartVideoChatEvent carrying the user id is posted before the
            // video-chat deep link is opened.
            if (TextUtils.equals(model.isshow, "4")) {
                EventBus.getDefault().post(new StartVideoChatEvent(model.userid));
                DeepLinkRouter.openUrl("in://video_chat", getContext());
                return;
            }
            // Otherwise the user's profile opens, with the small avatar passed as the preview
            // image.
            OtherUserInfoReqParam param = new OtherUserInfoReqParam();
            param.userid = model.userid;
            param.midleheadpho = model.smallheadpho;
            ActivityRouter.openUserInfo("", getContext(), param);
        }

        @Override
        public void onShareClick(TrendsModel model) {
            TrendShareNewBottomDialog dialog = new TrendShareNewBottomDialog(getContext(), model);
            dialog.setSource("trends");
            dialog.show(getChildFragmentManager());
        }

        @Override
        public void onPictureClick(TrendsModel model, boolean isVideo, boolean showUserInfo, int index) {
            if (isVideo) {
                ActivityRouter.openVideoTrend(getContext(), model, model.trendid, index, 0);
            } else {
                ImageViewerLauncher.showImages(getContext(), model.userid, model.pictures, index, showUserInfo);
            }
        }

        @Override
        public void onCommentClick(TrendsModel model, int index) {
            ActivityRouter.openTrendDetail(getContext(), model, "", index);
        }

        @Override
        public void onLikeClick(final TrendsModel model) {
            // Only the "Y" (like) request is sent from here. Unliking reaches the list through
            // TrendsDealEvent.
            new TrendsApi().likeTrend(model.trendid, "Y", new HttpCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    // Runs on the UI executor. It finds the first adapter item with the same
                    // trendid, raises its numeric like count by one (for example "12" becomes
                    // "13"), sets is_up to "1" and returns the item's data index, or -1 if none
                    // matches.
                    Task.call(new Callable<Integer>() {
                        @Override
                        public Integer call() throws Exception {
                            if (trendsAdapter != null) {
                                for (int i = 0; i < trendsAdapter.getCount(); i++) {
                                    TrendsModel item = trendsAdapter.getItem(i);
                                    if (!TextUtils.isEmpty(item.trendid) && TextUtils.equals(model.trendid, item.trendid)) {
                                        item.evaluationok = String.valueOf(Integer.parseInt(item.evaluationok) + 1);
                                        item.is_up = "1";
                                        return i;
                                    }
                                }
                            }
                            return -1;
                        }
                    }, Task.UI_THREAD_EXECUTOR).continueWith(new Continuation<Integer, Object>() {
                        @Override
                        public Object then(Task<Integer> task) throws Exception {
                            // Turns the data index into a list position by adding the header
                            // count: with one topic header, item 0 is at position 1. The range
                            // check keeps the position inside headers plus items, and
                            // CURRDIANZAN_TYPE rebinds only the like-count text.
                            int location = task.getResult() + trendsAdapter.getHeaderCount();
                            if (location >= 0 && location < trendsAdapter.getHeaderCount() + trendsAdapter.getCount()) {
                                trendsAdapter.notifyItemChanged(location, CURRDIANZAN_TYPE);
                            }
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);
                }

                @Override
                public void onFail(int errno, String message) {
                    ToastUtils.show(message);
                }
            });
        }

        @Override
        public void onContentClick(TrendsModel model, int index) {
            ActivityRouter.openTrendDetail(getContext(), model, "", index);
        }

        @Override
        public void onLiveClick(TrendsModel model) {
            // Uses the same live-link and isshow "4" rules as the avatar tap, but opens nothing
            // when neither applies.
            if (!TextUtils.isEmpty(model.go_to_live)) {
                DeepLinkRouter.openUrl(model.go_to_live, getContext());
            } else if (TextUtils.equals(model.isshow, "4")) {
                EventBus.getDefault().post(new StartVideoChatEvent(model.userid));
                DeepLinkRouter.openUrl("in://video_chat", getContext());
            }
        }

        @Override
        public void onMoreClick(TrendsModel model) {
        }
    };

    @Override
    public int getContentView() {
        return R.layout.fragment_trends_list;
    }

    /**
     * Stores the list type under "type", which initView reads back.
     */
    public static NewTrendsListFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        NewTrendsListFragment fragment = new NewTrendsListFragment();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * The stored value is read with the cache itself, -1, as the default. When the setting is
     * absent the cache stays -1 and the store is read again on the next call.
     */
    private boolean isUnreadEnabled() {
        // 缓存设置值
        if (unreadEnabledCache == -1) {
            PreferenceStore store = new PreferenceStore(PreferenceStore.SYS_SETTING);
            unreadEnabledCache = store.getInt("open_unread_trends", unreadEnabledCache);
        }
        // 只有在此设置是打开状态下，才处理
        return unreadEnabledCache == 1;
    }

    /**
     * Receives the completely visible list positions and subtracts the header count; with one
     * header, positions 1..4 become data indexes 0..3. It acts only when both ends fall inside the
     * data. When the first index is 2 or less it is widened to 0, so the top rows count even if
     * only partly visible. Ids not seen before are added with 0 and existing entries keep their
     * state, then reportExposure(4) decides whether a batch is ready.
     */
    private void recordExposure(int firstVisibleItem, int lastVisibleItem) {
        if (trendsAdapter == null) return;
        // The layout's positions count the header rows before the trends.
        firstVisibleItem -= trendsAdapter.getHeaderCount();
        lastVisibleItem -= trendsAdapter.getHeaderCount();
        int adapterSize = trendsAdapter.getCount();
        if (adapterSize > 0 && firstVisibleItem >= 0 && lastVisibleItem < adapterSize) {
            if (firstVisibleItem <= 2) {
                firstVisibleItem = 0;
            }
            for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                TrendsModel trendsModel = trendsAdapter.getItem(i);
                if (trendsModel != null && exposedTrendIds != null) {
                    if (!exposedTrendIds.containsKey(trendsModel.trendid)) {
                        exposedTrendIds.put(trendsModel.trendid, 0);
                    }
                }
            }
            // 上报曝光数据
            reportExposure(4);
        }
    }


    /**
     * Mutes the controller for this type before pausing it.
     */
    private void pausePlayVideo() {
        if (videoController != null) {
            videoController.setMute(true);
            videoController.pause(type);
        }
    }

    /**
     * Releases the shared controller for this fragment's type; onDestroy calls this.
     */
    private void clearVideoCache() {
        TrendsWatchManager.release(type);
    }

    /**
     * Mutes before resuming, so list playback restarts without sound.
     */
    private void resumePlayVideo() {
        if (videoController != null) {
            videoController.setMute(true);
            videoController.resume(type);
        }
    }

    /**
     * -1 hides the tip and clears unreadIndex. Any other value searches for an unread post near
     * that index, and the tip is shown only when one is found.
     */
    private void showUnreadTip(int lastVisibleItem) {
        if (lastVisibleItem > -1) {
            unreadIndex = findUnreadIndex(lastVisibleItem);
        } else {
            unreadIndex = -1;
        }
        if (lastVisibleItem > -1 && unreadIndex > -1)
            tv_unread.setVisibility(View.VISIBLE);
        else
            tv_unread.setVisibility(View.GONE);
    }

    /**
     * Starts one before lastVisibleItem and clamps the start into 0..allCount-1. It returns the
     * first index at or after the start whose is_read is "2". With 5 items, lastVisibleItem 3
     * starts at 2, while 9 starts at 4. Errors and empty data give -1.
     */
    private int findUnreadIndex(int lastVisibleItem) {
        if (trendsAdapter == null || trendsAdapter.getAllData() == null) {
            return -1;
        }
        try {
            int allCount = trendsAdapter.getAllData().size();
            if (allCount <= 0) return -1;
            int startIndex = lastVisibleItem - 1;
            if (startIndex < 0) startIndex = 0;
            if (lastVisibleItem > allCount - 1) startIndex = allCount - 1;
            // 从下标 startIndex 到 allCount 范围内
            for (int i = startIndex; i < allCount; i++) {
                String isRead = ((TrendsModel) trendsAdapter.getAllData().get(i)).is_read;
                if (TextUtils.equals("2", isRead)) {
                    return i;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return -1;
    }

    /**
     * 更新动态评论数量
     *
     * @param trendId      动态 id
     * @param commentCount 评论总数
     */
    private void updateCommentCount(String trendId, int commentCount) {
        try {
            if (trendsAdapter == null || trendsAdapter.getAllData() == null) {
                return;
            }
            int allCount = trendsAdapter.getAllData().size();
            if (allCount <= 0) return;
            for (int i = 0; i < allCount; i++) {
                TrendsModel trendsModel = trendsAdapter.getAllData().get(i);
                if (trendsModel != null && TextUtils.equals(trendsModel.trendid, trendId)) {
                    trendsModel.comments = "" + commentCount;
                    trendsAdapter.update(trendsModel, i);
                    return;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 更新当前实例的 trendsModel.is_read 设置为已读,并更新全局变量值
     */
    private void markReadAt(int lastVisibleItem) {
        TrendsModel trendsModel = null;
        try {
            trendsModel = (TrendsModel) trendsAdapter.getAllData().get(lastVisibleItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (trendsModel != null) {
                Logger2.info("更新状态trendsModel.is_read：" + trendsModel.is_read + "  lastVisibleItem:" + lastVisibleItem);
                if (TextUtils.equals(trendsModel.is_read, "2")) {
                    trendsModel.is_read = "1";
                    updateItemReadState(trendsModel);
                    MiChatApplication.trendsUnreadNum--;
                    EventBus.getDefault().post(new UnreadChangedEvent());
                    // 更新 首页-动态 Tab 上面未读数量
                    EventBus.getDefault().post(new RefreshUnReadEvent(MiChatApplication.trendsUnreadNum, RefreshUnReadEvent.UnReadType.TRENDS_MSG));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the first post with the same trendid, sets is_read to "1" on that entry and asks for a
     * full rebind at its data index plus the header count.
     */
    private void updateItemReadState(TrendsModel trendsModel) {
        int updateIndex = -1;
        try {
            if (trendsAdapter == null || trendsAdapter.getAllData() == null) {
                return;
            }
            int allCount = trendsAdapter.getAllData().size();
            for (int i = 0; i < allCount; i++) {
                TrendsModel data = trendsAdapter.getAllData().get(i);
                if (data != null) {
                    if (TextUtils.equals(trendsModel.trendid, data.trendid)) {
                        data.is_read = "1";
                        updateIndex = i;
                        Logger2.debugWithTag("UserHellowView", "notifyItemChanged= " + updateIndex);
                        trendsAdapter.notifyItemChanged(updateIndex + trendsAdapter.getHeaderCount());
                        break;
                    }
                }
            }
            Logger2.info("更新状态的item updateUnreadItem  index:" + updateIndex);
        } catch (Exception ex) {
            Logger2.info("updateUnreadItem: e:" + ex.getMessage());
        }
    }

    /**
     * Manual refresh with auto 0. It is used by pull-to-refresh, the retry and empty-view buttons,
     * permission grant and LiveTabEvent.
     */
    public void refreshTrends() {
        requestRefresh(0);
    }

    /**
     * The auto values seen here are 0 from refreshTrends, 1 from TabResumeEvent and 3 from
     * lazyFetchData, and reqParam carries them to the server. Location lists fetch only when
     * permission is already held. Otherwise the empty view is shown with dataSize -2, and
     * lastRefreshTime still moves, so the TabResumeEvent timers count from this attempt.
     */
    public void requestRefresh(int auto) {
        if ("near".equals(type) || "nearlist".equals(type) || "city".equals(type)) {
            if (PermissionUtil.hasPermissions(getContext(), MichatBaseActivity.LocationPerms)) {
                // 如果已经开启,设置需要上传定位
                LocationManager.getInstance().startLocation(true, true, NewTrendsListFragment.class.getSimpleName());
                requestTrends(auto);
            } else {
                // Permission is requested on the first near refresh. After that, every call except
                // auto 3 requests it again, so the lazy initial load does not prompt repeatedly.
                lastRefreshTime = System.currentTimeMillis();
                // 第一次刷新附近动态且定位权限没开启时申请权限，之后 auto 为 3 时不再申请
                if(UserSession.getInstance().isTrendFirstRefreshNear()){
                    UserSession.setTrendRefreshNearTime();
                    // Request code 1005 is matched in onPermissionsGranted, which refreshes, and
                    // in onPermissionsDenied, which shows the denied dialog.
                    requestPermissions(MichatBaseActivity.LocationPerms, 1005);
                } else {
                    if (auto != 3)
                        requestPermissions(MichatBaseActivity.LocationPerms, 1005);
                }
                if (recyclerView != null) {
                    dataSize = -2;
                    recyclerView.showEmpty();
                }
            }
        } else {
            requestTrends(auto);
        }
    }

    /**
     * Always requests page 0 with the banner flag set. The progress view appears only when the
     * adapter has no rows, so a pull-refresh keeps the old rows visible until the answer arrives.
     */
    private void requestTrends(int auto) {
        lastRefreshTime = System.currentTimeMillis();
        reqParam.pagenum = 0;
        reqParam.type = type;
        reqParam.auto = auto;
        reqParam.needBanner = 1;
        if (trendsAdapter != null && (trendsAdapter.getAllData() == null || trendsAdapter.getAllData().size() <= 0)) {
            recyclerView.showProgress();
        }
        trendsService.getTrendsList(reqParam, new HttpCallback<UserTrendsReqParam>() {
            @Override
            public void onSuccess(UserTrendsReqParam data) {
                // A server-supplied prompt is queued with NotificationCenter rather than shown
                // here. This happens before the forced-refresh check, so it is queued even when
                // the rest of the response is dropped.
                if (data.sendTrendsDialog != null) {
                    PopNotificationEntity popNotificationEntity = new PopNotificationEntity();
                    popNotificationEntity.setNotiFicationType(14);
                    popNotificationEntity.setNotiFicationScen("trends");
                    popNotificationEntity.setPriority(3);
                    popNotificationEntity.setSendTrendsDialog(data.sendTrendsDialog);
                    NotificationCenter.getInstance().add(popNotificationEntity);
                }
                // A refresh started by TabResumeEvent clears the flag on its first response. If
                // the user is scrolling at that moment, the whole result is ignored and the old
                // rows stay.
                if (forceRefresh) {
                    forceRefresh = false;
                    if (scrolling) {
                        return;
                    }
                }

                // The old rows are cleared before the new page is added, so an empty response
                // leaves an empty list behind the empty view.
                if (null != trendsAdapter) {
                    trendsAdapter.clear();
                }
                if (null != trendsList) {
                    trendsList.clear();
                }

                // A non-empty topic list refills the shared topicList in place. An empty one
                // removes all adapter headers. addHeader is called only in initRecyclerView, so a
                // later refresh with topics does not bring the header back in this view.
                if (data.theme_list != null && data.theme_list.size() > 0) {
                    if (null != topicList) {
                        topicList.clear();
                        topicList.addAll(data.theme_list);
                    }
                    if (topicAdapter != null) {
                        topicAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (null != trendsAdapter) {
                        trendsAdapter.removeAllHeader();
                    }
                }

                // trendsList now refers to the server's list, and onLoadMore later appends to that
                // same object.
                if (data.dataList != null && data.dataList.size() != 0) {
                    trendsList = data.dataList;
                    if (null != trendsAdapter) {
                        trendsAdapter.addAll(trendsList);
                    }
                    // On the follow list with unread tracking on, the first post counts as seen
                    // after a refresh, and any unread tip is hidden.
                    if (TextUtils.equals(type, "follow")) {
                        // 启用未读提示时标记首条已读
                        if (isUnreadEnabled()) {
                            markReadAt(0);
                            showUnreadTip(-1);
                        }
                    }
                    // Remembered so initRecyclerView can restore the empty view or the no-more
                    // footer if the view is rebuilt.
                    dataSize = data.dataList.size();
                } else {
                    if (recyclerView != null) recyclerView.showEmpty();
                    dataSize = 0;
                    if (recyclerView != null) recyclerView.showEmpty();
                    if (isUnreadEnabled()) {
                        showUnreadTip(-1);
                    }
                }
                // Autoplay waits 100 ms, giving the list time to lay out the new rows before
                // VideoPlayManager picks a visible video.
                if (recyclerView != null) {
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (trendVideoHelper != null && recyclerView != null) {
                                trendVideoHelper.autoPlay(recyclerView.getRecyclerView());
                            }
                        }
                    }, 100);
                    Logger2.debugWithTag("TRENDSVIDEOTEST", "onRefresh");
                }
            }

            @Override
            public void onFail(int errno, String message) {
                // Handled only while the activity is alive and the adapter exists. Existing rows
                // stay visible if there are any, otherwise the error view with its retry button
                // appears. errno -1 shows a fixed network message, and any other error shows the
                // server's message.
                if (getActivity() != null && !getActivity().isFinishing() && trendsAdapter != null) {
                    if (recyclerView != null) {
                        if (trendsAdapter != null && trendsAdapter.getAllData() != null && trendsAdapter.getAllData().size() > 0) {
                            recyclerView.showRecycler();
                        } else {
                            recyclerView.showError();
                        }
                    }
                    if (errno == -1) {
                        ToastUtils.show("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc");
                    } else {
                        ToastUtils.show(message);
                    }
                }
            }
        });
    }

    /**
     * On success it posts TrendsFollowEvent, which this fragment's own subscriber handles to flag
     * every row by that user as followed.
     */
    public void followUser(final String userId) {
        new FollowApi().follow("trends", userId, new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                EventBus.getDefault().post(new TrendsEvents.TrendsFollowEvent(userId, true));
                ToastUtils.show(data);
            }

            @Override
            public void onFail(int errno, String message) {
                ToastUtils.show(message);
            }
        });
    }

    /**
     * Sets up the video helper with a frame 150 dp wide and as tall as the screen minus 180 dp; on
     * a 2000 px screen at density 3 that is 2000 - 540 = 1460 px. It also sets up the adapter,
     * footers, scroll listener and topic header, then restores state from dataSize. It reads type,
     * so initView sets type first.
     */
    public void initRecyclerView() {
        int mVideoWidth = DensityUtil.dp2px(getContext(), 150f);
        int mVideoHeight = DensityUtil.getScreenHeight(getContext()) - DensityUtil.dp2px(getContext(), 180f);
        trendVideoHelper = new VideoPlayManager(R.id.trendvideo_view, mVideoWidth, mVideoHeight);
        videoController = TrendsWatchManager.getInstance(type);
        videoController.setMute(true);
        trendsAdapter = new RecyclerAdapter<TrendsModel>(getContext()) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                // View types come from TrendsModel.getItemType: 1 gives a text row, 2 a video row
                // and 3 a banner. Any other value keeps the text row built first.
                BaseViewHolder2 viewHolder2 = new TextTrendsViewHolder(parent, trendsItemListener, NewTrendsListFragment.this, type);
                if (viewType == 1) {
                    viewHolder2 = new TextTrendsViewHolder(parent, trendsItemListener, NewTrendsListFragment.this, type);
                } else if (viewType == 2) {
                    viewHolder2 = new TrendVideoViewHolder(parent, trendsItemListener, NewTrendsListFragment.this, type);
                } else if (viewType == 3) {
                    viewHolder2 = new BannerViewHolder(parent);
                }
                return viewHolder2;
            }

            @Override
            public int getViewType(int position) {
                return getItem(position).getItemType();
            }

            @Override
            public void onBindViewHolder(BaseViewHolder2 holder, int position, List<Object> payloads) {
                // An empty payload list means a full bind. Otherwise the position is turned into a
                // data index by subtracting the header count, and only the first payload is looked
                // at.
                if (payloads.isEmpty()) {
                    onBindViewHolder(holder, position);
                } else {
                    TrendsModel trendsModel = null;
                    int i = trendsAdapter.getHeaderCount();
                    int size = trendsAdapter.getAllData().size();
                    int indx = position - i;
                    if (indx >= 0 && indx < size) {
                        trendsModel = (TrendsModel) trendsAdapter.getAllData().get(indx);
                    }
                    if (trendsModel != null) {
                        String payload = (String) payloads.get(0);
                        if (TextUtils.equals((CharSequence) payload, MSG_TYPE)) {
                            // MSG_TYPE refreshes just the hello view. isvideo "0" targets a text
                            // holder and "1" a video holder, and the instanceof checks skip a
                            // holder of the other kind.
                            if (trendsModel.isvideo.equals("0")) {
                                if (holder instanceof TextTrendsViewHolder) {
                                    ((TextTrendsViewHolder) holder).hellowView.setHellowInfo("trendlist", indx, trendsModel.hellowStyle, trendsModel.hellowMode, trendsModel.isClicked, trendsModel.userid, trendsModel.nickname, trendsModel.smallheadpho, trendsModel.gender, trendsModel.hellowTxtmsg, trendsModel.beforeStr, trendsModel.afterStr);
                                }
                            } else if (trendsModel.isvideo.equals("1")) {
                                if (holder instanceof TrendVideoViewHolder) {
                                    ((TrendVideoViewHolder) holder).hellowView.setHellowInfo("trendlist", indx, trendsModel.hellowStyle, trendsModel.hellowMode, trendsModel.isClicked, trendsModel.userid, trendsModel.nickname, trendsModel.smallheadpho, trendsModel.gender, trendsModel.hellowTxtmsg, trendsModel.beforeStr, trendsModel.afterStr);
                                }
                            }
                        } else if (TextUtils.equals((CharSequence) payload, FOLLOW_TYPE)) {
                            // For FOLLOW_TYPE the hello view is redrawn only when hellowMode is 4;
                            // any other mode leaves the row untouched.
                            if (trendsModel.hellowMode == 4) {
                                if (trendsModel.isvideo.equals("0")) {
                                    if (holder instanceof TextTrendsViewHolder) {
                                        ((TextTrendsViewHolder) holder).hellowView.setHellowInfo("trendlist", indx, trendsModel.hellowStyle, trendsModel.hellowMode, trendsModel.isClicked, trendsModel.userid, trendsModel.nickname, trendsModel.smallheadpho, trendsModel.gender, trendsModel.hellowTxtmsg, trendsModel.beforeStr, trendsModel.afterStr);
                                    }
                                } else if (trendsModel.isvideo.equals("1")) {
                                    if (holder instanceof TrendVideoViewHolder) {
                                        ((TrendVideoViewHolder) holder).hellowView.setHellowInfo("trendlist", indx, trendsModel.hellowStyle, trendsModel.hellowMode, trendsModel.isClicked, trendsModel.userid, trendsModel.nickname, trendsModel.smallheadpho, trendsModel.gender, trendsModel.hellowTxtmsg, trendsModel.beforeStr, trendsModel.afterStr);
                                    }
                                }
                            }
                        } else if (TextUtils.equals((CharSequence) payload, CURRDIANZAN_TYPE)) {

                            // CURRDIANZAN_TYPE, sent after a local like, sets only the like-count
                            // text, with a word label instead of the number when the count is "0".
                            if (trendsModel.isvideo.equals("0")) {
                                if (!TextUtils.equals(trendsModel.evaluationok, "0")) {
                                    ((TextTrendsViewHolder) holder).likeText.setText(trendsModel.evaluationok);
                                } else {
                                    ((TextTrendsViewHolder) holder).likeText.setText("\u70b9\u8d5e");
                                }
                            } else if (trendsModel.isvideo.equals("1")) {
                                if (!TextUtils.equals(trendsModel.evaluationok, "0")) {
                                    ((TrendVideoViewHolder) holder).likeText.setText(trendsModel.evaluationok);
                                } else {
                                    ((TrendVideoViewHolder) holder).likeText.setText("\u70b9\u8d5e");
                                }
                            }

                        } else if (TextUtils.equals((CharSequence) payload, DIANZAN_TYPE)) {
                            // DIANZAN_TYPE redraws the like count, the comment count and the like
                            // animation: frame 17 when is_up is "1", frame 0 otherwise. A count of
                            // "0" again shows a word label instead of the number.
                            if (trendsModel.isvideo.equals("0")) {
                                if (holder instanceof TextTrendsViewHolder) {
                                    if (!TextUtils.equals(trendsModel.evaluationok, "0")) {
                                        ((TextTrendsViewHolder) holder).likeText.setText(trendsModel.evaluationok);
                                    } else {
                                        ((TextTrendsViewHolder) holder).likeText.setText("\u70b9\u8d5e");
                                    }
                                    if (!TextUtils.equals(trendsModel.comments, "0")) {
                                        ((TextTrendsViewHolder) holder).commentText.setText(trendsModel.comments);
                                    } else {
                                        ((TextTrendsViewHolder) holder).commentText.setText("\u8bc4\u8bba");
                                    }
                                    if (!StringUtils2.isEmpty(trendsModel.is_up) && "1".equals(trendsModel.is_up)) {
                                        ((TextTrendsViewHolder) holder).likeAnimation.setFrame(17);
                                    } else {
                                        ((TextTrendsViewHolder) holder).likeAnimation.setFrame(0);
                                    }
                                }
                            } else if (trendsModel.isvideo.equals("1")) {
                                if (holder instanceof TrendVideoViewHolder) {
                                    if (!TextUtils.equals(trendsModel.evaluationok, "0")) {
                                        ((TrendVideoViewHolder) holder).likeText.setText(trendsModel.evaluationok);
                                    } else {
                                        ((TrendVideoViewHolder) holder).likeText.setText("\u70b9\u8d5e");
                                    }
                                    if (!TextUtils.equals(trendsModel.comments, "0")) {
                                        ((TrendVideoViewHolder) holder).commentText.setText(trendsModel.comments);
                                    } else {
                                        ((TrendVideoViewHolder) holder).commentText.setText("\u8bc4\u8bba");
                                    }
                                    if (!StringUtils2.isEmpty(trendsModel.is_up) && "1".equals(trendsModel.is_up)) {
                                        ((TrendVideoViewHolder) holder).likeAnimation.setFrame(17);
                                    } else {
                                        ((TrendVideoViewHolder) holder).likeAnimation.setFrame(0);
                                    }
                                }
                            }

                        }
                    }
                }

            }

            // A banner row starts its carousel when attached and pauses it when detached, but only
            // if the holder's autoPlay flag is set. Off-screen banners therefore do not keep
            // cycling.
            @Override
            public void onViewAttachedToWindow(BaseViewHolder2 holder) {
                super.onViewAttachedToWindow(holder);
                if (holder instanceof BannerViewHolder) {
                    BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
                    if (bannerViewHolder.bannerView != null && bannerViewHolder.autoPlay) {
                        bannerViewHolder.bannerView.start();
                    }
                }
            }

            @Override
            public void onViewDetachedFromWindow(BaseViewHolder2 holder) {
                super.onViewDetachedFromWindow(holder);
                if (holder instanceof BannerViewHolder) {
                    BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
                    if (bannerViewHolder.bannerView != null && bannerViewHolder.autoPlay) {
                        bannerViewHolder.bannerView.pause();
                    }
                }
            }
        };
        trendsAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Negative positions are ignored. Otherwise the position indexes trendsList, and
                // isvideo "1" opens the video viewer while anything else opens the post detail
                // page.
                if (position < 0) {
                    return;
                }
                if (TextUtils.equals("1", trendsList.get(position).isvideo)) {//视频
                    ActivityRouter.openVideoTrend(getContext(), trendsList.get(position), trendsList.get(position).trendid, position, 0);
                } else {
                    ActivityRouter.openTrendDetail(getContext(), trendsList.get(position), trendsList.get(position).trendid, position);
                }
            }
        });
        // The fragment is the load-more listener. Tapping the error footer calls resumeMore so the
        // footer can load again.
        trendsAdapter.setMore((int) R.layout.view_more, (RecyclerAdapter.LoadMoreListener) this);
        trendsAdapter.setError((int) R.layout.view_adaptererror, new RecyclerAdapter.ErrorListener() {
            @Override
            public void onErrorClick() {
                ((RecyclerAdapter) trendsAdapter).resumeMore();
            }

            @Override
            public void onErrorShow() {
            }
        });
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        layoutManager = new AdjustLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.getRecyclerView().setOnScrollListener(new RecyclerView.OnScrollListener() {

            // i and j are the horizontal and vertical scroll deltas; a positive j moves toward
            // later rows. The first and last visible positions stored here are list positions, so
            // they include header rows.
            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int j) {
                super.onScrolled(recyclerView, i, j);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int allItemCount = -1;
                if (layoutManager != null) {
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    allItemCount = recyclerView.getLayoutManager().getItemCount();
                    trendVideoHelper.onScrolled(recyclerView, firstVisiblePosition, lastVisiblePosition, lastVisiblePosition - firstVisiblePosition);
                    //滑动背景播放 停止
                    if (videoController != null) {
                        // Pauses the playing video once it is more than one row outside the
                        // visible range. With rows 5..9 visible, a video at 3 pauses (3 < 4),
                        // while one at 4 keeps playing.
                        int currentPosition = videoController.getPlayingPosition();
                        if (currentPosition >= 0
                                && (currentPosition < firstVisiblePosition - 1 || currentPosition > lastVisiblePosition + 1)) {//当前播放位置没有再显示区域
                            pausePlayVideo();
                        }
                    }
                    // Prefetches the next page when moving forward with the last visible row
                    // within three of the end; with 20 list items that is from position 17 on. The
                    // loadingMore flag stops duplicate requests.
                    if (lastVisiblePosition > 0) {
                        if (lastVisiblePosition >= allItemCount - 3
                                && j > 0) {
                            if (loadingMore) {
                                Logger2.debug("ignore manually update!");
                            } else {
                                onLoadMore();
                            }
                        }
                    }
                }
                // Nothing below runs for an empty adapter, so exposure, unread and cache logic
                // need rows to exist.
                if (recyclerView.getAdapter().getItemCount() <= 0) {
                    return;
                }
                // Exposure is counted only on a forward scroll faster than 30 px per callback, and
                // only from completely visible rows.
                if (j > 30 && layoutManager != null && layoutManager instanceof LinearLayoutManager) {
                    int firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
                    int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                    recordExposure(firstVisibleItem, lastVisibleItem);
                }
                if (TextUtils.equals(type, "follow")) {
                    // 针对关注动态做的处理
                    if (isUnreadEnabled()) {
                        long currentTime = System.currentTimeMillis();
                        // After a go-top or tip jump, events are ignored until 2.5 s pass; the
                        // next handled event then resets the timestamp to 0. Forward motion is
                        // when the last visible position grew, or equals the item count. It marks
                        // the post at that position minus the header count as read and hides the
                        // tip.
                        if (lastScrollToTopTime == 0 || (currentTime - lastScrollToTopTime) > 2500L) {
                            // 手势方向判断
                            boolean direction = prevLastVisible < lastVisiblePosition
                                    || (allItemCount > -1 && lastVisiblePosition == allItemCount);
                            // 提示更新判断
                            if (direction) {
                                //向上滑动，表示去看下面的内容
                                Logger2.infoWithTag("\u5173\u6ce8\u52a8\u6001", "\u624b\u52bf\u5f80\u4e0a\u6ed1\u52a8 " + prevLastVisible + " ," + lastVisiblePosition + " ," + allItemCount);
                                // 手势向上滑动处理
                                markReadAt(lastVisiblePosition - trendsAdapter.getHeaderCount());
                                // Hidden only when it is not already gone, avoiding a redundant
                                // visibility change on every scroll event.
                                if (tv_unread.getVisibility() != View.GONE)
                                    tv_unread.setVisibility(View.GONE);
                                unreadIndex = -1;
                            } else {
                                // 向下滑动时提示未读
                                if (prevLastVisible > lastVisiblePosition) {
                                    // Moving back up shows a tip only when none is active; the
                                    // search starts from the current last visible position.
                                    if (unreadIndex == -1) {
                                        showUnreadTip(lastVisiblePosition);
                                    }
                                }
                            }
                            // prevLastVisible is updated only for events that pass the 2.5 s
                            // check, so the direction test compares against the last handled
                            // event.
                            prevLastVisible = lastVisiblePosition;
                            lastScrollToTopTime = 0;
                        }
                    }
                }

                // The limit is eight times the height of the first child, for example 300 px gives
                // 2400 px. With no child laid out it stays 0, so any non-zero forward scroll
                // clears the cache at once.
                int maxPushUpAndDeom = 0;
                //滑动距离超过约8个item高度时清理图片缓存
                if (recyclerView.getLayoutManager()!= null && recyclerView.getLayoutManager().getChildAt(0) != null) {
                    maxPushUpAndDeom = recyclerView.getLayoutManager().getChildAt(0).getHeight() * 8;//预计8个item长度
                }
                if (j > 0) {
                    pullDownDistance += Math.abs(j);
                } else {
                    pushUpDistance += Math.abs(j);
                }
                if (pullDownDistance > maxPushUpAndDeom) {
                    pullDownDistance = 0;
                    Logger2.debug("下拉清缓存");
                    ImageCacheUtils.clearMemoryCache(getContext());
                }
                if (pushUpDistance > maxPushUpAndDeom) {
                    pushUpDistance = 0;
                    Logger2.debug("上滑清缓存");
                    ImageCacheUtils.clearMemoryCache(getContext());
                }

                //滑动渐变动画
                int verticalScrolled = recyclerView.computeVerticalScrollOffset() / 20;
                // The offset is divided by 20 with integer division and then by 200, so the button
                // is fully opaque from about 4000 px. An offset of 2000 px gives 100 / 200 = 0.5.
                float alpha = Math.min(1.0f, verticalScrolled / 200f);
                iv_go_top.setAlpha(alpha);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The video helper sees every state change before the scrolling flag is updated
                // for the forced-refresh check.
                trendVideoHelper.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        scrolling = false;
                        break;
                    }
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING: {
                        scrolling = true;
                        break;
                    }
                }
            }
        });
        // Inflates the topic strip; if inflation throws, the parent view is returned in its place.
        // onBindView builds a horizontal list over the shared topicList, so later refreshes only
        // need notifyDataSetChanged.
        RecyclerAdapter.HeaderBinder headerBinder = new RecyclerAdapter.HeaderBinder() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View view = parent;
                try {
                    view = LayoutInflater.from(mContext).inflate(R.layout.header_trend_topic_list, null);
                } catch (Exception e) {
                }
                return view;
            }

            @Override
            public void onBindView(View view) {
                topicRecyclerView = view.findViewById(R.id.recycle_view);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                topicRecyclerView.setLayoutManager(layoutManager);
                topicAdapter = new TopicAdapter(R.layout.item_trend_topic_list, topicList);
                topicRecyclerView.setAdapter(topicAdapter);
                topicAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Opens the tapped topic with its id, image, name and description. Any
                        // failure, such as a stale position, is swallowed.
                        try {
                            TopicListBean.DataDTO dataDTO = topicList.get(position);
                            ImageViewerLauncher.openTopic(mContext, dataDTO.getTheme_id(), dataDTO.getImage(), dataDTO.getName(), dataDTO.getDescribe());
                        } catch (Exception e) {
                        }
                    }
                });
            }

        };
        // The only place a header is added. trendsList is empty on first creation but keeps
        // earlier data when the view is rebuilt.
        trendsAdapter.addHeader(headerBinder);
        trendsAdapter.addAll(trendsList);
        recyclerView.setAdapterWithProgress(trendsAdapter);
        recyclerView.setRefreshListener(this);
        // Restores the list state after the view is rebuilt. -2 and 0 show the empty view, and a
        // first page of 1 to 9 items stops load-more and shows the no-more footer. -1 leaves the
        // list as it is.
        if (dataSize != -1) {
            if (dataSize == -2) {
                recyclerView.showEmpty();
            } else if (dataSize == 0) {
                recyclerView.showEmpty();
            } else if (dataSize < 10) {
                trendsAdapter.stopMore();
                trendsAdapter.setNoMore(R.layout.view_nomore);
            }
        }
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    /**
     * Below API 18 the detached/hidden check is skipped and the event is handled anyway. Only the
     * first post with the event's id changes: "update_like" moves the count by one and sets is_up,
     * and "update_discuss" copies the new comment count. Parse errors are caught and logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TrendsDealEvent(TrendsEvents.TrendsDealEvent event) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            } else if (isDetached() || isHidden()) {
                return;
            }
            String threadId = event.getTrendId();
            for (int i = 0; i < trendsList.size(); i++) {
                TrendsModel trendsItem = trendsList.get(i);
                if (!TextUtils.isEmpty(trendsItem.trendid)) {
                    if (TextUtils.equals(trendsItem.trendid, threadId)) {
                        // This local type holds the event's action and hides the fragment field
                        // inside the loop.
                        String type = event.getAction();
                        if ("update_like".equals(type)) {
                            int evanum = Integer.parseInt(trendsItem.evaluationok);
                            if (event.isLike()) {
                                trendsItem.is_up = "1";
                                trendsItem.evaluationok = evanum + 1 + "";
                            } else {
                                trendsItem.is_up = "0";
                                trendsItem.evaluationok = evanum - 1 + "";
                            }
                        } else if ("update_discuss".equals(type)) {
                            int commentCoum = event.getCommentCount();
                            trendsItem.comments = String.valueOf(commentCoum);
                        }
                        // The data index plus the header count gives the list position, and
                        // DIANZAN_TYPE redraws both counters and the like animation.
                        int location = i + trendsAdapter.getHeaderCount();
                        if (location >= 0 && location < trendsAdapter.getHeaderCount() + trendsAdapter.getCount()) {
                            Logger2.debugWithTag("UserHellowView", "notifyItemChanged= " + location);
                            trendsAdapter.notifyItemChanged(location, DIANZAN_TYPE);
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Logger2.info(e.getMessage());
        }

    }

    /**
     * Unlike the FollowStateEvent handler, this one does not stop at the first match. Every post
     * by that user gets the new isfollow value and isClicked = 1. A null adapter gives location
     * -1, which the range check rejects before the adapter is touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TrendsFollowEvent(TrendsEvents.TrendsFollowEvent event) {
        String userId = event.getUserId();
        if (TextUtils.isEmpty(userId)) return;
        for (int i = 0; i < trendsList.size(); i++) {
            TrendsModel trendsItem = trendsList.get(i);
            if (!TextUtils.isEmpty(trendsItem.userid)) {
                if (TextUtils.equals(trendsItem.userid, userId)) {
                    if (event.isFollow()) {
                        trendsList.get(i).isfollow = "Y";
                    } else {
                        trendsList.get(i).isfollow = "N";
                    }
                    trendsList.get(i).isClicked = 1;
                    int location = trendsAdapter == null ? -1 : trendsAdapter.getHeaderCount() + i;
                    if (location >= 0 && location < trendsAdapter.getHeaderCount() + trendsAdapter.getCount()) {
                        Logger2.debugWithTag("UserHellowView", "notifyItemChanged= " + location);
                        trendsAdapter.notifyItemChanged(location, FOLLOW_TYPE);
                    }
                }
            }
        }
    }

    /**
     * A reply status of "1" opens the chat. errno -1 shows a fixed network message. errno 502
     * treats the message as a deep link and opens it. Any other non-null message is shown as a
     * toast, and a null message gets a fixed fallback text.
     */
    public void sayHello(final String id, String msg, final String ajustType) {
        TrendsApi.getInstance().sayHello(id, new HttpCallback<SayHellowModel>() {
            @Override
            public void onSuccess(SayHellowModel data) {
                if (data == null) return;
                if (TextUtils.equals(data.status, "1")) {
                    ChatLauncher.startChat(getActivity(), id, "recommend_userlist");
                }
            }

            @Override
            public void onFail(int errno, String message) {
                if (errno == -1) {
                    ToastUtils.show("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc");
                } else if (message != null) {
                    if (errno == 502) {
                        DeepLinkRouter.openUrl(message, getActivity());
                        return;
                    }
                    ToastUtils.show(message);
                } else {
                    ToastUtils.show("\u793c\u7269\u8d60\u9001\u5931\u8d25");
                }
            }
        });
    }

    @Override
    public void onHellowClicked(int position, final String userId) {
        // Sets isClicked to 2 on the first post by that user, on the UI executor; no rebind is
        // requested here.
        Task.call(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                for (int i = 0; i < trendsAdapter.getCount(); i++) {
                    TrendsModel trendsModel = trendsAdapter.getItem(i);
                    if (TextUtils.equals(trendsModel.userid, userId)) {
                        trendsModel.isClicked = 2;
                        return i;
                    }
                }
                return -1;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onHellowAction(int position, int type, String userid, String userName, String BigPic, String SmallPic, int typeFlag, String msg) {
        // typeFlag 1 or 2, or type 3, is checked first and opens the chat whatever the type.
        // Otherwise type 1 sends msg as a text message when it is non-empty, 2 sends a greeting
        // and 4 follows the user. The parameter type here hides the fragment field.
        if (typeFlag == 1 || typeFlag == 2 || type == 3) {
            ChatLauncher.startChat(getActivity(), userid, "recommend_userlist");
        } else if (type == 1) {
            if (!TextUtils.isEmpty(msg)) {
                new ChatSender(userid, 1).send(new TextMessage(msg, "5"), null);
            }
        } else if (type == 2) {
            sayHello(userid, userName, BigPic);
        } else if (type == 4) {
            followUser(userid);
        }
    }


    @Override
    public void onRefresh() {
        refreshTrends();
    }

    /**
     * Picks the wording from the user's sex setting ("2" gives one word, anything else the other).
     * It embeds the app name in an HTML link to the in-app permission page, and the positive
     * button opens the same link. Any failure is logged and no dialog appears.
     */
    public void showLocationDeniedDialog() {
        try {
            String other;
            String help = UserSession.getInstance().getUserSex();
            if ("2".equals(help)) {
                other = "男神";
            } else {
                other = "女神";
            }
            String helpapp = getResources().getString(R.string.app_name);
            String helpapp2 = "<a href=\"" + "in://power?type=location" + "\">设置-应用管理-" + helpapp + "-权限</a>";
            CommonHintBean commonHellowBean = new CommonHintBean();
            commonHellowBean.hintTitle = "很遗憾";
            commonHellowBean.mainContent = "定位权限开启失败，无法为你推荐附近" + other + "的动态，你感兴趣的" + other + "也无法发现你的动态。请在" + helpapp2 + "中开启定位权限";
            commonHellowBean.positiveName = "去开启";
            commonHellowBean.positiveShortLink = "in://power?type=location";
            commonHellowBean.negativeName = "取消";
            CommonHintDialog motifyDialog = new CommonHintDialog(commonHellowBean, null, null);
            motifyDialog.show(getChildFragmentManager());
        } catch (Exception e) {
            Logger2.info(e.getMessage());
        }
    }

    @Override
    public void initView() {
        // type must be read before initRecyclerView, because the video controller and every row
        // holder are keyed by it.
        type = getArguments().getString("type");
        LocalEventManager.getInstance().register(this);
        errorView = recyclerView.getErrorView();
        errorRetryButton = errorView.findViewById(R.id.rb_reloading);
        errorRetryButton.setOnClickListener(this);
        emptyView = recyclerView.getEmptyView();
        emptyUserLayout = emptyView.findViewById(R.id.layout_emptyuser);
        emptyUserText = emptyView.findViewById(R.id.tv_emptyuser);
        emptyUserHintText = emptyView.findViewById(R.id.tv_emptyuserhint);
        emptyRefreshButton = emptyView.findViewById(R.id.rb_emptyuserrefre);
        noLocationLayout = emptyView.findViewById(R.id.layout_nolocationpermission);
        emptyLocationIcon = emptyView.findViewById(R.id.iv_emptylocation);
        openLocationText = emptyView.findViewById(R.id.tv_openlocation);
        openLocationHintText = emptyView.findViewById(R.id.tv_openlocationhint);
        openLocationButton = emptyView.findViewById(R.id.rb_openlocationpermission);
        emptyRefreshButton.setOnClickListener(this);
        openLocationButton.setOnClickListener(this);
        initRecyclerView();
        // The empty view has a plain layout and a location-permission layout. The branches below
        // pick texts and which layout is visible from the type; any type not listed keeps the
        // layout defaults.
        if (TextUtils.equals(type, "recomm")
                || TextUtils.equals(type, "new")) {
            emptyUserText.setText("暂无动态\n分享一下你的动态吧~");
            emptyUserLayout.setVisibility(View.VISIBLE);
            emptyUserHintText.setVisibility(View.VISIBLE);
            noLocationLayout.setVisibility(View.GONE);
        } else if (TextUtils.equals(type, "follow")) {
            emptyUserText.setText("暂无动态");
            emptyUserHintText.setText("暂时还没有关注的人动态哦~");
            emptyRefreshButton.setText("去看看其它动态");
            emptyUserLayout.setVisibility(View.VISIBLE);
            noLocationLayout.setVisibility(View.GONE);
        } else if (TextUtils.equals(type, "near") ||
                TextUtils.equals(type, "nearlist") ||
                TextUtils.equals(type, "city")) {
            emptyUserText.setText("暂无附近动态\n分享一下你的动态吧~");
            openLocationHintText.setText("需要到手机系统设置中，开启位置权限，\n才可以看到附近人的动态");
            emptyLocationIcon.setImageResource(R.drawable.ic_empty_location);
            emptyUserHintText.setVisibility(View.VISIBLE);
            // For location lists the permission layout replaces the plain empty layout while
            // permission is missing. setUserVisibleHint and requestRefresh only call showEmpty, so
            // this choice is made here.
            if (PermissionUtil.hasPermissions(getContext(), MichatBaseActivity.LocationPerms)) {
                emptyUserLayout.setVisibility(View.VISIBLE);
                noLocationLayout.setVisibility(View.GONE);
            } else {
                emptyUserLayout.setVisibility(View.GONE);
                noLocationLayout.setVisibility(View.VISIBLE);
            }
        }
        tv_unread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUnreadEnabled() && unreadIndex > -1) {
                    // 标记已读
                    lastScrollToTopTime = System.currentTimeMillis();
                    markReadAt(unreadIndex);
                    scrollToPosition2(unreadIndex);
                    showUnreadTip(-1);
                }
            }
        });
    }

    /**
     * scrollToPosition alone may leave the row partly below the top. The follow-up
     * scrollToPositionWithOffset with offset 0 aligns the row's top with the list top. Errors are
     * printed and ignored.
     */
    public void scrollToPosition2(int position) {
        try {
            recyclerView.getRecyclerView().scrollToPosition(position);
            LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getRecyclerView().getLayoutManager();
            if (mLayoutManager != null) {
                mLayoutManager.scrollToPositionWithOffset(position, 0);
            }
            Logger2.info("滑动到指定位置： " + position);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onMessageStatusChange(int status, int msgState, final ChatMessage message) {
        // A non-zero status is a failed send; code 120006 is shown in a toast and every failure
        // returns here. On success, the first post by the receiving user gets isClicked = 1 and a
        // MSG_TYPE rebind of its hello view.
        if (status != 0) {
            if (msgState == 120006) {//对方账户异常:120006
                ToastUtils.show("对方账户异常:" + msgState);
            }
            return;
        }
        final String userId = message.getMessage().getUserID();
        Logger2.debugWithTag("UserHellowView", "OnImMessageStatusChange= " + userId);
        Task.call(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                if (trendsAdapter != null) {
                    for (int i = 0; i < trendsAdapter.getCount(); i++) {
                        TrendsModel trendsModel = trendsAdapter.getItem(i);
                        if (TextUtils.equals(trendsModel.userid, userId)) {
                            trendsModel.isClicked = 1;
                            Logger2.debugWithTag("UserHellowView", "OnImMessageStatusChange= " + userId);
                            return i;
                        }
                    }
                }
                return -1;
            }
        }, Task.UI_THREAD_EXECUTOR).continueWith(new Continuation<Integer, Object>() {
            @Override
            public Object then(Task<Integer> ij) throws Exception {
                Integer idx = ij.getResult();
                if (idx != -1) {
                    // The data index plus the header count is the list position, and the range
                    // check keeps it within headers plus items.
                    idx = idx + trendsAdapter.getHeaderCount();
                    if (idx >= 0 && idx < trendsAdapter.getHeaderCount() + trendsAdapter.getCount()) {
                        Logger2.debugWithTag("UserHellowView", "notifyItemChanged= " + idx);
                        trendsAdapter.notifyItemChanged(idx, MSG_TYPE);
                    }
                }
                return null;
            }

        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void lazyFetchData() {
        // The lazy first load uses auto 3, which also stops requestRefresh from asking for
        // location permission again after the first time.
        requestRefresh(3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // On the follow list this button switches to the "recomm" tab through SwitchTabEvent
            // instead of refreshing an empty follow feed.
            case R.id.rb_emptyuserrefre:
                if (TextUtils.equals(type, "follow")) {
                    EventBus.getDefault().post(new SwitchTabEvent("recomm"));
                } else {
                    refreshTrends();
                }
                break;
            case R.id.rb_openlocationpermission:
                // Uses the same request code 1005 as requestRefresh, so the grant and deny
                // handlers treat both prompts alike.
                requestPermissions(MichatBaseActivity.LocationPerms, 1005);
                break;
            case R.id.rb_reloading:
                refreshTrends();
                break;
        }
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The EventBus registration here is paired with the unregister in onDestroy, so events
        // still arrive while the view is torn down and rebuilt. LocalEventManager is instead
        // registered in initView and unregistered in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    @NonNull
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, @NonNull Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        // The returned Unbinder is released in onDestroyView after the view references are set to
        // null.
        unbinder = ButterKnife.bind(this, contentView);
        Logger2.debug("onCreateView" + getClass().getName() + "====" + NewTrendsListFragment.this.toString());
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.debugWithTag("TRENDSVIDEOTEST", "onDestroytype==" + type);
        // Releases the shared video controller for this type, which is kept through view rebuilds
        // until the fragment itself ends.
        clearVideoCache();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger2.debugWithTag("UserHellowView", "onDestroyView= " + hashCode());
        LocalEventManager.getInstance().unregister(this);
        // The list's adapter is detached and the fields are set to null, so network and Task
        // callbacks that finish later find null and skip their UI work.
        recyclerView.getRecyclerView().setAdapter(null);
        recyclerView = null;
        trendsAdapter = null;
        rootLayout = null;
        unbinder.unbind();
        Logger2.debugWithTag("TRENDSVIDEOTEST", "onDestroyViewtype==" + type);
    }


    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    @RequiresApi(
            api = 17
    )
    public void onEventBus(PlayStateEvent event) {
        // Below API 18 the finishing/destroyed check is skipped. The tab name is saved first, and
        // video is resumed only if the "trends" tab is shown and this page is the visible one;
        // otherwise it is paused.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
        } else if (getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        if (event == null) return;
        visibleTab = event.getTab();
        if (!visibleTab.equals("trends")) {
            pausePlayVideo();
            Logger2.debugWithTag("TRENDSVIDEOTEST", "pausePlayVideo type= " + type);
        } else {
            if (getUserVisibleHint()) {
                Logger2.debugWithTag("TRENDSVIDEOTEST", "resumePlayVideo type= " + type);
                resumePlayVideo();
            } else {
                Logger2.debugWithTag("TRENDSVIDEOTEST", "pausePlayVideo type= " + type);
                pausePlayVideo();
            }
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    @RequiresApi(
            api = 17
    )
    public void onEventBus(LiveTabEvent event) {
        // Refreshes only when the event names the "trends" tab, this page is visible and the app
        // is in the foreground; exceptions are printed and ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
        } else if (isDetached() || isHidden()) {
            return;
        }
        try {
            if (event.getTab().equals("trends")) {
                if (getUserVisibleHint() && AppStateManager.getInstance().isForeground()) {
                    refreshTrends();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    @RequiresApi(
            api = 17
    )
    public void onEventBus(LoadExposureEvent event) {
        // Sends the event's type to reportExposure. Any value other than 4 sends up to 100 pending
        // ids at once, with no minimum.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
        } else if (isDetached() || isHidden()) {
            return;
        }
        if (event != null) {
            reportExposure(event.type);
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    @RequiresApi(
            api = 17
    )
    public void onEventBus(CommentCountEvent event) {
        // Posts with an empty id are ignored. Others update their comment count through
        // updateCommentCount.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
        } else if (isDetached() || isHidden()) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(event.trendId)) {
                updateCommentCount(event.trendId, event.commentCount);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    @RequiresApi(
            api = 17
    )
    public void onEventBus(FollowStateEvent event) {
        // Unlike TrendsFollowEvent, this handler stops at the first post by the user and leaves
        // isClicked unchanged. The FOLLOW_TYPE rebind redraws only rows whose hellowMode is 4.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
        } else if (isDetached() || isHidden()) {
            return;
        }
        try {
            if (event != null) {
                if (!TextUtils.isEmpty(event.userId)) {
                    if (trendsList != null) {
                        int size = trendsList.size();
                        if (size > 0) {
                            for (int i = 0; i < size; i++) {
                                TrendsModel trendsModel = trendsList.get(i);
                                if (trendsModel != null) {
                                    if (TextUtils.equals(trendsModel.userid, event.userId)) {
                                        if (event.isFollow) {
                                            trendsModel.isfollow = "Y";
                                        } else {
                                            trendsModel.isfollow = "N";
                                        }
                                        int location = trendsAdapter.getHeaderCount() + i;
                                        Logger2.debugWithTag("UserHellowView", "notifyItemChanged= " + location);
                                        trendsAdapter.notifyItemChanged(location, FOLLOW_TYPE);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
            Logger2.info(e.getMessage());
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    @RequiresApi(
            api = 17
    )
    public void onEventBus(TabResumeEvent event) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
        } else if (isDetached() || isHidden()) {
            return;
        }
        // On return to the visible "trends" tab, data older than 900000 ms (15 minutes) triggers a
        // forced refresh. An empty list waits only 60000 ms (1 minute). For example, rows
        // refreshed 5 minutes ago stay, while an empty list from 5 minutes ago is fetched again.
        if (event.getTab().equals("trends")) {
            if (getUserVisibleHint()) {
                if (System.currentTimeMillis() - lastRefreshTime > 900000L) {
                    forceRefresh = true;
                    requestRefresh(1);
                } else {
                    if (trendsAdapter != null && trendsAdapter.getAllData().size() <= 0) {
                        if (System.currentTimeMillis() - lastRefreshTime > 60000L) {
                            forceRefresh = true;
                            requestRefresh(1);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onLoadMore() {
        if (loadingMore) {
            return;
        }
        // pagenum is raised before the request, so with page 0 loaded the first call asks for page
        // 1. The next refresh resets it to 0.
        loadingMore = true;
        lastRefreshTime = System.currentTimeMillis();
        reqParam.pagenum++;

        trendsService.getTrendsList(reqParam, new HttpCallback<UserTrendsReqParam>() {
            @Override
            public void onSuccess(UserTrendsReqParam data) {
                // The flag is cleared before the activity check, so a finished screen still
                // releases the guard.
                loadingMore = false;
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // New items go into both trendsList and the adapter so their indexes stay in step
                // for the event handlers. The unread total is taken from each non-empty page, and
                // an empty page stops load-more and shows the no-more footer.
                if (data.dataList != null && data.dataList.size() != 0) {
                    trendsList.addAll(data.dataList);
                    if (null != trendsAdapter) {
                        trendsAdapter.addAll(data.dataList);
                    }

                    MiChatApplication.trendsUnreadNum = data.trends_unread_num;//动态
                    // 更新 首页-动态 Tab 上面未读数量
                    EventBus.getDefault().post(new UnreadChangedEvent());
                    EventBus.getDefault().post(new RefreshUnReadEvent(MiChatApplication.trendsUnreadNum, RefreshUnReadEvent.UnReadType.TRENDS_MSG));
                } else if (null != trendsAdapter) {
                    trendsAdapter.stopMore();
                    trendsAdapter.setNoMore(R.layout.view_nomore);
                }
            }

            @Override
            public void onFail(int errno, String message) {
                loadingMore = false;
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // A failed page swaps the footer to the error layout; tapping it calls resumeMore,
                // as set up in initRecyclerView.
                if (null != trendsAdapter) {
                    trendsAdapter.stopMore();
                    trendsAdapter.setError(R.layout.view_adaptererror);
                }
                if (errno == -1) {
                    ToastUtils.show("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc");
                } else {
                    ToastUtils.show(message);
                }
            }
        });
    }

    @Override
    public void onNoMoreClick() {
    }

    @Override
    public void onNoMoreShow() {
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger2.debugWithTag("TRENDSVIDEOTEST", "onPause  pausePlayVideo type= " + type);
        // Leaving the screen pauses and mutes this type's video whatever tab is shown.
        pausePlayVideo();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // A refusal for request 1005 shows the empty view and the dialog explaining how to turn on
        // location.
        if (requestCode == 1005) {
            if (recyclerView != null) recyclerView.showEmpty();
            showLocationDeniedDialog();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Granting location re-runs the refresh, which now passes the permission check and starts
        // location before fetching.
        if (requestCode == 1005) {
            refreshTrends();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Video resumes only when the last PlayStateEvent named "trends" and this page is the
        // visible one, matching the PlayStateEvent rule.
        if (!StringUtils2.isEmpty(visibleTab) && visibleTab.equals("trends")) {
            if (getUserVisibleHint()) {
                Logger2.debugWithTag("TRENDSVIDEOTEST", "onResume  resumePlayVideo type= " + type);
                resumePlayVideo();
            }
        }

    }

    @OnClick(R.id.iv_go_top)
    public void onViewClick() {
        if (recyclerView != null) {
            RecyclerView recyclerViewN = recyclerView.getRecyclerView();
            if (recyclerViewN != null) {
                // The jump time is set before scrolling so the follow-list unread logic ignores
                // this scroll for 2.5 s. The tip is hidden, and ScrollTopEvent is posted to other
                // subscribers.
                lastScrollToTopTime = System.currentTimeMillis();
                recyclerViewN.smoothScrollToPosition(0);
                showUnreadTip(-1);
                EventBus.getDefault().post(new ScrollTopEvent());
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger2.debugWithTag("TRENDSVIDEOTEST", "onSaveInstanceStatetype==" + type);
    }

    @Override
    public void onViewStateRestored(@NonNull Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Logger2.debugWithTag("TRENDSVIDEOTEST", "onViewStateRestoredtype==" + type);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger2.debugWithTag("TRENDSVIDEOTEST", "setUserVisibleHint  isVisibleToUser=" + isVisibleToUser + " type= " + type);
        // Nothing happens until visibleTab is "trends". Becoming visible resumes video, and
        // becoming hidden pauses it.
        if (!visibleTab.equals("trends")) {
        } else {
            if (isVisibleToUser) {
                resumePlayVideo();
                //没有定位权限时显示空页面
                try {
                    // As grouped, "near" needs dataSize -2, while "nearlist" and "city" match at
                    // any dataSize. Any match without location permission shows the empty view.
                    if ((dataSize == -2 && TextUtils.equals(type, "near") ||
                            TextUtils.equals(type, "nearlist") ||
                            TextUtils.equals(type, "city"))) {
                        if (getContext() != null) {
                            if (!PermissionUtil.hasPermissions(getContext(), MichatBaseActivity.LocationPerms)) {
                                if (recyclerView != null)
                                    recyclerView.showEmpty();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                pausePlayVideo();
            }
        }
    }

    // 上报曝光数据
    private void reportExposure(int index) {
        // Nothing happens while no ids are collected. The JSON stays null unless at least one id
        // is picked, so an upload starts only for a non-empty batch.
        if (exposedTrendIds != null && exposedTrendIds.size() > 0) {
            String jsonString = null;
            try {
                List<String> exposedTrendIdList = new ArrayList<>();
                // Mode 4, used after scrolling, takes up to 10 ids still at 0 and uploads only
                // when exactly 10 were found. For example, 7 pending ids send nothing yet. The 10
                // chosen ids are set to 1 before the upload starts.
                if (index == 4) {
                    for (Map.Entry<String, Integer> entry : exposedTrendIds.entrySet()) {
                        // 只提交未上报数据
                        if (entry.getValue() != 0) continue;
                        if (exposedTrendIdList.size() >= 10) break;
                        exposedTrendIdList.add(entry.getKey());
                    }
                    // 收集达到最小上传数量才提交数据
                    if (exposedTrendIdList.size() < 10) return;
                    for (int i = 0; i < exposedTrendIdList.size(); i++) {
                        try {
                            String trendId = exposedTrendIdList.get(i);
                            // 更新已经上传过的数据状态
                            exposedTrendIds.put(trendId, 1);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } else {
                    // Any other mode, from LoadExposureEvent, takes up to 100 ids still at 0 and
                    // marks each as it is taken. With 7 pending ids all 7 are sent at once.
                    for (Map.Entry<String, Integer> entry : exposedTrendIds.entrySet()) {
                        if (exposedTrendIdList.size() >= 100) break;
                        if (entry.getValue() == 0) {
                            // 更新已经上传过的数据状态
                            entry.setValue(1);
                            exposedTrendIdList.add(entry.getKey());
                        }
                    }
                }
                if (exposedTrendIdList.size() > 0) {
                    Gson gson = new Gson();
                    // The chosen ids are sent as a JSON array of strings built by Gson.
                    jsonString = gson.toJson(exposedTrendIdList);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    int finalIndex = index;
                    String finalJsonString = jsonString;
                    // The hall type comes from the parent fragment cast to NewHallFragment; a cast
                    // failure is caught and printed, and no upload happens. Ids were already set
                    // to 1 above, so a failed upload is only logged and not retried.
                    TrendsApi.getInstance().uploadExposure("", 6, ((NewHallFragment) getParentFragment()).hallType
                            , finalJsonString
                            , new HttpCallback<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    Logger2.info("upjson  index: " + finalIndex + " data: " + data);
                                }

                                @Override
                                public void onFail(int errno, String message) {
                                    Logger2.warn("onFail index: " + finalIndex + "  message :" + message);
                                }
                            });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
