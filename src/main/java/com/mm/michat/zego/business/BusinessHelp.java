/*
 * Keeps one shared helper that feeds a live room's chat list. setBusinessData hands it the list
 * view, its adapter and the new-message bar, and most add methods then build a ChatEntity from
 * plain fields, history beans, mount data or an SvgBean and append it through the adapter. After
 * an append, smoothScroll either follows the newest row or reveals the new-message bar, and
 * deleteOldMsg trims the oldest rows once the count passes a limit. cleanRoomInfoParam drops the
 * views and adapter, so list calls only take effect between setBusinessData and cleanup. The
 * remaining methods forward admin, report and link-start requests to ApiClient, and the anchor
 * link success path is announced over EventBus.
 */
package com.mm.michat.zego.business;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.model.LiveMemberJoin;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntityReqParam;
import com.mm.michat.liveroom.powerfulrecyclerview.PowerfulRecyclerView;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.zego.bean.SvgBean;
import com.mm.michat.zego.model.AnchorLinkMsgEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import unnamed.ActionResult;
import unnamed.AnchorLinkJsonEvent;
import unnamed.ApiClient;
import unnamed.LinkStateEvent;
import unnamed.ChatMsgAdapter;
import unnamed.HttpCallback;
import unnamed.Logger2;
import unnamed.ToastUtils;

/**
 * 分装的  业务处理类
 */
public class BusinessHelp {
    /**
     * Holds the single shared helper, so the views and adapter stored in it are shared by every
     * caller until replaced or cleared.
     */
    private static BusinessHelp instance = null;
    private String TAG = this.getClass().getSimpleName();
    /**
     * 消息条数上限，超过后删除最早的消息
     */
    public int MAX_MSG_COUNT = 500;
    /**
     * 每次删除最早消息的条数
     */
    public int DEL_MSG_COUNT = 100;

    public List<LiveOnlineMemberEntity> allListInfos = new ArrayList<>();
    public LiveOnlineMemberEntityReqParam allListReqParam = new LiveOnlineMemberEntityReqParam();

    private PowerfulRecyclerView list_message = null;
    private LinearLayout ll_new_message = null;
    /**
     * 聊天消息列表适配器
     */
    private ChatMsgAdapter chatMsgListAdapter = null;
    private TextView txt_live_id;

    /**
     * 单例
     */
    public static BusinessHelp getInstance() {
        // The first check skips the lock once the instance exists; the second, under the lock,
        // stops two threads that both saw null from each creating a helper.
        if (instance == null) {
            synchronized (BusinessHelp.class) {
                if (instance == null) {
                    instance = new BusinessHelp();
                }
            }
        }
        return instance;
    }

    /**
     * 列表在底部时滚动到最新消息，否则显示新消息提示
     */
    private void smoothScroll() {
        if (list_message != null && chatMsgListAdapter != null) {
            // canScrollVertically(1) is false when the list cannot move further down, that is when
            // the user is already at the newest row; only then is the view moved to the last item,
            // so a user reading older messages is not pulled away.
            if (!list_message.canScrollVertically(1)) {
                list_message.smoothScrollToPosition(chatMsgListAdapter.getItemCount() - 1);
            } else {
                // The bar is shown only from GONE, so repeated messages while the user is scrolled
                // up leave it as it is, and nothing here hides it again.
                if (ll_new_message != null && ll_new_message.getVisibility() == View.GONE) {
                    ll_new_message.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 撤回
     */
    public void RevokeChatMsgToListView(ChatEntity chatEntity) {
        // A null argument is ignored, while a null adapter or list later throws inside the try and
        // is only printed.
        if (chatEntity == null) {
            return;
        }
        try {
            // Only the first row whose msg_id equals the given one gets the new content; if no row
            // matches, the list is still refreshed and scrolled.
            for (ChatEntity entity : chatMsgListAdapter.getData()) {
                if (entity.getMsg_id() == chatEntity.getMsg_id()) {
                    entity.setMsgContent(chatEntity.getMsgContent());
                    break;
                }
            }
            // The whole list is refreshed because the changed row's position is not tracked.
            chatMsgListAdapter.notifyDataSetChanged();
            // Unlike smoothScroll, this always jumps to the last row, even when the user is
            // scrolled up.
            list_message.smoothScrollToPosition(chatMsgListAdapter.getItemCount() - 1);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Appends a notice row of type 11 holding only the given text; a missing adapter throws and is
     * caught, so nothing is added.
     */
    public void addBlindNoticeMsgToListView(String msg_notice) {
        try {

            ChatEntity entity = new ChatEntity();
            entity.setMsgContent(msg_notice);
            entity.setType(11);
            chatMsgListAdapter.addData(entity);
            smoothScroll();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 本地添加消息
     */
    public void addLocalMsgToListView(String notice, ChatEntity originalEntity, int channelCmd) {
        // Builds a row of the given type from the notice text plus the gift data and user id of
        // originalEntity; a null originalEntity throws before addData, so no row is added.
        try {

            ChatEntity chatEntity = new ChatEntity();
            chatEntity.setMsgContent(notice);
            chatEntity.setType(channelCmd);
            chatEntity.setGiftdata(originalEntity.getGiftdata());
            chatEntity.setUserid(originalEntity.getUserid());

            chatMsgListAdapter.addData(chatEntity);
            smoothScroll();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds a type 301 row for a mount, keeping the mount data on the row for the adapter to use.
     */
    public void addMountMsgToListView(ChatEntity.MountDataBean mounts) {
        ChatEntity chatEntity;
        try {

            chatEntity = new ChatEntity();
            // The server text is a format template that receives the mount name; for example a
            // template "bought %s" with the name "Comet" gives "bought Comet".
            String msgContent = mounts.getMount_buy_text();
            // An empty or null template falls back to a fixed phrase that embeds the mount name
            // directly.
            if (TextUtils.isEmpty(msgContent)) {
                msgContent = "我也想要 " + mounts.getMountname() + "坐骑";
                chatEntity.setMsgContent(msgContent);
            } else {
                // A template with an invalid format specifier makes String.format throw, which is
                // caught, so no row is added.
                String result = String.format(msgContent, mounts.getMountname());
                chatEntity.setMsgContent(result);
            }

            chatEntity.setMountdata(mounts);
            chatEntity.setType(301);
            chatMsgListAdapter.addData(chatEntity);
            smoothScroll();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void addNoticeMsgToListView(String notice) {
        ChatEntity chatEntity;
        try {

            chatEntity = new ChatEntity();
            chatEntity.setMsgContent(notice);
            chatEntity.setType(300);
            chatMsgListAdapter.addData(chatEntity);
            smoothScroll();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Turns each history message into a type 4096 row carrying sender, level and guard data, then
     * scrolls once after the whole batch.
     */
    public void addHistoryMsgToListView(List<LiveMemberJoin.HistoryMessageBean> historyMessageBeanList) {
        ChatEntity chatEntity;
        try {
            // Null or empty input returns before any row is added or any scroll happens.
            if (historyMessageBeanList == null || historyMessageBeanList.size() == 0) {
                return;
            }
            // If an exception stops the loop partway, the rows already appended stay in the list.
            for (LiveMemberJoin.HistoryMessageBean historyMessageBean : historyMessageBeanList) {
                chatEntity = new ChatEntity();
                chatEntity.setUserid(historyMessageBean.getUserid());
                chatEntity.setHeadurl(historyMessageBean.getHeadurl());
                chatEntity.setNickname(historyMessageBean.getNickname());
                chatEntity.setUsernum(historyMessageBean.getUsername());
                chatEntity.setMsgContent(historyMessageBean.getMessage());
                chatEntity.setType(4096);
                chatEntity.setUser_level(historyMessageBean.getLevel());
                chatEntity.setGuard_id(historyMessageBean.getIs_guard());
                chatMsgListAdapter.addData(chatEntity);
            }
            // Scrolls straight to the newest row without the at-bottom check, so history always
            // ends at the bottom and the new-message bar is never shown for it.
            if (list_message != null && chatMsgListAdapter != null) {
                list_message.smoothScrollToPosition(chatMsgListAdapter.getItemCount() - 1);
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Appends the caller's ChatEntity object itself, with no new row built, so later changes to
     * that object affect the row in the list.
     */
    public void addChatMsgToListView(ChatEntity chatEntity) {
        try {

            Logger2.writeLog(TAG, "addChatMsgToListView chatEntity");

            chatMsgListAdapter.addData(chatEntity);
            smoothScroll();
            // The debug log reads the entity after it has been added, so a failure here is logged
            // but does not undo the append.
            Logger2.d(TAG, "user_id:" + chatEntity.getUserid() + "\ncontent:" + chatEntity.getMsgContent() + "size:" + chatMsgListAdapter.getData().size());

        } catch (Exception e) {
            e.printStackTrace();
            Logger2.writeLog(TAG, "addChatMsgToListView exception = " + e.toString());
        }
    }


    /**
     * Builds a row of the given type from only user id, nickname and text; every other field keeps
     * its ChatEntity default.
     */
    public void addChatMsgToListView(String user_id, String nickname, String content, int channel_cmd) {
        ChatEntity chatEntity;
        try {

            Logger2.writeLog(TAG, "addChatMsgToListView");

            chatEntity = new ChatEntity();
            chatEntity.setUserid(user_id);
            chatEntity.setNickname(nickname);
            chatEntity.setMsgContent(content);
            chatEntity.setType(channel_cmd);
            chatMsgListAdapter.addData(chatEntity);
            smoothScroll();
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.writeLog(TAG, "addChatMsgToListView exception = " + e.toString());
        }

    }

    /**
     * Like the shorter overload but also sets guard, first-pay medal, fan medal and user level
     * from the caller's strings.
     */
    public void addChatMsgToListView(String user_id, String nickname, String content, String is_guard, String first_pay_medal, String fans_medal_name, String fans_medal_level, String user_level, int channel_cmd) {
        ChatEntity chatEntity;
        try {

            Logger2.writeLog(TAG, "addChatMsgToListView");

            chatEntity = new ChatEntity();
            chatEntity.setUserid(user_id);
            chatEntity.setNickname(nickname);
            chatEntity.setMsgContent(content);
            chatEntity.setGuard_id(is_guard);
            chatEntity.setFirst_punch(first_pay_medal);
            chatEntity.setFans_medal_name(fans_medal_name);
            chatEntity.setFans_medal_level(fans_medal_level);
            chatEntity.setType(channel_cmd);
            chatEntity.setUser_level(user_level);
            chatMsgListAdapter.addData(chatEntity);
            smoothScroll();
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.writeLog(TAG, "addChatMsgToListView exception = " + e.toString());
        }

    }

    /**
     * Copies badge and styling fields (nice number, honor list and its URL, and the default pretty
     * URLs) from originalEntity, while sender details and text come from the separate arguments.
     */
    public void addChatMsgToListView(ChatEntity originalEntity, String user_id, String nickname, String usernum, String user_level, String is_guard, String first_pay_medal, String content, String fans_medal_name, String fans_medal_level, int channel_cmd) {
        ChatEntity chatEntity;
        try {

            Logger2.writeLog(TAG, "addChatMsgToListView");

            chatEntity = new ChatEntity();
            // The mount name is taken from originalEntity only when non-empty; originalEntity must
            // not be null, or the call throws here and no row is added.
            if (!TextUtils.isEmpty(originalEntity.getMounts_name())) {
                chatEntity.setMounts_name(originalEntity.getMounts_name());
            }
            chatEntity.setUserid(user_id);
            chatEntity.setNickname(nickname);
            chatEntity.setUsernum(usernum);
            chatEntity.setMsgContent(content);
            chatEntity.setType(channel_cmd);
            chatEntity.setUser_level(user_level);
            chatEntity.setGuard_id(is_guard);
            chatEntity.setFirst_punch(first_pay_medal);
            chatEntity.setFans_medal_name(fans_medal_name);
            chatEntity.setFans_medal_level(fans_medal_level);
            // These copies run before addData, so a failure reading originalEntity leaves the list
            // unchanged.
            chatEntity.setIs_nice_num(originalEntity.getIs_nice_num());
            chatEntity.setHonor_list(originalEntity.getHonor_list());
            chatEntity.setHonor_list_Url(originalEntity.getHonor_list_Url());
            chatEntity.setPretty_url_default(originalEntity.getPretty_url_default());
            chatEntity.setPretty_url_png_default(originalEntity.getPretty_url_png_default());
            chatMsgListAdapter.addData(chatEntity);
            smoothScroll();
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.writeLog(TAG, "addChatMsgToListView exception = " + e.toString());
        }

    }

    /**
     * Same as the previous overload except that the mount name is passed in directly and set only
     * when non-empty.
     */
    public void addChatMsgToListView(String mountsName, String user_id, String nickname, String usernum, String user_level, String is_guard, String first_pay_medal, String content, String fans_medal_name, String fans_medal_level, ChatEntity originalEntity, int channel_cmd) {
        ChatEntity chatEntity;
        try {

            Logger2.writeLog(TAG, "addChatMsgToListView");

            chatEntity = new ChatEntity();
            if (!TextUtils.isEmpty(mountsName)) {
                chatEntity.setMounts_name(mountsName);
            }
            chatEntity.setUserid(user_id);
            chatEntity.setNickname(nickname);
            chatEntity.setUsernum(usernum);
            chatEntity.setMsgContent(content);
            chatEntity.setType(channel_cmd);
            chatEntity.setUser_level(user_level);
            chatEntity.setGuard_id(is_guard);
            chatEntity.setFirst_punch(first_pay_medal);
            chatEntity.setFans_medal_name(fans_medal_name);
            chatEntity.setFans_medal_level(fans_medal_level);
            // originalEntity is read only from this point on, so a null value still throws before
            // the row is added.
            chatEntity.setIs_nice_num(originalEntity.getIs_nice_num());
            chatEntity.setHonor_list(originalEntity.getHonor_list());
            chatEntity.setHonor_list_Url(originalEntity.getHonor_list_Url());

            chatEntity.setPretty_url_default(originalEntity.getPretty_url_default());
            chatEntity.setPretty_url_png_default(originalEntity.getPretty_url_png_default());
            chatMsgListAdapter.addData(chatEntity);
            smoothScroll();
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.writeLog(TAG, "addChatMsgToListView exception = " + e.toString());
        }

    }

    /**
     * Extends the previous overload with sex, age, area and head URL for a fuller sender profile.
     */
    public void addChatMsgToListView(String sex, String age, String area, String head_url, String mountsName, String user_id, String nickname, String usernum, String user_level, String is_guard, String first_pay_medal, String content, String fans_medal_name, String fans_medal_level, ChatEntity originalEntity, int channel_cmd) {
        ChatEntity chatEntity;
        try {

            Logger2.writeLog(TAG, "addChatMsgToListView");

            chatEntity = new ChatEntity();
            // An age of "0" is treated like an empty one and left unset, so the row keeps its
            // default age; area and mount name are likewise set only when non-empty.
            if (!TextUtils.isEmpty(age) && !"0".equals(age)) {
                chatEntity.setAge(age);
            }
            if (!TextUtils.isEmpty(area)) {
                chatEntity.setArea(area);
            }
            if (!TextUtils.isEmpty(mountsName)) {
                chatEntity.setMounts_name(mountsName);
            }

            chatEntity.setSex(sex);
            chatEntity.setHeadurl(head_url);
            chatEntity.setUserid(user_id);
            chatEntity.setNickname(nickname);
            chatEntity.setUsernum(usernum);
            chatEntity.setMsgContent(content);
            chatEntity.setType(channel_cmd);
            chatEntity.setUser_level(user_level);
            chatEntity.setGuard_id(is_guard);
            chatEntity.setFirst_punch(first_pay_medal);
            chatEntity.setFans_medal_name(fans_medal_name);
            chatEntity.setFans_medal_level(fans_medal_level);
            chatEntity.setIs_nice_num(originalEntity.getIs_nice_num());
            chatEntity.setHonor_list(originalEntity.getHonor_list());
            chatEntity.setHonor_list_Url(originalEntity.getHonor_list_Url());

            chatEntity.setPretty_url_default(originalEntity.getPretty_url_default());
            chatEntity.setPretty_url_png_default(originalEntity.getPretty_url_png_default());
            chatMsgListAdapter.addData(chatEntity);
            smoothScroll();
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.writeLog(TAG, "addChatMsgToListView exception = " + e.toString());
        }

    }

    /**
     * Builds the row entirely from the SvgBean, using its mark as the row type, and copies no
     * honor or pretty-number fields because there is no original entity.
     */
    public void addChatMsgToListView(SvgBean svgBean) {
        try {

            String age = svgBean.getAge();
            String area = svgBean.getArea();
            String mountsName = svgBean.getMount_name();
            Logger2.writeLog(TAG, "addChatMsgToListView");

            ChatEntity chatEntity = new ChatEntity();
            // Applies the same rules as the profile overload: age is kept only when non-empty and
            // not "0", while area and mount name are kept only when non-empty.
            if (!TextUtils.isEmpty(age) && !"0".equals(age)) {
                chatEntity.setAge(age);
            }
            if (!TextUtils.isEmpty(area)) {
                chatEntity.setArea(area);
            }
            if (!TextUtils.isEmpty(mountsName)) {
                chatEntity.setMounts_name(mountsName);
            }

            chatEntity.setSex(svgBean.getSex());
            chatEntity.setHeadurl(svgBean.getUser_head());
            chatEntity.setUserid(svgBean.getUser_id());
            chatEntity.setNickname(svgBean.getNick_name());
            chatEntity.setUsernum(svgBean.getUser_num());
            chatEntity.setMsgContent(svgBean.getMsgContent());
            chatEntity.setType(svgBean.getMark());
            chatEntity.setUser_level(svgBean.getUser_level());
            chatEntity.setGuard_id(svgBean.getGuard_id());
            chatEntity.setFirst_punch(svgBean.getFirst_pay_medal());
            chatEntity.setFans_medal_name(svgBean.getFans_medal_name());
            chatEntity.setFans_medal_level(svgBean.getFans_medal_level());
            chatMsgListAdapter.addData(chatEntity);
            smoothScroll();
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.writeLog(TAG, "addChatMsgToListView exception = " + e.toString());
        }

    }

    /**
     * Clears the shown messages and drops the adapter and views. After this, and before setBusinessData, the
     * add methods throw inside their try blocks and add nothing.
     */
    public void cleanRoomInfoParam() {

        // The adapter's rows are cleared before the reference is dropped, so a view still bound to
        // this adapter shows an empty list instead of the old room's messages.
        if (chatMsgListAdapter != null) {
            chatMsgListAdapter.clear();
            chatMsgListAdapter = null;
        }
        list_message = null;
        ll_new_message = null;
    }

    /**
     * Must be called before any add method; it replaces whatever views and adapter an earlier room
     * left here. The chatMsgList argument is not stored.
     */
    public void setBusinessData(PowerfulRecyclerView list_message, ChatMsgAdapter chatMsgListAdapter, ArrayList<ChatEntity> chatMsgList, LinearLayout ll_new_message) {

        // get() is called at once, while the caller's argument still holds the object, so each
        // field stores a direct reference to the passed object and the WeakReference itself is not
        // kept.
        WeakReference<PowerfulRecyclerView> list_message_reference = new WeakReference<>(list_message);
        this.list_message = list_message_reference.get();

        WeakReference<ChatMsgAdapter> chatMsgListAdapter_reference = new WeakReference<>(chatMsgListAdapter);
        this.chatMsgListAdapter = chatMsgListAdapter_reference.get();

        WeakReference<LinearLayout> ll_new_message_reference = new WeakReference<>(ll_new_message);
        this.ll_new_message = ll_new_message_reference.get();
    }

    /**
     * Trims the chat once it holds more than MAX_MSG_COUNT rows by dropping the first
     * DEL_MSG_COUNT; none of the add methods here call it, so trimming happens only when a caller
     * invokes it.
     */
    public void deleteOldMsg() {
        try {
            // With the limits 500 and 100, a list of 501 rows triggers the trim and keeps 401,
            // while a list of exactly 500 is left alone.
            if (chatMsgListAdapter != null && chatMsgListAdapter.getData().size() > MAX_MSG_COUNT) {
                List<ChatEntity> chatEntities = new ArrayList<>();
                int msgCount = 0;
                // The loop counts from 1, so rows 1 to DEL_MSG_COUNT are skipped and every later
                // row is kept in its original order.
                for (ChatEntity chatEntity : chatMsgListAdapter.getData()) {
                    msgCount++;
                    if (msgCount > DEL_MSG_COUNT) {
                        chatEntities.add(chatEntity);
                    }
                }
                // The adapter is emptied and refilled with the kept rows, so the list is rebuilt
                // in one pass before smoothScroll decides whether to follow the newest row.
                chatMsgListAdapter.clear();
                chatMsgListAdapter.addData(chatEntities);
                smoothScroll();
                Logger2.e("BusinessHelp", "start delete oldest chatMessage");
            }
        } catch (Exception e) {
        }

    }

    /**
     * Passes the admin operation straight to ApiClient; the caller's callback receives the result
     * unchanged.
     */
    public void operationAdmin(String toUserid, String to_room_id, String type, HttpCallback<ActionResult> callBack) {

        ApiClient.getInstance().operateAdmin(toUserid, to_room_id, type, callBack);

    }

    /**
     * Forwards a report-and-remove request with its reason to ApiClient; nothing is changed
     * locally.
     */
    public void reportRemoveMember(String report_user_id, String from_room_id, String from_stream_id, String to_userid, String reason, HttpCallback<ActionResult> callBack) {

        ApiClient.getInstance().reportRemoveMember(report_user_id, from_room_id, from_stream_id, to_userid, reason, callBack);
    }

    /*主播连线开始*/
    public void anchor_pk_start(AnchorLinkMsgEntity entity) {
        Logger2.printLog(TAG, "调用开始接口：" + UserSession.getInstance().getUserid() + "--------" + entity.getBeInvite());
        // Sends both rooms' ids and streams with the invite flag; the result is handled only by
        // the callback below.
        ApiClient.getInstance().anchorPkStart(entity.getRoom_id(), entity.getStream_id(), entity.getTo_room_id(), entity.getTo_stream_id(), entity.getBeInvite(), new HttpCallback<String>() {
            @Override
            public void onFail(int error, String msg) {
                Logger2.e("anchor_pk_start", "服务器返回数据onFail：" + error + "____" + msg);
                // A failure shows a toast only when the server sent a message; the error code is
                // only logged.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.show(msg);
                }

            }

            @Override
            public void onSuccess(String json) {
                Logger2.e("anchor_pk_start", "服务器返回数据onSuccess：" + json);
                // Link state is announced first, then the link entity itself is posted, so
                // listeners see the connected state before the entity JSON.
                EventBus.getDefault().post(new LinkStateEvent(true));//生成 连线成功 的 事件
                // Type 10 is set on the caller's entity before it is serialized, so the posted
                // JSON carries it and the caller's object keeps this change.
                entity.setType(10);
                EventBus.getDefault().post(new AnchorLinkJsonEvent(new Gson().toJson(entity)));
            }
        });

    }

    /**
     * Asks the server to start an audience link for the current room, reading the room id, stream
     * id and anchor from the static LiveConstants values.
     */
    public void linkStart() {


        try {
            // If LiveConstants.roomInfo is null, reading its fields throws before any request is
            // sent, and the catch below shows a generic toast.
            ApiClient.getInstance().audienceLinkStart(LiveConstants.roomInfo.room_id, LiveConstants.streamId, LiveConstants.roomInfo.anchor, new HttpCallback<String>() {
                @Override
                public void onFail(int error, String msg) {
                    Logger2.writeLog(TAG, "audience_link_start onFail error =  " + error + " message = " + msg);
                    // The server message is shown as given, without the empty check used in
                    // anchor_pk_start; success is only logged and posts no event.
                    ToastUtils.show(msg);
                }

                @Override
                public void onSuccess(String json) {
                    Logger2.writeLog(TAG, "audience_link_start onSuccess data =  " + json);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show("数据异常");
        }
    }
}
