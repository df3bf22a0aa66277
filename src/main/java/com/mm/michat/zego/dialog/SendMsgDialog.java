/*
 * A plain Dialog that pops up a multi-line text input along the bottom of the screen. onCreate
 * inflates bottom_send_msg, stretches it to the screen width, pins the window to the bottom with a
 * slide animation and lets outside touches cancel it. initView then focuses the input and asks for
 * the soft keyboard. Callers read the text through the public edit_send_text field.
 */
package com.mm.michat.zego.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.mm.michat.R;

@SuppressLint("ValidFragment")
public class SendMsgDialog extends Dialog {

    private Context mContext;
    public EditText edit_send_text;

    public String TAG= this.getClass().getSimpleName();

    public SendMsgDialog(Context context, int themeResId) {
        super(context,themeResId);
        this.mContext=context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(mContext).inflate(R.layout.bottom_send_msg, null);
        setContentView(view);
        // setContentView must come first: the view was inflated without a parent, so it has layout
        // params only once it is attached.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels;

        view.setLayoutParams(layoutParams);
        Window win = this.getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.BottomDialog_Animation);
        setCanceledOnTouchOutside(true);

        initView();
    }

    public void initView(){
        // Only valid after setContentView, since findViewById searches the dialog's content.
        edit_send_text = (EditText)findViewById(R.id.send_edit);

        edit_send_text.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        edit_send_text.setSingleLine(false);
        edit_send_text.requestFocus();

        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 requests the keyboard without extra options. The field got focus just before,
        // which showSoftInput needs to succeed.
        imm.showSoftInput(edit_send_text,0);
    }
}
