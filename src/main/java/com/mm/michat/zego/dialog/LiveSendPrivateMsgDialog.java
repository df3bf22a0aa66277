/*
 * Shows a chat with a single conversation as a bottom sheet over the live room: an emoticon panel,
 * the message history and a text field with a send button. onCreate, given a conversation, builds
 * the views and creates a MessageAdapter keyed by the peer's user id and a MessageSender for
 * outgoing messages. It then marks the conversation read, posts an OpenPrivateChatEvent and loads
 * the first page from MessageStore. Further pages come through the adapter's load-more callback
 * into loadNextPage and loadData. The dialog is registered with EventBus from onCreate until
 * onStop, which also clears the adapter and the shared instance and posts a ClosePrivateChatEvent.
 */
package com.mm.michat.zego.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.michat.R;
import com.mm.michat.chat.bean.TruthMessageSendBean;
import com.mm.michat.chat.bean.XiaoMishuMsgBean;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsToolBarView;
import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsEditText;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsIndicatorView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.chat.ui.widget.MessageListView;
import com.mm.michat.home.entity.RandSendUserBean;
import com.mm.michat.home.params.OtherUserInfoEx;
import com.mm.michat.new_message_db.ConversionBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.OpenPrivateChatEvent;
import androidx.annotation.RequiresApi;
import unnamed.UserInfoQueue;
import unnamed.JsonParser2;
import unnamed.MessageSender;
import org.greenrobot.eventbus.EventBus;
import unnamed.EmoticonsAdapter;
import unnamed.EmoticonEntity;
import unnamed.DeepLinkRouter;
import unnamed.MessageStore;
import unnamed.EmoticonClickType;
import unnamed.EmoticonClickListener;
import unnamed.ClosePrivateChatEvent;
import unnamed.EmojiBean;
import unnamed.ConversationManager;
import org.greenrobot.eventbus.Subscribe;
import unnamed.KeyboardUtil;
import unnamed.MessageAdapter;
import unnamed.TextViewHelper;
import unnamed.TruthMessageEvent;
import unnamed.UserInfoCache;
import unnamed.CacheCleaner;
import unnamed.StringUtils2;
import unnamed.Logger2;
import unnamed.AppUtils;
import unnamed.ToastUtils;

public class LiveSendPrivateMsgDialog extends Dialog implements EmoticonsFuncView.OnIndicatorListener, EmoticonsToolBarView.OnToolBarItemClickListener, EmoticonsEditText.OnBackKeyClickListener {

    private Context mContext;

    /**
     * Shared dialog handed out by getInstance; onStop sets it back to null.
     */
    public static LiveSendPrivateMsgDialog instance;

    public String TAG = getClass().getSimpleName();

    public LinearLayout img_back;

    public TextView txt_title;
    public ImageView iv_emoticon;
    public MessageListView msgListview;
    public TextView txt_send_msg; //发送按钮
    public EmoticonsEditText send_edit;         //输入框

    /**
     * Static, so it is shared by every instance: raised in onCreate once the content is set,
     * lowered in onStop.
     */
    public static boolean isShowing = false;

    /**
     * The peer conversation. Its user id keys the adapter, the sender, the read mark and the
     * message query, and onCreate dismisses the dialog when it is null.
     */
    public ConversionBean nomalConversation;

    public LiveSendPrivateMsgDialog(Context context, int themeResId,ConversionBean nomalConversation) {
        super(context, themeResId);
        mContext = context;
        this.nomalConversation= nomalConversation;
    }

    /**
     * An existing instance of the same context is returned unchanged, so the conversation
     * argument is ignored until onStop has cleared the field. Another context gets a new dialog,
     * as the first one's window may be gone with its activity.
     */
    public static LiveSendPrivateMsgDialog getInstance(Context context, int theme,ConversionBean nomalConversation) {
        // Contexts are compared by reference, so a different context object always gets a new
        // dialog, even if it refers to the same screen.
        if (instance == null || instance.mContext != context){
            synchronized (LiveSendPrivateMsgDialog.class) {
                if (instance == null || instance.mContext != context) {
                    instance = new LiveSendPrivateMsgDialog(context, theme,nomalConversation);
                }
            }
        }
        return instance;
    }

    private EmoticonsFuncView mEmoticonsFuncView;               //多表情显示选择界面
    private EmoticonsIndicatorView mEmoticonsIndicatorView;     //指示器显示
    private QqEmoticonsToolBarView mEmoticonsToolBarView;    //多表情工具窗

    private RelativeLayout rl_emoticon;//表情布局

    public MessageSender mSendMessage;
    private    MessageAdapter<ChatMessage> mAdapter;

    /**
     * Delete-button taps remove text through TextViewHelper. Other taps insert an EmojiBean's
     * emoji or an EmoticonEntity's content into the field. Null objects, image-type clicks and
     * empty content leave the field unchanged.
     */
    public EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {

        @Override
        public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
            if (isDelBtn) {
                TextViewHelper.deleteClick(send_edit);
            } else {

                if (o == null) {
                    return;
                }

                if (actionType == EmoticonClickType.IMAGE) {
                    boolean isEmoticonEntity = o instanceof EmoticonEntity;
                } else {
                    String content = null;
                    if (o instanceof EmojiBean) {
                        content = ((EmojiBean) o).emoji;
                    } else if (o instanceof EmoticonEntity) {
                        content = ((EmoticonEntity) o).getContent();
                    }

                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    // Inserts at the selection start without replacing a selected range, e.g. with
                    // text "ab" and the cursor at 1, the emoji lands between a and b.
                    int index = send_edit.getSelectionStart();
                    send_edit.getText().insert(index, content);
                }
            }
        }
    };


    /**
     * Depends on send_edit having been found first, which initView does before calling this. The
     * toolbar gets one item per page set from the adapter, and the adapter is set on the function
     * view even when it is null.
     */
    private void initEmoticons() {

        TextViewHelper.initEmoticonsEditText(send_edit);
        rl_emoticon = (RelativeLayout) findViewById(R.id.rl_emoticon);
        mEmoticonsFuncView = (EmoticonsFuncView) findViewById(R.id.view_epv);
        mEmoticonsIndicatorView = (EmoticonsIndicatorView) findViewById(R.id.view_eiv);
        mEmoticonsToolBarView = (QqEmoticonsToolBarView) findViewById(R.id.view_etv);
        mEmoticonsFuncView.setOnIndicatorListener(this);
        mEmoticonsToolBarView.setOnToolBarItemClickListener(this);
        EmoticonsAdapter emoticonsAdapter = TextViewHelper.createEmoticonsAdapter(mContext, emoticonClickListener);
        if (emoticonsAdapter != null) {

            ArrayList<PageSetEntity> PageSetEntities = emoticonsAdapter.getPageSetEntityList();
            if (PageSetEntities != null) {
                for (PageSetEntity pageSetEntity : PageSetEntities) {
                    mEmoticonsToolBarView.addToolItemView(pageSetEntity);
                }
            }
        }

        mEmoticonsFuncView.setAdapter(emoticonsAdapter);
    }

    @Override
    public void onToolBarItemClick(PageSetEntity pageSetEntity) {
        mEmoticonsFuncView.setCurrentPageSet(pageSetEntity);
    }

    @Override
    public void emoticonSetChanged(PageSetEntity pageSetEntity) {
        mEmoticonsToolBarView.setToolBtnSelect(pageSetEntity.getUuid());

    }

    /**
     * Page position changes are forwarded to the indicator so its dots follow the pager.
     */
    @Override
    public void playTo(int position, PageSetEntity pageSetEntity) {
        mEmoticonsIndicatorView.playTo(position, pageSetEntity);
    }

    @Override
    public void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity) {
        mEmoticonsIndicatorView.playBy(oldPosition, newPosition, pageSetEntity);
    }


    /**
     * Must run after initView, since its touch listener uses send_edit and rl_emoticon. It also
     * needs a non-null conversation, whose user id the adapter is keyed by.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initListView() {
        msgListview.setHasFixedSize(true);

        msgListview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
        // Any touch on the list closes the keyboard and hides the emoticon panel; returning false
        // leaves the event to the list, so scrolling still works.
        msgListview.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                float x = event.getX();
                float y = event.getY();
                Rect listRect = new Rect();
                KeyboardUtil.closeSoftKeyboard(send_edit);
                msgListview.getGlobalVisibleRect(listRect);

                if (rl_emoticon.getVisibility() == View.VISIBLE) {
                    rl_emoticon.setVisibility(View.GONE);
                }

                return false;
            }
        });


        MessageAdapter.Config config = new MessageAdapter.Config();
        mAdapter = new MessageAdapter<ChatMessage>(nomalConversation.getUser_id(), null, config, null);
        CacheCleaner.getInstance().addListener(mAdapter);
        mAdapter.setOnLoadMoreListener(new MessageAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int page, int totalCount) {
                // Paging starts only when more than 10 messages exist in total, e.g. a total of 8
                // never triggers loadNextPage while 25 does.
                if (totalCount > 10) {
                    loadNextPage();
                }
            }
        });


        mAdapter.setSystemNoticeClickListener(new MessageAdapter.OnSystemNoticeClickListener<ChatMessage>() {
            @Override
            public void onClickSystemNotice(ChatMessage message) {
                Log.i(TAG, "setSystemNoticeClickListener");
                // System notices carry JSON in their content; when it parses to a bean, its href
                // is opened as a deep link, and a null parse result does nothing.
                XiaoMishuMsgBean custombean = JsonParser2.fromJson(message.getContent(), XiaoMishuMsgBean.class);
                if(custombean!=null) {
                    DeepLinkRouter.openUrl(custombean.getHref(), getContext());
                }
            }
        });

        msgListview.setAdapter(mAdapter);
    }


    public void initView(){
        iv_emoticon=(ImageView)findViewById(R.id.iv_emoticon);
        img_back=(LinearLayout) findViewById(R.id.img_back);
        send_edit=(EmoticonsEditText)findViewById(R.id.send_edit);
        txt_send_msg=(TextView)findViewById(R.id.txt_send_msg);
        msgListview = (MessageListView) findViewById(R.id.msg_listview);
        txt_title=(TextView)findViewById(R.id.txt_title) ;
        initEmoticons();
        txt_send_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When AppUtils reports the click as limited for this key, the tap is ignored.
                // Otherwise the field is cleared and the keyboard closed even if the text was
                // empty, in which case nothing is sent.
                if (AppUtils.isClickLimited(mContext, "livequickmessage")) {
                    return;
                }
                onSendBtnClick(send_edit.getText().toString());
                send_edit.setText("");
                KeyboardUtil.closeSoftKeyboard(send_edit);
            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        iv_emoticon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the panel also closes the keyboard; closing the panel leaves the
                // keyboard as it is.
                if (rl_emoticon.getVisibility() == View.VISIBLE) {
                    rl_emoticon.setVisibility(View.GONE);
                } else {
                    rl_emoticon.setVisibility(View.VISIBLE);
                    KeyboardUtil.closeSoftKeyboard(send_edit);
                }
            }
        });

        send_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tapping the field makes it focusable again and hides the emoticon panel, so the
                // keyboard opens without the panel beneath it.
                if (!send_edit.isFocused()) {
                    //获取焦点
                    send_edit.setFocusable(true);
                    //获取焦点
                    send_edit.setFocusableInTouchMode(true);
                }

                if (rl_emoticon.getVisibility() == View.VISIBLE) {
                    rl_emoticon.setVisibility(View.GONE);
                }
            }
        });
    }






    /**
     * Without a conversation the dialog dismisses itself before anything is inflated or registered
     * with EventBus. The sheet is full width and 60% of screen height, e.g. 2000 px gives 1200 px.
     * SOFT_INPUT_ADJUST_NOTHING keeps the window from resizing when the keyboard opens, and a dim
     * of 0 leaves the live room behind it undimmed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(nomalConversation==null){
            dismiss();
            return;
        }


        View view = LayoutInflater.from(mContext).inflate(R.layout.live_private_msg_send, null);
        setContentView(view);
        EventBus.getDefault().register(this);
        isShowing = true;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = (int)(mContext.getResources().getDisplayMetrics().heightPixels * 0.6);
        view.setLayoutParams(layoutParams);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        getWindow().setDimAmount(0f);
        setCanceledOnTouchOutside(true);
        // initView must precede initListView, which uses the views it finds.
        initView();

        initListView();
        if(nomalConversation!=null){
            // mSendMessage is created only here; onSendBtnClick and sendTruthMessage both rely on
            // it. loadData(false) marks this as the first load.
            mSendMessage = new MessageSender(nomalConversation.getUser_id());
            ConversationManager.getInstance() . markRead(nomalConversation.getUser_id());
            EventBus.getDefault().post(new OpenPrivateChatEvent(nomalConversation.getUser_id()));
            loadData(false);
            setNickname();
        }

    }


    /**
     * Runs loadData(true) 500 ms later on a Handler bound to the calling thread's Looper. The try
     * only covers scheduling; errors in the delayed load are caught inside loadData.
     */
    private void loadNextPage() {
        try {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadData(true);
                }
            }, 500);
        } catch (IndexOutOfBoundsException e) {
            Logger2.e("MiChatActivity---loadNextPage", "IndexOutOfBoundsException" + e.getMessage());
            Logger2.e("error=" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            Logger2.e("MiChatActivity---loadNextPage", "error" + e.getMessage());
            Logger2.e("error=" + e.getMessage());
            e.printStackTrace();
        }
    }

    private void onSendBtnClick(String text) {
        // Empty text is ignored; anything else goes through mSendMessage, which onCreate must have
        // created.
        if (!TextUtils.isEmpty(text)) {
            // 根据即时通讯接口，发送消息
            mSendMessage.sendText(text);
        }

    }



    /**
     * The adapter's current item count is passed to MessageStore along with the conversation key,
     * so the argument grows as pages are added. A null or empty result returns before
     * onDataLoaded. Otherwise the list gets its time-display values and is added, and onDataLoaded
     * receives true on the first load (b false) and false for later pages. Exceptions are printed
     * or logged and that load is dropped.
     */
    private void loadData(boolean b) {
        try {
            if (nomalConversation == null || TextUtils.isEmpty(nomalConversation.getUser_id())) {
                return;
            }
            int count = mAdapter.getItemCount();
            List<ChatMessage> list = MessageStore.queryMessages(MessageStore.MESSAGE_PREFIX + nomalConversation.getUser_id(), count);
            if (list == null || list.isEmpty()) {
                return;
            }
            list = hasTime(list);
            mAdapter.addMessages(list);

            if (b) {
                mAdapter.onDataLoaded(false);
            } else {
                mAdapter.onDataLoaded(true);
            }
        } catch (IndexOutOfBoundsException e) {

            e.printStackTrace();
        } catch (Exception e) {
            Log.i(TAG, "loadData error");
        }
    }


    /**
     * Sets each message's time display from its own timestamp and the next one's, and gives the
     * last message (0, -400). E.g. timestamps 100, 160, 300 give (100, 160), (160, 300) and (0,
     * -400). The list is changed in place and returned; an empty list passes through untouched.
     */
    public List<ChatMessage> hasTime(List<ChatMessage> dataList){
        try {
            int j = -1;
            for (ChatMessage date : dataList) {
                j++;
                if (j != dataList.size() - 1) {
                    date . setTimeDisplay(date.getTimestamp(),dataList.get(j+1) . getTimestamp());
                }else if(j == dataList.size() - 1){
                    date . setTimeDisplay(0, -400);
                }else{
                    date . setTimeDisplay(0, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataList;
    }

    /**
     * The bean's ct and cr fields both carry the same content, which is sent as a CustomMessage;
     * empty content shows a toast instead.
     */
    private void sendTruthMessage(String content){
        if(!StringUtils2.isEmpty(content)){
            TruthMessageSendBean truthMessageSendBean = new TruthMessageSendBean();
            truthMessageSendBean.ct=content;
            truthMessageSendBean.cr=content;
            CustomMessage customMessage=new CustomMessage(truthMessageSendBean, Boolean.TRUE);
            mSendMessage. sendCustomMessage(customMessage);

        }else{
            ToastUtils.showToast("消息内容为空");
        }

    }
    /**
     * Delivered on the main thread while the dialog is registered, from onCreate to onStop; the cr
     * field of the event's bean is the text that gets sent.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(TruthMessageEvent messageBean) {
        if (messageBean!=null && messageBean.sendBean != null) {
            sendTruthMessage(messageBean.sendBean.cr);
        }
    }

    @Override
    public void onBackKeyClick() {
        //点击返回
    }


    /**
     * Clearing instance here lets the next getInstance create a dialog for a new conversation. The
     * adapter is cleared and released, isShowing is lowered, and the EventBus registration made in
     * onCreate is removed.
     */
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().post(new ClosePrivateChatEvent());
        if(mAdapter!=null){
            mAdapter.clear();
            mAdapter=null;
        }

        if (instance != null) {
            instance = null;
        }
        isShowing = false;
        EventBus.getDefault(). unregister(this);
    }

    /**
     * Title priority: the conversation's own nickname, then the cached user info's nickname (or
     * the user id), then the random-send user's nickname (or usernum), and finally the raw user
     * id. The id is queued for a fresh lookup only when cached user info was found.
     */
    public void setNickname(){
        if (StringUtils2.isEmpty(nomalConversation.getUser_nickname())) {
            OtherUserInfoEx userInfo= UserInfoCache.getUserInfo(nomalConversation.getUser_id());
            if (userInfo!=null){
                if (!StringUtils2.isEmpty(userInfo.nickname)){
                    txt_title.setText(userInfo.nickname);
                }else{
                    txt_title.setText(nomalConversation.getUser_id());
                }
                //加入查询队列
                UserInfoQueue.addToQueryQueue(nomalConversation.getUser_id());

            }else{
                RandSendUserBean.RandSendUser sendUser= UserInfoQueue.getRandSendUser(nomalConversation.getUser_id());
                if (sendUser!=null){

                    if (!StringUtils2.isEmpty(sendUser.nickname)){
                        txt_title.setText(sendUser.nickname);
                    }else{
                        txt_title.setText(sendUser.usernum);
                    }

                }else{
                    txt_title.setText(nomalConversation.getUser_id());
                }

            }
        }else{
            txt_title.setText(nomalConversation.getUser_nickname());
        }

    }
}
