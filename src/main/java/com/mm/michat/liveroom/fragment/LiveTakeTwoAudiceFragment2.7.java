package com.mm.michat.liveroom.fragment;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.common.widget.TriangleView;
import com.mm.michat.common.widget.ViewPagerLayoutManager;
import com.mm.michat.liveroom.model.BullectVideoChatRecord;
import com.mm.michat.liveroom.model.LiveTakeTwoEntity;
import com.mm.michat.liveroom.model.LiveTakeTwoUserListJson;
import com.opensource.svgaplayer.SVGAImageView;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.Base64Util;
import unnamed.BaseFragment2;
import unnamed.ClickCallback;
import unnamed.DefaultAvatarProvider;
import unnamed.ErrorReporter;
import unnamed.HttpCallback;
import unnamed.LiveRoomHelper;
import unnamed.LiveTakeTwoAdapter;
import unnamed.Logger2;
import unnamed.PreferenceStore;
import unnamed.RecyclerAdapter;
import unnamed.RoomApi;
import unnamed.SpaceItemDecoration;
import unnamed.SvgaAnimCallback;

public class LiveTakeTwoAudiceFragment2 extends BaseFragment2 implements RecyclerAdapter.LoadMoreListener, RecyclerAdapter.NoMoreListener,  SwipeRefreshLayout.OnRefreshListener {
    public static final String TITLE_KEY = "title";
    @BindView(R.id.layout_live_take_two_audice_fragment_type1)
    public RelativeLayout layout_live_take_two_audice_fragment_type1;
    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    @BindView(R.id.layout_live_take_two_audice_fragment_type2)
    public RelativeLayout layout_live_take_two_audice_fragment_type2;
    @BindView(R.id.layout_live_take_two_audice_fragment_type3)
    public LinearLayout layout_live_take_two_audice_fragment_type3;
    @BindView(R.id.recyclerView_list)
    public EasyRecyclerView recyclerView_list;
    public RelativeLayout emptyLayouts[];
    public TextView chooseSelectText;
    public TriangleView chooseSelectTriangle;
    public LinearLayout modeChooseLayout;
    public TextView emptyText;
    public LinearLayout extraLayout;
    public ImageView muteIcons[];
    public TextView freeHintTexts[];
    public ConstraintLayout callFreeHintLayouts[];
    private LiveTakeTwoAdapter adapter;
    private ViewPagerLayoutManager layoutManager;
    private Map<Integer, LiveTakeTwoEntity> entityByIndex;
    private List<LiveTakeTwoEntity> entityList;
    //用来lable每个房间对应的房间号
    private Map<Integer, String> positionRoomIds;
    private Map<String, LiveTakeTwoEntity> failedPushEntities;
    private Map<String, LiveTakeTwoEntity> entityMap;

    private Handler handler;
    private View contentView;
    private View contentView2;
    private boolean callActive;
    private int viewType;
    private int pageNo;
    private int pageIndex;
    private int retryCount;
    private boolean isRequesting;
    private boolean isBlocked;
    private long lastLoadTime;
    private int currentIndex;
    public int currentPosition;
    public boolean singleFingerUp;
    public boolean changed;
    //当前正在播放的房间号
    private String lastSingleRoomId;
    private int lastIndex;
    private int currentPage;
    //记录每个位置对应的房间号
    private Map<Integer, String> indexToRoomId;
    private int replayCount;
    private boolean calling;
    public int playLeft;
    public int playRight;
    private int lastPosition;
    private RecyclerAdapter<LiveTakeTwoEntity> listAdapter;
    private SpaceItemDecoration spaceDecoration;
    public boolean isScrolling;
    private int retryCount2;
    private Map<Integer, ImageView> imageViews;
    private List<BullectVideoChatRecord> bulletRecords;
    private boolean bulletEnabled;
    private LiveRoomHelper liveRoomHelper;
    private boolean autoRefresh;
    public Handler delayHandler;

    /**
     * Merges a fetched page into the rows the adapter already shows. Entries for the room in
     * lastSingleRoomId are dropped. A user already shown is either updated in place or, while
     * singleFingerUp is set, marked and queued. Every other entry is appended to currentList for
     * the caller. size is how many entries of data are read, so it must not exceed data.size().
     */
    private void mergeNetData(int size, List<LiveTakeTwoUserListJson.DataBean> data, List<LiveTakeTwoEntity> currentList) {
        List<LiveTakeTwoEntity> list = null;
        if (this.adapter != null) {
            list = this.adapter.getDataList();
        }
        int countCurrent = 0;
        if (list != null) {
            countCurrent = list.size();
        }
        //已经存在的实例
        Map<String, LiveTakeTwoEntity> exist = new ConcurrentHashMap<>();
        if (countCurrent > 0) {
            for (int i = 0; i < countCurrent; i++) {
                LiveTakeTwoEntity entity = list.get(i);
                // Stamps each row with its current adapter position so replaceEntity and
                // notifyItemChanged below can address it through playIndex.
                entity.setPlayIndex(i);
                exist.put(entity.userid, entity);
            }
        }

        // One timestamp for the whole batch, so every entity built from this page gets the same
        // addTime.
        long current = SystemClock.elapsedRealtime();

        for (int i = 0; i < size; i++) {
            String userid = data.get(i).getUserid();
            String roomid = data.get(i).getRoom_id();
            // The room that is playing now is never re-added, so it cannot show up a second time.
            if (TextUtils.equals(roomid, lastSingleRoomId)) {
                Logger2.log("当前userid是正在播放的项, 丢掉, userid:" + userid+"  roomid : "+roomid);
                continue;
            }
            try {
                // The "" + prefix turns a null field into the text "null" instead of throwing.
                // Showtips is copied without it.
                LiveTakeTwoEntity all = new LiveTakeTwoEntity();
                all.setAge("" + data.get(i).getAge());
                all.setHeadpho("" + data.get(i).getHeadpho());
                all.setNickname("" + data.get(i).getNickname());
                all.setPrice("" + data.get(i).getPrice());
                all.setMemosound("" + data.get(i).getMemosound());
                all.setUrlValid(true);
                all.setRoom_id("" + data.get(i).getRoom_id());
                // push_url arrives Base64-encoded and is decoded with the platform default
                // charset. A bad value throws, and the catch below skips only this entry.
                all.setPush_url(new String(Base64Util.decode("" + data.get(i).getPush_url())));
                all.setUserid("" + userid);
                all.setShowtips(data.get(i).getShowtips());
                all.setAddTime(current);
                LiveTakeTwoEntity old = exist.get(userid);
                if (old != null) {
                    if (!TextUtils.equals(userid, old.userid)) {
                        //这条新数据需要添加在原来的数据列表中返回
                        currentList.add(all);
                        continue;
                    }
                    // With singleFingerUp set, the visible row is not redrawn. Its play state is
                    // reset, the fresh entity is queued, and changed records that the list now
                    // differs from the screen.
                    if (singleFingerUp) {
                        //滑动中, 不能刷新已经存在的界面, 所以直接更新数据为-1
                        adapter.updatePlayState(-10, old.playIndex, -1,currentPosition);
                        changed = true;
                        currentList.add(all);
                    } else {
                        //用新数据替换相同index的数据并重绘
                        adapter.replaceEntity(old.playIndex, currentPosition, all);
                        adapter.notifyItemChanged(old.playIndex);
                        removeEntityByUserId(all.userid);
                    }
                } else {
                    //这条新数据需要添加在原来的数据列表中返回
                    currentList.add(all);
                }
            } catch (Exception e) {
                // The loop carries on with the next entry.
                Logger2.log("afterGetNetData1, erroe: " + e.getMessage());
            }
        }
    }

    private void switchMode(String text) {
        setViewMode(text, false);

    }

    /**
     * Delay is 2 s when nexClick is below 4 and 6 s otherwise. Scheduling happens only when
     * callActive and bulletEnabled are set and bulletRecords is non-null but empty.
     */
    private void loadLiveRecord(int nexClick) {
        long delay = nexClick < 4 ? 2000 : 6000;
        try {
            if (callActive&&bulletEnabled) {
                if (bulletRecords != null && bulletRecords.size() < 1) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Mode and emptiness are checked again after the delay, because either
                            // may have changed while waiting. This stops a second fetch once
                            // records have arrived.
                            if (!isVideoChatMode(LiveTakeTwoAudiceFragment2.this)) {
                                return;
                            }
                            if (getBulletRecords(LiveTakeTwoAudiceFragment2.this) != null
                                    && getBulletRecords(LiveTakeTwoAudiceFragment2.this).size() < 1) {
                                RoomApi.getInstance().requestBulletRecords(new HttpCallback<String>() {
                                    @Override
                                    public void onSuccess(String data) {
                                        handleLiveRecord(LiveTakeTwoAudiceFragment2.this, data);
                                    }

                                    @Override
                                    public void onFail(int code, String message) {
                                        // A failed request is only logged. Nothing retries it
                                        // here.
                                        Logger2.log("飘屏返回数据解析出错,message :" + message);
                                    }
                                });
                            }
                        }
                    }, delay);
                }
            }
        } catch (Exception e) {
            Logger2.log("getLiveRecord error:" + e.getMessage());
        }
    }

    /**
     * Tears down the current mode's playback and list state, then switches to the mode named by
     * currentText. With forceRefresh true, only the teardown runs: viewType, the labels and the
     * stored preference stay as they were. An exception part way through is logged and leaves the
     * switch half applied.
     */
    private void setViewMode(String currentText, boolean forceRefresh) {
        try {
            this.calling = false;
            //更新选择状态
            extraLayout.setVisibility(View.GONE);
            modeChooseLayout.setVisibility(View.GONE);
            chooseSelectTriangle.setDirection(1);

            isRequesting = false;
            isBlocked = false;
            stopAllPlay();
            // -1 in playLeft and playRight means no slot is playing.
            playLeft = -1;
            playRight = -1;
            pageIndex = 0;
            retryCount2 = 0;
            isScrolling = false;
            if (failedPushEntities != null) {
                failedPushEntities.clear();
            }
            if (positionRoomIds != null) {
                positionRoomIds.clear();
            }
            if (imageViews != null) {
                imageViews.clear();
            }

            Logger2.log("选择后的模式: gotoMode:" + currentText + "  当前模式: " + viewType);
            //删除和移除对应的list
            if (viewType == 1) {
                recyclerView.clear();
                indexToRoomId.clear();
                if(layoutManager!=null&&layoutManager.getChildCount()>0) {
                    layoutManager.removeAllViews();
                    layoutManager = null;
                }
                adapter = null;
                layoutManager = null;
            } else if (viewType == 3) {
                if (spaceDecoration != null) {
                    recyclerView_list.removeItemDecoration(spaceDecoration);
                    spaceDecoration = null;
                }
                recyclerView_list.clear();
                listAdapter = null;
            }

            if (viewType == 1
                    || viewType == 3) {
                if (entityList != null) {
                    entityList.clear();
                }
                retryCount2 = 0;
            } else {
                //双人模式,清除对应的缓存
                entityByIndex.clear();
            }
            if (!forceRefresh) {
                // The mode is picked by exact label text. Any text other than the two labels falls
                // through to mode 2.
                if (TextUtils.equals("单人模式", currentText)) {
                    this.viewType = 1;
                    chooseSelectText.setText("单人模式");
                    emptyText.setVisibility(View.GONE);
                    layout_live_take_two_audice_fragment_type1.setVisibility(View.VISIBLE);
                    layout_live_take_two_audice_fragment_type2.setVisibility(View.GONE);
                    layout_live_take_two_audice_fragment_type3.setVisibility(View.GONE);
                } else if (TextUtils.equals("列表模式", currentText)) {
                    this.viewType = 3;
                    chooseSelectText.setText("列表模式");
                    emptyText.setVisibility(View.VISIBLE);
                    layout_live_take_two_audice_fragment_type1.setVisibility(View.GONE);
                    layout_live_take_two_audice_fragment_type2.setVisibility(View.GONE);
                    layout_live_take_two_audice_fragment_type3.setVisibility(View.VISIBLE);
                    if (layoutManager != null) {
                        layoutManager.setScrollEnabled(false);
                    }
                } else {
                    this.viewType = 2;
                    chooseSelectText.setText("双人模式");
                    emptyText.setVisibility(View.VISIBLE);
                    layout_live_take_two_audice_fragment_type1.setVisibility(View.GONE);
                    layout_live_take_two_audice_fragment_type2.setVisibility(View.VISIBLE);
                    layout_live_take_two_audice_fragment_type3.setVisibility(View.GONE);
                    if (layoutManager != null) {
                        layoutManager.setScrollEnabled(false);
                    }

                }

                //更换数据模式,更新手机本地存储
                ErrorReporter.getInstance().setVideoChatMode(false, viewType);
                // Stored as "video_chat_type" in "common" so the chosen mode is kept across
                // restarts.
                PreferenceStore gate = new PreferenceStore("common");
                gate.putInt("video_chat_type", viewType);
            }
        } catch (Exception e) {
            Logger2.log("set ViewMode  e:" + e.getMessage());
        }

    }

    /**
     * Requests more users only on the call page and only while fewer than 2 entries are buffered.
     * Returns true only when a request was actually sent. Type 11 skips the throttle. Other types
     * are refused once retryCount is above 2 and the last load was under 800 ms ago. Example:
     * retryCount 3 and lastLoadTime 500 ms ago gives false; 900 ms ago sends the request. Any
     * exception, such as a null entityList, returns false.
     */
    private boolean tryRequestList(int type) {
        try {
            if (!callActive) {
                Logger2.log("【【非视频聊页面，不再请求接口】】");
                return false;
            }
            int size = entityList.size();
            if (size < 2) {
                long current = SystemClock.elapsedRealtime();
                if (type != 11) {
                    //重试次数过多且时间太短了就不再重复请求
                    if (retryCount > 2 && current - lastLoadTime < 800) {
                        Logger2.log("【【【【【可用数据少于2条 】】】】】,条件不满足，不再拉取接口");
                        Logger2.e("视频聊","【【【【【可用数据少于2条 】】】】】,条件不满足，不再拉取接口");
                        return false;
                    }
                }

                requestUserList(type);
                return true;
            }
        } catch (Exception e) {
            Logger2.log("【【【【【可用数据少于2条 】】】】】,拉取数据报错：e:" + e.getMessage());
            Logger2.e("视频聊","【【【【【可用数据少于2条 】】】】】,拉取数据报错：e:" + e.getMessage());
        }
        return false;

    }

    /**
     * Takes the head of entityList. If the head's room is already held in entityByIndex, the head
     * is discarded and null is returned for this call. Either way the head is removed exactly
     * once, and a refill of type 10 is attempted.
     */
    private LiveTakeTwoEntity pollEntity() {
        boolean entityUsed;
        LiveTakeTwoEntity useEntity = null;
        int countTotal = entityList.size();
        if (countTotal > 0) {
            LiveTakeTwoEntity first = entityList.get(0);
            entityUsed = false;
            if (!entityByIndex.isEmpty()) {
                // Only keys 0 through size-1 are looked up, so an entry stored under any other key
                // is never compared.
                for (int i = 0; i < entityByIndex.size(); i++) {
                    LiveTakeTwoEntity old = entityByIndex.get(i);
                    if (old != null && TextUtils.equals(old.room_id, first.room_id)) {
                        //房间已在使用中, 丢弃这条数据
                        entityList.remove(0);
                        Logger2.log("从缓存中取了一个可用数据2222： 昵称:" + old.getNickname() + "  房间：" + old.getRoom_id());
                        entityUsed = true;
                        break;
                    }
                }
            }
            if (!entityUsed) {
                useEntity = first;
            }
        }
        if (useEntity != null) {
            //移除位置0的
            entityList.remove(0);
        }
        tryRequestList(10);
        return useEntity;
    }

    /**
     * Returns null at once when test is empty. Otherwise it picks the newest buffered entity whose
     * room is not already in listAdapter. If every buffered room is already listed, the whole
     * buffer is cleared. Refills with type 4 in every case except the early return.
     */
    private LiveTakeTwoEntity pickEntity(String userid, String test) {
        if (TextUtils.isEmpty(test)) {
            Logger2.log("要过滤的roomid为空， 返回了");
            return null;
        }
        LiveTakeTwoEntity useEntity = null;
        int countRecycler = entityList.size();
        // Counts as 0 when there is no list adapter or it has no data.
        int countTotal = (this.listAdapter == null || this.listAdapter.getAllData() == null) ? 0 : this.listAdapter.getCount();

        if (countRecycler > 0) {
            Map<String, LiveTakeTwoEntity> exist = new ConcurrentHashMap<>();
            for (int i = 0; i < countTotal; i++) {
                LiveTakeTwoEntity entity = this.listAdapter.getAllData().get(i);
                exist.put(entity.room_id, entity);
            }

            // Scanning from the end prefers the most recently appended entity.
            for (int i = countRecycler - 1; i >= 0; i--) {
                LiveTakeTwoEntity old = entityList.get(i);
                if (!exist.containsKey(old.room_id)) {
                    useEntity = old;
                    break;
                }
            }
        }
        if (useEntity != null) {
            entityList.remove(useEntity);
        } else {
            Logger2.log("没有拉到可用数据");
            Logger2.e("视频聊","没有拉到可用数据");
            if (countRecycler > 0) {
                entityList.clear();
            }
        }

        tryRequestList(4);
        return useEntity;
    }

    /**
     * Shows the tip icon for slot formIndex (0 or 1) only when all of these hold: the other slot's
     * icon is hidden, type is 1, lastIndex has not passed currentPage, and this slot's empty
     * layout is not showing. Each showing raises lastIndex and stores it together with the time,
     * so the count survives restarts. In every other case the icon is hidden.
     */
    private void showMuteTips(int formIndex, int type) {
        boolean otherShowed = false;
        try {
            if (formIndex == 0) {
                if (muteIcons[1].getVisibility() == View.VISIBLE) {
                    otherShowed = true;
                }
            } else {
                if (muteIcons[0].getVisibility() == View.VISIBLE) {
                    otherShowed = true;
                }
            }
            if (!otherShowed && type == 1 && lastIndex <= currentPage) {
                if (emptyLayouts[formIndex].getVisibility() != View.VISIBLE) {
                    lastIndex++;
                    new PreferenceStore("common").putLong("lastShowTipsTime", System.currentTimeMillis());
                    new PreferenceStore("common").putInt("showTipsNumApp", lastIndex);
                    muteIcons[formIndex].setVisibility(View.VISIBLE);
                    DefaultAvatarProvider.getInstance().shakeView(muteIcons[formIndex], 800, -3, 3, new ClickCallback() {
                        @Override
                        public void onclick(int index, Object o) {
                            muteIcons[index].setVisibility(View.GONE);
                        }
                    });
                }
            } else {
                //不满足显示条件,直接关闭这个
                muteIcons[formIndex].setVisibility(View.GONE);
            }
        } catch (Exception e) {
            muteIcons[formIndex].setVisibility(View.GONE);
            Logger2.log("showLookingTips error:" + e.getMessage());
        }
    }

    private void showFreeHint(int freeIndex, String freeHint) {
        try {
            if (!TextUtils.isEmpty(freeHint)) {
                // Hidden with INVISIBLE rather than GONE, so the layout keeps its space. freeIndex
                // must be a valid index into the hint arrays.
                callFreeHintLayouts[freeIndex].setVisibility(View.VISIBLE);
                freeHintTexts[freeIndex].setText(freeHint);
            } else {
                callFreeHintLayouts[freeIndex].setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            muteIcons[freeIndex].setVisibility(View.INVISIBLE);
            Logger2.log("showLookingTips error:" + e.getMessage());
        }
    }

    private void showCallTips() {
        // Once autoRefresh is set, the tips are only hidden. If both tip views exist, only the
        // single-mode one is hidden here.
        if(autoRefresh){
            if(contentView!=null){
                contentView.setVisibility(View.GONE);
            }else if(contentView2!=null){
                contentView2.setVisibility(View.GONE);
            }
            return;
        }

        try {
            if (viewType == 1) {
                //单人视频
                if(contentView==null) {
                    ViewStub viewStub = (ViewStub) findViewById(R.id.layout_video_chat_call_tips_svga_single);
                    contentView = viewStub.inflate();
                }
                if (contentView != null) {
                    SVGAImageView svgaImageView = (SVGAImageView) findViewById(R.id.iv_video_chat_call_tips_svga);
                    // Finishing the animation sets autoRefresh and stores it as
                    // "isShowedSvgaTips", so later calls take the early return instead of
                    // replaying.
                    svgaImageView.setCallback(new SvgaAnimCallback() {
                        @Override
                        public void onFinished() {
                            Logger2.log("svga 单人 动画完成");
                            getContentView(LiveTakeTwoAudiceFragment2.this).setVisibility(View.GONE);
                            setAutoRefresh(LiveTakeTwoAudiceFragment2.this, true);
                            PreferenceStore gate = new PreferenceStore("common");
                            gate.putBoolean("isShowedSvgaTips", isAutoRefresh(LiveTakeTwoAudiceFragment2.this));
                        }

                        @Override
                        public void onPause() {

                        }

                        @Override
                        public void onRepeat() {

                        }

                        @Override
                        public void onStep(int i, double v) {

                        }
                    });
                    contentView.setVisibility(View.VISIBLE);
                }
            } else if (viewType == 2) {
                //双人视频
                if(contentView2==null) {
                    ViewStub viewStub = (ViewStub) findViewById(R.id.layout_video_chat_call_tips_svga_double);
                    contentView2 = viewStub.inflate();
                }

                if (contentView2 != null) {
                    // Both modes look up the same SVGA view id.
                    SVGAImageView svgaImageView = (SVGAImageView) findViewById(R.id.iv_video_chat_call_tips_svga);
                    svgaImageView.setCallback(new SvgaAnimCallback() {
                        @Override
                        public void onFinished() {
                            Logger2.log("svga  双人  动画完成");
                            getContentView2(LiveTakeTwoAudiceFragment2.this).setVisibility(View.GONE);
                            setAutoRefresh(LiveTakeTwoAudiceFragment2.this, true);
                            PreferenceStore gate = new PreferenceStore("common");
                            gate.putBoolean("isShowedSvgaTips", isAutoRefresh(LiveTakeTwoAudiceFragment2.this));
                        }

                        @Override
                        public void onPause() {

                        }

                        @Override
                        public void onRepeat() {

                        }

                        @Override
                        public void onStep(int i, double v) {

                        }
                    });
                    contentView2.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a what=7 message carrying front and end, delivered after 3 s. Does nothing while
     * delayHandler is null.
     */
    private void sendDelayedMessage(int front, int end) {
        if (delayHandler != null) {
            Message message = new Message();
            message.what = 7;
            message.arg1 = front;
            message.arg2 = end;
            delayHandler.sendMessageDelayed(message, 3000);
        }
    }

    /**
     * These static accessors let the anonymous callbacks and other classes read and write this
     * fragment's private state.
     */
    public static boolean setAutoRefresh(LiveTakeTwoAudiceFragment2 fragment, boolean autoRefresh) {
        fragment.autoRefresh = autoRefresh;
        return autoRefresh;
    }

    public static void dispatchUserListResult(LiveTakeTwoAudiceFragment2 fragment, LiveTakeTwoUserListJson json, int type) {
        fragment.handleUserListResult(json, type);
    }

    public static void dispatchPlayView(LiveTakeTwoAudiceFragment2 fragment, int position, View view, boolean showing, boolean refresh) {
        fragment.handlePlayView(position, view, showing, refresh);
    }

    public static int setPageIndex(LiveTakeTwoAudiceFragment2 fragment, int pageIndex) {
        fragment.pageIndex = pageIndex;
        return pageIndex;
    }

    public static boolean setCalling(LiveTakeTwoAudiceFragment2 fragment, boolean calling) {
        fragment.calling = calling;
        return calling;
    }

    /**
     * Post-increment: returns the page index as it was before the step.
     */
    public static int incrementPageIndex(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.pageIndex++;
    }

    public static int setReplayCount(LiveTakeTwoAudiceFragment2 fragment, int replayCount) {
        fragment.replayCount = replayCount;
        return replayCount;
    }

    public static int setRetryCount(LiveTakeTwoAudiceFragment2 fragment, int retryCount) {
        fragment.retryCount = retryCount;
        return retryCount;
    }

    public static ViewPagerLayoutManager getLayoutManager(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.layoutManager;
    }

    /**
     * Post-increment: returns the retry count as it was before the step.
     */
    public static int incrementRetryCount(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.retryCount++;
    }

    public static LiveRoomHelper getLiveRoomHelper(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.liveRoomHelper;
    }

    public static boolean setBlocked(LiveTakeTwoAudiceFragment2 fragment, boolean blocked) {
        fragment.isBlocked = blocked;
        return blocked;
    }

    public static int getLastPosition(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.lastPosition;
    }

    public static int getPageNo(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.pageNo;
    }

}
