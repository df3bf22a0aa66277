package com.mm.michat.liveroom.fragment;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.widget.TriangleView;
import com.mm.michat.liveroom.model.LiveTakeTwoEntity;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.zego.widgets.CornerRelativeLayout;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.wang.avi.AVLoadingIndicatorView;
import java.util.Map;

import unnamed.BaseFragment2;
import unnamed.CallHelper;
import unnamed.ErrorReporter;
import unnamed.FeatureSwitch;
import unnamed.LiveUtils;
import unnamed.Logger2;
import unnamed.PlayEventListener;
import unnamed.PlayerHolder;
import unnamed.PreferenceStore;
import unnamed.RecyclerAdapter;
import unnamed.ToastUtils;

/**
 * Audience screen that plays two live streams side by side in slots 0 and 1, lets the viewer
 * switch display mode and starts a call to a streamer. Each per-slot array below is indexed by
 * that slot number.
 */
public class LiveTakeTwoAudiceFragment2 extends BaseFragment2 implements RecyclerAdapter.LoadMoreListener,
        RecyclerAdapter.NoMoreListener, SwipeRefreshLayout.OnRefreshListener {

    public LinearLayout videoExchangeLayout;
    public TextView usernameText;
    public CircleImageView headIcon;
    private String callUserId;
    private boolean calling;
    public ImageView runIcon;
    public RelativeLayout modeSwitchLayout;
    public LinearLayout modeSelectLayout;
    public TextView chooseSelectText;
    public TriangleView chooseSelectTriangle;
    public LinearLayout modeChooseLayout;
    public LinearLayout extraLayout;
    public TextView modeLineDownText;
    public TextView toChooseTopText;
    public TextView toChooseDownText;
    public LinearLayout containerLayout;
    public LinearLayout actionLayout;
    public ImageView backIcon;
    public TextView emptyText;
    public RelativeLayout oftenLayout;
    public LinearLayout bottomLayout;
    public ImageView bgImage;
    public TextView noticeTipsText;

    public TXCloudVideoView[] videoViews;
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
    public RelativeLayout[] headLayouts;
    public LinearLayout[] footerLayouts;
    public TextView[] callStateTexts;
    public CircleImageView[] avatarViews;
    public ImageView[] micIcons;
    public CornerRelativeLayout videoPreview1Layout;
    public CornerRelativeLayout videoPreview2Layout;
    public PlayerHolder[] playerControllers;
    private Map<String, LiveTakeTwoEntity> entitiesByPushUrl;
    private Map<Integer, LiveTakeTwoEntity> entityByIndex;
    private Long[] joinTimes;
    private Map<String, LiveTakeTwoEntity> entityMap;

    private int viewType;
    private String channel;
    private int entryType;
    private int currentIndex;
    private boolean autoRefresh;
    private int changeCount;
    private boolean callActive;
    private int lastIndex;




    public static final String TITLE_KEY = "title";


    /**
     * Binds every view and wires the click handlers. The per-slot arrays must already be allocated
     * with at least two elements, because the loop below only fills them.
     */
    public void initViews() {
        videoExchangeLayout = (LinearLayout) findViewById(R.id.ll_video_exchange);

        usernameText = (TextView) findViewById(R.id.username);
        oftenLayout = (RelativeLayout) findViewById(R.id.layout_often);

        bottomLayout = (LinearLayout) findViewById(R.id.layout_spec);
        bgImage = (ImageView) findViewById(R.id.img_shake_animal);
        noticeTipsText = (TextView) findViewById(R.id.txt_notice_tips);
        runIcon = (ImageView) findViewById(R.id.iv_run);
        modeSwitchLayout = (RelativeLayout) findViewById(R.id.layout_mode_total);
        modeSelectLayout = (LinearLayout) findViewById(R.id.layout_mode_select);
        chooseSelectText = (TextView) findViewById(R.id.tv_choose_select);
        chooseSelectTriangle = (TriangleView) findViewById(R.id.img_choose_select);
        modeChooseLayout = (LinearLayout) findViewById(R.id.layout_mode_choose);

        extraLayout = (LinearLayout) findViewById(R.id.layout_mode_to_choose);
        modeLineDownText = (TextView) findViewById(R.id.layout_mode_line_down);
        toChooseTopText = (TextView) findViewById(R.id.tv_to_choose_top);
        toChooseDownText = (TextView) findViewById(R.id.tv_to_choose_down);

        containerLayout = (LinearLayout) findViewById(R.id.layout_mode_choose_top);
        actionLayout = (LinearLayout) findViewById(R.id.layout_mode_choose_down);
        backIcon = (ImageView) findViewById(R.id.iv_back);
        emptyText = (TextView) findViewById(R.id.tv_title);

        videoPreview1Layout = (CornerRelativeLayout) findViewById(R.id.layout_video_perview1);
        videoPreview2Layout = (CornerRelativeLayout) findViewById(R.id.layout_video_perview2);

        // Only entry type 1 shows the back icon, and it finishes the whole activity, not just this
        // fragment.
        if (entryType == 1) {
            backIcon.setVisibility(View.VISIBLE);
            backIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().finish();
                }
            });
        }


        modeSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the mode chooser. The triangle points with direction 1 when the chooser
                // is collapsed and 0 when it is open.
                if (extraLayout.getVisibility() == View.VISIBLE) {
                    extraLayout.setVisibility(View.GONE);
                    modeChooseLayout.setVisibility(View.GONE);
                    chooseSelectTriangle.setDirection(1);
                } else {
                    chooseSelectTriangle.setDirection(0);
                    extraLayout.setVisibility(View.VISIBLE);
                    modeChooseLayout.setVisibility(View.VISIBLE);

                    if (getTagList(LiveTakeTwoAudiceFragment2.this) != null) {
                        int size = getTagList(LiveTakeTwoAudiceFragment2.this).length;
                        // With a tag list, the chooser offers tags other than the current
                        // selection. A second row appears only for more than two tags: two tags
                        // leave one alternative, three leave two.
                        if (size > 0) {
                            modeSwitchLayout.setVisibility(View.VISIBLE);
                            if (size > 2) {
                                modeLineDownText.setVisibility(View.VISIBLE);
                                actionLayout.setVisibility(View.VISIBLE);
                            } else {
                                modeLineDownText.setVisibility(View.GONE);
                                actionLayout.setVisibility(View.GONE);
                            }
                            String currentSelected = chooseSelectText.getText().toString();
                            String topText = null;
                            // The top label takes the first non-empty tag that differs from the
                            // selection. If no tag qualifies, the label keeps its old text, but
                            // topText still holds the last tag examined.
                            for (int i = 0; i < size; i++) {
                                topText = getTagList(LiveTakeTwoAudiceFragment2.this)[i];
                                if (!(TextUtils.isEmpty(topText) || TextUtils.equals(topText, currentSelected))) {
                                    toChooseTopText.setText("" + topText);
                                    break;
                                }
                            }

                            if (size > 2) {
                                // The bottom label takes the first non-empty tag that differs from
                                // both the selection and topText. With tags A, B, C and B
                                // selected, the top label is A and the bottom is C.
                                for (int i = 0; i < size; i++) {
                                    String downText = getTagList(LiveTakeTwoAudiceFragment2.this)[i];
                                    if (!(TextUtils.isEmpty(downText) || TextUtils.isEmpty(topText) ||
                                            TextUtils.equals(downText, currentSelected) || TextUtils.equals(downText, topText))) {
                                        toChooseDownText.setText("" + downText);
                                        break;
                                    }
                                }
                            }
                        } else {
                            modeLineDownText.setVisibility(View.VISIBLE);
                            if (getVisibleCount(LiveTakeTwoAudiceFragment2.this) == 1) {
                                toChooseTopText.setText("双人模式");
                                toChooseDownText.setText("列表模式");
                            } else if (getVisibleCount(LiveTakeTwoAudiceFragment2.this) == 3) {
                                toChooseTopText.setText("单人模式");
                                toChooseDownText.setText("双人模式");
                            } else {
                                toChooseTopText.setText("单人模式");
                                toChooseDownText.setText("列表模式");
                            }
                        }
                    } else {
                        modeLineDownText.setVisibility(View.VISIBLE);
                        if (getVisibleCount(LiveTakeTwoAudiceFragment2.this) == 1) {
                            toChooseTopText.setText("双人模式");
                            toChooseDownText.setText("列表模式");
                        } else if (getVisibleCount(LiveTakeTwoAudiceFragment2.this) == 3) {
                            toChooseTopText.setText("单人模式");
                            toChooseDownText.setText("双人模式");
                        } else {
                            toChooseTopText.setText("单人模式");
                            toChooseDownText.setText("列表模式");
                        }
                    }
                }
            }
        });

        modeChooseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                extraLayout.setVisibility(View.GONE);
                modeChooseLayout.setVisibility(View.GONE);
            }
        });

        containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label text itself is passed as the mode to switch to, so the label strings
                // must be ones switchToMode accepts.
                String gotoMode = toChooseTopText.getText().toString();
                Logger2.log("选择后的模式: gotoMode:" + gotoMode);
                switchToMode(LiveTakeTwoAudiceFragment2.this, gotoMode);
                fetchListData(0, "", 3);
                LiveTakeTwoAudiceFragment2.reloadFragment(LiveTakeTwoAudiceFragment2.this);
            }
        });

        actionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String gotoMode = toChooseDownText.getText().toString();
                switchToMode(LiveTakeTwoAudiceFragment2.this, gotoMode);
                fetchListData(0, "", 4);
                LiveTakeTwoAudiceFragment2.reloadFragment(LiveTakeTwoAudiceFragment2.this);
            }
        });

        // The layout variant is chosen by package name, so the same code serves more than one app
        // build.
        if (isYaoyiyaoPackage()) {
            oftenLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            oftenLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
        }

        // Each id array pairs element 0 with slot 0 and element 1 with slot 1. All of them must
        // stay the same length as the slot loop below.
        Integer[] videoViewIds = {R.id.video_view1, R.id.video_view2};
        Integer[] closeIds = {R.id.close1, R.id.close2};
        Integer[] ageIds = {R.id.txt_age1, R.id.txt_age2};
        Integer[] nicknameIds = {R.id.txt_nickname1, R.id.txt_nickname2};
        Integer[] priceIds = {R.id.txt_price1, R.id.txt_price2};
        Integer[] priceLayoutIds = {R.id.layout_price1, R.id.layout_price2};
        Integer[] avLoadingIds = {R.id.av_loading1, R.id.av_loading2};
        Integer[] avLoadingLayoutIds = {R.id.layout_av_loading1, R.id.layout_av_loading2};
        Integer[] coverIds = {R.id.img_cover_1, R.id.img_cover_2};
        Integer[] stateIds = {R.id.layout_state_1, R.id.layout_state_2};
        Integer[] callTipIds = {R.id.iv_show_call_tip1, R.id.iv_show_call_tip2};
        Integer[] callFreeHintIds = {R.id.rl_callfreehint, R.id.rl_callfreehint2};
        Integer[] freeHintIds = {R.id.tv_freehint, R.id.tv_freehint2};
        Integer[] layoutViewIds = {R.id.layout_view1, R.id.layout_view2};
        Integer[] playVoiceIds = {R.id.play_voice1, R.id.play_voice2};
        Integer[] headLayoutIds = {R.id.layout_head1, R.id.layout_head2};
        Integer[] callStateIds = {R.id.txt_callstate_1, R.id.txt_callstate_2};
        Integer[] headIds = {R.id.img_head1, R.id.img_head2};
        Integer[] nicknameAndPriceIds = {R.id.layout_nickname_and_price1, R.id.layout_nickname_and_price2};
        Integer[] playVoiceStatusIds = {R.id.img_play_voice_status1, R.id.img_play_voice_status2};

        for (int i = 0; i < 2; i++) {
            videoViews[i] = (TXCloudVideoView) findViewById(videoViewIds[i]);
            itemLayouts[i] = (RelativeLayout) findViewById(closeIds[i]);
            ageTexts[i] = (TextView) findViewById(ageIds[i]);
            nicknameTexts[i] = (TextView) findViewById(nicknameIds[i]);
            priceTexts[i] = (TextView) findViewById(priceIds[i]);
            infoLayouts[i] = (LinearLayout) findViewById(priceLayoutIds[i]);
            loadingIndicators[i] = (AVLoadingIndicatorView) findViewById(avLoadingIds[i]);
            loadingLayouts[i] = (RelativeLayout) findViewById(avLoadingLayoutIds[i]);
            coverImages[i] = (ImageView) findViewById(coverIds[i]);
            emptyLayouts[i] = (RelativeLayout) findViewById(stateIds[i]);
            muteIcons[i] = (ImageView) findViewById(callTipIds[i]);
            callFreeHintLayouts[i] = (ConstraintLayout) findViewById(callFreeHintIds[i]);
            freeHintTexts[i] = (TextView) findViewById(freeHintIds[i]);
            frameLayouts[i] = (RelativeLayout) findViewById(layoutViewIds[i]);
            clickLayouts[i] = (RelativeLayout) findViewById(playVoiceIds[i]);
            headLayouts[i] = (RelativeLayout) findViewById(headLayoutIds[i]);
            footerLayouts[i] = (LinearLayout) findViewById(nicknameAndPriceIds[i]);
            callStateTexts[i] = (TextView) findViewById(callStateIds[i]);
            callStateTexts[i].setText("等待呼叫");
            avatarViews[i] = (CircleImageView) findViewById(headIds[i]);
            micIcons[i] = (ImageView) findViewById(playVoiceStatusIds[i]);
        }

        // Every slot starts visible, reset and showing its loading state before any stream is
        // requested.
        for (int i = 0; i < 2; i++) {
            frameLayouts[i].setVisibility(View.VISIBLE);
            resetSlot2(i);
            showLoadingSlot(i);
        }

        headIcon = (CircleImageView) findViewById(R.id.img_head_icon);
        LiveUtils.loadCachedOrUrl(UserSession.getInstance().getSelfHeadpho(), headIcon);


        videoExchangeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps less than 500 ms apart get a toast and do nothing.
                if (FeatureSwitch.isFastClick(view.getId(), 500)) {
                    ToastUtils.showToast("点击太频繁，请稍后再试");
                    return;
                }
                // Close both slots so that new streams get picked
                if (itemLayouts != null && itemLayouts.length > 0) {
                    // The pending map is emptied before the close clicks fire, so the close
                    // handlers run with no pending entries.
                    getPendingEntities(LiveTakeTwoAudiceFragment2.this).clear();
                    for (int i = 0; i < itemLayouts.length; i++) {
                        itemLayouts[i].performClick();
                    }
                }
                startSpinAnimation(runIcon);
            }
        });

        String nickname = UserSession.getInstance().getNickname();
        if (!TextUtils.isEmpty(nickname)) {
            usernameText.setText(nickname);
        }

        // Called last, once every view field above is bound.
        onViewsInitialized();
    }



    /**
     * True only when running under the com.mm.yaoyiyao package.
     */
    public boolean isYaoyiyaoPackage() {
        if (MiChatApplication.getContext().getPackageName().equals("com.mm.yaoyiyao")) {
            return true;
        }
        return false;
    }

    /**
     * Plays the next entity from the queue in slot index. The from argument only appears in the
     * log; callers pass 2 after a playback failure and 3 after a failed start. Nothing happens
     * unless callActive is set.
     */
    public void startPlay(int index, int from) {
        try {
            if (!callActive) {
                return;
            }

            LiveTakeTwoEntity liveEntity = getNextEntity();
            if (liveEntity == null) {
                Logger2.log("双人模式, 没有数据可播放了，返回，，index：" +index+"  from:"+from);
                return;
            }
            // A slot is never reloaded with the room it already shows. This check is also what
            // stops the retry recursion below once the queue returns the same room again.
            if (entityByIndex != null && !entityByIndex.isEmpty() && entityByIndex.get(index) != null) {
                if (TextUtils.equals(entityByIndex.get(index).room_id, liveEntity.room_id)) {
                    Logger2.log("双人模式, 跟上次播放的房间id相同，返回");
                    return;
                }
            }
            // The entity is recorded for the slot and keyed by push URL before the UI refresh, so
            // refreshUi already sees it as playing, with playstate 1.
            liveEntity.playTime = SystemClock.elapsedRealtime();
            liveEntity.playIndex = index;
            this.entityByIndex.put(index, liveEntity);
            this.entityByIndex.get(index).playstate = 1;
            liveEntity.changeTime = changeCount;
            entitiesByPushUrl.put(liveEntity.push_url, liveEntity);

            refreshUi();

            showLoadingSlot(index);
            hidePlayView(index);
            // The join time is zeroed until the player reports a start, so a slot that never
            // started carries 0 rather than an older timestamp.
            joinTimes[index] = 0L;
            showCallItem(index, liveEntity);
            // Inside the listener, views are addressed by the mark the player reports, while join
            // times and the auto-stop use the index captured from this call.
            boolean started = playerControllers[index].startPlay(liveEntity.getPush_url(), index, liveEntity, new PlayEventListener() {
                @Override
                public void onPlayEvent(int event, Bundle bundle, int mark, LiveTakeTwoEntity entity) {
                    // The first pair of codes is handled as playback having begun.
                    if (event == 2004 || event == 2003) {
                        showPlayView(mark);
                        hideVideoSlot(mark);
                        getUrlToUserIdMap(LiveTakeTwoAudiceFragment2.this).put(entity.room_id, entity.userid);
                        // Join time is taken at actual start, not at request. The duration later
                        // uploaded on failure is measured from this value.
                        getJoinTimes(LiveTakeTwoAudiceFragment2.this)[index] = SystemClock.elapsedRealtime();
                        handleSlotUpdate(LiveTakeTwoAudiceFragment2.this, index, entity.showtips);
                        onRoomStatusChanged(LiveTakeTwoAudiceFragment2.this, index, getLastImageUrl(LiveTakeTwoAudiceFragment2.this));
                        sendJoinMessage(entity.userid, entity.room_id);
                        // Once the stream has started, its push URL moves from the push-URL map
                        // into the pending map. playTime is stamped again, and changeTime is taken
                        // from the selected index instead of changeCount.
                        if (getPushUrlMap(LiveTakeTwoAudiceFragment2.this).containsKey(liveEntity.push_url)) {
                            getPushUrlMap(LiveTakeTwoAudiceFragment2.this).remove(liveEntity.push_url);
                        }
                        liveEntity.playTime = SystemClock.elapsedRealtime();
                        liveEntity.changeTime = getSelectedIndex(LiveTakeTwoAudiceFragment2.this);
                        getPendingEntities(LiveTakeTwoAudiceFragment2.this).put(liveEntity.push_url, liveEntity);
                        scheduleAutoStopDelayed(LiveTakeTwoAudiceFragment2.this, getSelectedIndex(LiveTakeTwoAudiceFragment2.this), index);
                    } else if (event == -2301 || event == -2303 || event == 3005) {
                        if (getPlayMode(LiveTakeTwoAudiceFragment2.this) == 1) {
                            resetSlot(mark);
                            setSlotIdle(mark);
                            reportPlayError(LiveTakeTwoAudiceFragment2.this, entity.room_id, entity.userid, entity.push_url, event);
                            uploadPlayDuration(LiveTakeTwoAudiceFragment2.this, entity.userid, getJoinTimes(LiveTakeTwoAudiceFragment2.this)[index], entity.room_id);
                            startPlay(mark, 2);
                        } else {
                            playerControllers[mark].stopPlay();
                        }
                    }
                }
            });
            // Runs whether or not the start call succeeded.
            checkExpiredPlays(changeCount, index);
            // A refused start moves straight on to the next entity. The chain ends only when the
            // queue is empty, the room repeats, or callActive is cleared.
            if (!started) {
                resetSlot(index);
                setSlotIdle(index);
                startPlay(index, 3);
            }
            checkRetryLimit(2);
        } catch (Exception e) {
            Logger2.log("startPlay Exception =" + e.getMessage());
            resetSlot(index);
            setSlotIdle(index);
            reportPlayDuration(entityByIndex.get(index).userid, joinTimes[index], entityByIndex.get(index).room_id);
        }
    }

    /**
     * Starts a call to userId. An empty userId only shows a failure tip and changes no state.
     */
    public void callUser(String userId, String nickname, String callAmount) {
        int callType;
        Logger2.log("呼叫：userId：" + userId + "   昵称:" + nickname);
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.showTip("呼叫失败");
            return;
        }
        callUserId = userId;

        // Call type depends on the view type: 1 gives 3, 3 gives 4, and anything else gives 2.
        if (viewType == 1) {
            callType = 3;
        } else if (viewType == 3) {
            callType = 4;
        } else {
            callType = 2;
        }

        calling = true;

        // Remember once that the tips were shown
        if (!autoRefresh) {
            autoRefresh = true;
            refreshUi();
            new PreferenceStore("common").putBoolean("isShowedSvgaTips", autoRefresh);
        }

        CallHelper.startCall(getContext(), 1000, userId, "liveMode", callType, "", nickname, callAmount);
        ErrorReporter.getInstance().setCalling(true, viewType);
    }

}
