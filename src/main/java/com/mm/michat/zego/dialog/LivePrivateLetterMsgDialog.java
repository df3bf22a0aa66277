/*
 * Shows a bottom dialog for a private conversation with one user: a short list of recent stored
 * messages, a text box with an emoticon panel, and a send button. onCreate sizes the window, then
 * initView finds the views and sets up the emoticon widgets and click handlers, then initListView
 * builds the adapter, and finally the sender is created and stored messages are loaded into that
 * adapter; each step uses fields the previous one set. The emoticon pager, indicator and toolbar
 * are kept in step through the listener callbacks this class implements. One static instance is
 * shared, and onStop clears it along with the adapter.
 */
package com.mm.michat.zego.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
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
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsToolBarView;
import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsEditText;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsIndicatorView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.chat.ui.widget.MessageListView;
import com.mm.michat.new_message_db.ConversionBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.MessageSender;
import unnamed.EmoticonClickListener;
import unnamed.EmoticonEntity;
import unnamed.EmojiBean;
import unnamed.EmoticonsAdapter;
import unnamed.EmoticonClickType;
import unnamed.KeyboardUtil;
import unnamed.MessageAdapter;
import unnamed.MessageStore;
import unnamed.StringUtils2;
import unnamed.TextViewHelper;

public class LivePrivateLetterMsgDialog extends Dialog implements EmoticonsFuncView.OnIndicatorListener,EmoticonsToolBarView.OnToolBarItemClickListener,
        EmoticonsEditText.OnBackKeyClickListener {
    public EmoticonsEditText send_edit;
    public LinearLayout img_back;
    public  TextView txt_title;
    /**
     * getInstance compares this by identity to decide whether the shared instance can be reused.
     */
    private Context mContext;
    /**
     * Created in onCreate for the conversation's user id, so it is null until the dialog has been
     * created.
     */
    public MessageSender mSendMessage;
    /**
     * When null, onCreate dismisses at once and builds no views.
     */
    public ConversionBean nomalConversation;
    public MessageListView msgListview;
    public TextView txt_send_msg;
    private MessageAdapter<ChatMessage> mAdapter;
    public ImageView iv_emoticon;
    private RelativeLayout rl_emoticon;
    private EmoticonsFuncView mEmoticonsFuncView;
    private EmoticonsIndicatorView mEmoticonsIndicatorView;
    private QqEmoticonsToolBarView mEmoticonsToolBarView;
    /**
     * Taken from the runtime class, so a subclass logs under its own name.
     */
    public String TAG = getClass().getSimpleName();

    public LivePrivateLetterMsgDialog(Context context, int theme, ConversionBean nomalConversation) {
        super(context, theme);
        this.mContext = context;
        this.nomalConversation = nomalConversation;
    }
    /**
     * One instance per process. Later calls from the same context return the first dialog
     * whatever theme or conversation they pass, until onStop clears it; a call from another
     * context gets a new dialog, as the first one's window may be gone with its activity.
     */
    public static LivePrivateLetterMsgDialog instance = null;
    public static LivePrivateLetterMsgDialog getInstance(Context context, int theme, ConversionBean nomalConversation){
        // The unlocked check skips locking when the instance can be reused; the second check
        // inside the lock stops two threads from both replacing it.
        if (instance == null || instance.mContext != context) {
            synchronized (LivePrivateLetterMsgDialog.class) {
                if (instance == null || instance.mContext != context) {
                    instance = new LivePrivateLetterMsgDialog(context, theme, nomalConversation);
                }
            }
        }
        return instance;
    }

    /**
     * The delete button removes text. Other clicks insert the item's text at the cursor. A null
     * item, IMAGE-type clicks or empty content insert nothing.
     */
    public EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {
        @Override
        public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
            if (isDelBtn) {
                TextViewHelper.deleteText(send_edit);
            } else {
                if (o == null) {
                    return;
                }
                if (actionType == EmoticonClickType.IMAGE) {
                    // 该类型的点击不插入内容
                } else {
                    String content = null;
                    if (o instanceof EmojiBean) {
                        content = ((EmojiBean) o).text;
                    } else if (o instanceof EmoticonEntity) {
                        content = ((EmoticonEntity) o).getContent();
                    }

                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    // Text is inserted at the start of the selection, so a selected range is kept
                    // and the new text lands before it.
                    int index = send_edit.getSelectionStart();
                    Editable editable = send_edit.getText();
                    editable.insert(index, content);
                }
            }
        }
    };

    /**
     * Relies on send_edit having been found already, which initView does before calling this.
     */
    private void initEmoticons() {
        TextViewHelper.initEditText(send_edit);
        rl_emoticon = (RelativeLayout) findViewById(R.id.rl_emoticon);
        mEmoticonsFuncView = (EmoticonsFuncView)this. findViewById(R.id.view_epv);
        mEmoticonsIndicatorView = (EmoticonsIndicatorView)this. findViewById(R.id.view_eiv);
        mEmoticonsToolBarView = (QqEmoticonsToolBarView)this. findViewById(R.id.view_etv);
        mEmoticonsFuncView.setOnIndicatorListener(this);
        mEmoticonsToolBarView.setOnToolBarItemClickListener(this);
        // A null adapter adds no toolbar buttons but is still handed to the pager.
        EmoticonsAdapter emoticonsAdapter = TextViewHelper.createEmoticonsAdapter(mContext, emoticonClickListener);
        if (emoticonsAdapter != null){
            ArrayList<PageSetEntity> emoticonSets = emoticonsAdapter.getPageSetEntities();
            if (emoticonSets != null) {
                // Each page set gets one toolbar button, which emoticonSetChanged later selects by
                // the set's uuid.
                for (PageSetEntity pageSetEntity : emoticonSets) {
                    mEmoticonsToolBarView.addPageSetEntity(pageSetEntity);
                }
            }
        }

        mEmoticonsFuncView.setAdapter(emoticonsAdapter);

    }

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

        // Any touch on the list hides the keyboard and the emoticon panel; returning false leaves
        // the event to the list so it still scrolls.
        msgListview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                Rect frame = new Rect();

                KeyboardUtil.hideKeyboard(send_edit);
                msgListview.getGlobalVisibleRect(frame); // frame存的是绝对坐标，相对于整个屏幕的坐标

                if (rl_emoticon.getVisibility() == View.VISIBLE) {
                    rl_emoticon.setVisibility(View.GONE);
                }
                return false;
            }
        });

        MessageAdapter.Config config = new MessageAdapter.Config();

        // The adapter is keyed to the conversation's user id and must exist before loadData fills
        // it.
        mAdapter = new MessageAdapter<ChatMessage>(nomalConversation.getUser_id(), null, config, null);

        msgListview.setAdapter(mAdapter);
    }

    private void loadData(String useID) {
        // A null id, or a null or empty result, leaves the adapter as it is; otherwise the
        // messages get their time ranges from hasTime and the adapter is told there is nothing
        // more to load.
        if(useID==null){
            return;
        }
        try {
            // The store name is the MessageStore prefix followed by the user id.
            List<ChatMessage> messages = MessageStore.loadMessages(MessageStore.MESSAGE_FILE_PREFIX+ useID, 0, 3);
            if(messages == null){
                return;
            }
            if(messages.size() == 0){
                return;
            }
            mAdapter.setMessages(hasTime(messages));
            mAdapter.setHasMore(false);
        }catch (IndexOutOfBoundsException e){
            e.printStackTrace();
        }catch (Exception e){
            Log.i(TAG, "loadData error");
        }
    }

    private void onSendBtnClick(String content) {
        // Empty text is not sent, but the click handler still clears the box and hides the
        // keyboard.
        if (!TextUtils.isEmpty(content)) {
            mSendMessage.send(content);
        }
    }

    @Override
    public void emoticonSetChanged(PageSetEntity pageSetEntity) {
        // Keeps the toolbar's highlighted button on the set the pager has moved into.
        mEmoticonsToolBarView.setToolBtnSelect(pageSetEntity.getUuid());
    }

    @Override
    public void playBy(int emoticonPageCount, int position, PageSetEntity
            pageSetEntity) {
        // Indicator dots follow the pager's page within the current set.
        mEmoticonsIndicatorView.playBy(emoticonPageCount, position,pageSetEntity);
    }

    @Override
    public void playTo(int position, PageSetEntity pageSetEntity) {
        mEmoticonsIndicatorView.playTo(position,pageSetEntity);
    }

    @Override
    public void onBackKeyClick() {

    }

    @Override
    public void onToolBarItemClick(PageSetEntity pageSetEntity) {
        // Toolbar taps move the pager to that set, the reverse direction of the sync in
        // emoticonSetChanged.
        mEmoticonsFuncView.setCurrentPageSet(pageSetEntity);
    }
    /**
     * Pairs each message with the time of the one after it: for times 100, 160 and 300 the ranges
     * become (100,160), (160,300) and, for the last, (0,-400). The list is changed in place and
     * returned; on an exception, messages already handled keep their new ranges.
     */
    public List<ChatMessage> hasTime(List<ChatMessage> messages){
        try {
            // Starts at -1 so that, after the increment, it holds the current message's position
            // inside the for-each loop.
            int index = -1;
            for (ChatMessage message : messages) {
                index++;
                if (index != messages.size()-  1) {
                    message.setTimeRange(message.getTime(), messages.get(index + 1).getTime());
                } else if (index == messages.size() - 1) {
                    message.setTimeRange(0,-400);
                } else {
                    message.setTimeRange(0, 0);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return messages;
    }
    /**
     * Must run after setContentView, since every lookup reads the inflated layout; initEmoticons
     * comes only after send_edit is found because it configures that field.
     */
    public void initView(){
        iv_emoticon = (ImageView)findViewById(R.id.iv_emoticon);
        img_back = (LinearLayout)findViewById(R.id.img_back);
        send_edit = (EmoticonsEditText)findViewById(R.id.send_edit);
        txt_send_msg = (TextView) findViewById(R.id.txt_send_msg);
        msgListview = (MessageListView) findViewById(R.id.msg_listview);
        txt_title = (TextView) findViewById(R.id.txt_title);

        initEmoticons();
        txt_send_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read before the box is cleared.
                onSendBtnClick(send_edit.getText().toString());
                send_edit.setText("");
                KeyboardUtil.hideKeyboard(send_edit);
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LivePrivateLetterMsgDialog.this.dismiss();
            }
        });

        iv_emoticon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Toggles the emoticon panel; opening it also hides the soft keyboard.
                if (rl_emoticon.getVisibility() == View.VISIBLE) {
                    rl_emoticon.setVisibility(View.GONE);

                } else {
                    rl_emoticon.setVisibility(View.VISIBLE);
                    KeyboardUtil.hideKeyboard(send_edit);

                }
            }
        });
        send_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the box makes it focusable again and closes the emoticon panel if it is
                // open.
                if (!send_edit.isFocused()) {
                    send_edit.setFocusable(true);
                    send_edit.setFocusableInTouchMode(true);
                }
                if (rl_emoticon.getVisibility() == View.VISIBLE) {
                    rl_emoticon.setVisibility(View.GONE);
                }
            }
        });
    }
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Without a conversation nothing is inflated, so the view fields stay null.
        if(nomalConversation == null){
            dismiss();
            return;
        }
        View layout = LayoutInflater.from(mContext).inflate(R.layout.live_private_msg_send, null);
        setContentView(layout);
        android.view.ViewGroup.LayoutParams params = layout.getLayoutParams();
        // Width spans the screen; height depends on the screen height in pixels: 1920 gives 1920 *
        // 0.65 = 1248, and 2400 gives 2400 * 0.55 = 1320.
        params.width = mContext.getResources().getDisplayMetrics().widthPixels;

        if (mContext.getResources().getDisplayMetrics().heightPixels<2000){
            params.height = (int) (mContext.getResources().getDisplayMetrics().heightPixels*0.65);
        }else {
            params.height = (int) (mContext.getResources().getDisplayMetrics().heightPixels*0.55);
        }
        layout.setLayoutParams(params);
        //设置dialog 在底部
        getWindow().setGravity(Gravity.BOTTOM);

        //设置dialog 从下往上弹起动画
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        //软键盘弹出时不调整窗口
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        setCanceledOnTouchOutside(true);
        initView();
        initListView();
        // Always true here because the null case returned above; the title falls back to the user
        // id when the nickname is empty.
        if(nomalConversation!=null){
            mSendMessage = new MessageSender(nomalConversation.getUser_id());
            loadData(nomalConversation.getUser_id());
            if(StringUtils2.isEmpty(nomalConversation.getUser_nickname())){
                txt_title.setText(nomalConversation.getUser_id());
            }else{
                txt_title.setText(nomalConversation.getUser_nickname());
            }
        }
    }
    @Override
    public void onStop() {
        // With the static instance cleared, the next getInstance builds a new dialog even from the
        // same context; the adapter is emptied and released.
        super.onStop();
        if(mAdapter!=null){
            mAdapter.clear();
            mAdapter = null;
        }
        if(instance!=null){
            instance = null;
        }
    }

}
