/*
 * Shows a short private chat with one user as a window pinned to the bottom of the screen. The
 * conversation comes from nomalConversation, which must be set before onCreate runs; without it
 * the activity finishes at once. onCreate sizes the window and binds the views, then wires the
 * input bar and emoticon panel and builds the message list. After that it creates a MessageSender
 * for the user, loads recent stored messages and sets the title. The emoticon views report page
 * and tab changes through the listener interfaces, and the activity forwards each one to the
 * matching sibling view so the tabs, pages and indicator stay in step.
 */
package com.mm.michat.zego.ui;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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

import unnamed.MessageAdapter;
import unnamed.EmoticonEntity;
import unnamed.EmoticonClickListener;
import unnamed.EmojiBean;
import unnamed.EmoticonClickType;
import unnamed.EmoticonsAdapter;
import unnamed.KeyboardUtil;
import unnamed.MessageSender;
import unnamed.MessageStore;
import unnamed.StringUtils2;
import unnamed.TextViewHelper;

//LivePrivateLetter 私信发送
public class LivePrivateLetterActivity extends FragmentActivity implements EmoticonsFuncView.OnIndicatorListener, EmoticonsToolBarView.OnToolBarItemClickListener, EmoticonsEditText.OnBackKeyClickListener {
    /**
     * Holds the peer's user id and nickname; onCreate reads it before any view is set up.
     */
    public ConversionBean nomalConversation;
    @BindView(R.id.msg_listview)
    public MessageListView msgListview;
    @BindView(R.id.view_epv)
    public EmoticonsFuncView mEmoticonsFuncView;
    @BindView(R.id.view_eiv)
    public EmoticonsIndicatorView mEmoticonsIndicatorView;
    @BindView(R.id.view_etv)
    public QqEmoticonsToolBarView mEmoticonsToolBarView;
    @BindView(R.id.iv_emoticon)
    public ImageView iv_emoticon;
    @BindView(R.id.send_edit)
    public EmoticonsEditText send_edit;
    @BindView(R.id.txt_title)
    public TextView txt_title;
    @BindView(R.id.txt_send_msg)
    public TextView txt_send_msg;
    @BindView(R.id.img_back)
    public LinearLayout img_back;
    @BindView(R.id.rl_emoticon)
    public RelativeLayout rl_emoticon;
    /**
     * Created in onCreate for the conversation's user id; onSendBtnClick skips sending while it is
     * null.
     */
    public MessageSender mSendMessage;
    public String TAG = getClass().getSimpleName();
    /**
     * The delete key removes one emoticon from send_edit. Otherwise a text emoticon's content is
     * inserted at the cursor, and a null item or empty content changes nothing.
     */
    public EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {
        @Override
        public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
            if (isDelBtn) {
                TextViewHelper.deleteEmoticon(send_edit);
            } else {
                if (o == null) {
                    return;
                }
                if (actionType == EmoticonClickType.IMAGE) {
                    if (o instanceof EmoticonEntity) {
                        EmoticonEntity emoticon = (EmoticonEntity) o;
                    }
                } else {
                    String content = null;
                    if (o instanceof EmojiBean) {
                        content = ((EmojiBean) o).content;
                    } else if (o instanceof EmoticonEntity) {
                        content = ((EmoticonEntity) o).getContent();
                    }
                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    // Inserting at getSelectionStart keeps the text typed around the cursor; with
                    // "ab|c" and content "[x]" the field becomes "ab[x]c".
                    int index = send_edit.getSelectionStart();
                    Editable editable = send_edit.getText();
                    editable.insert(index, content);
                }
            }
        }
    };
    private Unbinder unbinder;
    private MessageAdapter<ChatMessage> mAdapter;

    /**
     * Gives the toolbar one tab for each page set of the emoticon adapter and hands the same
     * adapter to the function view, so tabs and pages match. A null adapter adds no tabs.
     */
    private void initEmoticons() {
        TextViewHelper.initEditText(send_edit);
        mEmoticonsFuncView.setOnIndicatorListener(this);
        mEmoticonsToolBarView.setOnToolBarItemClickListener(this);
        EmoticonsAdapter emoticonsAdapter = TextViewHelper.createEmoticonsAdapter(this, emoticonClickListener);
        if (emoticonsAdapter != null) {
            ArrayList<PageSetEntity> pagerSetEntities = emoticonsAdapter.getPageSetEntityList();
            if (pagerSetEntities != null) {
                for (PageSetEntity pagerSetEntity : pagerSetEntities) {
                    mEmoticonsToolBarView.addToolItemView(pagerSetEntity);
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
        // Any touch on the list hides the keyboard and the emoticon panel. Returning false lets
        // the list still handle the touch and scroll.
        msgListview.setOnTouchListener(new View.OnTouchListener() {
            public Rect rect = null;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                rect = new Rect();

                KeyboardUtil.hideKeyboard(send_edit);
                msgListview.getGlobalVisibleRect(rect);
                if (rl_emoticon.getVisibility() == View.VISIBLE) {
                    rl_emoticon.setVisibility(View.GONE);
                }
                return false;
            }
        });
        MessageAdapter.Config adapterConfig = new MessageAdapter.Config();
        // The adapter is keyed by the peer's user id, so nomalConversation must be non-null before
        // this runs.
        mAdapter = new MessageAdapter<ChatMessage>(nomalConversation.getUser_id(), null, adapterConfig, null);
        msgListview.setAdapter(mAdapter);
    }

    /**
     * Reads stored messages under the message prefix plus the peer's id, adds time ranges through
     * hasTime, then adds them to the adapter. setHasMore(false) means the adapter asks for no
     * older messages. A null id or an empty result leaves the list empty.
     */
    private void loadData(String remoteUserId) {
        if (remoteUserId == null) {
            return;
        }
        try {
            List<ChatMessage> chatMessages = MessageStore.readMessages(MessageStore.MESSAGE_PREFIX + remoteUserId, 0, 3);
            if (chatMessages == null) {
                return;
            }
            if (chatMessages.size() == 0) {
                return;
            }
            chatMessages = hasTime(chatMessages);
            mAdapter.addData(chatMessages);
            mAdapter.setHasMore(false);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Log.i(TAG, "loadData error");
        }
    }


    /**
     * Empty text is never sent. The click handler clears the field either way, so text typed
     * before the sender exists is lost.
     */
    private void onSendBtnClick(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            if (mSendMessage != null) {
                mSendMessage.sendText(msg);
            }
        }
    }

    /**
     * Keeps the toolbar's selected tab on the page set the function view has scrolled to, matched
     * by uuid.
     */
    @Override
    public void emoticonSetChanged(PageSetEntity pageSetEntity) {
        mEmoticonsToolBarView.setToolBtnSelect(pageSetEntity.getUuid());
    }

    /**
     * A tab tap moves the function view to that page set, which then reports back through
     * emoticonSetChanged.
     */
    @Override
    public void onToolBarItemClick(PageSetEntity pageSetEntity) {
        mEmoticonsFuncView.setCurrentPageSet(pageSetEntity);
    }

    @Override
    public void playTo(int position, PageSetEntity pageSetEntity) {
        mEmoticonsIndicatorView.playTo(position, pageSetEntity);
    }

    @Override
    public void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity) {
        mEmoticonsIndicatorView.playBy(oldPosition, newPosition, pageSetEntity);
    }

    /**
     * Pairs each message with the time of the message after it, and gives the last one the range
     * (0, -400). For times 100, 250 and 400 the ranges become (100, 250), (250, 400) and (0,
     * -400). The same list is changed in place and returned, and an exception stops the pass part
     * way.
     */
    public List<ChatMessage> hasTime(List<ChatMessage> list) {
        try {
            int position = -1;
            for (ChatMessage chatMessage : list) {
                position += 1;
                if (position != list.size() - 1) {
                    chatMessage.setTimeRange(chatMessage.getTime(), list.get(position + 1).getTime());
                } else if (position == list.size() - 1) {
                    chatMessage.setTimeRange(0l, (long) -400);
                } else {
                    chatMessage.setTimeRange(0l, 0l);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public void onBackKeyClick() {

    }

    /**
     * Wires the input bar: send, back, the emoticon toggle and the text field. initEmoticons runs
     * first so the panel has its pages before it can be opened.
     */
    public void initView() {
        initEmoticons();
        txt_send_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Send reads the field, then clears it and hides the keyboard whether or not a
                // message was actually sent.
                onSendBtnClick(send_edit.getText().toString());
                send_edit.setText("");
                KeyboardUtil.hideKeyboard(send_edit);
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_emoticon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button toggles the panel, and the keyboard is hidden only when the panel
                // opens so the two don't share the screen.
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
                // Tapping the field makes it focusable again and closes the panel, so the keyboard
                // can take its place.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no conversation there is nothing to show, so the activity closes before any window
        // or view setup.
        if (nomalConversation == null) {
            this.finish();
            return;
        }
        // requestWindowFeature must come before setContentView, because Android rejects feature
        // requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_private_msg_send);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        //window大小设置
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = this.getResources().getDisplayMetrics().widthPixels;//获取屏幕宽度
        // The window is 65% of the screen height below 2000 px and 55% otherwise. A 1920 px screen
        // gets 1248 px, and a 2340 px screen gets 1287 px.
        if (getResources().getDisplayMetrics().heightPixels < 2000) {
            wl.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.65);//获取屏幕高度
        } else {
            wl.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.55);//获取屏幕高度
        }
        getWindow().setAttributes(wl);
        // Binding must follow setContentView so the views exist; initView and initListView then
        // use them.
        unbinder = ButterKnife.bind(this);
        initView();
        initListView();
        if (nomalConversation != null) {
            mSendMessage = new MessageSender(nomalConversation.getUser_id());
            // loadData runs after initListView because it writes into mAdapter.
            loadData(nomalConversation.getUser_id());//获取与该用户的聊天记录
            // The title falls back to the user id when the nickname is empty.
            if (StringUtils2.isEmpty(nomalConversation.getUser_nickname())) {
                txt_title.setText(nomalConversation.getUser_id());
            } else {
                txt_title.setText(nomalConversation.getUser_nickname());
            }
        }
        // A tap outside the bottom window closes the activity.
        setFinishOnTouchOutside(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // mAdapter is only created in initListView from onCreate, so it is released only when the
        // activity is finishing; a stop on the way to the background keeps the history shown.
        if (mAdapter != null && isFinishing()) {
            mAdapter.clear();
            mAdapter = null;
        }
    }
}
