/*
 * A chat input bar that can swap the soft keyboard for an emoticon panel. The constructor inflates
 * the layout into this view, binds its children with ButterKnife, then registers the emoticon
 * panel in lyKvml under FUNC_TYPE_EMOTICON. The panel's pager, page indicator and toolbar are kept
 * in step through this class's listener callbacks. Keyboard pop, close and height events from
 * AutoHeightLayout, together with back-key handling, decide when lyKvml is shown or reset.
 * setAdapter has to be called after construction to fill the toolbar and the pager.
 */
package com.mm.michat.zego.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.michat.R;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsToolBarView;
import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;
import com.mm.michat.chat.ui.keyboard.widget.AutoHeightLayout;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsEditText;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsIndicatorView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.chat.ui.keyboard.widget.FuncLayout;
import com.mm.michat.home.params.OtherUserInfoReqParam;

import java.util.ArrayList;

import unnamed.CallHelper;
import unnamed.EmoticonsAdapter;
import unnamed.KeyboardUtil;

/**
 * 腾讯qq 键盘样式
 */
public class QqEmoticonsKeyBoardLive extends AutoHeightLayout implements EmoticonsFuncView.OnIndicatorListener,
        EmoticonsToolBarView.OnToolBarItemClickListener, EmoticonsEditText.OnBackKeyClickListener,
        FuncLayout.OnFuncChangeListener {

    /**
     * 显示表情
     */
    public static final int FUNC_TYPE_EMOTICON = 0x06;
    /**
     * 语音
     */
    public static final int FUNC_TYPE_PTT = 0x01;

    /**
     * 输入框
     */
    @BindView(R.id.et_chat)
    public EmoticonsEditText etChat;
    /**
     * 表情选择按钮
     */
    @BindView(R.id.btn_emoticon)
    public Button btnEmoticon;

    @BindView(R.id.btn_send)
    public Button btnSend;

    @BindView(R.id.ll_right_layout)
    public LinearLayout llRightLayout;
    @BindView(R.id.btn_quickreply)
    public ImageView btnQuickreply;
    @BindView(R.id.btn_sendgifts)
    public ImageView btnSendgifts;
    @BindView(R.id.btn_image)
    public ImageView btnImage;

    /**
     * 表情选择布局
     */
    @BindView(R.id.ly_kvml)
    public FuncLayout lyKvml;
    @BindView(R.id.btn_call_audio)
    public ImageView btnCallAudio;
    @BindView(R.id.btn_call_video)
    public ImageView btnCallVideo;
    /**
     * The three emoticon views below are looked up in initEmoticonFuncView and stay null until it
     * has run.
     */
    public LayoutInflater mInflater;
    public EmoticonsFuncView mEmoticonsFuncView;
    public EmoticonsIndicatorView mEmoticonsIndicatorView;
    public QqEmoticonsToolBarView mEmoticonsToolBarView;

    public final int APPS_HEIGHT = 256;

    public final int APPS_MORE_HEIGHT = 240;

    /**
     * Set by onBackKeyClick when the edit text has already closed the panel, and cleared by the
     * next BACK key in dispatchKeyEvent, so one press is handled only once.
     */
    public boolean mDispatchKeyEventPreImeLock = false;

    /**
     * initView and initFuncView need the ButterKnife fields, so binding has to come first;
     * inflating with this as root attaches the layout directly to this view.
     */
    public QqEmoticonsKeyBoardLive(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ButterKnife.bind(this, mInflater.inflate(R.layout.view_keyboard_qq_live, this));
        initView();
        initFuncView();
    }

    public void initFuncView() {
        initEmoticonFuncView();
        initEditView();
    }

    public void initView() {
        etChat.setOnBackKeyClickListener(this);

    }

    public View inflateFunc() {
        return mInflater.inflate(R.layout.view_func_emoticon_qq, null);
    }

    public void initEmoticonFuncView() {
        View v = inflateFunc();
        lyKvml.addFuncView(FUNC_TYPE_EMOTICON, v);
        // findViewById searches this layout's own subtree, so these lookups depend on v having
        // been placed inside lyKvml by the line above.
        mEmoticonsFuncView = (EmoticonsFuncView) findViewById(R.id.view_epv);
        mEmoticonsIndicatorView = (EmoticonsIndicatorView) findViewById(R.id.view_eiv);
        mEmoticonsToolBarView = (QqEmoticonsToolBarView) findViewById(R.id.view_etv);
        mEmoticonsFuncView.setOnIndicatorListener(this);
        mEmoticonsToolBarView.setOnToolBarItemClickListener(this);
        lyKvml.setOnFuncChangeListener(this);
    }

    public void initEditView() {
        // On a touch the edit text is made focusable if it isn't focused yet; returning false lets
        // the EditText still handle the touch itself (cursor, keyboard).
        etChat.setOnTouchListener((v, event) -> {
            if (!etChat.isFocused()) {
                etChat.setFocusable(true);
                etChat.setFocusableInTouchMode(true);
            }
            return false;
        });
        etChat.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The send button follows the text: typing "a" shows it, and deleting back to
                // empty hides it.
                if (!TextUtils.isEmpty(editable)) {
                    btnSend.setVisibility(View.VISIBLE);
                } else {
                    btnSend.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * 切换到表情
     */
    public void toggleFuncView(int key) {
        // The current keyboard state is passed so lyKvml can decide whether to swap the keyboard
        // for the panel or the other way round.
        lyKvml.toggleFuncView(key, isSoftKeyboardPop(), etChat);
    }

    /**
     * 重置表情和功能菜单的View样式
     */
    public void reset() {
        KeyboardUtil.closeSoftKeyboard(getContext());
        lyKvml.hideAllFuncView();
        resetIcon();
    }

    public void resetIcon() {
    }

    /**
     * The cast needs lyKvml to sit directly inside a LinearLayout, or a ClassCastException is
     * thrown. The super call runs the parent's OnSoftPop, not this class's override, so lyKvml
     * visibility and onFuncChange are not touched here.
     */
    public void setFuncViewHeight(int height) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lyKvml.getLayoutParams();
        layoutParams.height = height;
        lyKvml.setLayoutParams(layoutParams);
        super.OnSoftPop(height);
    }

    public void addOnFuncKeyBoardListener(FuncLayout.OnFuncKeyBoardListener l) {
        lyKvml.addOnKeyBoardListener(l);
    }

    public void addFuncView(int key, View v) {
        lyKvml.addFuncView(key, v);
    }

    /**
     * Adds one toolbar item per page set, in list order. A null adapter or a null list adds no
     * items, but the adapter is still handed to the pager.
     */
    public void setAdapter(EmoticonsAdapter adapter) {
        if (adapter != null) {
            ArrayList<PageSetEntity> pageSetEntities = adapter.getPageSetEntityList();
            if (pageSetEntities != null) {
                for (PageSetEntity pageSetEntity : pageSetEntities) {
                    mEmoticonsToolBarView.addToolItemView(pageSetEntity);
                }
            }
        }
        mEmoticonsFuncView.setAdapter(adapter);
    }

    @Override
    public void emoticonSetChanged(PageSetEntity pageSetEntity) {
        // When the pager moves into another page set, the toolbar selects the matching item by its
        // uuid.
        mEmoticonsToolBarView.setToolBtnSelect(pageSetEntity.getUuid());
    }

    @Override
    public void playTo(int position, PageSetEntity pageSetEntity) {
        mEmoticonsIndicatorView.playTo(position, pageSetEntity);
    }

    @Override
    public void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity) {
        mEmoticonsIndicatorView.playBy(oldPosition, newPosition, pageSetEntity);
    }

    @Override
    public void onToolBarItemClick(PageSetEntity pageSetEntity) {
        // A toolbar tap moves the pager the other way, to that page set.
        mEmoticonsFuncView.setCurrentPageSet(pageSetEntity);
    }

    @Override
    public void onSoftKeyboardHeightChanged(int height) {
        // Lets the panel take the measured keyboard height, so switching between them keeps the
        // bar at the same position.
        lyKvml.updateHeight(height);
    }

    @Override
    public void OnSoftClose() {
        super.OnSoftClose();
        // If only the keyboard was up, closing it resets everything; otherwise a panel is taking
        // the keyboard's place, so only the icon state is refreshed for the current key.
        if (lyKvml.isOnlyShowSoftKeyboard()) {
            reset();
        } else {
            onFuncChange(lyKvml.getCurrentFuncKey());
        }
    }

    @Override
    public void OnSoftPop(int height) {
        super.OnSoftPop(height);
        lyKvml.setVisibility(true);
        // onFuncChange ignores its key and only calls resetIcon, so any value works here.
        onFuncChange(Integer.MIN_VALUE);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                // The edit text already reset the panel for this press, so the event is consumed
                // once and the flag is cleared.
                if (mDispatchKeyEventPreImeLock) {
                    mDispatchKeyEventPreImeLock = false;
                    return true;
                }
                // With the panel open, BACK closes it instead of reaching the activity.
                if (lyKvml.isShown()) {
                    reset();
                    return true;
                } else {
                    return super.dispatchKeyEvent(event);
                }
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void onBackKeyClick() {
        // The flag is raised only when something was actually closed, so a plain back press with
        // the panel hidden still goes on through dispatchKeyEvent.
        if (lyKvml.isShown()) {
            mDispatchKeyEventPreImeLock = true;
            reset();
        }
    }


    @Override
    public void onFuncChange(int key) {
        resetIcon();
    }

    public EmoticonsFuncView getEmoticonsFuncView() {
        return mEmoticonsFuncView;
    }

    public EmoticonsIndicatorView getEmoticonsIndicatorView() {
        return mEmoticonsIndicatorView;
    }

    public EmoticonsToolBarView getEmoticonsToolBarView() {
        return mEmoticonsToolBarView;
    }

    public EmoticonsEditText getEtChat() {
        return etChat;
    }


    @OnClick({R.id.btn_emoticon})
    public void btn_emoticon() {
        //切换到表情
        toggleFuncView(FUNC_TYPE_EMOTICON);
        // After the toggle, the panel height is fixed at 256 dp converted to pixels, and
        // showChatText brings the text field back if voice mode had hidden it.
        setFuncViewHeight(KeyboardUtil.dip2px(getContext(), 256f));
        showChatText();
    }

    @OnClick({R.id.btn_voice})
    public void btn_voice() {
        // When the text field is visible, this closes the keyboard and panel and switches to voice
        // mode; otherwise it opens the keyboard and returns to text mode.
        if (etChat.getVisibility() == VISIBLE) {
            reset();
            showChatVoice();
        } else {
            KeyboardUtil.openSoftKeyboard(etChat);
            showChatText();
        }
    }

    private void showChatVoice() {
        etChat.setVisibility(GONE);
        btnSend.setVisibility(GONE);
    }

    /**
     * Send visibility is worked out again here because the TextWatcher fires only on edits, while
     * showChatVoice hid the button regardless of the text.
     */
    private void showChatText() {
        etChat.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(etChat.getText())) {
            btnSend.setVisibility(VISIBLE);
        } else {
            btnSend.setVisibility(GONE);
        }
    }

    private void makeCallAudioOrVideo(int calltype) {
        if (calltype == 1001) {
            OtherUserInfoReqParam reqParam = ((MiChatActivity) getContext()).getOtherUserInfo();
            CallHelper.startCall(getContext(), 1001, reqParam.userid, "message", "", reqParam.nickname, reqParam.smallheadpho);
        } else if (calltype == 1000) {
            OtherUserInfoReqParam reqParam = ((MiChatActivity) getContext()).getOtherUserInfo();
            CallHelper.startCall(getContext(), 1000, reqParam.userid, "message", "", reqParam.nickname, reqParam.smallheadpho);
        }


    }

}
