package com.mm.michat.liveroom.fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.gridlayout.widget.GridLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import com.google.gson.Gson;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.common.widget.ViewPagerLayoutManager;
import com.mm.michat.liveroom.model.BullectVideoChatRecord;
import com.mm.michat.liveroom.model.BullectVideoChatRecordTotal;
import com.mm.michat.liveroom.model.LiveTakeTwoEntity;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.zego.widgets.CornerRelativeLayout;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import java.util.List;
import java.util.Map;
import unnamed.BaseFragment2;
import unnamed.PlayerHolder;
import unnamed.ScreenUtil2;
import unnamed.LiveTakeTwoAdapter;
import unnamed.PlayStateListener;
import unnamed.PlayEventListener;
import unnamed.RecyclerAdapter;
import unnamed.DensityUtil;
import unnamed.Logger2;

public class LiveTakeTwoAudiceFragment2 extends BaseFragment2 implements RecyclerAdapter.LoadMoreListener, RecyclerAdapter.NoMoreListener, SwipeRefreshLayout.OnRefreshListener {
    public static final String TITLE_KEY = "title";
    public static SysParamBean sysParam;
    public CornerRelativeLayout videoPreview1Layout;
    public RelativeLayout oftenLayout;
    public CornerRelativeLayout videoPreview2Layout;
    public LinearLayout containerLayout;
    @BindView(com.mm.michat.R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    private Handler handler;
    private RecyclerAdapter<LiveTakeTwoEntity> listAdapter;

    @BindView(com.mm.michat.R.id.recyclerView_list)
    public EasyRecyclerView recyclerView_list;
    /**
     * 当前播放左右索引
     */
    public int playLeft, playRight;


    /**
     * 当前播放的roomid
     */
    public String leftRoomId, rightRoomId;

    @BindView(com.mm.michat.R.id.layout_grid)
    public GridLayout layout_grid;
    @BindView(com.mm.michat.R.id.layout_top_title)
    public RelativeLayout layout_top_title;
    /**
     * 按用户id记录开始播放的时间
     */
    private Map<String, Long> startTimes;


    private LiveTakeTwoAdapter adapter;

    private ViewPagerLayoutManager layoutManager;
    /**
     * 自动切换当前的index
     */
    public int tempPosition;
    private int currentIndex;
    private View currentItemView;
    public int currentPosition;
    private int networkState;
    private boolean callActive;

    public boolean isScrolling;

    private String lastSingleRoomId;


    private int changeCount;
    private boolean bulletEnabled;
    private List<BullectVideoChatRecord> bulletRecords;
    private boolean bulletSent;
    private int lastIndex;
    private List<LiveTakeTwoEntity> entityList;
    private Map<Integer, String> positionRoomIds;
    private Map<String, LiveTakeTwoEntity> entitiesByPushUrl;
    private Map<String, LiveTakeTwoEntity> entityMap;
    private Map<String, Long> lastSeenTimes;
    /**
     * 正在播放的数据
     */
    public Map<String, PlayerHolder> playerByRoom;
    private PlayStateListener playStateListener;

    /**
     * Every newInstance overload also stores param1 in the static sysParam. The most recently
     * created fragment's value is the one seen by all instances.
     */
    public static LiveTakeTwoAudiceFragment2 newInstance(SysParamBean param1) {
        return newInstance(param1, 0);
    }

    /**
     * Without an explicit index, the fragment gets index 0.
     */
    public static LiveTakeTwoAudiceFragment2 newInstance(SysParamBean param1, String param2) {
        return newInstance(param1, param2, 0);
    }

    public static LiveTakeTwoAudiceFragment2 newInstance(SysParamBean param1, int param2) {
        Bundle args = new Bundle();
        args.putParcelable(TITLE_KEY, param1);
        args.putInt("index", param2);
        sysParam = param1;
        LiveTakeTwoAudiceFragment2 fragment = new LiveTakeTwoAudiceFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    public static LiveTakeTwoAudiceFragment2 newInstance(SysParamBean param1, String param2, int index) {
        Bundle args = new Bundle();
        args.putParcelable(TITLE_KEY, param1);
        args.putString("videochatlist", param2);
        args.putInt("index", index);
        sysParam = param1;
        LiveTakeTwoAudiceFragment2 fragment = new LiveTakeTwoAudiceFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 调整页面样式
     */
    private void adjustLayoutForScreen() {
        // Only screens narrower than 2160 px, with the grid bound, are resized. Otherwise the
        // inflated layout stays as it is.
        if (ScreenUtil2.getScreenWidth(getContext()) < 2160 && layout_grid != null) {
            float density = DensityUtil.getDensity(getContext());

            int marginWidth21 = DensityUtil.dp2px(getContext(), 10);
            int marginTopBootom = DensityUtil.dp2px(getContext(), 12);
            //宽度
            int screenWidth = DensityUtil.getScreenWidth(getContext());

            // Two tiles share the width with three margins: left, middle and right. For example,
            // 1080 px with a 30 px margin gives (1080 - 90) / 2 = 495 px per tile.
            int viewWidth = (screenWidth - marginWidth21 * 3) / 2;

            int viewHeight;


            // This cast needs layout_grid to sit in a RelativeLayout.
            RelativeLayout.LayoutParams grid_layout_params = (RelativeLayout.LayoutParams) layout_grid.getLayoutParams();
            grid_layout_params.width = screenWidth;


            // Density up to 2 gets a taller grid and also moves the title and oftenLayout down.
            // Higher densities only resize the grid.
            if (density > 0 && density <= 2) {
                grid_layout_params.height = DensityUtil.dp2px(getContext(), 344);
                grid_layout_params.topMargin = DensityUtil.dp2px(getContext(), 28);
                viewHeight = DensityUtil.dp2px(getContext(), 280);


                //标题
                RelativeLayout.LayoutParams top_layout_params = (RelativeLayout.LayoutParams) layout_top_title.getLayoutParams();
                int topTitleMarginTop = DensityUtil.dp2px(getContext(), 36);
                top_layout_params.topMargin = topTitleMarginTop;
                layout_top_title.setLayoutParams(top_layout_params);

                // This cast needs oftenLayout's parent to be a LinearLayout.
                LinearLayout.LayoutParams recyclerViewLayoutParams = (LinearLayout.LayoutParams) oftenLayout.getLayoutParams();
                int recyclerViewLayoutMargin = DensityUtil.dp2px(getContext(), 98);
                recyclerViewLayoutParams.topMargin = recyclerViewLayoutMargin;
                oftenLayout.setLayoutParams(recyclerViewLayoutParams);

            } else {
                viewHeight = DensityUtil.dp2px(getContext(), 243);
                grid_layout_params.height = DensityUtil.dp2px(getContext(), 310);
                grid_layout_params.topMargin = marginTopBootom;


            }

            layout_grid.setLayoutParams(grid_layout_params);
            //宫格


            RelativeLayout.LayoutParams layout_params1 = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
            videoPreview1Layout.setLayoutParams(layout_params1);
            videoPreview1Layout.invalidate();

            RelativeLayout.LayoutParams layout_params2 = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
            videoPreview2Layout.setLayoutParams(layout_params2);
            videoPreview2Layout.invalidate();

        }

    }


    /**
     * 参数正确时播放指定位置的视频
     *
     * @param position    播放位置的index
     * @param isRightItem 是否在右边播放
     */
    private void playListItem(int position, boolean isRightItem, int playIndex) {
        try {
            if (position < 0) {
                checkRetryLimit(2);
                Logger2.info("列表模式，准备播放position：" + position + ",播放失败,rightItem:" + isRightItem);
                return;
            }

            View view = recyclerView_list.getRecyclerView().getLayoutManager().findViewByPosition(position);
            // With no bound view nothing plays, but the retry count and the prefetch below still
            // run.
            if (view == null) {
                Logger2.info("列表模式，播放结果view为空 ,position:" + position + "  rightItem:" + isRightItem + "  index : " + playIndex);
            } else {
                TXCloudVideoView txCloudVideoView = (TXCloudVideoView) view.findViewById(com.mm.michat.R.id.video_view);
                if (txCloudVideoView != null) {
                    TXLivePlayer livePlayer = new TXLivePlayer(mContext);

                    final ImageView tipIcon = (ImageView) view.findViewById(com.mm.michat.R.id.iv_show_call_tip);
                    tipIcon.setVisibility(View.GONE);

                    int modelTemp = 1;
                    PlayerHolder holder = new PlayerHolder(livePlayer, txCloudVideoView);
                    LiveTakeTwoEntity item = this.listAdapter.getAllData().get(position);


                    if (item == null) {
                        Logger2.info("列表模式，准备播放position：" + position + ",播放失败(2)");
                        item.playstate = 0;
                        if (listAdapter != null) {
                            listAdapter.notifyItemChanged(position);
                        }
                        if (playStateListener != null) {
                            playStateListener.onPlayStateChanged(3, item, 0, position);
                        }
                        return;
                    } else {
                        //如果此次要播放的项状态是已经被接通了，就要从新查找一个
                        if (TextUtils.equals(item.getState(), "1") || TextUtils.equals(item.getState(), "2")) {
                            Logger2.info("列表模式， 播放昵称 ：" + item.nickname + " position=" + position + " room_id=" + item.room_id + "，要播放的项已经是被接通状态了 播放地址：" + item.push_url);
                            LiveTakeTwoEntity newItem = findPlayableEntity("", item.room_id);
                            if (newItem == null) {
                                modelTemp = 1;
                                Logger2.info("列表模式， 不播放，返回  position=" + position + " ，没有可播放数据了");
                                Logger2.error("视频聊", "列表模式， 不播放，返回  position=" + position + " ，没有可播放数据了");
                            } else {
                                modelTemp = 0;

                                item = newItem;
                                item.playstate = 1;
                                item.setState("0");
                            }
                            listAdapter.update(item, position);
                            Logger2.info("列表模式， 新数据-可播放昵称 ：" + item.nickname + " position=" + position + " room_id=" + item.room_id + "，要播放的项已经是被接通状态了 播放地址：" + item.push_url);
                        }


                        if (modelTemp == 1) {
                            item.playstate = 1;
                            listAdapter.notifyItemChanged(position);
                        }


                    }


                    // These maps are filled before startPlay, so the play callback and
                    // syncPlayingEntries already see this room. An earlier holder for the same
                    // room_id is replaced.
                    playerByRoom.put(item.room_id, holder);
                    positionRoomIds.put(position, item.room_id);

                    item.playTime = SystemClock.elapsedRealtime();
                    item.changeTime = changeCount;
                    entitiesByPushUrl.put(item.push_url, item);
                    syncPlayingEntries();

                    if (isRightItem) {
                        if (!TextUtils.equals(rightRoomId, item.room_id)) {
                            rightRoomId = item.room_id;
                        }
                        if (playRight != position) {
                            playRight = position;
                        }
                    } else {
                        if (!TextUtils.equals(leftRoomId, item.room_id)) {
                            leftRoomId = item.room_id;
                        }
                        if (playLeft != position) {
                            playLeft = position;
                        }
                    }
                    int flag = (int) SystemClock.elapsedRealtime();

                    final boolean isInvited = isRightItem;


                    // The long clock value is cast to int before the modulo, so flag always lies
                    // between -9999 and 9999. For example, 123456789 ms gives flag 6789. Once the
                    // cast wraps to a negative number, flag is negative too.
                    flag = flag % 10000;
                    boolean playResult = holder.startPlay(item.push_url, flag, item, new PlayEventListener() {
                        @Override
                        public void onPlayEvent(int event, Bundle bundle, int index, LiveTakeTwoEntity item) {
                            if (event == 2004 || event == 2003) {
                                item.playstate = 2;

                                // The call tip is marked shown only for the right tile, and only
                                // when the list is not auto-refreshing.
                                item.isShowedCallTips = !isAutoRefresh(LiveTakeTwoAudiceFragment2.this) && isInvited;

                                if (getListAdapter(LiveTakeTwoAudiceFragment2.this) != null) {
                                    getListAdapter(LiveTakeTwoAudiceFragment2.this).notifyItemChanged(position);
                                }

                                handleItemClick(LiveTakeTwoAudiceFragment2.this, tipIcon, item.showtips, position);

                                getRoomUserIds(LiveTakeTwoAudiceFragment2.this).put(item.room_id, item.userid);

                                getStartTimes(LiveTakeTwoAudiceFragment2.this).put(item.userid, SystemClock.elapsedRealtime());

                                sendJoinMessage(item.userid, item.room_id);


                                // entitiesByPushUrl keeps entries that are still waiting for
                                // playback to start. Once started, an entry is moved to the played
                                // map below, keyed by the same push_url.
                                if (getEntitiesByPushUrl(LiveTakeTwoAudiceFragment2.this).containsKey(item.push_url)) {
                                    getEntitiesByPushUrl(LiveTakeTwoAudiceFragment2.this).remove(item.push_url);
                                }

                                // This overwrites the playTime and changeTime stamped before
                                // startPlay. After a start they hold the start moment and the
                                // selected index, not changeCount.
                                item.playTime = SystemClock.elapsedRealtime();
                                item.changeTime = getSelectedIndex(LiveTakeTwoAudiceFragment2.this);

                                getPlayedEntities(LiveTakeTwoAudiceFragment2.this).put(item.push_url, item);

                                scheduleAutoStopDelayed(LiveTakeTwoAudiceFragment2.this, getSelectedIndex(LiveTakeTwoAudiceFragment2.this), position);
                            } else if (event == -2301 || event == -2303 || event == 3005) {
                                Logger2.info("列表模式， 播放失败event = " + event + " playIndex " + index + "  昵称:" + item.nickname + " 用户ID：" + item.userid + "  room_id:" + item.room_id + "  push_url:" + item.push_url);
                                if (getPlayStateListener(LiveTakeTwoAudiceFragment2.this) != null) {
                                    getPlayStateListener(LiveTakeTwoAudiceFragment2.this).onPlayStateChanged(3, item, event, position);
                                }
                            }
                        }
                    }, true, 3);

                    // This runs whether or not startPlay succeeded.
                    checkExpiredPlays(changeCount, position);

                    // If the start fails, the item goes back to playstate 0, so the row no longer
                    // shows it as loading.
                    if (!playResult) {
                        txCloudVideoView.setVisibility(View.VISIBLE);
                        item.playstate = 0;
                        if (listAdapter != null) {
                            listAdapter.notifyItemChanged(position);
                        }
                        if (playStateListener != null) {
                            playStateListener.onPlayStateChanged(3, item, 0, position);

                        }
                    }
                }


            }
            checkRetryLimit(4);

            // Fetches more rows once two or fewer remain from position. For example, with size 20
            // and position 18 it fetches 15 more. This runs even when the row view was null.
            if (this.listAdapter.getAllData().size() - position <= 2) {
                fetchListData(0, "", 15);
                listAdapter.resumeMore();
            }
        } catch (Exception e) {

            Logger2.info("列表模式，准备播放错误： position：" + position + " ,error :" + e.getMessage());

        }
    }

    /**
     * These static accessors return the fields themselves. Changes made by callers change this
     * fragment's state.
     */
    public static RecyclerAdapter getListAdapter(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.listAdapter;
    }

    public static List getBulletRecords(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.bulletRecords;
    }

    /**
     * Index 12 restarts both tiles through applyPageSelection after 300 ms and 350 ms, so the left
     * tile is requested first. playLeft and playRight are read when each runnable runs, not when
     * it is posted. Any other index plays both tiles at once.
     */
    private void playLeftAndRight(int index) {
        try {
            //为12时延迟后分别重新播放左右两个位置
            if (index == 12) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        applyPageSelection(LiveTakeTwoAudiceFragment2.this, playLeft, false, 0);
                    }
                }, 300);


                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        applyPageSelection(LiveTakeTwoAudiceFragment2.this, playRight, true, 1);
                    }
                }, 350);
            } else {
                playListItem(playLeft, false, 0);
                playListItem(playRight, true, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Map getEntityMap(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.entityMap;
    }

    public static void handleBulletMessage(LiveTakeTwoAudiceFragment2 fragment, String json) {
        fragment.parseBulletMessage(json);
    }

    public static Map getEntitiesByPushUrl(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.entitiesByPushUrl;
    }

    /**
     * Returns the value that was just stored.
     */
    public static boolean setBulletSent(LiveTakeTwoAudiceFragment2 fragment, boolean sent) {
        fragment.bulletSent = sent;
        return sent;
    }

    public static boolean tryReplaceView(LiveTakeTwoAudiceFragment2 fragment, LiveTakeTwoEntity entity, int position, int index) {
        return fragment.replaceView(entity, position, index);
    }

    public static void forwardDropCachedRoom(LiveTakeTwoAudiceFragment2 fragment, String roomId) {
        fragment.dropCachedRoom(roomId);
    }

    public static void forwardPullStreamStatus(LiveTakeTwoAudiceFragment2 fragment, String first, String second, String third, int value) {
        fragment.pullStreamStatus(first, second, third, value);
    }

    public static void forwardShowPendingBullet(LiveTakeTwoAudiceFragment2 fragment) {
        fragment.showPendingBullet();
    }

    /**
     * Ignored when the json is empty or no call is active. is_show updates bulletEnabled even when
     * the list is empty. showPendingBullet runs only when records arrived. A parse error turns
     * bullets off.
     */
    private void parseBulletMessage(String json) {
        if (TextUtils.isEmpty(json) || !callActive) {
            return;
        }
        try {
            Gson gson = new Gson();
            BullectVideoChatRecordTotal record = gson.fromJson(json, BullectVideoChatRecordTotal.class);

            if (record != null) {
                bulletEnabled = record.is_show == 1;
                if (record.list != null && record.list.size() > 0) {
                    if (callActive && bulletRecords != null) {
                        bulletRecords.addAll(record.list);
                    }
                    showPendingBullet();
                }
            }

        } catch (Exception e) {

            bulletEnabled = false;
            Logger2.info("视频聊-飘屏消息解析出错:" + e.getMessage());
        }
    }

    public static Map getStartTimes(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.startTimes;
    }

    public static void forwardPositionsChanged(LiveTakeTwoAudiceFragment2 fragment, int first, int second) {
        fragment.onPositionsChanged(first, second);
    }

    public static List getEntityList(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.entityList;
    }

    public static int getLastIndex(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.lastIndex;
    }

    private void playAtPositionBasic(int position, View view, boolean isCurrent, boolean isBigToScroll) {
        playAtPosition(position, view, isCurrent, isBigToScroll, false);
    }

    public static void forwardReportPlayDuration(LiveTakeTwoAudiceFragment2 fragment, String userId, long duration, String roomId) {
        fragment.reportPlayDuration(userId, duration, roomId);
    }

    /**
     * Returns lastIndex before the increment.
     */
    public static int getAndIncrementLastIndex(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.lastIndex++;
    }

    /**
     * Moves single mode past the item at position. Returns true only when obj's room is a playing
     * room or the last single room.
     */
    private boolean playNextSingle(LiveTakeTwoEntity obj, int position, int index) {

        try {

            // Target rules, with size 5: position 2 gives 3; position 4 gives 5, which is not
            // below size, so it falls back to 3. With size 1 the position is kept and playback
            // restarts in place. A position below -1 clamps to 0.
            tempPosition = position + 1;
            if (adapter == null) {
                return false;
            }
            int size = adapter.getItemCount();

            boolean scrollToZero = false;

            if (tempPosition < 0) {
                tempPosition = 0;
                scrollToZero = true;
            } else if (size == 1) {
                scrollToZero = true;
                tempPosition = position;
            } else if (tempPosition < size && position != size) {

            } else {
                tempPosition = position - 1;
            }


            // Only an item that is currently playing triggers a replacement. Otherwise the code
            // below just scrolls and returns false.
            if (layoutManager != null && (positionRoomIds.containsValue(obj.room_id) || TextUtils.equals(lastSingleRoomId, obj.room_id))) {
                if (callActive) {
                    if (networkState == 1) {
                        // Switching happens only during an active call with networkState 1, and
                        // only when the current position is 0 or is the position that went
                        // offline.
                        if (currentPosition == 0 || (currentPosition == position)) {
                            try {
                                if (scrollToZero) {
                                    playAtPosition(tempPosition, currentItemView, false, true, true);
                                } else {
                                    recyclerView.getRecyclerView().smoothScrollToPosition(tempPosition);
                                }
                            } catch (Exception e) {
                                Logger2.info("准备跳转(1)， 旧位置:" + position + "    新位置tempPosition：" + tempPosition);
                            }
                        }
                    }

                }

                if (!TextUtils.isEmpty(obj.room_id)) {
                    positionRoomIds.remove(obj.room_id);
                }

                // No replacement is made for a negative position or when playback restarts in
                // place.
                if (position > -1 && !scrollToZero) {

                    // While the list scrolls, replacement is put off by 1200 ms. tempPosition is
                    // read when the runnable runs, so a later call may have changed it.
                    if (!isScrolling) {
                        Logger2.info("准备跳转(1)， 旧位置:" + position + "  mCurrentSingle： " + currentPosition + "  新位置tempPosition： " + tempPosition);
                        onSingleReplaced(1, position, obj, tempPosition);
                    } else {
                        final int finalPosition = position;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Logger2.info("准备跳转(2)， 旧位置:" + finalPosition + "  mCurrentSingle： " + currentPosition + "  新位置tempPosition： " + tempPosition);
                                replaceSingleItem(LiveTakeTwoAudiceFragment2.this, 2, finalPosition, obj, tempPosition);
                            }
                        }, 1200);

                    }

                }
                return true;
            }


            if (callActive) {
                if (networkState == 1) {
                    if (currentPosition == 0 || (currentPosition == position)) {
                        try {
                            if (scrollToZero) {
                                playAtPosition(tempPosition, currentItemView, false, true, true);
                            } else {
                                recyclerView.getRecyclerView().smoothScrollToPosition(tempPosition);
                            }
                        } catch (Exception e) {
                            Logger2.info("准备跳转(1)， 旧位置:" + position + "    新位置tempPosition：" + tempPosition);
                        }
                    }
                }

            }

            Logger2.info("自动切换停止，index:" + index + " 不是当前播放的roomid, turnTo0:" + scrollToZero + "  tempPosition:" + tempPosition + "  singleLastRoomid：" + lastSingleRoomId + ",下线人的position：" + position + "  昵称:" + obj.nickname + "  room_id:" + obj.room_id + "  playstate:" + obj.playstate + "  size:" + size);
        } catch (Exception e) {
            Logger2.info("play NextSingle， position:" + position + " error:" + e.getMessage());
        }
        return false;
    }
}
