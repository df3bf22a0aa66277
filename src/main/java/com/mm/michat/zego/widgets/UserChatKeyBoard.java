/*
 * Chat input bar for a live room. It inflates its layout into itself and binds the views with
 * ButterKnife. It follows the soft keyboard through AutoHeightLayout callbacks: on pop it lifts
 * itself by the keyboard height, hides the medal panel and focuses the edit box. On close it drops
 * back and either hides itself or shows the medal panel, depending on isGone. reset() sets isGone
 * before hiding the keyboard. OnSoftPop sets it back to true, so reset(false) affects only the
 * next close.
 */
package com.mm.michat.zego.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.michat.R;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsToolBarView;
import com.mm.michat.chat.ui.emoticons.widget.AnimEmoticonsIndicatorView;
import com.mm.michat.chat.ui.keyboard.widget.AutoHeightLayout;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;

import unnamed.KeyboardUtil;

public class UserChatKeyBoard extends AutoHeightLayout {

    @BindView(R.id.view_epv)
    public EmoticonsFuncView view_epv;

    @BindView(R.id.send_edit)
    public  EditText send_edit;

    @BindView(R.id.layout_send_message)
    public  LinearLayout layout_send_message;

    @BindView(R.id.view_eiv)
    public AnimEmoticonsIndicatorView view_eiv;

    @BindView(R.id.ll_chat)
    public LinearLayout ll_chat;

    @BindView(R.id.view_etv)
    public QqEmoticonsToolBarView view_etv;

    @BindView(R.id.iv_emoticon)
    public ImageView iv_emoticon;//表情按钮

    @BindView(R.id.rl_emoticon)
    public RelativeLayout rl_emoticon;//表情区域

    @BindView(R.id.txt_send_msg)
    public TextView txt_send_msg;//发送

    @BindView(R.id.iv_dan)
    public ImageView iv_dan;

    @BindView(R.id.ll_choose_dan)
    public LinearLayout ll_choose_dan;

    @BindView(R.id.ll_dan_dazzle)
    public LinearLayout ll_dan_dazzle;
    @BindView(R.id.tv_dan_dazzle)
    public TextView tv_dan_dazzle;

    @BindView(R.id.ll_dan_normal)
    public LinearLayout ll_dan_normal;
    @BindView(R.id.tv_dan_normal)
    public TextView tv_dan_normal;

    @BindView(R.id.iv_medal_arrow)
    public ImageView iv_medal_arrow;

    @BindView(R.id.ll_medal_chat)
    public LinearLayout ll_medal_chat;

    @BindView(R.id.iv_fans_medal_chat)
    public ImageView iv_fans_medal_chat;

    @BindView(R.id.tv_fans_name_chat)
    public TextView tv_fans_name_chat;

    @BindView(R.id.fl_fans_medal_chat)
    public FrameLayout fl_fans_medal_chat;

    @BindView(R.id.view_medal_bg_chat)
    public View view_medal_bg_chat;

    @BindView(R.id.ll_fans_level_chat)
    public LinearLayout ll_fans_level_chat;

    @BindView(R.id.ll_anchor_medal)
    public LinearLayout ll_anchor_medal;

    @BindView(R.id.tv_medal_desc)
    public TextView tv_medal_desc;

    @BindView(R.id.tv_understand_medal)
    public TextView tv_understand_medal;

    @BindView(R.id.fl_fans_medal)
    public FrameLayout fl_fans_medal;

    @BindView(R.id.view_medal_bg)
    public View view_medal_bg;

    @BindView(R.id.iv_fans_medal)
    public ImageView iv_fans_medal;

    @BindView(R.id.ll_fans_level)
    public LinearLayout ll_fans_level;

    @BindView(R.id.tv_fans_name)
    public TextView tv_fans_name;

    public LayoutInflater mInflater;

    /**
     * Set by callers to swallow one back-key event.
     */
    public boolean mDispatchKeyEventPreImeLock = false;
    
    /**
     * Read by OnSoftClose. reset() sets it, and OnSoftPop restores it to true.
     */
    private boolean isGone = true; // 键盘收起时 true 隐藏整个视图 false 只收起键盘

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both the down and up events of the back key pass through here. With the lock set, only
        // the first one is consumed and the lock cleared; the next goes to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (mDispatchKeyEventPreImeLock) {
                mDispatchKeyEventPreImeLock = false;
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public UserChatKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a non-null root, inflate attaches the layout to this view and returns it, so the
        // binding targets this view's children.
        ButterKnife.bind(this, mInflater.inflate(R.layout.live_layout_send_message, this));
        initView();
    }

    public void initView(){
        initEditView();
    }

    public  void  initEditView(){

    }

    public void  popKeyboard(){
        KeyboardUtil.showKeyboard(send_edit);
    }

    @Override
    public void OnSoftClose() {
        super.OnSoftClose();
        // Duration 0 undoes the lift from OnSoftPop instantly.
        animate().translationY(0).setDuration(0).start();
        if (isGone) { // 全部隐藏
            setVisibility(GONE);
        } else { // 只隐藏键盘
            ll_medal_chat.setVisibility(VISIBLE);
        }
    }

    @Override
    public void OnSoftPop(int height) {
        super.OnSoftPop(height);
        // Medal panel and keyboard are not shown together; the arrow icon is reset along with
        // hiding the panel.
        if (ll_medal_chat.getVisibility() == VISIBLE) {
            ll_medal_chat.setVisibility(GONE);
            iv_medal_arrow.setImageResource(R.drawable.right_arrow);
        }

        // Moves the bar up by exactly the reported keyboard height so it sits above the keyboard.
        animate().translationY(-height).setDuration(0).start();
        send_edit.setFocusable(true);//设置输入框可聚集
        send_edit.setFocusableInTouchMode(true);//设置触摸聚焦
        // Puts the caret after the existing text.
        send_edit.setSelection(send_edit.getText().length());
        // Makes the default for the next close hide the whole bar, unless reset(false) changes it
        // first.
        isGone = true;
    }
    /**
     * 键盘高度变化时回调
     */
    @Override
    public void onSoftKeyboardHeightChanged(int height) {

    }

    /**
     * Must set the flag before hiding the keyboard, since the resulting OnSoftClose reads it.
     */
    public void reset(boolean isGone) {
        this.isGone = isGone;
        KeyboardUtil.hideKeyboard(send_edit);
    }
}
