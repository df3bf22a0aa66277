package com.mm.michat.liveroom.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.gridlayout.widget.GridLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.liveroom.model.BullectVideoChatRecord;
import com.mm.michat.liveroom.model.LiveTakeTwoEntity;
import com.mm.michat.liveroom.model.LiveTakeTwoUserListJson;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.zego.utils.FloatingAnimalUtil;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import unnamed.Base64Util;
import unnamed.BaseFragment2;
import unnamed.LiveTakeTwoAdapter;
import unnamed.Logger2;
import unnamed.PlayerHolder;
import unnamed.RecyclerAdapter;

/**
 * Audience fragment with both a grid and a list mode; it also handles load-more, no-more and
 * pull-to-refresh callbacks.
 */
public class LiveTakeTwoAudiceFragment2 extends BaseFragment2 implements RecyclerAdapter.LoadMoreListener, RecyclerAdapter.NoMoreListener, SwipeRefreshLayout.OnRefreshListener {

    public static SysParamBean sysParam;
    public static final String TITLE_KEY = "title";

    private FloatingAnimalUtil floatingAnimalUtil;
    private LiveTakeTwoAdapter adapter;
    private RecyclerAdapter<LiveTakeTwoEntity> listAdapter;

    private View contentView2;
    @BindView(com.mm.michat.R.id.btn_start)
    public RoundButton btn_start;
    public LinearLayout extraLayout;
    public TextView emptyText;
    public String leftRoomId;
    public String rightRoomId;
    @BindView(com.mm.michat.R.id.layout_grid)
    public GridLayout layout_grid;
    @BindView(com.mm.michat.R.id.layout_live_take_two_audice_fragment_type1)
    public RelativeLayout layout_live_take_two_audice_fragment_type1;
    @BindView(com.mm.michat.R.id.layout_no_user)
    public RelativeLayout layout_no_user;
    @BindView(com.mm.michat.R.id.rl_bottom)
    public RelativeLayout rl_bottom;
    @BindView(com.mm.michat.R.id.rl_bullet_animal)
    public RelativeLayout rl_bullet_animal;
    public RelativeLayout[] itemLayouts;

    /**
     * Playback start times keyed by user id; stopPlayback reads them to report how long a room was
     * played.
     */
    private Map<String, Long> startTimes;
    /**
     * Keyed by room_id, not URL, in stopPlayback; maps a playing room to the user id used for
     * duration reporting.
     */
    private Map<String, String> urlToUserId;

    private List<LiveTakeTwoEntity> entityList;

    /**
     * Keyed by push_url, as checkExpiredPlays removes entries by that key.
     */
    private Map<String, LiveTakeTwoEntity> singlePlayEntities;
    /**
     * Last time each user id was passed to trackEntity, in elapsedRealtime milliseconds; read by
     * the 6-second sweep.
     */
    private Map<String, Long> lastSeenTimes;
    private Map<String, LiveTakeTwoEntity> entityMap;

    private Handler handler;
    private int viewType;
    private int playMode;
    private boolean bulletInitialized;
    private long lastLoadTime;
    private int currentIndex;
    public boolean playPending;
    private int selectedIndex;

    private Map<Integer, String> indexToRoomId;

    private String lastSingleRoomId;

    /**
     * One player per room_id; stopPlayback and stopAllPlayers are the places that release and drop
     * entries.
     */
    public Map<String, PlayerHolder> playerByRoom;
    public boolean isScrolling;
    /**
     * 存放弹幕数据
     */
    private List<BullectVideoChatRecord> bulletRecords;
    private boolean bulletEnabled;

    private String message;

    private String freeText;

    public static String getTipMessage(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.message;
    }

    public static Context getFragmentContext(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.mContext;
    }

    /**
     * Runs at most once until resetBulletChat clears bulletInitialized, and does nothing while
     * bulletEnabled is false. The flag is set before setup, so if a later step throws, later calls
     * still skip until a reset.
     */
    private void initBulletChat(boolean setup) {
        try {
            if (!bulletInitialized && bulletEnabled) {
                bulletInitialized = true;
                if (floatingAnimalUtil == null) {
                    floatingAnimalUtil = new FloatingAnimalUtil();
                }
                floatingAnimalUtil.initBulletChat(rl_bullet_animal);
                floatingAnimalUtil.setBanJump(true);
                if (setup) {
                    setupBulletChat(4);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Map getUrlToUserId(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.urlToUserId;
    }

    public static Map getSinglePlayActiveEntities(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.singlePlayEntities;
    }

    public static int getSelectedIndex(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.selectedIndex;
    }

    public static int setSelectedIndex(LiveTakeTwoAudiceFragment2 fragment, int index) {
        fragment.selectedIndex = index;
        return index;
    }

    /**
     * The value is in seconds; checkExpiredPlays multiplies by 1000, so 10 schedules a check after
     * 10000 ms. Zero or negative schedules nothing.
     */
    public static void scheduleAutoStopDelayed(LiveTakeTwoAudiceFragment2 fragment, long seconds, int index) {
        fragment.checkExpiredPlays(seconds, index);
    }

    public static int getPlayMode(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.playMode;
    }

    /**
     * Applies one page of the user list. pager 12 replaces entityList with a fresh build; any
     * other value goes through mergeNetData. message keeps its old value when the response has
     * none, while freeText is reset to "".
     */
    private void handleUserListResponse(LiveTakeTwoUserListJson response, int pager) {
        if (response != null) {
            if (!TextUtils.isEmpty(response.getMsg())) {
                message = response.getMsg();
            }
            if (!TextUtils.isEmpty(response.getVideo10sFreeText())) {
                freeText = response.getVideo10sFreeText();
            } else {
                freeText = "";
            }
            List<LiveTakeTwoUserListJson.DataBean> dataBeanList = response.getData();
            if (dataBeanList != null && dataBeanList.size() > 0) {
                int actualSize = dataBeanList.size();
                btn_start.setVisibility(View.GONE);
                rl_bottom.setVisibility(View.GONE);
                layout_grid.setVisibility(View.GONE);
                if (layout_live_take_two_audice_fragment_type1.getVisibility() != View.VISIBLE) {
                    layout_live_take_two_audice_fragment_type1.setVisibility(View.VISIBLE);
                }
                // Iterators of CopyOnWriteArrayList work on a snapshot, so the list can change
                // while it is being walked.
                List<LiveTakeTwoEntity> newList = new CopyOnWriteArrayList<>();
                if (actualSize > 0) {
                    if (pager == 12) {
                        this.entityList.clear();
                        for (int i = 0; i < actualSize; i++) {
                            // A bad item is logged and skipped; the rest of the page is still
                            // added.
                            try {
                                LiveTakeTwoEntity liveTakeTwoEntity = new LiveTakeTwoEntity();
                                // Concatenating with "" turns a null field into the text "null",
                                // never a null reference.
                                liveTakeTwoEntity.setAge(dataBeanList.get(i).getAge() + "");
                                liveTakeTwoEntity.setHeadpho(dataBeanList.get(i).getHeadpho() + "");
                                liveTakeTwoEntity.setNickname(dataBeanList.get(i).getNickname() + "");
                                liveTakeTwoEntity.setPrice(dataBeanList.get(i).getPrice() + "");
                                liveTakeTwoEntity.setMemosound(dataBeanList.get(i).getMemosound() + "");
                                liveTakeTwoEntity.setUrlValid(true);
                                liveTakeTwoEntity.setRoom_id(dataBeanList.get(i).getRoom_id() + "");
                                String pushUrl = dataBeanList.get(i).getPush_url() + "";
                                // new String(bytes) uses the platform default charset.
                                liveTakeTwoEntity.setPush_url(new String(Base64Util.toBytes(pushUrl)));
                                liveTakeTwoEntity.setUserid(dataBeanList.get(i).getUserid() + "");
                                liveTakeTwoEntity.setShowtips(dataBeanList.get(i).getShowtips());

                                newList.add(liveTakeTwoEntity);
                            } catch (Exception e) {
                                Logger2.log("afterGetNetData1(1), error: " + e.getMessage());
                            }
                        }
                    } else {
                        mergeNetData(actualSize, dataBeanList, newList);
                    }
                }

                // Entries already in entityList are dropped first. If the whole page repeats
                // existing users and a play is pending, the pending check runs again after 1 s
                // with code 11.
                removeDuplicateUsers(newList, entityList);

                if (newList.size() > 0) {
                    setupPagerAdapter(pager, newList);
                } else {
                    Logger2.log("单人模式, 【【【拉回来的数据不重复的条数】】】：  " + newList.size() + "  index: " + pager);
                    if (playPending) {
                        if (handler != null) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    hasPendingItem(LiveTakeTwoAudiceFragment2.this, 11);
                                }
                            }, 1000);
                        }
                    }
                }
                // Runs for any non-empty response, even when every item was a duplicate.
                setupBulletChat(1);
            } else {
                // Empty data only shows the no-user layout when nothing is already listed, so an
                // empty later page keeps the current list.
                Logger2.log("拉取网络数据为空 ， 单人模式");
                if (entityList == null || entityList.size() == 0) {
                    layout_no_user.setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.GONE);
                }
            }
        } else {
            // A null response shows the no-user layout even if entries are already listed.
            layout_no_user.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }
    }

    /**
     * The flag is cleared before destroy, so initBulletChat can run again even if destroy throws.
     */
    private void resetBulletChat() {
        try {
            bulletInitialized = false;
            if (bulletRecords != null && bulletRecords.size() > 0) {
                bulletRecords.clear();
            }
            if (floatingAnimalUtil != null) {
                floatingAnimalUtil.destroy(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reloadFragment(LiveTakeTwoAudiceFragment2 fragment) {
        fragment.reloadData();
    }

    private void onResumeRefresh() {
        try {
            // elapsedRealtime keeps counting through deep sleep and is not affected by wall-clock
            // changes. 60000 ms is 60 s since lastLoadTime.
            long thisTime = SystemClock.elapsedRealtime();
            if (thisTime - lastLoadTime > 60000) {
                // 超过tab切换时间了，重新拉接口
                if (entityList != null) {
                    entityList.clear();
                }
                Logger2.log("onResume 超过tab切换时间了，重新拉接口，thisTime："
                        + thisTime + "  lastLoadingTime:" + lastLoadTime);
                updateStartButton("", true);
                // 加载数据
                fetchListData(0, "", 4);
                // Only the adapter matching viewType (1 grid, 3 list) is notified, so the cleared
                // list is drawn at once.
                if (viewType == 1) {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else if (viewType == 3) {
                    if (listAdapter != null) {
                        listAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                resumeCachedPlay();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * type is used both as the key in indexToRoomId and as the index into adapter data. An
     * out-of-range index is caught, and lastSingleRoomId is stopped instead. Exceptions are
     * logged, not thrown.
     */
    private void releaseItem(boolean actionButton, int type) {
        try {
            LiveTakeTwoEntity taketwoBean = null;
            if (indexToRoomId == null || indexToRoomId.containsKey(type)) {
                indexToRoomId.remove(type);
                if (adapter != null && adapter.getData() != null) {
                    try {
                        taketwoBean = (LiveTakeTwoEntity) adapter.getData().get(type);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (taketwoBean != null) {
                    if (!TextUtils.isEmpty(taketwoBean.room_id)) {
                        stopPlayback(type, taketwoBean.userid, taketwoBean.room_id, true, 4);
                    }
                } else {
                    if (!TextUtils.isEmpty(lastSingleRoomId)) {
                        stopPlayback(type, null, lastSingleRoomId, true, 4);
                    }
                }
                if (extraLayout != null && extraLayout.getVisibility() != View.GONE) {
                    extraLayout.setVisibility(View.GONE);
                }
                checkRetryLimit(2);
            }
        } catch (Exception e) {
            Logger2.log("单人模式释放失败,e:" + e.getMessage());
        }
    }

    /**
     * Position -1 skips the list-row refresh in stopPlayback, and send is false.
     */
    private void stopSingleRooms() {
        stopRoom(-1, leftRoomId, 0);
        stopRoom(-1, rightRoomId, 0);
    }

    private void stopRoom(int position, String room_id, int type) {
        stopPlayback(position, "", room_id, false, type);
    }

    /**
     * Each player is stopped, and the first list row with the same room_id gets playstate 0. A
     * failure on one player does not stop the others.
     */
    private void stopAllPlayers() {
        if (playerByRoom != null && playerByRoom.size() > 0) {
            for (Map.Entry<String, PlayerHolder> entry : playerByRoom.entrySet()) {
                try {
                    entry.getValue().stop();
                    Logger2.log("停止使用播放(全部) URl:" + entry.getValue().getUrl());
                    try {
                        int allCount = listAdapter.getAllData().size();
                        for (int i = 0; i < allCount; i++) {
                            if (TextUtils.equals(listAdapter.getAllData().get(i).room_id, entry.getKey())) {
                                listAdapter.getAllData().get(i).playstate = 0;
                                listAdapter.notifyItemChanged(i);
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Cleared after the loop, so the entry set is not changed while it is being iterated.
            playerByRoom.clear();
        }
    }

    /**
     * Releases the room's player and reports play duration only when a start time was recorded for
     * the mapped user. The row refresh runs only in viewType 3 with position > -1, and only while
     * playerByRoom is not empty. During a scroll it is deferred by 1200 ms.
     */
    private void stopPlayback(int position, String userId, String room_id, boolean send, int pager) {
        try {
            if (!TextUtils.isEmpty(room_id)) {
                if (playerByRoom != null && playerByRoom.size() > 0) {
                    if (playerByRoom.containsKey(room_id)) {
                        playerByRoom.get(room_id).release();
                        playerByRoom.remove(room_id);
                        if (urlToUserId != null && urlToUserId.containsKey(room_id)) {
                            String mapUserid = urlToUserId.get(room_id);
                            if (!TextUtils.isEmpty(mapUserid)) {
                                // 播放时长上报
                                if (startTimes != null && startTimes.containsKey(mapUserid)) {
                                    reportPlayDuration(mapUserid, startTimes.get(mapUserid), room_id);
                                } else {
                                    Logger2.log("停止使用播放(33333333)     mapUserid: " + mapUserid + "  时长没有统计到");
                                }
                            }
                            urlToUserId.remove(room_id);
                        }
                    }
                    if (viewType == 3) {
                        if (position > -1) {
                            if (listAdapter != null) {
                                try {
                                    if (isScrolling) {
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                doRefreshItemPlayState(LiveTakeTwoAudiceFragment2.this, position, userId, pager, room_id);
                                            }
                                        }, 1200);
                                    } else {
                                        refreshItemPlayState(position, userId, pager, room_id);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger2.log("停止使用播放(33333333)e: " + e.getMessage());
        }
    }

    /**
     * One-shot check that runs pager seconds later. Multi-play entries expire pager seconds after
     * playTime; single-play entries expire after their own changeTime seconds. Example: pager 10,
     * playTime 5000, now 15000 gives 10000 ≥ 10000, so the entry expires.
     */
    private void checkExpiredPlays(long pager, int entityPlayIndex) {
        if (pager <= 0) {
            return;
        }
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ArrayMap<String, LiveTakeTwoEntity> removalMap = new ArrayMap<>();
                    if (removalMap.size() == 0 && getMultiPlayActiveEntities(LiveTakeTwoAudiceFragment2.this) != null && getMultiPlayActiveEntities(LiveTakeTwoAudiceFragment2.this).size() > 0) { //清理多人模式的视频
                        long currentTime = SystemClock.elapsedRealtime();
                        ArrayMap<String, Long> processSet = new ArrayMap<>();
                        try {
                            for (Map.Entry entry : (Set<Map.Entry>) getMultiPlayActiveEntities(LiveTakeTwoAudiceFragment2.this).entrySet()) {
                                LiveTakeTwoEntity liveTakeTwoEntity = (LiveTakeTwoEntity) entry.getValue();
                                // pager is a long, so pager * 1000 is computed in long arithmetic.
                                if (liveTakeTwoEntity != null && currentTime - liveTakeTwoEntity.playTime >= pager * 1000) {
                                    // processSet takes one entity per room_id per run; removalMap
                                    // is keyed by push_url.
                                    if (!processSet.containsKey(liveTakeTwoEntity.room_id)) {
                                        processSet.put(liveTakeTwoEntity.room_id, liveTakeTwoEntity.playTime);
                                        removalMap.put(liveTakeTwoEntity.push_url, liveTakeTwoEntity);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Logger2.log("==定时器报错了==定时器currentTime:" + currentTime + "  e:" + e.getMessage());
                        }

                        if (processSet.size() > 0) {
                            processSet.clear();
                        }
                    }
                    // Single-play entries are only checked when no multi-play entry expired in
                    // this run.
                    if (removalMap.size() == 0 && getSinglePlayActiveEntities(LiveTakeTwoAudiceFragment2.this) != null && getSinglePlayActiveEntities(LiveTakeTwoAudiceFragment2.this).size() > 0) { //清理单人模式的视频
                        long currentTime = SystemClock.elapsedRealtime();
                        ArrayMap<String, Long> processSet = new ArrayMap<>();
                        try {
                            for (Map.Entry entry : (Set<Map.Entry>) getSinglePlayActiveEntities(LiveTakeTwoAudiceFragment2.this).entrySet()) {
                                LiveTakeTwoEntity liveTakeTwoEntity = (LiveTakeTwoEntity) entry.getValue();
                                // 1000L forces long arithmetic, so a large changeTime does not
                                // overflow int.
                                if (liveTakeTwoEntity != null && currentTime - liveTakeTwoEntity.playTime >= liveTakeTwoEntity.changeTime * 1000L) {
                                    if (!processSet.containsKey(liveTakeTwoEntity.room_id)) {
                                        processSet.put(liveTakeTwoEntity.room_id, liveTakeTwoEntity.playTime);
                                        removalMap.put(liveTakeTwoEntity.push_url, liveTakeTwoEntity);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Logger2.log("==定时器报错了==定时器currentTime:" + currentTime + "  e:" + e.getMessage());
                        }

                        if (processSet.size() > 0) {
                            processSet.clear();
                        }
                    }
                    // Expired entries are removed from both active maps. Replay is attempted only
                    // in playMode 1, and entities whose state is "1" are left alone.
                    if (removalMap.size() > 0) {
                        int itemPosition = -1;
                        for (Map.Entry<String, LiveTakeTwoEntity> entry : removalMap.entrySet()) {
                            LiveTakeTwoEntity liveTakeTwoEntity = entry.getValue();
                            if (liveTakeTwoEntity != null) {
                                if (getSinglePlayActiveEntities(LiveTakeTwoAudiceFragment2.this).containsKey(liveTakeTwoEntity.push_url)) {
                                    getSinglePlayActiveEntities(LiveTakeTwoAudiceFragment2.this).remove(liveTakeTwoEntity.push_url);
                                }
                                if (getMultiPlayActiveEntities(LiveTakeTwoAudiceFragment2.this) != null && getMultiPlayActiveEntities(LiveTakeTwoAudiceFragment2.this).containsKey(liveTakeTwoEntity.push_url)) {
                                    getMultiPlayActiveEntities(LiveTakeTwoAudiceFragment2.this).remove(liveTakeTwoEntity.push_url);
                                }
                                if (getPlayMode(LiveTakeTwoAudiceFragment2.this) == 1) {
                                    // A visible count of 1 or 3 takes the single path. The
                                    // position comes from the position-to-room map, with
                                    // entityPlayIndex as the fallback when the room is not found.
                                    if (getVisibleCount(LiveTakeTwoAudiceFragment2.this) == 1 || getVisibleCount(LiveTakeTwoAudiceFragment2.this) == 3) {
                                        // 单人逻辑
                                        if (getPositionRoomIds(LiveTakeTwoAudiceFragment2.this).containsValue(liveTakeTwoEntity.room_id)) {

                                            for (Map.Entry intEntry : (Set<Map.Entry>) getPositionRoomIds(LiveTakeTwoAudiceFragment2.this).entrySet()) {
                                                if (TextUtils.equals((CharSequence) intEntry.getValue(), liveTakeTwoEntity.room_id)) {
                                                    itemPosition = (Integer) intEntry.getKey();
                                                    break;
                                                }
                                            }
                                            if (itemPosition == -1) {
                                                itemPosition = entityPlayIndex;
                                            }

                                            if (!TextUtils.equals("1", liveTakeTwoEntity.getState())) {
                                                if (getVisibleCount(LiveTakeTwoAudiceFragment2.this) == 1) {
                                                    isEntityReady(LiveTakeTwoAudiceFragment2.this, liveTakeTwoEntity, itemPosition, 3);
                                                } else if (getVisibleCount(LiveTakeTwoAudiceFragment2.this) == 3) {
                                                    playMultipleFlowWithState(LiveTakeTwoAudiceFragment2.this, liveTakeTwoEntity, itemPosition, 1);
                                                }
                                            }
                                        }
                                    } else {
                                        // 多人模式
                                        try {
                                            // An out-of-range playIndex throws and is caught.
                                            // Otherwise the grid cell is clicked to restart it.
                                            if (itemLayouts != null && itemLayouts[liveTakeTwoEntity.playIndex] != null) {
                                                if (getEntityByPosition(LiveTakeTwoAudiceFragment2.this).containsKey(liveTakeTwoEntity.playIndex)) {
                                                    if (!TextUtils.equals("1", ((LiveTakeTwoEntity) getEntityByPosition(LiveTakeTwoAudiceFragment2.this).get(liveTakeTwoEntity.playIndex)).state)) {
                                                        itemLayouts[liveTakeTwoEntity.playIndex].performClick();
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                        removalMap.clear();
                    }
                }
            }, pager * 1000);
        }
    }

    /**
     * Records the user's last-seen time and entity, then schedules two runs: the pending check at
     * 3 s, and a sweep at 6 s over users not seen for more than 6000 ms.
     */
    private void trackEntity(LiveTakeTwoEntity liveTakeTwoEntity) {
        if (handler != null && liveTakeTwoEntity != null) {
            long currentTime = SystemClock.elapsedRealtime();
            lastSeenTimes.put(liveTakeTwoEntity.userid, currentTime);
            entityMap.put(liveTakeTwoEntity.userid, liveTakeTwoEntity);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hasPendingItem(LiveTakeTwoAudiceFragment2.this, 13);
                }
            }, 3000);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    long now = SystemClock.elapsedRealtime();
                    boolean remove = false;
                    for (Map.Entry entry : (Set<Map.Entry>) getLastSeenTimes(LiveTakeTwoAudiceFragment2.this).entrySet()) {
                        long lastSeenTime = (Long) entry.getValue();
                        String userId = (String) entry.getKey();
                        if (now - lastSeenTime > 6000) {
                            // Only users present in the failed-push map are retried, and only in
                            // playMode 1. tempIndex 7 takes the isEntityReady path. A user is
                            // dropped from that map when the retry reports true.
                            LiveTakeTwoEntity liveTakeTwoEntity1 = (LiveTakeTwoEntity) getFailedPushEntities(LiveTakeTwoAudiceFragment2.this).get(userId);
                            if (liveTakeTwoEntity1 != null) {
                                if (getPlayMode(LiveTakeTwoAudiceFragment2.this) == 1) {
                                    if (liveTakeTwoEntity1.getTempIndex() == 7) {
                                        remove = isEntityReady(LiveTakeTwoAudiceFragment2.this, liveTakeTwoEntity1, liveTakeTwoEntity1.playIndex, 7);
                                    } else {
                                        remove = playMultipleFlowWithState(LiveTakeTwoAudiceFragment2.this, liveTakeTwoEntity1, liveTakeTwoEntity1.playIndex, 2);
                                    }
                                }
                            }
                            if (remove) {
                                getFailedPushEntities(LiveTakeTwoAudiceFragment2.this).remove(userId);
                            }
                        }
                    }
                }
            }, 6000);
        }
    }

    public static void handleItemClick(LiveTakeTwoAudiceFragment2 fragment, View itemLayout, int index, int type) {
        fragment.scheduleTip(itemLayout, index, type);
    }

}
