/*
 * Shows a plain dialog with a title, a description and a single button, each of which chained
 * setters can restyle. The setters only store strings, and initView copies them onto the views
 * inside onCreate. They must therefore be called before the dialog is first shown, because later
 * calls do not reach views that are already set up. Pressing the button reports false to the
 * OnCloseListener, when one was passed to the three-argument constructor, and then dismisses the
 * dialog.
 */
package com.mm.michat.zego.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;

public class SystemTipDialog extends Dialog implements View.OnClickListener{

    public TextView tv_title;
    public TextView tv_describe;
    public TextView tv_cancel;
    private Context mContext;
    /**
     * Set only by the three-argument constructor; with the other constructors the button just
     * dismisses.
     */
    private OnCloseListener listener;
    private String title;
    private String titleTextColor;
    private String describe;
    private String describeTextColor;
    private String cancel_text;
    private String cancelTextColor;
    private String cancelTextBackgroundColor;

    public interface OnCloseListener{
        void onClick(Dialog dialog, boolean confirm);
    }

    public SystemTipDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public SystemTipDialog(Context context, int themeResId, OnCloseListener listener){
        super(context, themeResId);
        this.mContext = context;
        this.listener = listener;

    }

    public SystemTipDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_systemtip);
        setCanceledOnTouchOutside(false);

        initView();
    }

    private void initView(){
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_describe = (TextView) findViewById(R.id.tv_describe);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);

        // Null or empty values keep whatever the layout defines, so each setter is optional.
        if (!TextUtils.isEmpty(title)){
            tv_title.setText(title);
        }

        if (!TextUtils.isEmpty(titleTextColor)){
            // Color strings go through Color.parseColor, which accepts forms such as "#RRGGBB" or
            // "#AARRGGBB" and throws IllegalArgumentException on anything it cannot parse.
            tv_title.setTextColor(Color.parseColor(titleTextColor));
        }

        if (!TextUtils.isEmpty(describe)){
            tv_describe.setText(describe);
        }

        if (!TextUtils.isEmpty(describeTextColor)){
            tv_describe.setTextColor(Color.parseColor(describeTextColor));
        }

        if (!TextUtils.isEmpty(cancel_text)){
            tv_cancel.setText(cancel_text);
        }

        if (!TextUtils.isEmpty(cancelTextColor)){
            tv_cancel.setTextColor(Color.parseColor(cancelTextColor));
        }

        if (!TextUtils.isEmpty(cancelTextBackgroundColor)){
            // Requires the button's background to be a GradientDrawable; its fill color is
            // replaced rather than the drawable being swapped.
            GradientDrawable gd = (GradientDrawable) tv_cancel.getBackground();
            gd.setColor(Color.parseColor(cancelTextBackgroundColor));
        }

        tv_cancel.setOnClickListener(this);

        // This later call sets the final value, so touching outside the dialog cancels it, and
        // that path does not reach the listener.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancel:
                if (listener != null){
                    // Always reports false, since this button is the only one the dialog has.
                    listener.onClick(this, false);
                }
                dismiss();
                break;
        }
    }

    public SystemTipDialog setTitleText(String titleText){
        this.title = titleText;
        return this;
    }

    public SystemTipDialog setTitleTextColor(String titleTextColor){
        this.titleTextColor = titleTextColor;
        return this;
    }

    public SystemTipDialog setDescribeText(String describeText){
        this.describe = describeText;
        return this;
    }

    public SystemTipDialog setDescribeTextColor(String describeTextColor){
        this.describeTextColor = describeTextColor;
        return this;
    }

    public SystemTipDialog setCancelText(String cancelText){
        this.cancel_text = cancelText;
        return this;
    }

    /**
     * Sets the button's text color, applied in initView; setCancelBackgroundTitleColor sets its
     * fill.
     */
    public SystemTipDialog setCancelTitleColor(String cancel_text_color){
        this.cancelTextColor = cancel_text_color;
        return this;
    }

    public SystemTipDialog setCancelBackgroundTitleColor(String cancel_background_text_color){
        this.cancelTextBackgroundColor = cancel_background_text_color;
        return this;
    }
}
