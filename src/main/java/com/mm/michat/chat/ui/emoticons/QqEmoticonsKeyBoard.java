/*
 * Chat input bar that switches between typing and hold-to-talk, and opens function panels
 * (emoticons, image, gifts, plugins) in the FuncLayout lyKvml below it. The constructor inflates
 * view_keyboard_qq, binds the annotated views with ButterKnife, hooks the edit text's back key and
 * registers the emoticon panel. That panel's pager, indicator and toolbar are then linked through
 * this class's listener methods. Soft keyboard pop and close events from AutoHeightLayout show or
 * hide the panel area, and the back key closes it. Text or voice mode is stored per conversation
 * through InputStateStore under targetId, and the call buttons start audio or video calls through
 * CallHelper.
 */
package com.mm.michat.chat.ui.emoticons;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.michat.R;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.ui.dialog.QuickReplyDialog;
import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;
import com.mm.michat.chat.ui.keyboard.widget.AutoHeightLayout;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsEditText;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsIndicatorView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.chat.ui.keyboard.widget.FuncLayout;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.login.entity.UserSession;

import java.util.ArrayList;

import unnamed.AppUtils;
import unnamed.CallHelper;
import unnamed.CallHintDialog;
import unnamed.DensityUtil;
import unnamed.EmoticonsAdapter;
import unnamed.ErrorReporter;
import unnamed.InputStateStore;
import unnamed.KeyboardUtil;
import unnamed.PreferenceStore;
import unnamed.ToastUtils;

public class QqEmoticonsKeyBoard extends AutoHeightLayout implements EmoticonsFuncView.OnIndicatorListener, EmoticonsToolBarView.OnToolBarItemClickListener, EmoticonsEditText.OnBackKeyClickListener, FuncLayout.OnFuncChangeListener {


    /**
     * FUNC_ keys are passed to lyKvml to tell panels apart; INPUT_VOICE is instead the stored
     * input mode for voice, with 0 meaning text.
     */
    public static final int INPUT_VOICE = 1;
    public static final int FUNC_GIFT = 2;
    public static final int FUNC_IMAGE = 3;
    public static final int FUNC_EMOTICON = 6;
    public static final int FUNC_PLUG = 7;

    public EmoticonsFuncView funcView;
    public EmoticonsIndicatorView indicatorView;
    public QqEmoticonsToolBarView toolBarView;
    @BindView(R.id.btn_voice)
    public Button btnVoice;
    @BindView(R.id.et_chat)
    public EmoticonsEditText etChat;
    @BindView(R.id.btn_talk)
    public TextView btnTalk;
    @BindView(R.id.btn_emoticon)
    public Button btnEmoticon;
    @BindView(R.id.btn_plus)
    public Button btnPlus;
    @BindView(R.id.btn_send)
    public Button btnSend;
    @BindView(R.id.ly_kvml)
    public FuncLayout lyKvml;
    @BindView(R.id.btn_sendgifts)
    public ImageView btn_sendgifts;
    @BindView(R.id.btn_sendgifts2)
    public ImageView btn_sendgifts2;
    @BindView(R.id.btn_image)
    public ImageView btnImage;
    @BindView(R.id.btn_call_audio)
    public ImageView btn_call_audio;
    @BindView(R.id.btn_call_video)
    public ImageView btnCallVideo;
    @BindView(R.id.ll_allbottom)
    public ConstraintLayout llAllbottom;
    @BindView(R.id.btn_quickreply)
    public ImageView btnQuickreply;

    @BindView(R.id.layout_freevideo)
    public ConstraintLayout layoutFreevideo;
    @BindView(R.id.tv_freevideotitle)
    public TextView tvFreevideotitle;
    public LayoutInflater inflater;
    /**
     * Input mode last seen for targetId: 0 for text, INPUT_VOICE for voice.
     */
    private int inputState;
    private String targetId;


    public QqEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_keyboard_qq, this);
        // Views must be bound before initView and initFuncView run, since both use etChat and
        // lyKvml.
        ButterKnife.bind(this, this);
        initView();
        initFuncView();
    }

    public static void callFromDialog(QqEmoticonsKeyBoard qqEmoticonsKeyBoard, int type) {
        qqEmoticonsKeyBoard.makeCallAudioOrVideo(type);
    }

    /**
     * Type 1001 comes from the audio button and 1000 from the video button. Both read the peer's
     * id, nickname and avatar from the hosting MiChatActivity, so the context must be that
     * activity. Any other type does nothing.
     */
    private void makeCallAudioOrVideo(int type) {
        if (type == 1001) {
            OtherUserInfoReqParam otherUserInfoReqParam = ((MiChatActivity) getContext()).getUserInfoParam();
            CallHelper.startCall(getContext(), 1001,
                    otherUserInfoReqParam.userid, "message", "", otherUserInfoReqParam.nickname, otherUserInfoReqParam.smallheadpho);

        } else if (type == 1000) {
            OtherUserInfoReqParam otherUserInfoReqParam = ((MiChatActivity) getContext()).getUserInfoParam();
            CallHelper.startCall(getContext(), 1000,
                    otherUserInfoReqParam.userid, "message", "", otherUserInfoReqParam.nickname, otherUserInfoReqParam.smallheadpho);
        }
    }


    private void setInputState(int state) {
        // Writes to InputStateStore only on a change, so repeated show calls in the same mode
        // cause no store write.
        if (inputState != state) {
            inputState = state;
            InputStateStore.save(targetId, state);


        }
    }

    private void showChatText() {
        btnVoice.setBackgroundResource(R.drawable.chat_voice_icon);
        etChat.setVisibility(VISIBLE);
        btnTalk.setVisibility(GONE);
        // In text mode the send button replaces the plus button only while the box holds text.
        if (!TextUtils.isEmpty(etChat.getText())) {
            btnSend.setVisibility(VISIBLE);
            btnPlus.setVisibility(GONE);
        } else {
            btnSend.setVisibility(GONE);
            btnPlus.setVisibility(VISIBLE);
        }
        setInputState(0);
    }

    private void showChatVoice() {
        btnVoice.setBackgroundResource(R.drawable.chat_keyboard_icon);
        btnTalk.setVisibility(VISIBLE);
        etChat.setVisibility(GONE);
        btnSend.setVisibility(GONE);
        btnPlus.setVisibility(VISIBLE);
        setInputState(INPUT_VOICE);
    }

    /**
     * 软件盘关闭事件
     */
    @Override
    public void OnSoftClose() {
        super.OnSoftClose();
        // If no panel is chosen when the keyboard closes, everything is hidden. Otherwise the
        // chosen panel stays and only the icons are refreshed.
        if (!lyKvml.isFuncShowing()) {
            reset();
        } else {
            onFuncChange(lyKvml.getCurrentFuncKey());
        }
    }

    /**
     * 软键盘显示事件
     *
     * @param height 软件盘height
     */
    @Override
    public void OnSoftPop(int height) {
        // The panel area is made visible while the keyboard is up, and the icons are refreshed
        // with a key that no panel uses.
        super.OnSoftPop(height);
        lyKvml.setVisibility(true);
        onFuncChange(Integer.MIN_VALUE);
    }

    /**
     * 添加自定义功能按钮
     *
     * @param layoutId 按钮标记
     * @param view     按钮
     */
    public void addFuncView(int layoutId, View view) {
        lyKvml.addFunc(layoutId, view);
    }

    /**
     * 添加功能面板监听
     *
     * @param listener 回调
     */
    public void addOnFuncKeyBoardListener(FuncLayout.OnFuncKeyBoardListener listener) {
        lyKvml.addListener(listener);
    }

    public View createFuncView() {
        // Inflated with no parent, so the view carries no layout params until FuncLayout adds it.
        View view = inflater.inflate(R.layout.view_func_emoticon_qq, null);
        return view;
    }


    @OnClick(R.id.btn_quickreply)
    public void btnQuickreply() {
        MiChatActivity activity = ((MiChatActivity) getContext());
        new QuickReplyDialog(targetId)
                .setChatParam(activity.getChatParam())
                .show(activity.getSupportFragmentManager(), "quickreply");
    }

    @OnClick(R.id.btn_call_audio)
    public void btn_call_audio() {
        // Taps caught by the "makeaudio" throttle are ignored. When the session's sex is "2" and
        // the "ladycallhintswitch" preference is false (its default), a non-cancelable hint dialog
        // is shown, and the audio call (1001) starts only on confirm. The dialog gets the same
        // preference key. In every other case the call starts at once.
        if (AppUtils.isTooFrequent(getContext(), "makeaudio")) return;

        if (UserSession.getInstance().getUserSex().equals("2")) {
            PreferenceStore preferenceStore = new PreferenceStore(PreferenceStore.SYS_SETTING);
            boolean ladycallhintswitch = preferenceStore.getBooleanWithDefault("ladycallhintswitch", false);
            if (!ladycallhintswitch) {
                CallHintDialog dialog = new CallHintDialog(getContext());
                dialog.setPositiveButton("我知道了", new CallHintDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        callFromDialog(QqEmoticonsKeyBoard.this, 1001);
                    }
                });
                dialog.setNegativeButton("取消", new CallHintDialog.OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                });
                dialog.setCheckBox("下次不在提醒!", new CallHintDialog.OnCheckListener() {
                    @Override
                    public void onCheck(boolean check) {

                    }
                });
                dialog.setSwitchKey("ladycallhintswitch");
                dialog.setMessage("主动向男神拨打通话,不会获得元宝收益!");
                dialog.setCancelable(false);
                dialog.show();
            } else {
                makeCallAudioOrVideo(1001);
            }

        } else {
            makeCallAudioOrVideo(1001);
        }
    }

    @OnClick(R.id.btn_call_video)
    public void btn_camera() {
        // Same flow as the audio button, with its own "makevideo" throttle and call type 1000.
        if (AppUtils.isTooFrequent(getContext(), "makevideo")) return;
        if (UserSession.getInstance().getUserSex().equals("2")) {
            PreferenceStore preferenceStore = new PreferenceStore(PreferenceStore.SYS_SETTING);
            boolean ladycallhintswitch = preferenceStore.getBooleanWithDefault("ladycallhintswitch", false);
            if (!ladycallhintswitch) {
                CallHintDialog dialog = new CallHintDialog(getContext());
                dialog.setPositiveButton("我知道了", new CallHintDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        callFromDialog(QqEmoticonsKeyBoard.this, 1000);
                    }
                });
                dialog.setNegativeButton("取消", new CallHintDialog.OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                });
                dialog.setCheckBox("下次不在提醒!", new CallHintDialog.OnCheckListener() {
                    @Override
                    public void onCheck(boolean check) {

                    }
                });
                dialog.setSwitchKey("ladycallhintswitch");
                dialog.setMessage("主动向男神拨打通话,不会获得元宝收益!");
                dialog.setCancelable(false);
                dialog.show();
            } else {
                makeCallAudioOrVideo(1000);
            }

        } else {
            makeCallAudioOrVideo(1000);
        }
    }

    @OnClick(R.id.btn_emoticon)
    public void btn_emoticon() {
        toggleFuncView(FUNC_EMOTICON); // 切换到表情功能

        // The emoticon panel gets 256 dp, and showChatText leaves voice mode if it was on.
        setFuncViewHeight(KeyboardUtil.dp2px(getContext(), 256));
        showChatText();
    }

    @OnClick(R.id.btn_image)
    public void btn_image() {
        // The image and gift panels share these two icon views, and each panel sets both to its
        // own icon.
        btnImage.setImageResource(R.drawable.chat_photo_icon);
        btn_sendgifts.setImageResource(R.drawable.chat_photo_icon);
        toggleFuncView(FUNC_IMAGE);
        // The image panel is given a fixed 90 dp.
        setFuncViewHeight(KeyboardUtil.dp2px(getContext(), 90));
        showChatText();
    }

    @OnClick(R.id.btn_plug)
    public void btn_plug() {
        toggleFuncView(FUNC_PLUG);
        setFuncViewHeight(KeyboardUtil.dp2px(getContext(), 256));
        showChatText();
    }

    @OnClick(R.id.btn_sendgifts)
    public void btn_sendgifts() {
        ErrorReporter.getInstance().track("show_gift_menu");
        btn_sendgifts.setImageResource(R.drawable.chat_sendgifts_icon);
        btnImage.setImageResource(R.drawable.chat_sendgifts_icon);
        toggleFuncView(FUNC_GIFT);
        // Gift height in px is (screen width - 36 dp) / 4 with integer division, times 3, plus 70
        // dp. For a screen 1080 px wide at density 3: (1080 - 108) / 4 = 243, then 243 * 3 = 729,
        // then 729 + 210 = 939 px.
        int itemFireHight = (DensityUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 36)) / 4 * 3 + DensityUtil.dip2px(mContext, 70 + 0);
        DensityUtil.px2dip(mContext, itemFireHight);

        // The height is converted to dp and back to px before use, so any rounding in those two
        // helpers applies to it.
        setFuncViewHeight(KeyboardUtil.dp2px(getContext(), DensityUtil.px2dip(mContext, itemFireHight)));
        showChatText();
    }

    @OnClick(R.id.btn_voice)
    public void btn_voice() {
        // From text mode, the keyboard and any panel are closed before switching to voice. From
        // voice mode, the keyboard opens and text mode returns.
        if (etChat.getVisibility() == VISIBLE) {
            reset();
            showChatVoice();
        } else {
            KeyboardUtil.showKeyboard(etChat);
            showChatText();
        }
    }

    public void setTargetId(String targetId) {
        // An empty id is ignored and the previous conversation stays. Otherwise the saved mode is
        // assigned before the show call, so setInputState sees no change and does not write it
        // back.
        if (!TextUtils.isEmpty(targetId)) {
            this.targetId = targetId;
            inputState = InputStateStore.load(targetId);
            if (inputState == INPUT_VOICE) {
                showChatVoice();
            } else {
                showChatText();
            }
        }
    }

    public void addEmoticonFunc() {
        View vFuncEmoticon = createFuncView();
        // Registers the view_func_emoticon_qq layout under FUNC_GIFT, apart from the copy that
        // initEmoticonFuncView registers under FUNC_EMOTICON.
        lyKvml.addFunc(FUNC_GIFT, vFuncEmoticon);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both the down and the up event of a back press arrive here. If the edit text's back
        // listener already closed the panel, the flag swallows one event and is cleared. Otherwise
        // an open panel is closed and the event consumed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (backKeyHandled) {
                backKeyHandled = false;
                return true;
            }
            if (lyKvml.isShown()) {
                reset();
                return true;
            }
            return super.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    public void showGiftMenuLayout() {
        btn_sendgifts.setImageResource(R.drawable.chat_sendgifts_icon);
        btnImage.setImageResource(R.drawable.chat_sendgifts_icon);
        toggleFuncView(FUNC_GIFT);
        // Opens the gift panel with the same height formula as btn_sendgifts, but without tracking
        // the gift menu event.
        int itemFireHight = (DensityUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 36)) / 4 * 3 + DensityUtil.dip2px(mContext, 70 + 0);
        DensityUtil.px2dip(mContext, itemFireHight);

        setFuncViewHeight(KeyboardUtil.dp2px(getContext(), DensityUtil.px2dip(mContext, itemFireHight)));
        showChatText();
    }

    @Override
    public void emoticonSetChanged(PageSetEntity pageSetEntity) {
        // Keeps the toolbar's selected tab in step when paging crosses into another page set.
        toolBarView.setToolBtnSelect(pageSetEntity.getUuid());
    }

    public Button getBtnSend() {
        return btnSend;
    }


    public TextView getBtnTalk() {
        return btnTalk;
    }

    public EmoticonsFuncView getEmoticonsFuncView() {
        return funcView;
    }

    public EmoticonsIndicatorView getEmoticonsIndicatorView() {
        return indicatorView;
    }

    public EmoticonsToolBarView getEmoticonsToolBarView() {
        return toolBarView;
    }

    public EmoticonsEditText getEtChat() {
        return etChat;
    }

    public ImageView getSendGiftBtn() {
        return btn_sendgifts;
    }

    public ImageView getSendGiftBtn2() {
        return btn_sendgifts2;
    }


    public View inflateFunc() {
        return inflater.inflate(R.layout.view_func_emoticon_qq, null);
    }

    public void initEditView() {
        etChat.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The first touch makes the box focusable; returning false lets the edit text
                // handle the touch as usual.
                if (!etChat.isFocused()) {
                    etChat.setFocusable(true);
                    etChat.setFocusableInTouchMode(true);
                }
                return false;
            }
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
                if (!TextUtils.isEmpty(editable)) {
                    btnSend.setVisibility(VISIBLE);
                    btnPlus.setVisibility(GONE);
                } else {
                    btnSend.setVisibility(GONE);
                    btnPlus.setVisibility(VISIBLE);
                }
                // At 100 or more characters only a toast is shown; the text itself is left as it
                // is.
                if (editable.toString().length() >= 100) {
                    ToastUtils.show("超过最大输入长度");
                }
            }
        });
    }

    public void initEmoticonFuncView() {
        View view = inflateFunc();
        // The panel is added before the lookups, because findViewById finds the pager, indicator
        // and toolbar only once the panel view is inside this layout.
        lyKvml.addFunc(FUNC_EMOTICON, view);
        funcView = (EmoticonsFuncView) findViewById(R.id.view_epv);
        indicatorView = (EmoticonsIndicatorView) findViewById(R.id.view_eiv);
        toolBarView = (QqEmoticonsToolBarView) findViewById(R.id.view_etv);
        // Pager page changes reach playBy, playTo and emoticonSetChanged, toolbar taps reach
        // onToolBarItemClick, and panel switches reach onFuncChange.
        funcView.setOnIndicatorListener(this);
        toolBarView.setOnToolBarItemClickListener(this);
        lyKvml.setOnFuncChangeListener(this);
    }

    public void initFuncView() {
        initEmoticonFuncView();
        initEditView();
    }

    public void initView() {
        etChat.setOnBackKeyClickListener(this);
    }

    /**
     * 处理编辑框返回事件
     */
    public boolean backKeyHandled = false;

    @Override
    public void onBackKeyClick() {
        if (lyKvml.isShown()) {
            // Set so that dispatchKeyEvent swallows the next back event instead of acting on it
            // again.
            backKeyHandled = true;
            reset();
        }
    }

    @Override
    public void onFuncChange(int key) {
        resetIcon();
    }

    @Override
    public void onSoftKeyboardHeightChanged(int height) {
        // Lets the panel area match the measured keyboard height.
        lyKvml.setKeyboardHeight(height);
    }

    @Override
    public void onToolBarItemClick(PageSetEntity pageSetEntity) {
        funcView.setCurrentPageSet(pageSetEntity);
    }

    @Override
    public void playBy(int position, int count, PageSetEntity pageSetEntity) {
        indicatorView.playBy(position,count,pageSetEntity);
    }

    @Override
    public void playTo(int position, PageSetEntity pageSetEntity) {
        indicatorView.playTo(position,pageSetEntity);
    }

    /**
     * 设置功能布局隐藏
     */
    public void reset() {
        // Hides the keyboard and the open panel together, the state that the back key and voice
        // mode expect.
        KeyboardUtil.hideKeyboard(getContext());
        lyKvml.hideFunc();
        resetIcon();
    }

    public void resetIcon() {
    }

    public void setAdapter(EmoticonsAdapter emoticonsAdapter) {
        if (emoticonsAdapter != null) {
            ArrayList<PageSetEntity> pageSetEntities = emoticonsAdapter.getPageSets();
            if (pageSetEntities != null) {
                // Each page set gets a toolbar tab before the pager receives the adapter. A null
                // adapter adds no tabs but is still passed to the pager.
                for (PageSetEntity pageSetEntity : pageSetEntities) {
                    toolBarView.addPageSet(pageSetEntity);
                }
            }
        }
        funcView.setAdapter(emoticonsAdapter);
    }

    public void setBtnTalkOnTouchListener(OnTouchListener listener) {
        btnTalk.setOnTouchListener(listener);
    }

    public void setFuncViewHeight(int height) {
        // The cast requires lyKvml to hold LinearLayout params. The superclass OnSoftPop is called
        // directly, skipping this class's override, so the panel area is not made visible here and
        // no icon refresh runs.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lyKvml.getLayoutParams();
        params.height = height;
        lyKvml.setLayoutParams(params);
        super.OnSoftPop(height);
    }

    /**
     * 切换功能面显示
     *
     * @param key 功能面对应key
     */
    public void toggleFuncView(int key) {
        // FuncLayout receives the key, whether the soft keyboard is currently up, and the edit
        // text, and carries out the switch.
        lyKvml.toggle(key, isSoftKeyboardPop(), etChat);
    }

    public final int defaultFuncHeight = 256;

    public final int maxFuncHeight = 256;
}
