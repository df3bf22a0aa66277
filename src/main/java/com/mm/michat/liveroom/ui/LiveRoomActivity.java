package com.mm.michat.liveroom.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.fragment.LiveSimpleFragment;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.powerfulrecyclerview.PowerfulRecyclerView;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.zego.business.BusinessHelp;
import com.mm.michat.zego.dialog.SendMsgDialog;
import com.mm.michat.zego.keyword.MsgKeywordIntercept;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import unnamed.ChatMsgAdapter;
import unnamed.LiveImManager;
import unnamed.LiveRoomInfoEvent;
import unnamed.LiveUtils;
import unnamed.ToastUtils;

/**
 * The live room as a watcher sees it: the room panel (LiveSimpleFragment) with the room id and the
 * exit button, the room's messages (BusinessHelp) and the send box. The room is entered through
 * TRTC; the exit button's LiveRoomInfoEvent leaves it.
 */
public class LiveRoomActivity extends MichatBaseActivity {

    /** The type of a member's chat line; a member entering the room is a line of type 1. */
    public static final int MSG_JOIN = 1;
    public static final int MSG_CHAT = 2;

    public LiveListInfo roomInfo;
    public ChatMsgAdapter chatMsgAdapter;
    public SendMsgDialog sendMsgDialog;
    private TRTCCloud trtcCloud;

    private final TRTCCloudListener trtcListener = new TRTCCloudListener() {
        @Override
        public void onEnterRoom(long result) {
            if (result > 0) {
                onRoomEntered();
            } else {
                LiveUtils.openRecommendAnchor(LiveRoomActivity.this, roomInfo.look_num, roomInfo.anchor, roomInfo.nick_name,
                        roomInfo.header, "1".equals(roomInfo.isfollow), "进入直播间失败", roomInfo.sex);
                finish();
            }
        }
    };

    /**
     * Opens the room of a live-list entry.
     */
    public static void open(Activity activity, LiveListInfo info) {
        Intent intent = new Intent(activity, LiveRoomActivity.class);
        intent.putExtra("live_info", new Gson().toJson(info));
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_live_room;
    }

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.beforeCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        roomInfo = new Gson().fromJson(getIntent().getStringExtra("live_info"), LiveListInfo.class);
        LiveConstants.roomInfo = roomInfo;
        LiveConstants.isAnchor = false;
        ((TextView) findViewById(R.id.txt_anchor_name)).setText(roomInfo.nick_name);

        getSupportFragmentManager().beginTransaction().replace(R.id.fl_live_simple, new LiveSimpleFragment()).commitNow();

        PowerfulRecyclerView listMessage = findViewById(R.id.list_message);
        LinearLayout llNewMessage = findViewById(R.id.ll_new_message);
        listMessage.setLayoutManager(new LinearLayoutManager(this));
        ArrayList<ChatEntity> chatMsgList = new ArrayList<>();
        chatMsgAdapter = new ChatMsgAdapter(chatMsgList);
        listMessage.setAdapter(chatMsgAdapter);
        BusinessHelp.getInstance().setBusinessData(listMessage, chatMsgAdapter, chatMsgList, llNewMessage);
        llNewMessage.setOnClickListener(v -> {
            llNewMessage.setVisibility(View.GONE);
            listMessage.scrollToPosition(chatMsgAdapter.getItemCount() - 1);
        });

        findViewById(R.id.txt_say).setOnClickListener(v -> showSendMsgDialog());

        EventBus.getDefault().register(this);
        MsgKeywordIntercept.getInstance().getMsgKeywordList();
        LiveImManager.getInstance().clear();
        trtcCloud = TRTCCloud.sharedInstance(this);
        trtcCloud.addListener(trtcListener);
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams(0, UserSession.getInstance().getUserid(),
                UserSession.getInstance().getUsersig(), roomInfo.room_id, "", "");
        trtcCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_LIVE);
    }

    /**
     * In the room: the panel shows the room id, and the messages start with the room's notice and
     * the user's own entry.
     */
    private void onRoomEntered() {
        EventBus.getDefault().post(new LiveRoomInfoEvent(roomInfo.room_id, false));
        BusinessHelp.getInstance().addNoticeMsgToListView(getString(R.string.live_room_notice));
        BusinessHelp.getInstance().addChatMsgToListView(UserSession.getInstance().getUserid(),
                UserSession.getInstance().getNickname(), "进入了直播间", MSG_JOIN);
    }

    public void showSendMsgDialog() {
        sendMsgDialog = new SendMsgDialog(this, R.style.BottomDialogEx);
        sendMsgDialog.show();
        sendMsgDialog.findViewById(R.id.txt_send_msg).setOnClickListener(v -> sendMessage(sendMsgDialog.edit_send_text.getText().toString()));
    }

    /**
     * Sends a chat line to the room: an empty one does nothing, one that the keyword lists block
     * is refused, and bad words are masked.
     */
    public void sendMessage(String text) {
        String msg = text.trim();
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (MsgKeywordIntercept.getInstance().isNeedIntercept(msg)) {
            ToastUtils.show("消息包含敏感内容，发送失败");
            return;
        }
        ChatEntity entity = new ChatEntity();
        entity.setUserid(UserSession.getInstance().getUserid());
        entity.setNickname(UserSession.getInstance().getNickname());
        entity.setHeadurl(UserSession.getInstance().getSelfSmallHeadpho());
        entity.setMsgContent(MsgKeywordIntercept.getInstance().getFillterMsg(msg, UserSession.getInstance().getUserid()));
        entity.setType(MSG_CHAT);
        LiveImManager.getInstance().sendMessage(entity);
        sendMsgDialog.edit_send_text.setText("");
        sendMsgDialog.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ChatEntity entity) {
        BusinessHelp.getInstance().addChatMsgToListView(entity);
        BusinessHelp.getInstance().deleteOldMsg();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(LiveRoomInfoEvent event) {
        if (event.exit) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        trtcCloud.removeListener(trtcListener);
        trtcCloud.exitRoom();
        LiveUtils.leaveLiveIm();
        BusinessHelp.getInstance().cleanRoomInfoParam();
        MsgKeywordIntercept.getInstance().clean();
        super.onDestroy();
    }
}
