package com.mm.michat.liveroom.fragment;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.liveroom.model.LiveTakeTwoEntity;
import com.mm.michat.liveroom.model.LiveTakeTwoUserListJson;
import com.mm.michat.personal.model.SysParamBean;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.umeng.analytics.MobclickAgent;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import androidx.annotation.RequiresApi;
import unnamed.JsonParser2;
import org.greenrobot.eventbus.EventBus;
import unnamed.BaseFragment2;
import unnamed.StartVideoChatEvent;
import unnamed.PlayerHolder;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ActivityRouter;
import unnamed.PreferenceStore;
import unnamed.AccountManager;
import unnamed.RoomApi;
import unnamed.DefaultAvatarProvider;
import unnamed.RecyclerAdapter;
import unnamed.FollowApi;
import unnamed.UserInfoCache;
import unnamed.HttpCallback;
import unnamed.StringUtils2;
import unnamed.Logger2;
import unnamed.DateUtils;
import unnamed.AudioHelper;
import unnamed.ToastUtils;

/**
 * 直播 - 视频聊天Fragment
 */
public class LiveTakeTwoAudiceFragment2 extends BaseFragment2 implements RecyclerAdapter.LoadMoreListener, RecyclerAdapter.NoMoreListener, SwipeRefreshLayout.OnRefreshListener {

    public static SysParamBean sysParamBean;
    private RecyclerAdapter<LiveTakeTwoEntity> listAdapter;
    private String callType;
    public ImageView[] statusIcons;
    public LinearLayout extraLayout;
    private String pageTag;
    @BindView(R.id.layout_live_take_two_audice_fragment_type1)
    public RelativeLayout layout_live_take_two_audice_fragment_type1;
    @BindView(R.id.layout_live_take_two_audice_fragment_type2)
    public RelativeLayout layout_live_take_two_audice_fragment_type2;
    @BindView(R.id.layout_live_take_two_audice_fragment_type3)
    public LinearLayout layout_live_take_two_audice_fragment_type3;
    public TXLivePlayer[] livePlayers;
    public TXCloudVideoView[] videoViews;
    public PlayerHolder[] playerControllers;
    public RelativeLayout[] itemLayouts;
    public TextView[] nicknameTexts;
    public TextView[] priceTexts;
    public LinearLayout[] infoLayouts;
    public TextView[] ageTexts;
    public AVLoadingIndicatorView[] loadingIndicators;
    public RelativeLayout[] loadingLayouts;
    public ImageView[] coverImages;
    public RelativeLayout[] emptyLayouts;
    public ImageView[] muteIcons;
    public ConstraintLayout[] callFreeHintLayouts;
    public TextView[] freeHintTexts;
    public RelativeLayout[] frameLayouts;
    public RelativeLayout[] clickLayouts;
    public LinearLayout[] footerLayouts;
    public RelativeLayout[] headLayouts;
    public TextView[] callStateTexts;
    public CircleImageView[] avatarViews;
    private List<LiveTakeTwoEntity> entityList;
    private Map<String, LiveTakeTwoEntity> entityMap;
    private boolean callActive;
    private int viewType;
    private int listType;
    private int pageIndex;
    private int retryCount;
    public AudioManager audioManager;
    private int tabIndex;
    private String selectedUserId;
    private boolean isRequesting;
    private boolean isBlocked;
    private long lastLoadTime;
    private int lastIndex;
    private boolean isShowedSvgaTips;
    private long lastTipsTime;
    private int showTipsNum;
    private int tipsLimit;
    private int autoSwitchTime;
    private int changeCount;
    private boolean calling;
    public int playLeft;
    public boolean isInitialized;
    public int emptyRetryCount;
    public View.OnClickListener videoClickListener;

    public void initClickListeners() {
        for (int i = 0; i < 2; i++) {
            itemLayouts[i].setTag(Integer.valueOf(i));
            videoViews[i].setTag(Integer.valueOf(i));
            headLayouts[i].setTag(Integer.valueOf(i));
            clickLayouts[i].setTag(Integer.valueOf(i));
            itemLayouts[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        int index = (Integer) view.getTag();
                        AudioHelper.stopPlaying();
                        // The order matters: stop audio and the player, record the watch time for
                        // the departing user, reset the slot UI, and drop its push URL from both
                        // maps. Only then does switchSlotUser load the next user into this slot.
                        playerControllers[index].stopPlay();
                        ((LiveTakeTwoEntity) getEntityByPosition(LiveTakeTwoAudiceFragment2.this).get(index)).playstate = 0;
                        LiveTakeTwoAudiceFragment2 fragment = LiveTakeTwoAudiceFragment2.this;
                        recordPlayback(fragment,
                                ((LiveTakeTwoEntity) getEntityByPosition(fragment).get(index)).userid,
                                getJoinTimes(LiveTakeTwoAudiceFragment2.this)[index],
                                ((LiveTakeTwoEntity) getEntityByPosition(LiveTakeTwoAudiceFragment2.this).get(index)).room_id);
                        hidePlayView(index);
                        showLoadingSlot(index);
                        resetSlot2(index);
                        stopVoiceSign(index);
                        // The player map may be null here. The push URL map is assumed non-null.
                        if (getPlayerMap(LiveTakeTwoAudiceFragment2.this) != null
                                && getPlayerMap(LiveTakeTwoAudiceFragment2.this)
                                .containsKey(((LiveTakeTwoEntity) getEntityByPosition(LiveTakeTwoAudiceFragment2.this).get(index)).push_url)) {
                            getPlayerMap(LiveTakeTwoAudiceFragment2.this)
                                    .remove(((LiveTakeTwoEntity) getEntityByPosition(LiveTakeTwoAudiceFragment2.this).get(Integer.valueOf(index))).push_url);
                        }
                        getPushUrlMap(LiveTakeTwoAudiceFragment2.this)
                                .remove(((LiveTakeTwoEntity) getEntityByPosition(LiveTakeTwoAudiceFragment2.this).get(Integer.valueOf(index))).push_url);
                        switchSlotUser(index, 1);
                        LinearLayout layout = extraLayout;
                        if (layout != null && layout.getVisibility() != View.GONE) {
                            extraLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            videoViews[i].setOnClickListener(videoClickListener);
            // The avatar keeps its slot index under a separate tag key and must be read back with
            // the same key.
            avatarViews[i].setTag(-300747386, Integer.valueOf(i));
            avatarViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Marking a call in progress makes the following onPause keep the live state
                    // active while the profile screen is open.
                    setCalling(LiveTakeTwoAudiceFragment2.this, true);
                    int index = (Integer) view.getTag(-300747386);
                    ActivityRouter.openUserInfo(getContext(),
                            ((LiveTakeTwoEntity) getEntityByPosition(LiveTakeTwoAudiceFragment2.this).get(index)).userid);
                }
            });
            // Setting a listener makes the footer clickable, so taps on it are consumed instead of
            // passing to the views behind it.
            footerLayouts[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 消费点击事件，不做处理
                }
            });
            clickLayouts[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        int index = (Integer) view.getTag();
                        String memosound = ((LiveTakeTwoEntity) getEntityByPosition(LiveTakeTwoAudiceFragment2.this).get(index)).getMemosound();
                        if (StringUtils2.isEmpty(memosound)) {
                            ToastUtils.showToast("对方未上传语音签名");
                        } else {
                            // Zero volume returns before any current playback is stopped.
                            if (AudioHelper.getVolume(audioManager) <= 0) {
                                ToastUtils.showIconToast("请调大音量后播放", R.drawable.toast_volume_icon);
                                return;
                            }
                            AudioHelper.stopPlaying();
                            // Every slot's voice indicator is stopped first, so only one voice
                            // signature plays at a time.
                            for (int slot = 0; slot < 2; slot++) {
                                stopVoiceSign(slot);
                            }
                            showVoicePlaying(index);
                            playVoiceSign(memosound, index);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public void removeEntityByUserId(String userId) {
        try {
            // The iterator's remove avoids ConcurrentModificationException, and every entry with a
            // matching id is removed. A null userId matches entries whose userid is null.
            Iterator<LiveTakeTwoEntity> iter = entityList.iterator();

            while (iter.hasNext()) {
                LiveTakeTwoEntity entity = iter.next();

                if (TextUtils.equals(entity.getUserid(), userId)) {
                    iter.remove();
                }
            }
        } catch (Exception unused) {
            unused.printStackTrace();
        }
    }

    /**
     * Undoes the EventBus registration from initView. If the controllers were never created, the
     * exception is caught after unregistering, and resetPlayState is skipped.
     */
    public void releasePlayers() {
        try {
            EventBus.getDefault().unregister(this);
            for (int i = 0; i < 2; i++) {
                playerControllers[i].release();
                playerControllers[i] = null;
            }
            resetPlayState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void followUser(String userId) {
        if (userId == null) {
            return;
        }

        // A null target returns without any request or toast.
        new FollowApi().follow(AccountManager.getInstance().getUserId(), userId, new HttpCallback<String>() {
            @Override
            public void onSuccess(String response) {
                UserInfoCache.setFollowState(userId, "Y");
                ToastUtils.showToast("关注成功");
                Logger2.logInfo("followFriend onSuccess");
            }

            @Override
            public void onFail(int code, String message) {
                Logger2.logInfo("followFriend error");

                // Code -1 shows a generic network message. Any other failure shows the server's
                // message.
                if (code == -1) {
                    ToastUtils.showToast("网络连接失败");
                } else {
                    ToastUtils.showToast(message);
                }
            }
        });
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    /**
     * Returns 0.7 when the activity is going away or the system setting is missing.
     */
    public float getScreenBrightness() {
        if (getActivity().isFinishing() || getActivity().isDestroyed()) {
            return 0.7f;
        }

        int brightness;

        try {
            brightness = Settings.System.getInt(
                    getContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS
            );
        } catch (Settings.SettingNotFoundException unused) {
            unused.printStackTrace();
            return 0.7f;
        }

        // The system value runs 0–255 and is mapped to 0–1. For example, 178 becomes about 0.698.
        float result = brightness / 255.0F;
        return result;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in releasePlayers.
        EventBus.getDefault().register(this);
        // FLAG_SECURE keeps the window out of screenshots and screen recordings.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    public void requestUserList(int index) {
        // Requests stop once the room is inactive, a request is in flight, the server has blocked
        // the list (code -98), or more than two retryable failures have piled up. Only codes -3
        // and -101 count as retryable.
        if (callActive && !isRequesting && !isBlocked && retryCount <= 2) {
            isRequesting = true;
            int viewType = this.viewType;
            String sizeParam;
            int type;
            if (viewType == 1) {
                sizeParam = "2";
                type = 2;
            } else if (viewType == 3) {
                RecyclerAdapter<LiveTakeTwoEntity> adapter = this.listAdapter;
                int itemCount = adapter != null ? adapter.getCount() : 0;
                // In the grid view, one extra user is asked for when fewer than four items would
                // remain after the played ones. For example, playLeft 3 with 6 items gives 7 > 6,
                // so "5"; with 10 items it gives "4".
                sizeParam = playLeft + 4 > itemCount ? "5" : "4";
                type = 3;
            } else {
                sizeParam = "2";
                type = 0;
            }
            lastLoadTime = SystemClock.elapsedRealtime();
            RoomApi api = RoomApi.getInstance();
            String userId = this.selectedUserId;
            api.getTakeTwoUserList(userId == null ? "" : userId, sizeParam, type, pageIndex, index, new HttpCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    // The chosen user id applies to one request only and is cleared whether the
                    // call succeeds or fails.
                    setSelectedUserId(LiveTakeTwoAudiceFragment2.this, "");
                    LiveTakeTwoUserListJson json = JsonParser2.fromJson(response, LiveTakeTwoUserListJson.class);
                    setShowTipsNum(LiveTakeTwoAudiceFragment2.this, json.getShowTipsNum());
                    setAutoTime(LiveTakeTwoAudiceFragment2.this, json.getAutotime());
                    applyUserList(LiveTakeTwoAudiceFragment2.this, json, index);
                    increaseLoadCount(LiveTakeTwoAudiceFragment2.this);
                    // A success resets the retry budget and clears the block, so later requests
                    // are allowed again.
                    setRetryCount(LiveTakeTwoAudiceFragment2.this, 0);
                    setRefreshing(LiveTakeTwoAudiceFragment2.this, false);
                    setBlocked(LiveTakeTwoAudiceFragment2.this, false);
                }

                @Override
                public void onFail(int code, String message) {
                    setSelectedUserId(LiveTakeTwoAudiceFragment2.this, "");
                    setRefreshing(LiveTakeTwoAudiceFragment2.this, false);
                    if (code != -3 && code != -101) {
                        if (code == -98) {
                            setBlocked(LiveTakeTwoAudiceFragment2.this, true);
                        }
                    } else {
                        increaseRetryCount(LiveTakeTwoAudiceFragment2.this);
                    }
                }
            });
        }
    }

    @Override
    public void lazyFetchData() {
        // Every per-slot array holds two entries, matching the two-slot loops elsewhere. The
        // arrays must exist before bindSlotViews fills them and before initClickListeners reads
        // them.
        tabIndex = getArguments().getInt("index");
        playerControllers = new PlayerHolder[2];
        livePlayers = new TXLivePlayer[2];
        videoViews = new TXCloudVideoView[2];
        itemLayouts = new RelativeLayout[2];
        nicknameTexts = new TextView[2];
        priceTexts = new TextView[2];
        ageTexts = new TextView[2];
        infoLayouts = new LinearLayout[2];
        loadingIndicators = new AVLoadingIndicatorView[2];
        loadingLayouts = new RelativeLayout[2];
        coverImages = new ImageView[2];
        emptyLayouts = new RelativeLayout[2];
        muteIcons = new ImageView[2];
        callFreeHintLayouts = new ConstraintLayout[2];
        freeHintTexts = new TextView[2];
        frameLayouts = new RelativeLayout[2];
        clickLayouts = new RelativeLayout[2];
        headLayouts = new RelativeLayout[2];
        footerLayouts = new LinearLayout[2];
        callStateTexts = new TextView[2];
        avatarViews = new CircleImageView[2];
        statusIcons = new ImageView[2];
        bindSlotViews();
        initPlayers();
        initClickListeners();
        initAdapter();
        initSlots();
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        int viewType = this.viewType;
        if (viewType == 1) {
            layout_live_take_two_audice_fragment_type1.setVisibility(View.VISIBLE);
        } else if (viewType == 3) {
            layout_live_take_two_audice_fragment_type3.setVisibility(View.VISIBLE);
        } else {
            layout_live_take_two_audice_fragment_type2.setVisibility(View.VISIBLE);
        }
        isShowedSvgaTips = new PreferenceStore("common").getBoolean("isShowedSvgaTips");
        lastTipsTime = new PreferenceStore("common").getLong("lastShowTipsTime");
        showTipsNum = new PreferenceStore("common").getInt("showTipsNumApp");
        // The daily tips counter restarts once more than DateUtils.PERIOD_MILLIS has passed since
        // tips were last shown.
        if (System.currentTimeMillis() - lastTipsTime > DateUtils.PERIOD_MILLIS) {
            showTipsNum = 0;
            new PreferenceStore("common").putInt("showTipsNumApp", 0);
        }
        Logger2.logDebug("isShowedSvgaTips:" + isShowedSvgaTips + "  lastShowTipsTime:" + lastTipsTime + "  showTipsNumApp:" + showTipsNum);
        refreshList(false);
        initAutoSwitch();
        // Set last, after the first list request and the auto-switch setup.
        isInitialized = true;
    }

    public void fetchUserList(int type, String extra, int index) {
        // Indices up to 4, and 13 and 14, may start a request even while one is in flight. All
        // other callers are dropped while isRequesting is set.
        if (callActive && (!isRequesting || index <= 4 || index == 13 || index == 14) && !isBlocked && retryCount <= 2) {
            isRequesting = true;
            lastLoadTime = SystemClock.elapsedRealtime();
            lastIndex = index;
            // The caller's type is stored here, but view types 1 and 3 overwrite it below. The
            // callback still receives the original type.
            this.listType = type;
            int viewType = this.viewType;
            String sizeParam = "6";
            if (viewType != 1) {
                if (viewType == 3) {
                    this.listType = 3;
                    // Index 12 is the pull-to-refresh path and restarts paging from page 0.
                    if (index == 12) {
                        pageIndex = 0;
                    } else if (index > 4) {
                        RecyclerAdapter<LiveTakeTwoEntity> adapter = this.listAdapter;
                        // In the grid view, load-more asks for 3 users when the list count is odd
                        // and 2 when it is even. For example, 7 items asks for "3" and 8 items
                        // asks for "2". For indices up to 4 the default "6" stays.
                        sizeParam = (adapter != null ? adapter.getCount() : 0) % 2 > 0 ? "3" : "2";
                    }
                } else if (index > 4) {
                    sizeParam = "2";
                } else {
                    sizeParam = "4";
                }
            } else {
                this.listType = 2;
                sizeParam = "2";
            }
            RoomApi api = RoomApi.getInstance();
            String userId = this.selectedUserId;
            api.getTakeTwoUserList(userId == null ? "" : userId, sizeParam, this.listType, pageIndex, index, new UserListCallback(this, index, type));
            return;
        }
        // Reached when the guard above rejects the request. Nothing is sent.
        Logger2.logDebug("拉取网络数据返回了，type:" + type + " index:" + index);
    }

    public void loadHeadIcon(String url, ImageView target) {
        try {
            // Skips the memory cache and first shows a thumbnail at 40% size.
            Glide.with(getContext())
                    .load(url)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true)
                    .thumbnail(0.4f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(target);
        } catch (Exception unused) {
            Logger2.logDebug("showPrivateHeadIcon,e：" + unused.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopAllPlay();
        releasePlayers();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(StartVideoChatEvent event) {
        // The chosen user is sent with the next list request.
        selectedUserId = event.getUserId();
    }

    @Override
    public void onLoadMore() {
        if (viewType == 3) {
            RecyclerAdapter<LiveTakeTwoEntity> adapter = this.listAdapter;
            if (adapter != null) {
                adapter.setMore(R.layout.view_more2, this);
            }
            // Index 9 marks a load-more request.
            fetchUserList(0, "", 9);
        }
    }

    @Override
    public void onNoMoreShow() {
        if (viewType == 3) {
            RecyclerAdapter<LiveTakeTwoEntity> adapter = this.listAdapter;
            if (adapter != null) {
                adapter.setNoMore(R.layout.view_nomore_videochat_list, this);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());

        // Only the "videochat" page toggles the live state. This is skipped while a profile screen
        // opened from an avatar is in front.
        if (TextUtils.equals("videochat", callType) && !calling && callActive) {
            callActive = false;
            toggleLiveState(2);
        }

        recycleMemory();
    }

    @Override
    public void onRefresh() {
        if (viewType == 3) {
            // Index 12 triggers a refresh, which resets paging.
            fetchUserList(0, "", 12);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the flag set by an avatar tap once this screen is back in front.
        calling = false;
        MobclickAgent.onPageStart(getClass().getSimpleName());

        // The check on callActive keeps repeated resumes from toggling the live state twice.
        if (TextUtils.equals("videochat", callType) && !callActive) {
            callActive = true;
            toggleLiveState(1);
        }
    }

    public void showPlayView(int index) {
        try {
            videoViews[index].setVisibility(View.VISIBLE);
        } catch (Exception unused) {
            unused.printStackTrace();
        }
    }

    public String getUserIdFromJson(String json) {
        // Returns "" when the key is absent or the JSON cannot be parsed.
        String userId = "";

        try {
            JSONObject root = new JSONObject(json);

            if (root.has("userid")) {
                userId = root.getString("userid");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return userId;
    }

    public void loadHeadIconColorPlaceholder(String url, ImageView target) {
        try {
            Glide.with(getContext())
                    .load(url)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true)
                    .placeholder(R.color.live_black_or_white)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.head_default)
                    .into(target);
        } catch (Exception unused) {
            Logger2.logDebug("showPrivateHeadIcon,e：" + unused.getMessage());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void hidePlayView(int index) {
        try {
            videoViews[index].setVisibility(View.GONE);
        } catch (Exception unused) {
            unused.printStackTrace();
            Logger2.logInfo("hidePlayView index = " + unused.toString());
        }
    }

    public void loadPrivateHeadIcon(String url, ImageView target) {
        try {
            Glide.with(getContext())
                    .load(url)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true)
                    .placeholder(DefaultAvatarProvider.getInstance().getDefaultAvatar())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.head_default)
                    .into(target);
        } catch (Exception unused) {
            Logger2.logDebug("showPrivateHeadIcon,e：" + unused.getMessage());
        }
    }

    public void hideVideoSlot(int index) {
        try {
            coverImages[index].setVisibility(View.GONE);
            muteIcons[index].setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the hint's layout space.
            callFreeHintLayouts[index].setVisibility(View.INVISIBLE);
            loadingLayouts[index].setVisibility(View.GONE);
            loadingIndicators[index].setVisibility(View.GONE);
            loadingIndicators[index].hide();
        } catch (Exception unused) {
            unused.printStackTrace();
        }
    }

    public void showLoadingSlot(int index) {
        try {
            coverImages[index].setVisibility(View.VISIBLE);
            emptyLayouts[index].setVisibility(View.GONE);
            muteIcons[index].setVisibility(View.GONE);
            callFreeHintLayouts[index].setVisibility(View.INVISIBLE);
            loadingLayouts[index].setVisibility(View.VISIBLE);
            loadingIndicators[index].setVisibility(View.VISIBLE);
            loadingIndicators[index].show();
        } catch (Exception unused) {
            unused.printStackTrace();
        }
    }

    public void resetSlot2(int index) {
        try {
            // The item container stays visible while its contents are hidden. The avatar uses
            // INVISIBLE so its space is kept.
            itemLayouts[index].setVisibility(View.VISIBLE);
            priceTexts[index].setVisibility(View.GONE);
            nicknameTexts[index].setVisibility(View.GONE);
            ageTexts[index].setVisibility(View.GONE);
            infoLayouts[index].setVisibility(View.GONE);
            videoViews[index].setVisibility(View.GONE);
            clickLayouts[index].setVisibility(View.GONE);
            callStateTexts[index].setVisibility(View.GONE);
            coverImages[index].setVisibility(View.GONE);
            muteIcons[index].setVisibility(View.GONE);
            callFreeHintLayouts[index].setVisibility(View.INVISIBLE);
            avatarViews[index].setVisibility(View.INVISIBLE);
            emptyLayouts[index].setVisibility(View.GONE);
        } catch (Exception ignored) {

        }
    }
}
