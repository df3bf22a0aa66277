package com.mm.michat.liveroom.fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.LiveTakeTwoEntity;
import com.mm.michat.personal.model.SysParamBean;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONObject;
import unnamed.BaseFragment2;
import unnamed.CallDialog;
import unnamed.PlayerHolder;
import unnamed.Task;
import unnamed.LiveTakeTwoAdapter;
import unnamed.TextChecker;
import unnamed.PreferenceStore;
import unnamed.RecyclerAdapter;
import unnamed.ChatSender;
import unnamed.PlayListener;
import unnamed.StringUtils2;
import unnamed.Logger2;
import unnamed.VideoPlayer;

/**
 * Audience screen for the two-person live feature. It plays streams in single mode (viewType 1),
 * list mode (3) or dual mode (any other value). It tracks users per slot, per push_url and per
 * list position, and updates them when a user goes offline or is called.
 */
public class LiveTakeTwoAudiceFragment2 extends BaseFragment2 implements RecyclerAdapter.LoadMoreListener, RecyclerAdapter.NoMoreListener,
        SwipeRefreshLayout.OnRefreshListener {
    public static SysParamBean sysParamBean;
    public LinearLayout bottomLayout;
    public ImageView bgImage;
    public TextView noticeTipsText;
    public TextView chooseSelectText;
    public RelativeLayout modeSwitchLayout;
    public CallDialog callDialog;
    public String leftRoomId;//左边房间ID
    public String rightRoomId;//右边房间ID
    public int playLeft;//左边窗口流位置
    public int playRight;//右边窗口流位置
    public TextView[] callStateTexts;
    public ImageView[] coverImages;
    public RelativeLayout[] emptyLayouts;
    private View contentView2;
    private Map<String, LiveTakeTwoEntity> entityMap;
    private LiveTakeTwoEntity matchedEntity;
    private Map<String, Integer> pendingPositions;
    private Map<Integer, LiveTakeTwoEntity> entityByIndex;
    private List<LiveTakeTwoEntity> entityList;
    private Map<Integer, ImageView> imageViews;
    private LiveTakeTwoAdapter adapter;//Recyclerview数据适配器
    private RecyclerAdapter<LiveTakeTwoEntity> listAdapter;
    private int viewType;//当前哪种模式：单人(1)、列表(3)、其余为双人
    private String channel;
    private int changeCount;
    private int currentIndex;
    private Map<String, LiveTakeTwoEntity> failedPushEntities;
    private Map<String, LiveTakeTwoEntity> entitiesByPushUrl;
    private int retryCount2;
    public PlayerHolder[] playerControllers;
    private String lastSingleRoomId;
    private int replayCount;
    public Map<String, PlayerHolder> playerByRoom;//房间号对应播放器
    public Vibrator vibrator;
    public boolean answering;
    private Handler handler;
    private String message;
    public int currentPosition;//当前单人展示item
    private String[] chatTypeTokens;
    private String[] chatTypeLabels;
    private Long[] joinTimes;
    public Handler delayHandler;
    public void startPlayback(String pushUrl, int index) {
        try {
            // Playback runs off the calling thread. Error and completion both post message 5 for
            // the stream index, so the handler treats them alike.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    VideoPlayer.play(pushUrl, index, new PlayListener() {
                        @Override
                        public void onError(int i) {
                            Logger2.logError("play error" + i);
                            sendEndMessage(i);
                        }

                        @Override
                        public void onComplete(int i) {
                            Logger2.logError("play compelte index = " + i);
                            sendEndMessage(i);
                        }
                    });
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
            VideoPlayer.stop();
            for (int i = 0; i < 2; i++) {
                sendEndMessage(i);
            }
        }
    }


    /**
     * Posts message 4 with the slot under the "index" key. sendEndMessage uses the same layout
     * with message 5.
     */
    public void sendStartMessage(int index) {
        Message msg = new Message();
        msg.what = 4;
        Bundle data = new Bundle();
        data.putInt("index", index);
        msg.setData(data);
        delayHandler.sendMessage(msg);
    }

    /**
     * Swings the view between 0 and 30 degrees about its centre, 800 ms each way, forever. It runs
     * until stopRotateAnimation clears it.
     */
    public void startRotateAnimation(final View view) {
        try {
        Animation rotateAnimation = new RotateAnimation(0f, 30f,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(800);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.REVERSE);
        rotateAnimation.setInterpolator(new AccelerateInterpolator());
        if (view != null) {
            view.startAnimation(rotateAnimation);
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns early while any tone is running, so a new tone never cuts one off.
     */
    public void playIncomingTone() {
        if (VideoPlayer.isToneRunning()) {
            return;
        }
        VideoPlayer.playTone(VideoPlayer.INCOMING_TONE);
    }

    public void playOutgoingTone() {
        if (VideoPlayer.isToneRunning()) {
            return;
        }
        VideoPlayer.playTone(VideoPlayer.OUTGOING_TONE);
    }

    public void vibrateAlert() {
        try {
            // Pattern: 500 ms off, 200 ms on, 500 ms off, 200 ms on, about 1.4 s in all. -1 means
            // no repeat.
            vibrator.vibrate(new long[]{500, 200, 500, 200}, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void onUserOffline(final String userId) {
        removeEntityByUserId(userId);
        int removeItem = -1;
        Map<Integer, LiveTakeTwoEntity> repleaseItems = new ConcurrentHashMap<>();
        if (viewType == 1) {//单人模式
            final int imageCount = adapter != null&&adapter.getItems()!=null ? adapter.getItems().size(): 0;
            if (imageCount>0) {
                for (int i = 0; i < imageCount; i++) {
                    LiveTakeTwoEntity takeTwoEntity = adapter.getItem(i);
                    if (takeTwoEntity != null && TextUtils.equals(takeTwoEntity.userid, userId)) {
                        repleaseItems.put(i, takeTwoEntity);
                    }
                }
            }
        } else if (viewType == 3) {//列表模式
            final int imageCount = listAdapter != null&&listAdapter.getAllData()!=null ? listAdapter.getAllData().size() : 0;
            if (imageCount>0) {
                for (int i = 0; i < imageCount; i++) {
                    LiveTakeTwoEntity takeTwoEntity = listAdapter.getAllData().get(i);
                    if (takeTwoEntity != null && TextUtils.equals(takeTwoEntity.userid, userId)) {
                        repleaseItems.put(i, takeTwoEntity);
                    }
                }
            }
        }
        if (repleaseItems.size() == 0) {//找不到下线的userId对应的位置
            return;
        }
        // Each index found for the user is handled on its own. An entry shown in the player is set
        // to state "1" and has its playback torn down. Other entries are either removed or set to
        // state "2".
        for (Map.Entry<Integer, LiveTakeTwoEntity> repleaseEntity : repleaseItems.entrySet()) {
            removeItem=repleaseEntity.getKey();
            LiveTakeTwoEntity repleaseUser=repleaseEntity.getValue();
            Logger2.logInfo("女生已下线： index：" + removeItem+" 昵称："+repleaseUser.nickname);
            try {
                if (removeItem > -1&&repleaseUser!=null) {
                    if (entityList.contains(repleaseUser)) {
                        entityList.remove(repleaseUser);
                    }
                    if (viewType == 1) {//单人模式
                        // The offline user is the one on screen. Clear its push_url records,
                        // release its room's player, hide every play image, then record it with
                        // temp index 7.
                        if (currentPosition == removeItem) {//单人模式当前展示的是下线用户
                            if(failedPushEntities.containsKey(repleaseUser.push_url)){
                                failedPushEntities.remove(repleaseUser.push_url);
                            }
                            if(entitiesByPushUrl!=null&& entitiesByPushUrl.containsKey(repleaseUser.push_url)){
                                entitiesByPushUrl.remove(repleaseUser.push_url);
                            }
                            repleaseUser.setState("1");
                            adapter.notifyItemChanged(removeItem);
                            if(playerByRoom!=null&&!TextUtils.isEmpty(repleaseUser.room_id)&&playerByRoom.containsKey(repleaseUser.room_id)){
                                playerByRoom.get(repleaseUser.room_id).release();
                            }
                            if (imageViews != null && imageViews.size() > 0) {
                                for (Map.Entry<Integer, ImageView> imageplayView : imageViews.entrySet()) {
                                    ImageView imgs = imageplayView.getValue();
                                    if (imgs != null) {
                                        imgs.setVisibility(View.GONE);
                                    }
                                }
                            }
                            repleaseUser.setPlayIndex(removeItem);
                            repleaseUser.setTempIndex(7);
                            trackEntity( repleaseUser);                       }else{
                            Logger2.logInfo("女生下线刷新 ,单人模式模式，看下线的位置是否删除，下线位置："
                                    + removeItem+" mCurrentSingle:"+currentPosition+"  下线昵称:"+repleaseUser.nickname+"  房间:"+repleaseUser.room_id);
                            // Only items two or more positions after the shown one are removed.
                            // The next item, and any item at or before the shown one, is only set
                            // to state "2" so the positions around the shown item do not shift.
                            // With currentPosition 4, an offline user at 6 is removed, but one at
                            // 5 or 3 is only marked.
                            if ((removeItem - currentPosition) > 1) {//在当前展示位置之后超过一个位置，从列表中删除
                                adapter.removeItem(repleaseUser);
                            } else {//否则只更新状态
                                repleaseUser.setState("2");
                                adapter.notifyItemChanged(removeItem);
                            }
                        }
                    } else if (viewType == 3) {//列表模式
                        if (removeItem == playLeft || removeItem == playRight) {
                            repleaseUser.setState("1");
                            listAdapter.getAllData().set(removeItem,repleaseUser);
                            listAdapter.notifyItemChanged(removeItem);
                            if(failedPushEntities.containsKey(repleaseUser.push_url)){
                                failedPushEntities.remove(repleaseUser.push_url);
                            }
                            if(entitiesByPushUrl!=null&&entitiesByPushUrl.containsKey(repleaseUser.push_url)){
                                entitiesByPushUrl.remove(repleaseUser.push_url);
                            }
                            if (imageViews != null && imageViews.size() > 0) {
                                for (Map.Entry<Integer, ImageView> imageplayView : imageViews.entrySet()) {
                                    ImageView imgs = imageplayView.getValue();
                                    if (imgs != null) {
                                        imgs.setVisibility(View.GONE);
                                    }
                                }
                            }
                            repleaseUser.setPlayIndex(removeItem);
                            repleaseUser.setTempIndex(2);
                            trackEntity( repleaseUser);

                            // Stops the room of whichever window showed the user: the left room if
                            // the index equals playLeft, otherwise the right room.
                            stopRoom(-1, removeItem == playLeft ? leftRoomId : rightRoomId,2);
                            } else {
                            Logger2.logInfo("女生下线刷新 ,列表模式，看下线的位置是否删除，下线位置："
                                    + removeItem+" playRight:"+playRight+"  下线昵称:"+repleaseUser.nickname+"  房间:"+repleaseUser.room_id);
                            // List mode keeps a wider margin: items more than two positions after
                            // the right window are removed. With playRight 5, index 8 is removed
                            // and index 7 is only marked "2".
                            if (removeItem - playRight>2) {
                                // The size is read before removal, so the removed range runs from
                                // the old index to the old end. With 10 items and removeItem 8,
                                // the range is (8, 2).
                                int count = listAdapter.getAllData().size();
                                listAdapter.getAllData().remove(removeItem);
                                listAdapter.remove(repleaseUser);
                                listAdapter.notifyItemRangeRemoved(removeItem,count-removeItem);
                            } else {
                                repleaseUser.playIndex=removeItem;
                                repleaseUser.setState("2");
                                listAdapter.getAllData().set(removeItem,repleaseUser);
                                listAdapter.notifyItemChanged(removeItem);
                            }
                        }
                    }
                } else {
                    Logger2.logInfo("女生下线刷新,没有找到合适的位置进行替换， 模式："
                            + viewType + " ，userId: " + userId+"  removeItem:"+removeItem+"   repleaseEntity:"+repleaseUser);
                }
            } catch (Exception e) {
                Logger2.logInfo("女生下线刷新  单人/列表模式, removeItem:"+removeItem+"  error: " + e.getMessage());
            }
        }
    }
    public void handleUserCall(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String userid = "";

            if (jsonObject.has("userid")) {
                userid = jsonObject.getString("userid");
            }
            if (StringUtils2.isBlank(userid)) {
                return;
            }
            for (int i = 0; i < entityList.size(); i++) {
                removeEntityByUserId(userid);
            }
            int position = -1;
            if (entityByIndex != null && entityByIndex.size() > 0) {
                for (Map.Entry<Integer, LiveTakeTwoEntity> takeTwoEntityEntry : entityByIndex.entrySet()) {
                    LiveTakeTwoEntity takeTwoEntity = takeTwoEntityEntry.getValue();
                    if (takeTwoEntity != null && TextUtils.equals(takeTwoEntity.userid, userid)) {
                        position = takeTwoEntityEntry.getKey();
                        matchedEntity = takeTwoEntity;
                        break;
                    }
                }
            }
            // The calling user occupies a video slot. Its push_url is dropped from both maps
            // before the slot is stopped and marked as grabbed.
            if (position != -1) {
                try {
                    if (failedPushEntities != null && failedPushEntities.containsKey(entityByIndex.get(position).push_url)) {
                        failedPushEntities.remove(entityByIndex.get(position).push_url);
                    }
                    if (entitiesByPushUrl != null&&entitiesByPushUrl.containsKey(entityByIndex.get(position).push_url)) {
                        entitiesByPushUrl.remove(entityByIndex.get(position).push_url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    hideVideoSlot(position);
                    if(playerControllers!=null&&playerControllers.length>0){
                        if(playerControllers[position]!=null){
                            playerControllers[position].stop();
                        }
                    }
                    setSlotState(position, 1);
                    // Remembers which slot the called user held, keyed by user id.
                    pendingPositions.put(userid, position);
                    // Reports playing time for this slot using the join time stored at the same
                    // slot index.
                    reportPlayDuration(entityByIndex.get(position).userid,joinTimes[position],entityByIndex.get(position).room_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With no handler, neither delayed follow-up runs. After 4 s pending items are
                // checked with code 16. After 6 s the page is refreshed and the matched entity is
                // dropped from the slot map.
                if (handler != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LiveTakeTwoAudiceFragment2.hasPendingItem(LiveTakeTwoAudiceFragment2.this, 16);
                        }
                    }, 4000);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LiveTakeTwoAudiceFragment2.refreshPage(LiveTakeTwoAudiceFragment2.this);
                            if (LiveTakeTwoAudiceFragment2.getMatchedEntity(LiveTakeTwoAudiceFragment2.this) != null
                                    && LiveTakeTwoAudiceFragment2.getEntityByPosition(LiveTakeTwoAudiceFragment2.this) != null) {
                                if (LiveTakeTwoAudiceFragment2.getEntityByPosition(LiveTakeTwoAudiceFragment2.this)
                                        .containsValue(LiveTakeTwoAudiceFragment2.getMatchedEntity(LiveTakeTwoAudiceFragment2.this))) {
                                    LiveTakeTwoAudiceFragment2.getEntityByPosition(LiveTakeTwoAudiceFragment2.this)
                                            .remove(LiveTakeTwoAudiceFragment2.getMatchedEntity(LiveTakeTwoAudiceFragment2.this));
                                }
                            }
                        }
                    }, 6000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Single mode releases only the shown item and list mode resets the play state to 0. Dual mode
     * resets both slots and reports their playing time. A failure is only logged with the current
     * position and the last single-mode room.
     */
    public void stopAllPlay() {
        try {
            if (viewType == 1) {//单人模式
                releaseItem(false, currentPosition);
            } else if(viewType==3){//列表模式
                applyPlayState(0);
            }else{
                for (int i = 0; i < 2; i++) {
                    resetSlot(i);
                    reportPlayDuration(entityByIndex.get(i).userid,joinTimes[i],entityByIndex.get(i).room_id);
                }
            }
        } catch (Exception e) {
            Logger2.logInfo("stop AllPlay  mCurrentSingle：" + currentPosition+"  singleLastRoomid:" + lastSingleRoomId);
        }
    }

    public void setStatusText(String text) {
        try {
        // Text that fails the check leaves the current notice unchanged.
        if (TextChecker.isValid(text)) {
            noticeTipsText.setText(text);
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * An error code below 5 restarts both slots. Otherwise only slots with no entity or with
     * playstate 0 are restarted. The isEmpty check comes first so get(i) is not reached on an
     * empty map.
     */
    public void refreshSlots(int errorCode) {
        for (int i = 0; i < 2; i++) {
            if (errorCode < 5||entityByIndex.isEmpty()
                    ||entityByIndex.get(i)==null
                    || entityByIndex.get(i).playstate == 0) {
                startPlay(i, 4);
            }
        }
    }

    /**
     * Only one countdown dialog exists at a time. The callback does not clear the field; only
     * dismissCountdownDialog sets it back to null, which lets a new dialog be created.
     */
    public void showCountdownDialog() {
        try {
        if (callDialog != null) {
            return;
        }

            callDialog = new CallDialog(getActivity());
            callDialog.setCallback(new CallDialog.Callback() {
                @Override
                public void onTimeout() {
                    stopAllPlay();
                    if (LiveTakeTwoAudiceFragment2.getEntityList(LiveTakeTwoAudiceFragment2.this) != null) {
                        LiveTakeTwoAudiceFragment2.getEntityList(LiveTakeTwoAudiceFragment2.this).clear();
                    }
                    callDialog.dismiss();
                    playOutgoingTone();
                    vibrateAlert();
                    answering = true;
                    // new Handler() binds to the current thread's Looper, so this callback must
                    // run on a thread that has one.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (vibrator != null) {
                                vibrator.cancel();
                            }
                            if (callDialog != null) {
                                callDialog.release();
                            }
                            delayHandler.sendEmptyMessage(2);
                            answering = false;
                        }
                    }, LiveConstants.ANSWER_DELAY_MILLIS);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Order: reset, show loading, then stop the slot's player. Any exception, such as a bad slot
     * index, is only printed.
     */
    public void resetSlot(int position) {
        try {
        resetSlot2(position);
        showLoadingSlot(position);
            if(playerControllers!=null&&playerControllers.length>0){
                if(playerControllers[position]!=null){
                    playerControllers[position].stop();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void sendEndMessage(int index) {
        Message msg = new Message();
        msg.what = 5;
        Bundle data = new Bundle();
        data.putInt("index", index);
        msg.setData(data);
        delayHandler.sendMessage(msg);
    }

    public void stopRotateAnimation(final View view) {
        try {
            if (view != null) {
                view.clearAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void dismissCountdownDialog() {
        if (callDialog != null) {
            callDialog.dismiss();
            callDialog = null;
        }
    }

    /**
     * One counter-clockwise turn in 500 ms. view must not be null here.
     */
    public void startSpinAnimation(final View view) {
        RotateAnimation rotateAnimation = new RotateAnimation(0f, -360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        view.startAnimation(rotateAnimation);
    }
    public void setSlotIdle(int position) {
        setSlotState(position, 0);
    }

    /**
     * Only state 1 shows "已被抢呼" with the red background and the user's cover. Any other state
     * shows "等待呼叫" with green and hides the cover and the empty layout. position indexes the slot
     * arrays; an out-of-range slot is caught and only printed.
     */
    public void setSlotState(int position, int state) {
        try {
            if (state == 1) {
                callStateTexts[position].setVisibility(View.VISIBLE);
                emptyLayouts[position].setVisibility(View.VISIBLE);
                callStateTexts[position].setText("已被抢呼");
                callStateTexts[position].setBackgroundResource(com.mm.michat.R.drawable.bg_videochat_state_red);
                loadHeadIcon(entityByIndex.get(position).headpho, coverImages[position]);
                coverImages[position].setVisibility(View.VISIBLE);
            } else {
                callStateTexts[position].setText("等待呼叫");
                callStateTexts[position].setBackgroundResource(com.mm.michat.R.drawable.bg_videochat_state_green);
                coverImages[position].setVisibility(View.GONE);
                emptyLayouts[position].setVisibility(View.GONE);
            }
            // The state is stored twice, as the int playstate and as its string in state. For
            // example, 1 is stored as "1".
            entityByIndex.get(position).playstate = state;
            entityByIndex.get(position).state = state + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The saved mode under "common"/"video_chat_type" wins, defaulting to the current viewType.
     * getArguments() must not be null here.
     */
    public void initChatMode() {
        PreferenceStore ss = new PreferenceStore("common");
        viewType = ss.getIntWithDefault("video_chat_type", viewType);
        channel = getArguments().getString("videochatlist");
        if (TextUtils.isEmpty(channel)) {
            viewType = new PreferenceStore("common").getIntWithDefault("video_chat_type", viewType);
        } else {
            try {
                // The argument is a comma list of mode numbers. "3,1" gives the labels 列表模式 and
                // 单人模式. If the saved mode were 2, it falls back to 3, the first token. Any token
                // other than 1 or 3 is labelled as dual mode.
                chatTypeTokens = channel.split(",");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (chatTypeTokens != null) {
                int count = chatTypeTokens.length;
                if (count > 0) {
                    chatTypeLabels = new String[count];
                    boolean contain = false;
                    for (int i = 0; i < count; i++) {
                        int token = StringUtils2.parseInt(chatTypeTokens[i]);
                        if (viewType == token) {
                            contain = true;
                        }
                        if (token == 1) {
                            chatTypeLabels[i] = "单人模式";
                        } else if (token == 3) {
                            chatTypeLabels[i] = "列表模式";
                        } else {
                            chatTypeLabels[i] = "双人模式";
                        }
                    }
                    if (!contain) {//当前模式不在可选列表中时，默认选择第一个模式
                        viewType = StringUtils2.parseInt(chatTypeTokens[0]);
                    }
                    if (count == 1) {//只有一种模式的时候，隐藏标签
                        modeSwitchLayout.setVisibility(View.GONE);
                    } else {
                        modeSwitchLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        String chatModeStr;
        if (viewType == 1) {
            chatModeStr = "单人模式";
            chooseSelectText.setText("单人模式");
        } else if (viewType == 3) {
            chatModeStr = "列表模式";
            chooseSelectText.setText("列表模式");
        } else {
            chatModeStr = "双人模式";
            chooseSelectText.setText("双人模式");
        }
        setChatModeLabel(chatModeStr);
    }
    /**
     * Nothing is sent when no tip text is set.
     */
    public void sendJoinMessage(final String roomid, final String userid) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Task.submit(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // The dedup check runs inside the task, keyed by user id. The id is added before
                // sending, so each user gets the tip at most once even if the send does not go
                // through.
                if (LiveTakeTwoAudiceFragment2.getPendingRoomIds(LiveTakeTwoAudiceFragment2.this).contains(userid)) {//已经发过了
                    return null;
                }
                if (TextUtils.isEmpty(roomid) || TextUtils.isEmpty(userid)) {
                    return null;
                }
                LiveTakeTwoAudiceFragment2.getPendingRoomIds(LiveTakeTwoAudiceFragment2.this).add(userid);
                ChatSender sender = new ChatSender(roomid,1);
                CustomMessage msg = new CustomMessage(userid, LiveTakeTwoAudiceFragment2.getTipMessage(LiveTakeTwoAudiceFragment2.this), 2, "videochat_msg");
                sender.send(msg, null);
                return null;
            }
        });
    }

    /**
     * No dedup here, but it is gated by the same tip text even though it sends fixed text with
     * type 3.
     */
    public void sendLeaveMessage(final String roomid, final String userid) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Task.submit(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                if (TextUtils.isEmpty(roomid)
                        || TextUtils.isEmpty(userid)) {
                    return null;
                }
                ChatSender sender = new ChatSender(roomid,1);
                CustomMessage msg = new CustomMessage(userid,"离开了房间", 3, "videochat_msg_notification");
                sender.send(msg, null);
                return null;
            }
        });
    }

}
