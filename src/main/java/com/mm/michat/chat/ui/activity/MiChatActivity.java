/*
 * Runs a one-to-one chat: getIntentData settles the other user, initView wires the keyboard,
 * emoticons, more panel and message adapter, and initData fills the list from the server and the
 * local store. Messages reach the adapter only through loadMessages, which pages from MessageStore
 * by offset. The gift sheet is found again by its "message_new" tag, and both EventBus handlers
 * act only while it is shown. The EventBus registration made in initView is undone in onDestroy.
 */
package com.mm.michat.chat.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import com.mm.framework.base.BaseActivity;
import com.mm.michat.R;
import com.mm.michat.chat.bean.ChatMenuBean;
import com.mm.michat.chat.bean.LocationInfoBean;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.ui.emoticons.MichatMoreGridView;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsKeyBoard;
import com.mm.michat.chat.ui.widget.MessageListView;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.fragment.CommonBottomGiftDialog;
import com.mm.michat.zego.dialog.PropBagDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.List;

import unnamed.ApiClient;
import unnamed.BusEvent;
import unnamed.CacheCleaner;
import unnamed.ChatSender;
import unnamed.CustomImSender;
import unnamed.ConversationManager;
import unnamed.EmojiBean;
import unnamed.EmoticonClickListener;
import unnamed.EmoticonEntity;
import unnamed.HttpCallback;
import unnamed.MessageAdapter;
import unnamed.MessageSender;
import unnamed.MessageStore;
import unnamed.PictureSelectorLauncher;
import unnamed.TextViewHelper;
import unnamed.GiftApi;
import unnamed.GiftSentEvent;
import unnamed.LiveUtils;
import unnamed.ToastUtils;
import unnamed.TrendsApi;
import unnamed.UserInfoCache;

/**
 * The private chat with one user, opened with the user's "userid" or "userinfo" and the
 * "source" it was opened from: the messages that the server holds with the user, newest at the
 * bottom, older pages as the list reaches its top, and the keyboard, whose send button sends the
 * text through MessageSender. Opening the chat marks its messages read. The more panel's photos
 * and places come back here; a gift sent from the gift dialog is sent as a message too.
 */
public class MiChatActivity extends BaseActivity {

    /** The request of the picture selector's photo. */
    public static final int REQUEST_IMAGE = 1112;

    @BindView(R.id.msg_listview)
    public MessageListView msgListview;
    @BindView(R.id.keyboard)
    public QqEmoticonsKeyBoard keyboard;

    /**
     * Replaced by the server's object when the profile arrives in initData, so getUserInfoParam
     * and getOtherUserInfo may return different objects over time.
     */
    private OtherUserInfoReqParam userInfo;
    private String source;
    private MessageAdapter<ChatMessage> adapter;
    /**
     * Built once in initView from the user id and source; replacing userInfo later does not
     * rebuild it.
     */
    private MessageSender sender;
    private MichatMoreGridView moreGrid;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_michat;
    }

    @Override
    public void getIntentData() {
        // A passed user wins; otherwise the cache by id is used; otherwise a bare param holding
        // only the id. The bare param's empty nickname makes the title show the id and makes
        // initData fetch the profile.
        userInfo = getIntent().getParcelableExtra("userinfo");
        source = getIntent().getStringExtra("source");
        if (userInfo == null) {
            String userId = getIntent().getStringExtra("userid");
            userInfo = UserInfoCache.get(userId);
            if (userInfo == null) {
                userInfo = new OtherUserInfoReqParam();
                userInfo.userid = userId;
            }
        }
    }

    @Override
    public void initTopTitleBar() {
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);
        showTitle();
    }

    private void showTitle() {
        // Falls back to the user id while the nickname is empty, as with a bare param from
        // getIntentData.
        titleBar.setCenterText(TextUtils.isEmpty(userInfo.nickname) ? userInfo.userid : userInfo.nickname, R.color.TitleBarTextColorPrimary);
    }

    @Override
    public void initView() {
        // Needs userInfo already set by getIntentData.
        sender = new MessageSender(userInfo.userid, source);
        TextViewHelper.initEditText(keyboard.getEtChat());
        keyboard.setAdapter(TextViewHelper.createEmoticonsAdapter(this, new EmoticonClickListener() {
            @Override
            public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
                if (isDelBtn) {
                    TextViewHelper.deleteEmoticon(keyboard.getEtChat());
                    return;
                }
                // An EmojiBean gives its emoji, an EmoticonEntity its content, and any other
                // object gives null, which inserts nothing. The text goes in at the cursor.
                String content = o instanceof EmojiBean ? ((EmojiBean) o).emoji
                        : o instanceof EmoticonEntity ? ((EmoticonEntity) o).getContent() : null;
                if (!TextUtils.isEmpty(content)) {
                    keyboard.getEtChat().getText().insert(keyboard.getEtChat().getSelectionStart(), content);
                }
            }
        }));
        moreGrid = new MichatMoreGridView(this, userInfo.userid, null);
        // The more grid gets this user's id now; initData fills in its menu later.
        keyboard.addFuncView(QqEmoticonsKeyBoard.FUNC_PLUG, moreGrid);
        keyboard.setTargetId(userInfo.userid);
        View.OnClickListener gifts = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGiftDialog();
            }
        };
        keyboard.getSendGiftBtn().setOnClickListener(gifts);
        keyboard.getSendGiftBtn2().setOnClickListener(gifts);
        // Registered here and unregistered in onDestroy; both @Subscribe methods below depend on
        // it.
        EventBus.getDefault().register(this);
        keyboard.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = keyboard.getEtChat().getText().toString();
                // Empty text sends nothing. The field is cleared only after sendText has taken the
                // text.
                if (!TextUtils.isEmpty(text)) {
                    sender.sendText(text);
                    keyboard.getEtChat().setText("");
                }
            }
        });
        adapter = new MessageAdapter<>(userInfo.userid, null, new MessageAdapter.Config(), null);
        adapter.setOnLoadMoreListener(new MessageAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int page, final int totalCount) {
                // Asked while the list lays out: the page joins after that.
                msgListview.post(new Runnable() {
                    @Override
                    public void run() {
                        // totalCount is passed as the offset, so the next page starts after that
                        // many messages.
                        loadMessages(totalCount);
                    }
                });
            }
        });
        CacheCleaner.getInstance().addListener(adapter);
        msgListview.setAdapter(adapter);
    }

    @Override
    public void initData() {
        ChatSender.load(userInfo.userid, new HttpCallback<List<ChatMessage>>() {
            @Override
            public void onSuccess(List<ChatMessage> messages) {
                // A reply that arrives after the screen closes is dropped.
                if (isFinishing()) return;
                // The server's messages replace the store's for this user. The list is then
                // emptied, paging is reopened, and the first page is read back from the store at
                // offset 0.
                MessageStore.replace(userInfo.userid, messages);
                adapter.setMessages(new java.util.ArrayList<ChatMessage>());
                adapter.setHasMore(true);
                loadMessages(0);
            }

            @Override
            public void onFail(int code, String message) {
                ToastUtils.show(message);
            }
        });
        // Marked read at once, without waiting for the load's answer.
        ConversationManager.getInstance().markRead(userInfo.userid);
        // The more panel shows the server's chat menu once it comes; till then, or without it, its fixed three.
        ApiClient.getInstance().post("chat/menu", ApiClient.params(), ChatMenuBean.class, new HttpCallback<ChatMenuBean>() {
            @Override
            public void onSuccess(ChatMenuBean menu) {
                if (!isFinishing()) moreGrid.setupFunctions(userInfo.userid, menu);
            }

            @Override
            public void onFail(int code, String message) {
            }
        });
        // Fetched only when the nickname is missing. userInfo is swapped even after the screen
        // finishes, but the title is set only while the screen is open.
        if (TextUtils.isEmpty(userInfo.nickname)) {
            TrendsApi.getInstance().getOtherUserInfo(userInfo, source, new HttpCallback<OtherUserInfoReqParam>() {
                @Override
                public void onSuccess(OtherUserInfoReqParam info) {
                    userInfo = info;
                    if (!isFinishing()) showTitle();
                }

                @Override
                public void onFail(int code, String message) {
                }
            });
        }
    }

    /** Adds the page of messages older than the offset newest ones; an empty page ends paging. */
    private void loadMessages(int offset) {
        List<ChatMessage> page = MessageStore.queryMessages(MessageStore.MESSAGE_PREFIX + userInfo.userid, offset);
        if (page.isEmpty()) {
            adapter.setHasMore(false);
            return;
        }
        // Each message's time shows when it is more than 300 seconds from the next message in the
        // page. The page's last message gets (0, -400), a 400-second gap, so its time always
        // shows. For times 1000, 1200, 1600: the first stays hidden (200), the second shows (400)
        // and the last shows.
        for (int i = 0; i < page.size(); i++) {
            ChatMessage message = page.get(i);
            if (i < page.size() - 1) {
                message.setTimeRange(message.getTime(), page.get(i + 1).getTime());
            } else {
                message.setTimeRange(0, -400);
            }
        }
        adapter.addMessages(page);
        // Tells the adapter whether this was the first page, that is, offset 0.
        adapter.onDataLoaded(offset == 0);
    }

    /** The gift sheet for this user, its gifts sent from the chat ("message_new"). */
    public void showGiftDialog() {
        Bundle args = new Bundle();
        // The arguments name the receiver and the message mode. The tag below is how onEventBus
        // and onGiftSent find the sheet again.
        args.putString("userid", userInfo.userid);
        args.putString("gift_mode", "message");
        CommonBottomGiftDialog dialog = new CommonBottomGiftDialog();
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "message_new");
    }

    /** The gift sheet's bag dialogs, and its bag asked anew once a bag is opened or used. */
    @Subscribe
    public void onEventBus(BusEvent event) {
        // Events come from the shared bus, so they are handled only while this screen's gift sheet
        // is open.
        if (!(getSupportFragmentManager().findFragmentByTag("message_new") instanceof CommonBottomGiftDialog)) return;
        if ("open_prop_bag".equals(event.getType())) {
            new PropBagDialog().show(getSupportFragmentManager(), "prop_bag");
        } else if ("open_fans_prop_bag".equals(event.getType())) {
            LiveUtils.showFansPropBag(getSupportFragmentManager(), event.getUrl(), String.valueOf(event.getShowNum()), event.getName());
        } else if ("refresh_gift".equals(event.getType())) {
            // The sheet is looked up again when the answer comes, since it may have closed
            // meanwhile. A failure leaves the bag as it was.
            new GiftApi().getBagGifts(3, new HttpCallback<List<GiftsListsInfo.GiftBean>>() {
                @Override
                public void onSuccess(List<GiftsListsInfo.GiftBean> bag) {
                    Object sheet = getSupportFragmentManager().findFragmentByTag("message_new");
                    if (sheet instanceof CommonBottomGiftDialog) ((CommonBottomGiftDialog) sheet).updateBagData(bag);
                }

                @Override
                public void onFail(int code, String msg) {
                }
            });
        }
    }

    /** A gift that the gift dialog sent to this user joins the chat as a gift message. */
    @Subscribe
    public void onGiftSent(GiftSentEvent event) {
        if (!(event.gift instanceof GiftsListsInfo.GiftBean)) return; // a room's send carries the server's answer
        if (!(getSupportFragmentManager().findFragmentByTag("message_new") instanceof CommonBottomGiftDialog)) return;
        GiftsListsInfo.GiftBean gift = (GiftsListsInfo.GiftBean) event.gift;
        // An empty choosenum counts as one gift; otherwise its text is read as the count, so "10"
        // sends 10.
        int count = TextUtils.isEmpty(gift.choosenum) ? 1 : Integer.parseInt(gift.choosenum);
        // The gift goes to this chat's user with the gift's name, url, count, id and svg_url.
        CustomImSender.getInstance().sendSimpleIm(gift.name, gift.url, count, gift.id, gift.svg_url, userInfo.userid, "", "");
    }

    /** The more panel's photo, picked in the picture selector, or its place, picked in MyLocationActivity, is sent. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without data, sends nothing.
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == REQUEST_IMAGE) {
            List<LocalMedia> media = PictureSelector.obtainSelectorList(data);
            if (!media.isEmpty()) {
                // Only the first picked item is sent. Its real path is preferred, and its path is
                // used when the real path is empty.
                LocalMedia photo = media.get(0);
                sender.sendImage(new File(TextUtils.isEmpty(photo.getRealPath()) ? photo.getPath() : photo.getRealPath()));
            }
        } else if (requestCode == MyLocationActivity.REQUEST_CODE) {
            // The place comes back as the Serializable "location" extra and is sent as a
            // "location" custom message holding the bean's JSON.
            sender.sendCustomMessage(new CustomMessage((LocationInfoBean) data.getSerializableExtra("location")));
        }
    }

    /** The user chatted with, for the keyboard's calls. */
    public OtherUserInfoReqParam getUserInfoParam() {
        return userInfo;
    }

    /**
     * Returns the same object as getUserInfoParam.
     */
    public OtherUserInfoReqParam getOtherUserInfo() {
        return userInfo;
    }

    /** The code of where the chat was opened from. */
    public String getChatParam() {
        return source;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // adapter stays null if initView never ran.
        if (adapter != null) adapter.clear();
    }
}
