package com.mm.michat.liveroom.fragment;

import android.app.Dialog;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.common.widget.ViewPagerLayoutManager;
import com.mm.michat.liveroom.model.LiveTakeTwoEntity;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import unnamed.BaseFragment2;
import unnamed.CallBusyEvent;
import unnamed.CallEvent;
import unnamed.CallResetEvent;
import unnamed.CallStateEvent;
import unnamed.ConfirmDialog;
import unnamed.NetworkStateEvent;
import unnamed.PlayStateEvent;
import unnamed.PlayerHolder;
import unnamed.RecyclerAdapter;
import androidx.annotation.RequiresApi;
import unnamed.StringUtils2;
import unnamed.Logger2;
import org.greenrobot.eventbus.Subscribe;

public class LiveTakeTwoAudiceFragment2 extends BaseFragment2 implements RecyclerAdapter.LoadMoreListener, RecyclerAdapter.NoMoreListener, SwipeRefreshLayout.OnRefreshListener {
    public static final String TITLE_KEY = "title";
    private ViewPagerLayoutManager layoutManager;
    public int currentPosition;//当前item postion
    private View currentItemView;//当前item view
    private int currentPage, currentIndex;
    private int networkState; // 0:无网络， 1:有网络
    /**
     * 0 while in the foreground; otherwise the System.currentTimeMillis() value from when playback
     * went to the background. It sets the 60 s window used for CallEvent.
     */
    private long idleStartTime;
    private int viewType;
    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;//list
    public RelativeLayout[] itemLayouts;
    public TextView[] nicknameTexts;//item nickname text
    public TextView[] ageTexts;//item age Text
    public LinearLayout[] infoLayouts;
    public TextView[] priceTexts;//item price Text
    public CircleImageView[] avatarViews;
    public ImageView[] coverImages;//mask imageview
    public RelativeLayout[] clickLayouts;//声音layout
    public TXLivePlayer[] livePlayers;//直播播放器
    public PlayerHolder[] playerControllers;
    public TXCloudVideoView[] videoViews;

    private List<LiveTakeTwoEntity> entityList;
    public LinearLayout actionLayout;
    private Map<Integer,LiveTakeTwoEntity> entityByIndex;//byIndex
    private Map<String, Long> timeByUserId;
    private Map<String, LiveTakeTwoEntity> entityByUserId;
    private Long[] joinTimes;
    private String callType;
    public TextView[] callStateTexts;//通话状态
    private String callUserId;
    private boolean callActive;
    private String channel;

    public void initPlayers() {
        // There are always exactly two slots. All the player arrays and videoViews must already
        // hold at least two entries before this runs.
        for (int i = 0; i < 2; i++) {
            livePlayers[i] = new TXLivePlayer(getActivity());
            playerControllers[i] = new PlayerHolder(livePlayers[i],videoViews[i]);
        }
    }

    /**
     * The index must be a slot index, 0 or 1. Any failure, such as a null entity, is only printed,
     * and onItemShown is then skipped.
     */
    public void showCallItem(int index, LiveTakeTwoEntity liveTakeTwoEntity) {
        try {

            itemLayouts[index].setVisibility(View.VISIBLE);
            infoLayouts[index].setVisibility(View.VISIBLE);
            ageTexts[index].setVisibility(View.VISIBLE);
            nicknameTexts[index].setVisibility(View.VISIBLE);
            priceTexts[index].setVisibility(View.VISIBLE);
            avatarViews[index].setVisibility(View.VISIBLE);
            coverImages[index].setVisibility(View.VISIBLE);

            loadPrivateHeadIcon(liveTakeTwoEntity.getHeadpho(), avatarViews[index]);
            loadHeadIconColorPlaceholder(liveTakeTwoEntity.getHeadpho(), coverImages[index]);

            // The sound layout takes up no space unless the entity has a non-empty memosound.
            if (!StringUtils2.isNullOrEmpty(liveTakeTwoEntity.getMemosound())) {
                clickLayouts[index].setVisibility(View.VISIBLE);
            } else {
                clickLayouts[index].setVisibility(View.GONE);
            }


            callStateTexts[index].setVisibility(View.VISIBLE);

            // Only state "1" is shown as already taken; every other value, including null, shows
            // as waiting.
            if (TextUtils.equals("1", liveTakeTwoEntity.getState())) {
                callStateTexts[index].setText("已被抢呼");
                callStateTexts[index].setBackgroundResource(R.drawable.bg_videochat_state_red);
            } else {
                callStateTexts[index].setText("等待呼叫");
                callStateTexts[index].setBackgroundResource(R.drawable.bg_videochat_state_green);
            }

            // An empty age or "0" hides the age text instead of showing a zero.
            if (TextUtils.isEmpty(liveTakeTwoEntity.getAge()) || TextUtils.equals("0", liveTakeTwoEntity.getAge())) {
                ageTexts[index].setVisibility(View.GONE);
            } else {
                ageTexts[index].setText(liveTakeTwoEntity.getAge());
                ageTexts[index].setVisibility(View.VISIBLE);
            }
            nicknameTexts[index].setText(liveTakeTwoEntity.getNickname());
            priceTexts[index].setText(liveTakeTwoEntity.getPrice());
            onItemShown(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showItemBasics(int index) {
        try {
            itemLayouts[index].setVisibility(View.VISIBLE);
            ageTexts[index].setVisibility(View.VISIBLE);
            nicknameTexts[index].setVisibility(View.VISIBLE);
            priceTexts[index].setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onItemShown(int index) {

    }

    @Override
    public int getContentView() {
        return R.layout.live_take_two_audice_fragment2;
    }

    @Override
    public void initData() {

    }



    @Override
    public void onNoMoreClick() {
    }

    public void showAttentionDialog(final String title, final String info) {
        new ConfirmDialog(getActivity(), R.style.CustomDialog, info, new ConfirmDialog.OnClickListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    // The user followed is the one tagged on the last played item of this
                    // fragment.
                    followUser(getLastPlayTag(LiveTakeTwoAudiceFragment2.this));
                } else {
                    dialog.dismiss();
                }
            }
        }).build().setNegativeColor("#9a9a9a").setPositiveColor("#ffce21").setPositiveText("关注").setNegativeText("取消").setTitle(title).show();
    }

    public void resumeCachedPlay() {
        try {
            // Type 1 resumes the remembered item, or scrolls back to the top when none is
            // remembered. Type 3 reapplies play state 1. Other types restart both slots from the
            // cached list.
            if (viewType == 1) {
                if (currentPosition > -1 && currentItemView != null) {
                    highlightItem(currentPosition, currentItemView, false, true);
                } else {
                    if (layoutManager != null) {
                        recyclerView.getRecyclerView().smoothScrollToPosition(0);
                    }
                }
            } else if (viewType == 3) {
                applyPlayState(1);
            } else {
                Logger2.info("start AllPlay type_view == 2  缓存个数：" + entityList.size());
                if (entityList != null && entityList.size() > 0) {
                    for (int i = 0; i < 2; i++) {
                        startPlay(i, 0);
                    }
                } else {
                    // With an empty cached list, each remembered slot is rebuilt by replaying its
                    // click. Keys must be valid indexes into itemLayouts.
                    if (entityByIndex != null && !entityByIndex.isEmpty()) {
                        for (Map.Entry<Integer, LiveTakeTwoEntity> entry : entityByIndex.entrySet()) {
                            int index = entry.getKey();
                            if (itemLayouts != null && itemLayouts[index] != null) {
                                itemLayouts[index].performClick();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(CallEvent callEvent) {
        // Events are ignored once the host activity is finishing or destroyed; this check runs
        // only on SDK 18 and above.
        if (Build.VERSION.SDK_INT >= 18 && (getActivity().isFinishing() || getActivity().isDestroyed())) {
            return;
        }
        if (!callActive) {
            return;
        }
        // When idleStartTime is 0 (in the foreground), now is also 0, so the 60-second window
        // check always passes. After moving to the background, only events within 60 s of that
        // moment are handled; for example, an event 90 s after backgrounding gives 90000 > 60000
        // and is dropped.
        long now = idleStartTime > 0 ? System.currentTimeMillis() : 0;
        if (callEvent != null && now - idleStartTime <= 60 * 1000) {

            String userId = getUserIdFromJson(callEvent.json);

            if (TextUtils.isEmpty(userId)) {
                return;
            }
            // The cached entity for this user is removed before the event is routed, whichever
            // view type is active.
            removeCachedEntity(userId);


            // View types 1 and 3 treat the event as the user going offline; any other type hands
            // the raw json to the call handler.
            if (viewType == 1 || viewType == 3) {
                onUserOffline(userId);
            } else {
                handleUserCall(callEvent.json);
            }
            updateSlotState(6);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(NetworkStateEvent networkStateEvent) {
        if (networkStateEvent != null) {
            if (networkStateEvent.isConnected()) {
                networkState = 1;
                // Bullet chat is re-initialised on reconnect only during an active call, but it is
                // reset on every disconnect.
                if (callActive) {
                    initBulletChat(true);
                }
            } else {
                networkState = 0;
                resetBulletChat();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(PlayStateEvent playStateEvent) {
        if (Build.VERSION.SDK_INT >= 18 && (getActivity().isFinishing() || getActivity().isDestroyed())) {
            return;
        }
        if (playStateEvent == null) {
            return;
        }
        callType = playStateEvent.getType();
        // A repeated videochat event keeps callActive true and runs toggleLiveState again.
        if (TextUtils.equals("videochat", callType)) {
            callActive = true;
        } else {
            if (!callActive) {
                return;
            }
            callActive = false;
        }

        toggleLiveState(3);
        // Memory is recycled only when the event just ended the active state.
        if (!callActive) {
            recycleMemory();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallBusyEvent busyEvent) {
        Logger2.debug("onEventBus LiveTakeTwoCallBusy");
        if (Build.VERSION.SDK_INT >= 18 && (getActivity().isFinishing() || getActivity().isDestroyed())) {
            return;
        }
        if (busyEvent == null) {
            return;
        }
        // The dialog appears only for code 5 during an active call, and only when a call user id
        // is set.
        if (busyEvent.code == 5 && callActive) {
            if (!TextUtils.isEmpty(callUserId)) {
                showAttentionDialog("提示", "下手太慢，被抢走了~ \r\n关注她，以后可以直接联系她~"); //被抢
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(CallStateEvent callStateEvent) {
        if (callStateEvent != null) {
            try {
                // Going to the background stops all playback before the idle timestamp is
                // recorded.
                if (!callStateEvent.foreground) {
                    stopAllPlay();
                    idleStartTime = System.currentTimeMillis();//记录退后的时间
                } else {
                    // Resetting to 0 turns off the 60 s limit, so CallEvent is always handled
                    // again.
                    idleStartTime = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallResetEvent callResetEvent) {
        Logger2.debug("onEventBus LiveTakeTwoCallBusy");
        if (Build.VERSION.SDK_INT >= 18 && (getActivity().isFinishing() || getActivity().isDestroyed())) {
            return;
        }
        if (callResetEvent == null) {
            return;
        }
        try {
            // Both fixed slots are stopped and their play duration reported, using the entity
            // stored under the same slot index and that slot's join time. Any exception is
            // swallowed here.
            for (int i = 0; i < 2; i++) {
                if (playerControllers!=null&&playerControllers[i]!=null){
                    playerControllers[i].stopPlay();
                }
                reportPlayDuration(entityByIndex.get(i).userid, joinTimes[i], entityByIndex.get(i).room_id);
            }
        } catch (Exception e) {
        }
    }
}
