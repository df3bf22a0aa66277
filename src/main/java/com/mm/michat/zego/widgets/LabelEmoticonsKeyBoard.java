/*
 * Input strip for editing a live label that sits above the soft keyboard. The constructor inflates
 * view_keyboard_label and binds its views through ButterKnife before initView runs.
 * AutoHeightLayout's OnSoftPop and OnSoftClose callbacks lift the strip by the keyboard height and
 * drop it back, and the latter posts a "show_change_live_label" bus event. popKeyboard and reset
 * show and hide the keyboard for et_label.
 */
package com.mm.michat.zego.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.michat.R;
import com.mm.michat.chat.ui.keyboard.widget.AutoHeightLayout;

import unnamed.BusEvent;
import org.greenrobot.eventbus.EventBus;
import unnamed.KeyboardUtil;

public class LabelEmoticonsKeyBoard extends AutoHeightLayout {
    public boolean mDispatchKeyEventPreImeLock = false;
    public LayoutInflater mInflater;
    @BindView(R.id.ll_content)
    public LinearLayout ll_content;
    @BindView(R.id.rl_et_label)
    public RelativeLayout rl_et_label;
    @BindView(R.id.et_label)
    public EditText et_label;
    @BindView(R.id.iv_finish_label)
    public ImageView iv_finish_label;

    public LabelEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.view_keyboard_label, this);
        ButterKnife.bind(this, view);
        initView();
    }

    public void initView() {
        initEditView();
    }

    public void initEditView() {
    }

    @Override
    public void onSoftKeyboardHeightChanged(int height) {

    }

    @Override
    public void OnSoftPop(int height) {
        super.OnSoftPop(height);
        // Moves the view up by the keyboard height plus the label row's own height, so the edit
        // box clears the keyboard. Duration 0 makes the move a jump, and the caret is then placed
        // after the existing text.
        animate().translationY(-(height + rl_et_label.getHeight())).setDuration(0).start();
        et_label.setFocusable(true);
        et_label.setFocusableInTouchMode(true);
        et_label.setSelection(et_label.getText().length());
    }

    @Override
    public void OnSoftClose() {
        super.OnSoftClose();
        animate().translationY(0).setDuration(0).start();
        EventBus.getDefault().post(new BusEvent("show_change_live_label"));
    }

    /**
     * 弹出键盘
     */
    public void popKeyboard(){
        KeyboardUtil.showKeyboard(et_label);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                // The lock is set from outside. Only the first back event after it is set is
                // consumed, and the lock is cleared there, so the matching key-up passes on to
                // super.
                if (mDispatchKeyEventPreImeLock) {
                    mDispatchKeyEventPreImeLock = false;
                    return true;
                }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 重置,隐藏所有
     */
    public void reset() {
        KeyboardUtil.hideKeyboard(et_label);
    }

}
