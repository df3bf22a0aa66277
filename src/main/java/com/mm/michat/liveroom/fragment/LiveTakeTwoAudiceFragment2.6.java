package com.mm.michat.liveroom.fragment;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.liveroom.model.LiveTakeTwoEntity;
import com.mm.michat.liveroom.model.LiveTakeTwoUserListJson;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import unnamed.BaseFragment2;
import unnamed.ImageCacheUtils;
import unnamed.LiveTakeTwoAdapter;
import unnamed.BrightnessUtils;
import unnamed.RecyclerAdapter;
import androidx.annotation.NonNull;
import unnamed.Base64Util;
import androidx.annotation.NonNull;
import unnamed.Logger2;
import unnamed.AppUtils;
import unnamed.StatsUtils;

public class LiveTakeTwoAudiceFragment2 extends BaseFragment2 implements RecyclerAdapter.LoadMoreListener, RecyclerAdapter.NoMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private View contentView;
    private LiveTakeTwoAdapter adapter;
    private RecyclerAdapter<LiveTakeTwoEntity> listAdapter;
    public ImageView bgImage;
    public String leftRoomId;
    public String rightRoomId;
    private Long[] joinTimes;
    private Map<Integer, LiveTakeTwoEntity> entityByIndex;
    private Map<String, Long> startTimes;
    private Map<String, Integer> pendingPositions;
    private List<LiveTakeTwoEntity> entityList;
    private Map<String, Integer> pullingStreams;
    private Map<Integer, String> positionRoomIds;
    private Map<String, LiveTakeTwoEntity> entityMap;
    private String callUserId;
    private boolean autoRefresh;
    private int switchCount;//当前是第几次切换视频
    private int viewType;//1单人 3列表 其他双人
    private int networkState;
    public Vibrator vibrator;
    public boolean answering;
    public long lastActionTime;
    private String selectedUserId;//避免相同用户被替换，记录用户信息
    private int retryCount;
    public int currentPosition;
    public boolean changed;
    private boolean isOnPause;
    private int currentPage;
    private int gcCounter;
    public int playLeft;
    public int playRight;
    public boolean doubleEnabled;//是否双人
    private int lastPosition;
    private String[] tagList;
    private Map<Integer, ImageView> imageViews;
    private String freeText;

    /**
     * Clears the play flag of the current pair before a new pair is chosen, and hides every
     * overlay image. It only acts when a pair has been set before (lastPosition > -1) and index is
     * 0, and each slot is touched only while it lies inside 0..size-1.
     */
    private void stopPlayingItems(int size, int index) {
        if (lastPosition > -1 && index == 0) {
            int left = playLeft;
            int right;
            // When both slots are set, the right slot is cleared only together with a left slot
            // that is in range.
            if (left > -1 && (right = playRight) > -1) {
                if (left >= 0 && left < size) {
                    if (right >= 0 && right < size) {
                        listAdapter.getAllData().get(playLeft).playstate = 0;
                        listAdapter.getAllData().get(playRight).playstate = 0;
                        listAdapter.notifyItemChanged(playLeft);
                        listAdapter.notifyItemChanged(playRight);
                    } else {
                        listAdapter.getAllData().get(playLeft).playstate = 0;
                        listAdapter.notifyItemChanged(playLeft);
                    }
                }
            } else {
                if (left >= 0 && left < size) {
                    listAdapter.getAllData().get(playLeft).playstate = 0;
                    listAdapter.notifyItemChanged(playLeft);
                }
                int currentRight = playRight;
                if (currentRight >= 0 && currentRight < size) {
                    listAdapter.getAllData().get(playRight).playstate = 0;
                    listAdapter.notifyItemChanged(playRight);
                }
                Logger2.log("\u8ba1\u7b97\u51fa\u64ad\u653e\u7684\u4e8c\u4e2aitem,\u5148\u505c\u6b62\u539f\u6765\u64ad\u653e playLeft:"
                        + playLeft + "  playRight:" + playRight + "  ,lastPosition:" + lastPosition);
            }
            // Runs after either branch, so the overlay images are hidden even when neither slot is
            // in range.
            if (imageViews != null && imageViews.size() > 0) {
                for (Map.Entry<Integer, ImageView> entry : imageViews.entrySet()) {
                    ImageView imageView = entry.getValue();
                    if (imageView != null) {
                        imageView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Static accessors like this one let other classes read or write private state; they return
     * the field itself, not a copy.
     */
    public static Map getPositionRoomIds(LiveTakeTwoAudiceFragment2 instance) {
        return instance.positionRoomIds;
    }

    /**
     * Counts calls and starts over after passing limit; with limit 3 the fourth call recycles
     * memory and resets the count to 0.
     */
    private void increaseGcCounter(int limit) {
        if (++gcCounter > limit) {
            gcCounter = 0;
            recycleMemory();
        }
    }

    /**
     * Passing -1 for both slots makes resolvePlayPair derive the pair from the visible range.
     */
    private void computePlayPair(int firstVisibleItem, int lastVisibleItem, int index) {
        resolvePlayPair(firstVisibleItem, lastVisibleItem, index, -1, -1);
    }

    public static Map getEntityByPosition(LiveTakeTwoAudiceFragment2 instance) {
        return instance.entityByIndex;
    }

    /**
     * A failure while clearing the image memory cache is logged and swallowed; gc() is only a
     * request to the runtime.
     */
    private void recycleMemory() {
        try {
            ImageCacheUtils.clearMemory(getContext());
            Runtime.getRuntime().gc();
        } catch (Exception e) {
            Logger2.log("\u89c6\u9891\u804a\u56de\u6536\u5185\u5b58\u51fa\u9519,e:" + e.getMessage());
        }
    }

    /**
     * 计算需要播放的左右两个位置；left 为 -1 时根据可见区域推算
     */
    private void resolvePlayPair(int firstVisibleItem, int lastVisibleItem, int index, int left, int right) {
        // samePlaying stays false unless the playing room ids are confirmed, so any lookup failure
        // below leads to a full restart.
        boolean samePlaying = false;
        int size;
        if (listAdapter != null && listAdapter.getAllData() != null) {
            // size is 0 without an adapter or data, which makes every range check below fail.
            size = listAdapter.getAllData().size();
        } else {
            size = 0;
        }
        boolean forceReplay;
        if (left <= -1) {
            // A visible span of exactly 5, e.g. first 2 and last 7, plays items 4 and 5.
            if (lastVisibleItem - firstVisibleItem == 5) {
                Logger2.log("\u89c1\u5934\u89c1\u5c3eindex : " + index + " playLeft:" + playLeft + "  playRight:" + playRight
                        + "   firstVisibleItem:" + firstVisibleItem + "   lastPosition:" + lastPosition + "   lastVisibleItem:" + lastVisibleItem);
                left = lastVisibleItem - 3;
                right = lastVisibleItem - 2;
                forceReplay = false;
            } else if (lastPosition <= lastVisibleItem) {
                // An even last item, e.g. 8, plays only that item with no right slot.
                if (lastVisibleItem % 2 == 0) {
                    left = lastVisibleItem;
                    forceReplay = false;
                    right = -1;
                } else if (index == 12 || firstVisibleItem == 0) {
                    if (size > 0) {
                        left = 0;
                    } else {
                        left = -1;
                    }
                    if (size > 1) {
                        right = 1;
                    } else {
                        right = -1;
                    }
                    forceReplay = index == 12;
                } else {
                    left = lastVisibleItem - 1;
                    right = lastVisibleItem;
                    forceReplay = false;
                }
            } else if (firstVisibleItem == 0) {
                forceReplay = false;
                left = 0;
                right = 1;
            } else {
                left = lastVisibleItem - 1;
                right = lastVisibleItem;
                forceReplay = false;
            }
        } else if (right <= size - 1) {
            forceReplay = false;
        } else {
            // Otherwise the right slot falls back to left + 1 if that does not pass it, else to
            // -1; e.g. left 6, right 9 in a list of 8 gives right 7.
            int next = left + 1;
            if (next <= right) {
                right = next;
                forceReplay = false;
            } else {
                forceReplay = false;
                right = -1;
            }
        }
        // Unless forced, a pair sharing a slot with the current one and still showing the same
        // room returns without restarting. While a right slot is playing, only its room id is
        // compared.
        if (!forceReplay) {
            int currentLeft = playLeft;
            if (left == currentLeft || right == playRight) {
                try {
                    if (playRight > -1) {
                        samePlaying = TextUtils.equals(listAdapter.getAllData().get(playRight).room_id, rightRoomId);
                    } else if (currentLeft > -1
                            && TextUtils.equals(listAdapter.getAllData().get(playLeft).room_id, leftRoomId)) {
                        samePlaying = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (samePlaying) {
                    return;
                }
            }
        }
        // Must run before playLeft and playRight are overwritten, since it clears the flags of the
        // old pair.
        stopPlayingItems(size, index);
        stopCurrentPlay();
        playLeft = left;
        playRight = right;
        // Kept so the next call can tell which way the list moved.
        lastPosition = lastVisibleItem;
        startPlayback(index);
        onPlayPairChanged();
    }

    public static void replaceSingleItem(LiveTakeTwoAudiceFragment2 instance, int playPosition, int position, LiveTakeTwoEntity entity, int viewStatus) {
        instance.onSingleReplaced(playPosition, position, entity, viewStatus);
    }

    /**
     * Skips when the room id is empty or no start time was recorded; startTime must come from
     * SystemClock.elapsedRealtime.
     */
    private void reportPlayDuration(String roomId, long startTime, String caller) {
        if (TextUtils.isEmpty(roomId) || startTime <= 0) {
            return;
        }
        // Whole seconds, rounded down: a start of 10000 ms and now 75500 ms give 65.
        long duration = (SystemClock.elapsedRealtime() - startTime) / 1000;
        // The tag follows viewType: 1 single, 3 list, anything else double.
        if (viewType == 1) {
            AppUtils.reportRoomEvent(roomId, 3, duration, "single");

        } else if (viewType == 3) {
            AppUtils.reportRoomEvent(roomId, 3, duration, "list");

        } else {
            AppUtils.reportRoomEvent(roomId, 3, duration, "double");
        }
        sendLeaveMessage(roomId, caller);
        // The start time is dropped once reported; startTime comes from the caller, so this alone
        // does not stop a repeat report.
        if (startTimes != null && startTimes.containsKey(roomId)) {
            startTimes.remove(roomId);
        }
    }

    public static Map getUserIndexMap(LiveTakeTwoAudiceFragment2 instance) {
        return instance.pullingStreams;
    }

    /**
     * Removes only the first cached entity with this userid.
     */
    private void removeCachedEntity(String eraseId) {
        try {
            if (entityList != null && entityList.size() > 0) {
                int count = entityList.size();
                for (int i = 0; i < count; i++) {
                    LiveTakeTwoEntity entity = entityList.get(i);
                    if (entity != null && TextUtils.equals(eraseId, entity.userid)) {
                        // Breaking right after the removal is required: the list has shifted and
                        // count is stale, so carrying on could skip an item or read past the end.
                        entityList.remove(i);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Logger2.log("删除缓存数据报错：" + e.getMessage());
        }
    }

    public static Long[] getJoinTimes2(LiveTakeTwoAudiceFragment2 instance) {
        return instance.joinTimes;
    }

    /**
     * @param origin             未播放的item的position（全列表中的position）
     * @param newData            新的实体数据
     */
    private void replaceEntityAt(int origin, LiveTakeTwoEntity oldData, LiveTakeTwoEntity newData) {
        try {
            // The position no longer maps to its old room once its data is replaced.
            if (positionRoomIds != null && positionRoomIds.containsKey(origin)) {
                positionRoomIds.remove(origin);
            }
            // Plays at once only when networkState is 1 and origin is one of the two playing
            // slots; otherwise the item is stored stopped.
            if (networkState == 1 && (origin == playLeft || origin == playRight)) {
                //替换完成后直接开始播放
                newData.playstate = 1;
                listAdapter.update(newData, origin);
                // The second argument is true for odd positions, e.g. 5 gives true and 4 gives
                // false.
                updateItemState(origin, origin % 2 != 0, 2);
            } else {
                //只替换数据
                newData.playstate = 0;
                listAdapter.update(newData, origin);
            }
        } catch (Exception e) {
            Logger2.log("替换完成（22222），报错：" + e.getMessage());
        }
    }

    public static String getLastPlayTag(LiveTakeTwoAudiceFragment2 instance) {
        return instance.callUserId;
    }

    /**
     * Replaces the item only when position lies after currentPosition, and then sets changed. A
     * failure inside the try, including a null positionRoomIds, is logged and skipped.
     */
    private void onSingleReplaced(int playPosition, int position, LiveTakeTwoEntity oldData2, int viewStatus) {
        try {
            Logger2.log("单人模式  替换完成(111)， position=" + position + "  是否包含该房间：" + positionRoomIds.containsKey(position) + ", mCurrentSingle：" + currentPosition
                    + " 需要被替换的对象：旧昵称：" + oldData2.nickname + "   room_id:" + oldData2.room_id + "  push_url:" + oldData2.push_url);
            int current = currentPosition;
            if (position > current) {
                adapter.replaceItem(playPosition, position, viewStatus, current);
                changed = true;
            }
        } catch (Exception e) {
            Logger2.log("单人模式 替换完成（333），报错：" + e.getMessage());
        }
        // Runs even when the replacement failed. With 10 items and position 9 only 1 remains, so
        // more data is fetched.
        if (adapter.getItemCount() - position < 2) {//剩余条目不足时拉取数据
            fetchListData(0, "", 13);
        }
    }

    public static void handleSlotUpdate(LiveTakeTwoAudiceFragment2 instance, int index, int outOpen) {
        instance.refreshSlot(index, outOpen);
    }

    private void loadCoverImage(ImageView imageView, String freeText) {
        if (imageView == null) {
            return;
        }
        try {
            // Skips the memory cache but caches on disk; the thumbnail request is 40% of full
            // size, and the placeholder shows until the load finishes.
            Glide.with(mContext).load(freeText).skipMemoryCache(true).placeholder(R.drawable.shanlian_default_woman)
                    .dontAnimate().thumbnail(0.4f).downsample(DownsampleStrategy.CENTER_INSIDE).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @NonNull Transition<? super Drawable> transition) {
                            if (resource != null && imageView != null) {
                                // The view is tagged with the URL only once the image has loaded,
                                // so the tag tells which image is on screen.
                                imageView.setTag(freeText);
                                imageView.setImageDrawable(resource);
                            }
                        }

                        @Override
                        public void onLoadCleared(@NonNull Drawable placeholder) {

                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getLastImageUrl(LiveTakeTwoAudiceFragment2 instance) {
        return instance.freeText;
    }

    private void loadThumbnail(ImageView imageView, String freeText) {
        if (imageView == null) {
            return;
        }
        try {
            // Same as loadCoverImage but with a 30% thumbnail and no placeholder.
            Glide.with(mContext).load(freeText).skipMemoryCache(true).dontAnimate().thumbnail(0.3f).downsample(DownsampleStrategy.CENTER_INSIDE).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @NonNull Transition<? super Drawable> transition) {
                    if (resource != null && imageView != null) {
                        imageView.setTag(freeText);
                        imageView.setImageDrawable(resource);
                    }
                }

                @Override
                public void onLoadCleared(@NonNull Drawable placeholder) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String[] getTagList(LiveTakeTwoAudiceFragment2 instance) {
        return instance.tagList;
    }

    /**
     * values must hold at least one element; an empty array throws ArrayIndexOutOfBoundsException.
     */
    private int findMax(int[] values) {
        int max = values[0];
        for (int value : values) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * Each visited entry is removed. With autoRefresh off every pending entry is dropped without
     * playing; with it on only the first is played and the rest stay for a later call.
     */
    private void processPendingEntries(){
        if (pendingPositions != null && pendingPositions.size() > 0) {
            Iterator<Map.Entry<String, Integer>> iterator = pendingPositions.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Integer> entry = iterator.next();
                pendingPositions.remove(entry.getKey());
                if (autoRefresh) {
                    startPlay(entry.getValue(), 5);
                    break;
                }
            }
        }
    }

    public static void onRoomStatusChanged(LiveTakeTwoAudiceFragment2 instance, int index, String roomId) {
        instance.updateRoomStatus(index, roomId);
    }

    public static View getContentView2(LiveTakeTwoAudiceFragment2 instance) {
        return instance.contentView;
    }

    public static String setSelectedUserId(LiveTakeTwoAudiceFragment2 instance, String userId) {
        instance.selectedUserId = userId;
        return userId;
    }

    /**
     * 0 resets every item's flag and redraws the whole list before stopping, 1 starts playback,
     * other values only stop. Nothing starts or stops unless playLeft lies within the list.
     */
    private void applyPlayState(int playstate) {
        try {
            if (listAdapter != null && listAdapter.getAllData() != null) {
                int size = listAdapter.getAllData().size();
                if (playstate == 0) {
                    for (int i = 0; i < size; i++) {
                        listAdapter.getAllData().get(i).playstate = playstate;
                    }
                    listAdapter.notifyDataSetChanged();
                }
                int left = playLeft;
                if (left >= 0 && left < size) {
                    int right = playRight;
                    if (right >= 0 && right < size) {
                        leftRoomId = listAdapter.getAllData().get(playLeft).room_id;
                        rightRoomId = listAdapter.getAllData().get(playRight).room_id;
                    } else {
                        leftRoomId = listAdapter.getAllData().get(playLeft).room_id;
                    }
                    if (playstate == 1) {
                        startPlayback(0);
                    } else {
                        stopCurrentPlay();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isPaused(LiveTakeTwoAudiceFragment2 instance) {
        return instance.isOnPause;
    }

    public static int getCurrentPage2(LiveTakeTwoAudiceFragment2 instance) {
        return instance.currentPage;
    }

    /**
     * 将接口返回的数据与当前列表合并：已有用户替换房间数据，新用户放入 imageItems
     */
    private void mergeNetData(int length, List<LiveTakeTwoUserListJson.DataBean> list, List<LiveTakeTwoEntity> imageItems) {
        // Current items are indexed by userid. A new userid goes to imageItems, a known userid
        // whose room is playing is dropped from the cache, and one with a changed room is replaced
        // in place. length must not exceed list.size().
        List<LiveTakeTwoEntity> sourceList = listAdapter != null ? listAdapter.getAllData() : null;
        int sourceCount = sourceList != null ? sourceList.size() : 0;
        // ConcurrentHashMap rejects null keys, so every current item and every userid in list must
        // be non-null, or a NullPointerException escapes this method.
        Map<String, LiveTakeTwoEntity> sourceMap = new ConcurrentHashMap<>();
        if (sourceCount > 0) {
            for (int i = 0; i < sourceCount; i++) {
                LiveTakeTwoEntity entity = sourceList.get(i);
                // The index recorded here is what update() uses below to replace the item at its
                // position; if two items share a userid, the later one wins.
                entity.setPlayIndex(i);//原有数据源打tag
                sourceMap.put(entity.userid, entity);
            }
        }
        // One timestamp for the whole batch, so every item added in this call gets the same add
        // time.
        long currentInMills = android.os.SystemClock.elapsedRealtime();
        //准备用于 刷新对应roomid、push_url的数据
        for (int i = 0; i < length; i++) {
            String id = list.get(i).getUserid();
            String roomId = list.get(i).getRoom_id();
            String nickName = list.get(i).getNickname();
            if (!sourceMap.containsKey(id)) {//不包含该 userid ，就直接new对象塞listImgItem list
                try {
                    LiveTakeTwoEntity imageItem = new LiveTakeTwoEntity();
                    // "" + value turns a missing field into the text "null" rather than null.
                    imageItem.setAge("" + list.get(i).getAge());
                    imageItem.setHeadpho("" + list.get(i).getHeadpho());
                    imageItem.setNickname("" + list.get(i).getNickname());
                    imageItem.setPrice("" + list.get(i).getPrice());
                    imageItem.setMemosound("" + list.get(i).getMemosound());
                    imageItem.setUrlValid(true);
                    imageItem.setRoom_id("" + list.get(i).getRoom_id());//set room_id
                    // push_url arrives encoded and is decoded with Base64Util before it is stored.
                    imageItem.setPush_url(new String(Base64Util.decode("" + list.get(i).getPush_url())));//set push_url
                    imageItem.setUserid("" + id);
                    imageItem.setShowtips(list.get(i).getShowtips());
                    imageItem.setAddTime(currentInMills);

                    if (imageItems != null){
                        imageItems.add(imageItem);//将全新的item插入新的数据列表中
                    }
                } catch (Exception e) {
                    Logger2.log("afterGetNetData1, erroe: " + e.getMessage());
                }
                continue;
            }
            //包含该id，用返回的pushUrl数据，替换掉拿上来的数据
            if (TextUtils.equals(roomId, leftRoomId) || TextUtils.equals(roomId, rightRoomId)) {
                //当前userid是正在播放的项, 丢掉
                removeEntityByUserId(id);
                Logger2.log("当前userid是正在播放的项, 丢掉,nickname :" + nickName + " userid:" + id + "  roomid : " + roomId);
                continue;
            }
            //替换SourceList中对应userid的 room_id、push_url
            try {
                LiveTakeTwoEntity oldData = sourceMap.get(id);
                String oldId = oldData != null ? oldData.room_id : "";
                if (oldData != null && !TextUtils.equals(oldId, roomId)) {//如果oldId和新的id一样，就不处理
                    LiveTakeTwoEntity entity = new LiveTakeTwoEntity();
                    entity.setAge("" + list.get(i).getAge());
                    entity.setHeadpho("" + list.get(i).getHeadpho());
                    entity.setNickname("" + list.get(i).getNickname());
                    entity.setPrice("" + list.get(i).getPrice());
                    entity.setMemosound("" + list.get(i).getMemosound());
                    entity.setUrlValid(true);
                    entity.setRoom_id("" + roomId);//set room_id
                    entity.setPush_url(new String(Base64Util.decode("" + list.get(i).getPush_url())));//set push_url
                    entity.setUserid("" + id);
                    entity.setShowtips(list.get(i).getShowtips());
                    entity.setAddTime(currentInMills);

                    this.listAdapter.update(entity, oldData.playIndex);

                    //清除缓存对应用户的信息
                    removeEntityByUserId(id);
                    Logger2.log("===列表模式 接口拉回数据之后替换一个旧数据：  playIndex：" + oldData.playIndex + "   昵称：" + oldData.nickname + "   旧房间：" + oldData.room_id + "   新房间：" + entity.room_id);
                }
            } catch (Exception e) {
                Logger2.log("afterGetNetData1, erroe: " + e.getMessage());
            }

        }
    }

    /**
     * autoRefresh decides between resuming and pausing: brightness and bullet chat follow it, then
     * per viewType playback is refreshed or stopped, with lastActionTime recorded on every stop.
     */
    private void toggleLiveState(int mode) {

        if (autoRefresh) {
            initBulletChat(true);
            BrightnessUtils.setBrightness(getActivity(), getScreenBrightness());
        } else {
            resetBulletChat();
            BrightnessUtils.restoreBrightness(getActivity());
        }
        try {
            if (viewType == 1) {
                //单人聊
                if (autoRefresh) {
                    onResumeRefresh();
                } else {
                    // lastActionTime is wall-clock time, unlike the elapsedRealtime values behind
                    // play durations, so the two must not be compared.
                    lastActionTime = System.currentTimeMillis();
                    stopAllPlay();
                }
            } else if (viewType == 3) {
                //列表
                if (autoRefresh) {
                    onResumeRefresh();
                } else {
                    lastActionTime = System.currentTimeMillis();
                    stopAllPlay();
                }
            } else {
                //双人聊
                if (doubleEnabled) {
                    if (!autoRefresh) {
                        lastActionTime = System.currentTimeMillis();
                        stopAllPlay();
                        if (isYaoyiyaoPackage()){
                            dismissCountdownDialog();
                            stopRotateAnimation(bgImage);
                        }
                    } else {
                        answering = false;
                        if (isYaoyiyaoPackage()){
                            showCountdownDialog();
                            startRotateAnimation(bgImage);
                            // The vibrator is fetched once and then reused.
                            if (vibrator == null){
                                vibrator = (Vibrator) MiChatApplication.getInstance().getSystemService(MiChatApplication.VIBRATOR_SERVICE);
                            }
                        }
                        // Entities cached by index are always cleared on resume; the entity list
                        // only when a selected user is recorded.
                        entityByIndex.clear();
                        if (!TextUtils.isEmpty(selectedUserId)){
                            entityList.clear();
                        }
                        dispatchAction(17);
                        switchCount++;
                        resumeCachedPlay();
                        StatsUtils.recordSwitch();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void applyRefreshState(LiveTakeTwoAudiceFragment2 instance, boolean changed, int position) {
        instance.releaseItem(changed, position);
    }

    public static int setCurrentPage2(LiveTakeTwoAudiceFragment2 instance, int page) {
        instance.currentPage = page;
        return page;
    }
}
