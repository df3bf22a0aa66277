package com.mm.michat.liveroom.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.ViewPagerLayoutManager;
import com.mm.michat.liveroom.model.BullectVideoChatRecord;
import com.mm.michat.liveroom.model.LiveTakeTwoEntity;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.zego.bean.BullectChatBean;
import com.mm.michat.zego.utils.FloatingAnimalUtil;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.wang.avi.AVLoadingIndicatorView;
import java.util.List;
import java.util.Map;
import unnamed.BaseFragment2;
import unnamed.PlayerHolder;
import unnamed.LiveTakeTwoAdapter;
import unnamed.PlayEventListener;
import unnamed.RecyclerAdapter;
import unnamed.Logger2;

public class LiveTakeTwoAudiceFragment2 extends BaseFragment2 implements RecyclerAdapter.LoadMoreListener, RecyclerAdapter.NoMoreListener, SwipeRefreshLayout.OnRefreshListener {
    public static final String TITLE_KEY = "title";
    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;

    public static SysParamBean sysParam;
    public int currentPosition;
    public boolean playPending;
    public boolean singleFingerUp;
    public boolean changed;
    public Map<String, PlayerHolder> playerByRoom;
    public int emptyRetryCount;

    private FloatingAnimalUtil floatingAnimalUtil;
    private LiveTakeTwoAdapter adapter;

    private ViewPagerLayoutManager layoutManager;
    private int currentIndex;
    private int changeCount;
    private int lastPosition;
    private Map<Integer, String> indexToRoomId;
    private Map<Integer, String> positionRoomIds;//当前位置 -- roomId
    private Map<Integer, ImageView> imageViews;
    private Map<String, LiveTakeTwoEntity> entitiesByPushUrl;//开始播放的视频任务
    private Map<String, Long> lastSeenTimes;
    private Map<String, LiveTakeTwoEntity> entityMap;
    private Map<String, LiveTakeTwoEntity> failedPushEntities;
    private View currentItemView;
    private LiveTakeTwoEntity currentEntity;
    private String lastSingleRoomId;

    private List<String> pendingRoomIds;
    private List<BullectVideoChatRecord> bulletRecords;//滚动气泡
    private boolean bulletEnabled;
    private boolean bulletShowing;//气泡正在出现
    private int networkState;
    private boolean callActive;
    private Handler handler;

    /**
     * Starts playback for the card at position. pendingView skips the view lookup. finishOnly is
     * only kept as playPending when the same position is reselected without a refresh.
     */
    private void playAtPosition(int position, View pendingView, boolean finishOnly, boolean forceRefresh, boolean delayRelease) {
        int size;
        if (adapter != null && adapter.getAllData() != null) {
            size = adapter.getAllData().size();
        } else {
            size = 0;
        }

        // An empty or missing adapter gives size 0, so every position is rejected.
        if (position < 0 || position >= size) {
            Logger2.log("准备播放,播放失败, position：" + position);
            return;
        }
        View cardView;
        if (pendingView == null) {
            cardView = layoutManager.findViewByPosition(position);
            Logger2.log("准备播放,播放失败(1), position：" + position + ",viewIdle= " + cardView);
            if (cardView == null) {
                // Fallback lookup by child index when no view is bound to the adapter position.
                cardView = layoutManager.getChildAt(position);
            }
            Logger2.log("准备播放,播放失败(2), position：" + position + ",viewIdle= " + cardView);
            if (cardView == null) {
                Logger2.log("准备播放,播放失败(3), position：" + position + ",viewIdle= " + cardView);
                return;
            }
        } else {
            cardView = pendingView;//已经不为空了
        }
        // Cleared on every accepted call. Only the no-refresh branch sets it again.
        playPending = false;
        // A position of 0 or below always replays, even when it is the same as currentPosition.
        // Any other repeat of the current position replays only when changed or forceRefresh is
        // set.
        if (changed || currentPosition <= 0 || position != currentPosition || forceRefresh) {
            changed = false;
            LiveTakeTwoEntity entity = null;
            // With delayRelease the adapter item is not read, so the entity stays null and the
            // replacement lookup below runs.
            if (!delayRelease) {
                try {
                    entity = adapter.getItem(position);
                } catch (Exception e) {
                    Logger2.log("单人模式，准备播放position：" + position + ",size:" + size + " (1) e:" + e.getMessage());
                }
            }

            boolean replaced = false;
            if (entity == null) {
                Logger2.log("单人模式，准备播放position：" + position + ",entity为空, size:" + size);
                if (size > 0) {
                    try {
                        entity = findAvailableEntity(adapter.getItem(position).room_id);
                        replaced = entity != null;
                    } catch (Exception e) {
                        Logger2.log("单人模式，准备播放position：" + position + ",size:" + size + " (2) e:" + e.getMessage());
                    }
                }
            } else if (TextUtils.equals(entity.getState(), "2")) {
                Logger2.log("单人模式， 播放room_id=" + entity.room_id + "  position:" + position + "，要播放的项已经是被接通状态了,换一个");
                entity = findAvailableEntity(adapter.getItem(position).room_id);
                replaced = true;
            }

            // With nothing playable here, the list scrolls on in the last swipe direction and
            // returns. At the top while moving up, the direction flips and it moves down instead.
            if (entity == null) {
                Logger2.log("单人模式，准备播放position：" + position + ",播放失败(2)  size: " + size + "  position: " + position + "  mSingleFingerUp: " + singleFingerUp);
                try {
                    if (singleFingerUp) {//向下滑动
                        if (size > position) {
                            recyclerView.getRecyclerView().smoothScrollToPosition(position + 1);
                        } else {
                            recyclerView.getRecyclerView().scrollToPosition(0);
                        }
                    } else {
                        if (position - 1 >= 0) {
                            recyclerView.getRecyclerView().smoothScrollToPosition(position - 1);
                        } else {
                            singleFingerUp = false;
                            recyclerView.getRecyclerView().smoothScrollToPosition(position + 1);
                        }
                    }
                    return;
                } catch (Exception e) {
                    Logger2.log("单人模式，准备播放position：" + position + ",播放失败(3), e: " + e.getMessage());
                }
            }

            TXCloudVideoView videoView = cardView.findViewById(R.id.video_view_single);
            ImageView coverImage = cardView.findViewById(R.id.img_cover_single);
            RelativeLayout statusBg = cardView.findViewById(R.id.layout_state_single);
            ImageView callTips = cardView.findViewById(R.id.iv_show_call_tip);
            ImageView avatarView = cardView.findViewById(R.id.img_head_single);
            TextView nickName = cardView.findViewById(R.id.txt_nickname_single);
            TextView age = (RoundButton) cardView.findViewById(R.id.rb_age_single);
            TextView price = cardView.findViewById(R.id.txt_price_single);
            RelativeLayout loadingLayout = cardView.findViewById(R.id.layout_av_loading_single);
            AVLoadingIndicatorView avLoadingView = cardView.findViewById(R.id.av_loading_single);
            TextView tvState = cardView.findViewById(R.id.txt_state_single);
            // The call tip stays hidden until the first frame arrives, when handleItemClick
            // receives this view.
            callTips.setVisibility(View.GONE);
            // The substitute is written back into the adapter so the card shows the room that is
            // actually playing.
            if (replaced && entity != null) {
                Logger2.log("单人模式，直接更新资料：entity昵称" + entity.nickname + ",用户ID :" + entity.userid + ",room_id :" + entity.room_id + ",push_url:" + entity.push_url);
                adapter.updateItem(position, entity);
            }

            // Direction must be read before currentPosition is overwritten below. It stays
            // unchanged when the position is the same.
            if (position > currentPosition) {
                singleFingerUp = true;
            } else if (position < currentPosition) {
                singleFingerUp = false;
            }

            currentEntity = entity;
            currentItemView = cardView;
            currentPosition = position;
            lastSingleRoomId = currentEntity.room_id;
            // State "1" shows the taken badge with no loader. Otherwise the loader stays visible
            // until the first-frame event hides it.
            if (TextUtils.equals("1", entity.getState())) {
                statusBg.setVisibility(View.VISIBLE);
                tvState.setText("已被抢呼");
                tvState.setBackgroundResource(R.drawable.bg_videochat_state_red);
                loadingLayout.setVisibility(View.GONE);
                avLoadingView.setVisibility(View.GONE);
                avLoadingView.setVisibility(View.GONE);
                avLoadingView.hide();
            } else {
                statusBg.setVisibility(View.GONE);
                avLoadingView.show();
                loadingLayout.setVisibility(View.VISIBLE);
                tvState.setText("等待呼叫");
                tvState.setBackgroundResource(R.drawable.bg_videochat_state_green);
            }

            loadThumbnail(coverImage, entity.headpho);
            coverImage.setVisibility(View.VISIBLE);
            loadCoverImage(avatarView, entity.headpho);
            nickName.setText(entity.getNickname() + "");
            age.setText(entity.getAge() + "");
            price.setText(entity.getPrice() + "");
            // Each play builds a new player. Its holder replaces any earlier holder stored under
            // the same room_id.
            TXLivePlayer player = new TXLivePlayer(getContext());
            PlayerHolder holder = new PlayerHolder(player, videoView);
            playerByRoom.put(currentEntity.room_id, holder);
            this.indexToRoomId.put(position, currentEntity.room_id);
            this.positionRoomIds.put(position, currentEntity.room_id);
            // These stamps, taken with changeCount, are what checkExpiredPlays compares against
            // right after the start call.
            currentEntity.playTime = SystemClock.elapsedRealtime();
            currentEntity.changeTime = changeCount;
            entitiesByPushUrl.put(currentEntity.push_url, currentEntity);
            refreshPlayState();
            // The cast binds before the modulo, so the long clock value is first cut to int and
            // then reduced. For example, 123456789 ms gives 6789. Once the cut value turns
            // negative, the id falls between -9999 and 0.
            int channelId = (int) SystemClock.elapsedRealtime() % 10000;
            Logger2.log("单人模式，开始播放：entity昵称" + entity.nickname + ",getRoom_id:" + entity.getRoom_id() + ",用户ID :" + entity.userid + ",push_url:" + entity.push_url);
            boolean result = holder.startPlay(currentEntity.push_url, channelId, currentEntity, new PlayEventListener() {
                @Override
                public void onPlayEvent(int code, Bundle bundle, int eventPosition, LiveTakeTwoEntity playEntity) {
                    switch (code) {
                        case -2303:
                        case -2301: //网络断开，且经过多次重连，仍然无法恢复.
                        case 3005:
                            // Mode 1 handles the failure per room. Other modes only clear
                            // playstate and redraw the grid cell.
                            if (getPlayMode(LiveTakeTwoAudiceFragment2.this) == 1) {
                                LiveTakeTwoEntity entity = null;
                                try {
                                    entity = (LiveTakeTwoEntity) getUserEntityMap(LiveTakeTwoAudiceFragment2.this).get(playEntity.userid);
                                } catch (Exception e) {

                                }

                                // Users already in the connected map were handled elsewhere, so
                                // the failure is ignored.
                                if (entity != null) {
                                    Logger2.log("单人模式， 播放失败状态的用户 已经在被接通列表里面了 ，不重复处理");
                                    return;
                                }

                                // The entity is rechecked only if the failing room is still the
                                // one on screen. The failure is reported either way.
                                if (TextUtils.equals(playEntity.room_id, getCurrentTag(LiveTakeTwoAudiceFragment2.this))) {
                                    isEntityReady(LiveTakeTwoAudiceFragment2.this, playEntity, position, 1);
                                }
                                reportPlayFailure(LiveTakeTwoAudiceFragment2.this, playEntity.room_id, playEntity.userid, playEntity.push_url, code);
                            } else {
                                playEntity.playstate = 0;
                                if (getGridAdapter(LiveTakeTwoAudiceFragment2.this) != null) {
                                    getGridAdapter(LiveTakeTwoAudiceFragment2.this).notifyItemChanged(position);
                                }
                            }
                            break;
                        case 2003://渲染首帧
                        case 2004: //视频播放开始
                            // The loader and cover are cleared only while a current card exists.
                            // The join message is sent only in that case too.
                            if (getCurrentItemView(LiveTakeTwoAudiceFragment2.this) != null) {
                                RelativeLayout loading = (RelativeLayout) getCurrentItemView(LiveTakeTwoAudiceFragment2.this).findViewById(R.id.layout_av_loading_single);
                                if (loading != null) {
                                    loading.setVisibility(View.GONE);
                                }
                                ImageView cover = getCurrentItemView(LiveTakeTwoAudiceFragment2.this).findViewById(R.id.img_cover_single);
                                if (cover != null) {
                                    cover.setVisibility(View.GONE);
                                    cover.setImageDrawable(null);
                                    cover.setImageBitmap(null);
                                    // Releases the Glide request bound to the cover once video is
                                    // showing.
                                    Glide.with(getFragmentContext(LiveTakeTwoAudiceFragment2.this)).clear(cover);
                                }
                                sendJoinMessage(playEntity.userid, playEntity.room_id);
                            }

                            getUrlToUserIdMap(LiveTakeTwoAudiceFragment2.this).put(playEntity.room_id, playEntity.userid);

                            getLastSeenTimes(LiveTakeTwoAudiceFragment2.this).put(playEntity.userid, SystemClock.elapsedRealtime());

                            handleItemClick(LiveTakeTwoAudiceFragment2.this, callTips, playEntity.showtips, currentPosition);

                            if (getPendingPushEntities(LiveTakeTwoAudiceFragment2.this).containsKey(playEntity.push_url)) {
                                getPendingPushEntities(LiveTakeTwoAudiceFragment2.this).remove(playEntity.push_url);
                            }
                            playEntity.playTime = SystemClock.elapsedRealtime();
                            playEntity.changeTime = getSelectedIndex(LiveTakeTwoAudiceFragment2.this);
                            getPendingEntities(LiveTakeTwoAudiceFragment2.this).put(playEntity.push_url, playEntity);
                            scheduleAutoStopDelayed(LiveTakeTwoAudiceFragment2.this, getSelectedIndex(LiveTakeTwoAudiceFragment2.this), position);
                    }
                }
            }, true, 3);
            // Runs whether or not startPlay succeeded.
            checkExpiredPlays(changeCount, position);

            // An immediate start failure is handled only if the push_url is in failedPushEntities.
            // The entry is removed, so each entry is handled once.
            if (!result && currentEntity != null) {
                Logger2.log("单人模式 播放直接失败result = " + result + " ,昵称:" + currentEntity.nickname + " userid：" + currentEntity.userid + " ,room_id:" + currentEntity.room_id + "  push_url:  " + currentEntity.push_url);
                if (failedPushEntities.containsKey(currentEntity.push_url)) {
                    failedPushEntities.remove(currentEntity.push_url);
                    // Network state 1 rechecks and reports the stream. Any other state just marks
                    // the item as not playing and redraws that row.
                    if (networkState == 1) {
                        checkEntityState(currentEntity, position, 2);
                        pullStreamStatus(currentEntity.room_id, currentEntity.userid, currentEntity.push_url, 0);
                    } else {
                        currentEntity.playstate = 0;
                        RecyclerView.Adapter adp = adapter;
                        if (adp != null) {
                            adp.notifyItemChanged(position);
                        }
                    }
                }
            }

            // Fetches more once fewer than two items remain from this position. With size 10,
            // position 9 gives 1 and fetches, while position 8 gives 2 and does not.
            if (size - position < 2) {
                fetchListData(0, "", 14);
            }
            checkNetwork();
        } else {//同一位置再次选中且无需刷新时，只记录待处理标记
            playPending = finishOnly;
        }
    }

    /**
     * Static accessors let inner callbacks reach private state. The getters return the field
     * itself, not a copy.
     */
    public static void relayEntityUpdate(LiveTakeTwoAudiceFragment2 fragment, int index, LiveTakeTwoEntity e1, LiveTakeTwoEntity e2) {
        fragment.replaceEntityAt(index, e1, e2);
    }

    public static Map getPositionCoverViews(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.imageViews;
    }

    /**
     * Shows one bullet at a time, and only while a call is active and bullets are enabled. With an
     * empty queue on network state 1, a countdown tip is shown instead.
     */
    private void showPendingBullet() {
        if (!callActive || !bulletEnabled) {
            return;
        }

        if (bulletRecords == null || bulletRecords.size() <= 0) {
            if (networkState == 1) {
                showCountdownTip(5);
            }

            return;
        }

        // The flag is reset by the delayed task or by the catch below. Until then, further calls
        // do nothing.
        if (!bulletShowing) {
            bulletShowing = true;
            // Seconds until the next bullet, turned into milliseconds for postDelayed.
            int showTime = randomInRange(13, 16);
            try {
                BullectVideoChatRecord record = bulletRecords.get(0);
                BullectChatBean.TextBean bullet = new BullectChatBean.TextBean();
                bullet.setType("106");
                bullet.setShow_time("4");
                bullet.setIn_time("2");
                bullet.setOut_time("2");
                // Seconds since the epoch.
                bullet.setMsg_time((int) (System.currentTimeMillis() / 1000));
                // Placeholders are written back into the record itself, not only into the title.
                if (TextUtils.isEmpty(record.from_nickname)) {
                    record.from_nickname = "神秘人";
                }

                if (TextUtils.isEmpty(record.to_nickname)) {
                    record.to_nickname = "神秘人";
                }

                if (TextUtils.isEmpty(record.show_txt)) {
                    record.show_txt = "接通了视频聊天";
                }

                bullet.setTitle("“ " + record.from_nickname + " ”与“ " + record.to_nickname + " ”" + record.show_txt);
                if (floatingAnimalUtil != null) {
                    floatingAnimalUtil.add(bullet);
                    // The record leaves the queue only after it has been handed to the animation
                    // helper.
                    bulletRecords.remove(0);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setBulletShowing(LiveTakeTwoAudiceFragment2.this, false);
                            showNextBullet(LiveTakeTwoAudiceFragment2.this);
                        }
                    }, showTime * 1000L);
                }
            } catch (Exception e) {
                bulletShowing = false;
                Logger2.log("飘屏Timer 错误信息e:" + e.getMessage());
            }
        }
    }

    public static View getCurrentItemView(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.currentItemView;
    }

    public static List getPendingRoomIds(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.pendingRoomIds;
    }
}
