/*
 * initView rebuilds the room from the intent, publishes it to LiveConstants' static fields, adds
 * the panel fragment, hands the message list to the BusinessHelp singleton, wires every button,
 * registers for EventBus and asks TRTC to join as audience. The join result arrives in
 * trtcListener. On success, onRoomEntered posts the room event, adds the opening lines and starts
 * loadActivity. On failure, a recommended anchor screen opens and this one finishes. The activity
 * JsonObject from loadActivity is state shared with the envelope, box and challenge actions.
 * Dialog requests come back through the overloaded onEventBus methods on the main thread, and
 * onDestroy undoes all of this.
 */
package com.mm.michat.liveroom.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.zego.dialog.PropBagDialog;
import com.mm.michat.zego.dialog.RankDialog;
import com.mm.michat.zego.dialog.RankAndUserDialog;
import com.mm.michat.zego.dialog.WeekStarDialog;
import com.mm.michat.zego.dialog.LuckyCatDialog;
import com.mm.michat.zego.dialog.ReceiveEnvelopesDetailDialog;
import com.mm.michat.zego.dialog.SendRedEnvelopesDialog;
import com.mm.michat.zego.model.LiveActivityEntity;
import com.mm.michat.zego.model.OnlineBoxContentEntity;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.collect.bean.BlindUserInfoBean;
import com.mm.michat.collect.dialog.GivingGifDialogK1;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.dialog.DevoteTopDialog;
import com.mm.michat.liveroom.dialog.OnlineMemberListDialog;
import com.mm.michat.liveroom.fragment.LiveSimpleFragment;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.liveroom.powerfulrecyclerview.PowerfulRecyclerView;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.zego.business.BusinessHelp;
import com.mm.michat.zego.dialog.FollowAnchorDialog;
import com.mm.michat.zego.dialog.GivingGifDialog;
import com.mm.michat.zego.dialog.LiveGuardDialog;
import com.mm.michat.zego.dialog.LiveManagerDialog;
import com.mm.michat.zego.dialog.LivePrivateMsgListDialog;
import com.mm.michat.zego.dialog.SendMsgDialog;
import com.mm.michat.zego.keyword.MsgKeywordIntercept;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionResult;
import unnamed.ApiClient;
import unnamed.BusEvent;
import unnamed.ChatMsgAdapter;
import unnamed.FollowApi;
import unnamed.GiftApi;
import unnamed.GiftMessage;
import unnamed.GiftSentEvent;
import unnamed.HttpCallback;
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
    /**
     * Tags the lines the user types in sendMessage.
     */
    public static final int MSG_CHAT = 2;
    /** A gift that the user sent in the room. */
    public static final int MSG_GIFT = 3;

    /**
     * The same object is stored in LiveConstants in initView. Later changes made here, such as
     * look_num in loadActivity and isfollow after a follow, are therefore also seen through those
     * static fields.
     */
    public LiveListInfo roomInfo;
    /** A blind-date room: its gifts go through the blind-date gift sheet. */
    public boolean isBlind;
    /**
     * Set in initView and shared with BusinessHelp, which adds rows through it.
     */
    public ChatMsgAdapter chatMsgAdapter;
    public SendMsgDialog sendMsgDialog;
    /** The room's activities (red envelope settings, online box) from the server. */
    public JsonObject activity;
    /**
     * Set in initView from the shared TRTC instance; onDestroy uses it to remove the listener and
     * leave the room.
     */
    private TRTCCloud trtcCloud;

    /**
     * Only onEnterRoom is handled. TRTC reports a positive elapsed time on success and a negative
     * error code on failure.
     */
    private final TRTCCloudListener trtcListener = new TRTCCloudListener() {
        @Override
        public void onEnterRoom(long result) {
            // A result of 0 falls to the failure branch, the same as an error code.
            if (result > 0) {
                onRoomEntered();
            } else {
                // On a failed join, the user is sent to a recommended anchor with this room's
                // anchor data and the failure text, then this screen closes.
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
        // The room travels as JSON text, so initView works on its own rebuilt copy. Changes the
        // caller makes to info after this call do not reach the new screen.
        intent.putExtra("live_info", new Gson().toJson(info));
        // A room entered from the home screen's blind-date tab is a blind-date room.
        intent.putExtra("is_blind", activity instanceof HomeActivity && "blind".equals(((HomeActivity) activity).currentTabKey));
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
        // The intent must carry "live_info", which open supplies. Without it fromJson returns
        // null, and every later use of roomInfo fails.
        roomInfo = new Gson().fromJson(getIntent().getStringExtra("live_info"), LiveListInfo.class);
        isBlind = getIntent().getBooleanExtra("is_blind", false);
        // These static fields let other screens and dialogs see the current room. isAnchor false
        // marks the user as a watcher, and showGuardDialog and showManagerDialog pass that flag
        // on.
        LiveConstants.roomInfo = roomInfo;
        LiveConstants.liveListInfo = roomInfo;
        LiveConstants.currentLiveInfo = roomInfo;
        LiveConstants.isAnchor = false;
        ((TextView) findViewById(R.id.txt_anchor_name)).setText(roomInfo.nick_name);

        // commitNow adds the panel immediately, so it is in place before the room is joined and
        // onRoomEntered posts its event.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_live_simple, new LiveSimpleFragment()).commitNow();

        PowerfulRecyclerView listMessage = findViewById(R.id.list_message);
        LinearLayout llNewMessage = findViewById(R.id.ll_new_message);
        // Replaces the linear manager that PowerfulRecyclerView sets up by itself with another
        // linear one.
        listMessage.setLayoutManager(new LinearLayoutManager(this));
        ArrayList<ChatEntity> chatMsgList = new ArrayList<>();
        chatMsgAdapter = new ChatMsgAdapter(chatMsgList);
        listMessage.setAdapter(chatMsgAdapter);
        // BusinessHelp keeps the list view, adapter, backing list and new-message bar. Its later
        // addChatMsgToListView and deleteOldMsg calls work on these, and chatMsgList is the same
        // list the adapter shows.
        BusinessHelp.getInstance().setBusinessData(listMessage, chatMsgAdapter, chatMsgList, llNewMessage);
        llNewMessage.setOnClickListener(v -> {
            llNewMessage.setVisibility(View.GONE);
            // Tapping the new-message bar hides it and jumps to the last row.
            listMessage.scrollToPosition(chatMsgAdapter.getItemCount() - 1);
        });

        findViewById(R.id.txt_say).setOnClickListener(v -> showSendMsgDialog());
        // The follow button shows unless isfollow is exactly "1"; a null value counts as not
        // followed.
        findViewById(R.id.txt_follow).setVisibility("1".equals(roomInfo.isfollow) ? View.GONE : View.VISIBLE);
        findViewById(R.id.txt_follow).setOnClickListener(v -> showFollowAnchor());
        findViewById(R.id.txt_online).setOnClickListener(v ->
                new OnlineMemberListDialog(this, R.style.BottomDialogEx, roomInfo.room_id, roomInfo.look_num).show());
        findViewById(R.id.txt_gift).setOnClickListener(v -> showGiftDialog());
        findViewById(R.id.txt_guard).setOnClickListener(v -> showGuardDialog());
        findViewById(R.id.txt_envelopes).setOnClickListener(v -> showSendEnvelopes());
        findViewById(R.id.txt_grab_envelopes).setOnClickListener(v -> showGrabEnvelopes());
        findViewById(R.id.txt_box).setOnClickListener(v -> showOnlineBox());
        findViewById(R.id.txt_rank).setOnClickListener(v -> showRank());
        ((TextView) findViewById(R.id.txt_look_num)).setText("观众 " + roomInfo.look_num);
        findViewById(R.id.txt_look_num).setOnClickListener(v -> showRankAndUser());
        findViewById(R.id.txt_wishlist).setOnClickListener(v ->
                LiveUtils.showWishlistViewer(getSupportFragmentManager(), roomInfo.anchor, roomInfo.nick_name, roomInfo.room_id));
        findViewById(R.id.txt_turntable).setOnClickListener(v -> LiveUtils.showTurntableMain(getSupportFragmentManager(), roomInfo.anchor, roomInfo.room_id));
        // Posts an event instead of opening anything directly, so the "open_luck" case of
        // onEventBus does the work, the same path a dialog asking for it takes.
        findViewById(R.id.txt_luck).setOnClickListener(v -> EventBus.getDefault().post(new BusEvent("open_luck")));
        findViewById(R.id.txt_challenge).setOnClickListener(v -> LiveUtils.showAnchorChallenge(getSupportFragmentManager(),
                h5Url("challenge?room_id=" + roomInfo.room_id)));
        findViewById(R.id.txt_week_star).setOnClickListener(v -> showWeekStar());
        findViewById(R.id.txt_lucky_cat).setOnClickListener(v -> showLuckyCat());
        findViewById(R.id.txt_devote_top).setOnClickListener(v -> new DevoteTopDialog(this, R.style.BottomDialogEx, roomInfo.room_id).show());
        findViewById(R.id.txt_pk_rank).setOnClickListener(v -> LiveUtils.showPkRankList(getSupportFragmentManager(), roomInfo.anchor, roomInfo.room_id, 0));
        findViewById(R.id.txt_join_single).setVisibility(isBlind ? View.VISIBLE : View.GONE);
        // The mode passed is 2 when the session's sex is "2" and 1 otherwise. The callback starts
        // a link through BusinessHelp whatever type it receives.
        findViewById(R.id.txt_join_single).setOnClickListener(v -> LiveUtils.showJoinSingle(getSupportFragmentManager(), new BlindUserInfoBean(),
                "2".equals(UserSession.getInstance().getUserSex()) ? 2 : 1, type -> BusinessHelp.getInstance().linkStart()));
        findViewById(R.id.txt_blind_tips).setVisibility(isBlind ? View.VISIBLE : View.GONE);
        findViewById(R.id.txt_blind_tips).setOnClickListener(v -> LiveUtils.showBlindDateTips(getSupportFragmentManager(), "相亲玩法",
                getString(R.string.live_blind_tips), "我知道了", "", null));
        findViewById(R.id.txt_more).setOnClickListener(v -> LiveUtils.showLiveUserMenu(getSupportFragmentManager(), false, false));

        // Registered before entering the room, so events posted by onRoomEntered and by dialogs
        // reach this screen. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // The keyword list is loaded up front so that sendMessage can check lines; onDestroy
        // clears it.
        MsgKeywordIntercept.getInstance().getMsgKeywordList();
        // Clears IM state before this room's messages arrive.
        LiveImManager.getInstance().clear();
        trtcCloud = TRTCCloud.sharedInstance(this);
        trtcCloud.addListener(trtcListener);
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams(0, UserSession.getInstance().getUserid(),
                UserSession.getInstance().getUsersig(), roomInfo.room_id, "", "");
        // The user joins as an audience member in the live scene; the outcome comes back through
        // trtcListener.onEnterRoom.
        params.role = TRTCCloudDef.TRTCRoleAudience;
        trtcCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_LIVE);
    }

    /**
     * In the room: the panel shows the room id, and the messages start with the room's notice and
     * the user's own entry.
     */
    private void onRoomEntered() {
        // Posted with exit false, which the LiveRoomInfoEvent handler below ignores. The same
        // event type with exit true closes this screen.
        EventBus.getDefault().post(new LiveRoomInfoEvent(roomInfo.room_id, false));
        // The notice comes first, then the user's own join line tagged MSG_JOIN.
        BusinessHelp.getInstance().addNoticeMsgToListView(getString(R.string.live_room_notice));
        BusinessHelp.getInstance().addChatMsgToListView(UserSession.getInstance().getUserid(),
                UserSession.getInstance().getNickname(), "进入了直播间", MSG_JOIN);
        // Activities are loaded only after a successful join, so activity stays null until then.
        loadActivity();
    }

    /** The room's activities, and its audience count now that the user is in it. */
    public void loadActivity() {
        ApiClient.getInstance().getLiveActivity(roomInfo.room_id, new HttpCallback<String>() {
            @Override
            public void onSuccess(String json) {
                LiveUtils.saveQueryTime(LiveUtils.KEY_ACTIVITY_TIME, json);
                // activity is replaced on each successful load. It is null until the first one,
                // which is why showSendEnvelopes, showOnlineBox and "open_challenge_desc" check
                // for null.
                activity = JsonParser.parseString(json).getAsJsonObject();
                // The room's audience, the user counted in.
                roomInfo.look_num = activity.get("look_num").getAsString();
                ((TextView) findViewById(R.id.txt_look_num)).setText("观众 " + roomInfo.look_num);
                // The grab button shows only while the "envelopes" array has at least one entry.
                // showGrabEnvelopes relies on that when it reads entry 0.
                findViewById(R.id.txt_grab_envelopes).setVisibility(activity.getAsJsonArray("envelopes").size() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    public void showSendEnvelopes() {
        // Before the first successful activity load, this only shows a toast.
        if (activity == null) {
            ToastUtils.show("请稍后再试...");
            return;
        }
        Bundle args = new Bundle();
        // The server's "envelopes_info" object is parsed into the Parcelable type that the send
        // dialog reads from its arguments.
        args.putParcelable("envelopes_info", new Gson().fromJson(activity.get("envelopes_info"), LiveActivityEntity.EnvelopesInfo.class));
        args.putString("room_id", roomInfo.room_id);
        SendRedEnvelopesDialog dialog = new SendRedEnvelopesDialog();
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "send_envelopes");
    }

    /**
     * Grabs the room's first red envelope that the user has not grabbed: the dialog shows the share
     * that the server hands out.
     */
    public void showGrabEnvelopes() {
        Bundle args = new Bundle();
        args.putString("room_id", roomInfo.room_id);
        // Takes entry 0 of the "envelopes" array. This button is visible only when loadActivity
        // found that array non-empty.
        args.putString("envelopes_id", activity.getAsJsonArray("envelopes").get(0).getAsJsonObject().get("envelopes_id").getAsString());
        ReceiveEnvelopesDetailDialog dialog = new ReceiveEnvelopesDetailDialog();
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "receive_envelopes");
        // The button hides after one grab. It comes back only when loadActivity runs again and
        // still finds envelopes, for example after "send_envelopes_success".
        findViewById(R.id.txt_grab_envelopes).setVisibility(View.GONE);
    }

    public void showOnlineBox() {
        // A missing activity or no "online_box" key gives a toast instead of the box.
        if (activity == null || !activity.has("online_box")) {
            ToastUtils.show("暂无宝箱");
            return;
        }
        JsonObject box = activity.getAsJsonObject("online_box");
        // A TypeToken is needed because the element type of a generic list is lost at runtime, and
        // Gson needs it to build OnlineBoxContentEntity objects.
        ArrayList<OnlineBoxContentEntity> items = new Gson().fromJson(box.get("data"), new TypeToken<ArrayList<OnlineBoxContentEntity>>() {
        }.getType());
        LiveUtils.showOnLiveBox(getSupportFragmentManager(), box.get("chest_id").getAsString(), items, box.get("box_time").getAsInt());
    }

    /**
     * The room's ranks, whose tabs the system parameters name.
     */
    public void showRank() {
        Bundle args = new Bundle();
        args.putBoolean("show_anchor", false);
        // show_anchor false, since this screen is the watcher's view.
        showWithSysParam(new RankDialog(), args, "live_rank");
    }

    /**
     * The room's contribution ranks and its online users, from the audience count.
     */
    public void showRankAndUser() {
        Bundle args = new Bundle();
        args.putString("total_online_member", roomInfo.look_num);
        showWithSysParam(new RankAndUserDialog(), args, "rank_and_user");
    }

    /** Shows a dialog of the room with the system parameters, which the server sends first. */
    private void showWithSysParam(final DialogFragment dialog, final Bundle args, final String tag) {
        // The system parameters are fetched again each time one of these dialogs opens.
        ApiClient.getInstance().getSysParam(new HttpCallback<SysParamBean>() {
            @Override
            public void onSuccess(SysParamBean sysParamBean) {
                // The answer can arrive after the screen has started closing, and showing a dialog
                // then would not be allowed, so it is skipped.
                if (isFinishing()) {
                    return;
                }
                // Each dialog shown this way also gets the room and anchor ids, added to whatever
                // the caller put in args.
                args.putParcelable("sysParamBean", sysParamBean);
                args.putString("room_id", roomInfo.room_id);
                args.putString("anchor_id", roomInfo.anchor);
                dialog.setArguments(args);
                dialog.show(getSupportFragmentManager(), tag);
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    /** The address of one of the server's pages. */
    private static String h5Url(String page) {
        return ApiClient.getBaseUrl().replaceFirst("/*$", "/") + "h5/" + page;
    }

    /** The week's star anchors, a page of the server. */
    public void showWeekStar() {
        Bundle args = new Bundle();
        // The week star page takes no room id, unlike the lucky cat page below.
        args.putString("web_url", h5Url("weekstar"));
        WeekStarDialog dialog = new WeekStarDialog();
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "week_star");
    }

    /** The lucky cat, a page of the server for this room. */
    public void showLuckyCat() {
        Bundle args = new Bundle();
        args.putString("web_url", h5Url("luckycat?room_id=" + roomInfo.room_id));
        LuckyCatDialog dialog = new LuckyCatDialog();
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "lucky_cat");
    }

    public void showSendMsgDialog() {
        // A new dialog is made on each tap. The field keeps the latest one, which sendMessage
        // clears and closes.
        sendMsgDialog = new SendMsgDialog(this, R.style.BottomDialogEx);
        sendMsgDialog.show();
        // The text is read at the moment the send button is tapped.
        sendMsgDialog.findViewById(R.id.txt_send_msg).setOnClickListener(v -> sendMessage(sendMsgDialog.edit_send_text.getText().toString()));
    }

    /**
     * Sends a chat line to the room: an empty one does nothing, one that the keyword lists block
     * is refused, and bad words are masked.
     */
    public void sendMessage(String text) {
        // Trimming comes first, so input made only of spaces counts as empty and nothing is sent.
        String msg = text.trim();
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // A blocked line gives a toast and returns early, leaving the dialog open with its text.
        if (MsgKeywordIntercept.getInstance().isNeedIntercept(msg)) {
            ToastUtils.show("消息包含敏感内容，发送失败");
            return;
        }
        ChatEntity entity = new ChatEntity();
        entity.setUserid(UserSession.getInstance().getUserid());
        entity.setNickname(UserSession.getInstance().getNickname());
        entity.setHeadurl(UserSession.getInstance().getSelfSmallHeadpho());
        // The masked text is what goes out; the user id is passed to the filter alongside it.
        entity.setMsgContent(MsgKeywordIntercept.getInstance().getFillterMsg(msg, UserSession.getInstance().getUserid()));
        entity.setType(MSG_CHAT);
        LiveImManager.getInstance().sendMessage(entity);
        // The input is cleared and the dialog dismissed only after the send call has been made.
        sendMsgDialog.edit_send_text.setText("");
        sendMsgDialog.dismiss();
    }

    public void showFollowAnchor() {
        FollowAnchorDialog dialog = new FollowAnchorDialog(this, R.style.BottomDialogEx, roomInfo.nick_name, roomInfo.header, roomInfo.sex);
        // The follow request is sent only when the dialog's item is tapped. On success, isfollow
        // becomes "1" on the shared roomInfo, the follow button hides, and a notice line is added.
        dialog.setOnClickItemListener(() -> new FollowApi().follow("live", roomInfo.anchor, new HttpCallback<String>() {
            @Override
            public void onSuccess(String msg) {
                roomInfo.isfollow = "1";
                findViewById(R.id.txt_follow).setVisibility(View.GONE);
                BusinessHelp.getInstance().addNoticeMsgToListView(UserSession.getInstance().getNickname() + " 关注了主播");
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.show(msg);
            }
        }));
        dialog.show();
    }

    /**
     * The room's gift sheet with the gifts and balance from the server; a blind-date room has its
     * own sheet, whose gifts go to the matchmaker.
     */
    public void showGiftDialog() {
        // "blind" or "live" chooses which gift list the server returns for this anchor.
        new GiftApi().getGiftList("0", isBlind ? "blind" : "live", roomInfo.anchor, new HttpCallback<GiftsListsInfo>() {
            @Override
            public void onSuccess(GiftsListsInfo info) {
                // Same guard as in showWithSysParam: an answer that arrives while the screen is
                // finishing is dropped.
                if (isFinishing()) {
                    return;
                }
                Bundle args = new Bundle();
                args.putString("balance", info.money);
                args.putString("anchor_id", roomInfo.anchor);
                args.putString("room_id", roomInfo.room_id);
                args.putString("git_mode", "live");
                args.putString("frommode", "live");
                args.putSerializable("gif_list", info.allgifts);
                // In a blind-date room the receiver is the room's anchor, and friend_fee from the
                // list entry goes with it.
                if (isBlind) {
                    args.putString("toGiftUserId", roomInfo.anchor);
                    args.putString("toGiftName", roomInfo.nick_name);
                    args.putString("toGiftHead", roomInfo.header);
                    args.putString("toGiftSex", roomInfo.sex);
                    args.putString("friend_fee", roomInfo.friend_fee);
                }
                // Both sheets use the tag "giving_gift". The "refresh_gift" and GiftSentEvent
                // handlers find the open sheet by that tag.
                DialogFragment dialog = isBlind ? new GivingGifDialogK1() : new GivingGifDialog();
                dialog.setArguments(args);
                dialog.show(getSupportFragmentManager(), "giving_gift");
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    public void showGuardDialog() {
        Bundle args = new Bundle();
        // False here, as set in initView.
        args.putBoolean("is_host", LiveConstants.isAnchor);
        args.putString("room_id", roomInfo.room_id);
        args.putString("anchor_id", roomInfo.anchor);
        args.putString("anchor_head", roomInfo.header);
        args.putString("anchor_name", roomInfo.nick_name);
        LiveGuardDialog dialog = new LiveGuardDialog();
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "live_guard");
    }

    /**
     * What a manager can do to a member: mute or remove them (the server records it), or see the
     * room's muted and removed lists.
     */
    public void showManagerDialog(LiveOnlineMemberEntity member) {
        LiveManagerDialog dialog = new LiveManagerDialog(this, R.style.BottomDialogEx, null, LiveConstants.isAnchor, isBlind);
        // One callback serves both mute and kick. On success it shows the server's message as a
        // toast and adds a notice line with the member's nickname in front.
        HttpCallback<ActionResult> done = new HttpCallback<ActionResult>() {
            @Override
            public void onSuccess(ActionResult result) {
                ToastUtils.show(result.getMessage());
                BusinessHelp.getInstance().addNoticeMsgToListView(member.nickName + " " + result.getMessage());
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.show(msg);
            }
        };
        dialog.setOnClickItemListener(new LiveManagerDialog.OnClickItemListener() {
            @Override
            public void onManagerHistory() {
                LiveManagerListActivity.open(LiveRoomActivity.this, roomInfo.anchor, roomInfo.room_id);
            }

            @Override
            public void onForbidden() {
                // Muting goes through operationAdmin with the member, the room and the flag "1".
                BusinessHelp.getInstance().operationAdmin(member.userId, roomInfo.room_id, "1", done);
            }

            @Override
            public void onKick() {
                // Removing a member reports the current user as the operator, the stream id from
                // LiveConstants, the member, and an empty last argument.
                BusinessHelp.getInstance().reportRemoveMember(UserSession.getInstance().getUserid(), roomInfo.room_id,
                        LiveConstants.streamId, member.userId, "", done);
            }

            // These two menu items do nothing on this screen.
            @Override
            public void onOperateAdmin() {
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    /**
     * What the room's dialogs ask of the room.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(BusEvent event) {
        // Events without a type are ignored before the switch.
        if (event == null || event.getType() == null) {
            return;
        }
        switch (event.getType()) {
            case "check_other_info":
                // The manager menu opens only when the event carries a LiveOnlineMemberEntity
                // whose userId is not the user's own.
                if (event.getData() instanceof LiveOnlineMemberEntity
                        && !UserSession.getInstance().getUserid().equals(((LiveOnlineMemberEntity) event.getData()).userId)) {
                    showManagerDialog((LiveOnlineMemberEntity) event.getData());
                }
                break;
            case "open_share":
                // Shares a plain-text line with the anchor name, title and room id through the
                // system chooser.
                Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, roomInfo.nick_name + " 正在直播：" + roomInfo.title + "（房间号 " + roomInfo.room_id + "）");
                startActivity(Intent.createChooser(share, "分享直播间"));
                break;
            case "open_shop":
                LiveUtils.openMountsShop(this);
                break;
            case "live_voice_link":
                BusinessHelp.getInstance().linkStart();
                break;
            case "open_prop_bag":
                new PropBagDialog().show(getSupportFragmentManager(), "prop_bag");
                break;
            case "open_fans_prop_bag":
                // The event's show count is turned into text for the fans prop bag.
                LiveUtils.showFansPropBag(getSupportFragmentManager(), event.getUrl(), String.valueOf(event.getShowNum()), event.getName());
                break;
            case "refresh_gift":
                // A bag was opened or used: the open sheet takes the bag as the server now holds it.
                new GiftApi().getBagGifts(3, new HttpCallback<List<GiftsListsInfo.GiftBean>>() {
                    @Override
                    public void onSuccess(List<GiftsListsInfo.GiftBean> bag) {
                        // If no gift sheet is open, or it is of another type, the new bag is
                        // dropped.
                        Fragment sheet = getSupportFragmentManager().findFragmentByTag("giving_gift");
                        if (sheet instanceof GivingGifDialog) {
                            ((GivingGifDialog) sheet).updateBagData(bag);
                        } else if (sheet instanceof GivingGifDialogK1) {
                            ((GivingGifDialogK1) sheet).updateBagData(bag);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                    }
                });
                break;
            case "send_envelopes_success":
                // The event's data is put into the notice as the amount. Activities are then
                // reloaded so the new envelope can make the grab button reappear.
                BusinessHelp.getInstance().addNoticeMsgToListView(UserSession.getInstance().getNickname() + " 发了一个" + event.getData() + "聊币的红包");
                loadActivity();
                break;
            case "receive_online_box":
                BusinessHelp.getInstance().addNoticeMsgToListView(UserSession.getInstance().getNickname() + " 打开了在线宝箱");
                break;
            case "open_wishlist_liver":
                LiveUtils.showWishlistLiver(getSupportFragmentManager(), roomInfo.anchor, roomInfo.room_id);
                break;
            case "open_luck":
                LiveUtils.showLuckTurntable(getSupportFragmentManager(), h5Url("luck?room_id=" + roomInfo.room_id),
                        roomInfo.anchor, roomInfo.room_id);
                break;
            case "open_challenge_desc":
                // Does nothing until activities have loaded at least once.
                if (activity != null) {
                    // "treasure_chest_mark" is read as a list of strings, which needs a TypeToken
                    // for the same reason as in showOnlineBox.
                    LiveUtils.showChallengeDesc(getSupportFragmentManager(), new Gson().fromJson(activity.get("treasure_chest_mark"),
                            new TypeToken<ArrayList<String>>() {
                            }.getType()));
                }
                break;
            case "rush_rank":
                // Asking to rush the rank simply opens the gift sheet.
                showGiftDialog();
                break;
            case "open_private_msg":
                new LivePrivateMsgListDialog(this, R.style.BottomDialogEx, LiveConstants.isAnchor, roomInfo).show();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ChatEntity entity) {
        // Each incoming chat row is added, then BusinessHelp trims old rows.
        BusinessHelp.getInstance().addChatMsgToListView(entity);
        BusinessHelp.getInstance().deleteOldMsg();
    }

    /** A gift that the user sent here (each lucky gift that it won, for a lucky gift) shows in the room's messages. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(GiftMessage msg) {
        // When a lucky gift is present, its name and count replace the sent gift's. For example, a
        // lucky gift with giftnum 3 shows as ×3.
        String name = msg.luckGift != null ? msg.luckGift.name : msg.giftName;
        int count = msg.luckGift != null ? msg.luckGift.giftnum : msg.count;
        // The line uses the session's own nickname, since these events are the user's own gifts;
        // the sender id comes from the message.
        BusinessHelp.getInstance().addChatMsgToListView(msg.senderId, UserSession.getInstance().getNickname(), "送出 " + name + "×" + count, MSG_GIFT);
        BusinessHelp.getInstance().deleteOldMsg();
    }

    /** The open gift sheet shows the balance that the server answered a sent gift with. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(GiftSentEvent event) {
        // Only SendGiftBean answers carry a balance; any other gift type is ignored.
        if (!(event.gift instanceof SendGiftBean)) {
            return;
        }
        Fragment sheet = getSupportFragmentManager().findFragmentByTag("giving_gift");
        if (sheet instanceof GivingGifDialog) {
            ((GivingGifDialog) sheet).setMoneyData(((SendGiftBean) event.gift).money);
        } else if (sheet instanceof GivingGifDialogK1) {
            ((GivingGifDialogK1) sheet).setMoneyData(((SendGiftBean) event.gift).money);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(LiveRoomInfoEvent event) {
        // Events with exit false, such as the one onRoomEntered posts, leave the screen open.
        if (event.exit) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters first so no event handler runs while the room is being torn down.
        EventBus.getDefault().unregister(this);
        // The listener is removed before exitRoom, so onEnterRoom cannot reach this closing
        // screen.
        trtcCloud.removeListener(trtcListener);
        trtcCloud.exitRoom();
        LiveUtils.leaveLiveIm();
        // BusinessHelp and the keyword filter are singletons, so their room data is cleared here
        // before another room is entered.
        BusinessHelp.getInstance().cleanRoomInfoParam();
        MsgKeywordIntercept.getInstance().clean();
        super.onDestroy();
    }
}
