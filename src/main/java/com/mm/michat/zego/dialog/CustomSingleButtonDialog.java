/*
 * A plain Dialog with a title, a subtitle line that can be hidden, and one button whose click is
 * reported to an OnCloseListener with confirm set to true. The chainable setters take effect only
 * if called before the dialog's onCreate, because initView reads them once there. windowsIsExist
 * is true from onCreate until onStop, tracking whether the window is up.
 */
package com.mm.michat.zego.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;

public class CustomSingleButtonDialog extends Dialog implements View.OnClickListener {
    private static CustomSingleButtonDialog mInstance;
    public boolean hideSubTitle = false;
    public boolean windowsIsExist = false;
    private Context mContext;
    private TextView txt_title, txt_sub_title;
    private TextView submitTxt;
    private OnCloseListener listener;
    private String title;
    private String subTitle;
    private String buttonText;
    private String textColor;

    public CustomSingleButtonDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * With the one-argument constructor the title and listener stay null, so the title view is
     * blank and button clicks are not reported.
     */
    public CustomSingleButtonDialog(Context context, int themeResId, String title, String strContent, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.title = title;
        this.subTitle = strContent;
        this.listener = listener;
    }

    private void initView() {
        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_sub_title = (TextView) findViewById(R.id.txt_sub_title);
        submitTxt = (TextView) findViewById(R.id.submit);

        if (hideSubTitle) {
            txt_sub_title.setVisibility(View.GONE);
        }

        submitTxt.setOnClickListener(this);

        setCanceledOnTouchOutside(true);

        txt_title.setText(title);
        if (!TextUtils.isEmpty(buttonText)) {
            submitTxt.setText(buttonText);
        }
        if (!TextUtils.isEmpty(textColor)) {
            // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException
            // on anything it cannot parse.
            submitTxt.setTextColor(Color.parseColor(textColor));
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.submit) {
            if (listener != null) {
                listener.onClick(CustomSingleButtonDialog.this, true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog_single_button);
        // initView runs after this and sets cancel-on-outside-touch to true, so that is the value
        // in force.
        setCanceledOnTouchOutside(false);
        windowsIsExist = true;
        initView();
    }

    @Override
    public void onStop() {
        super.onStop();
        windowsIsExist = false;
    }

    public CustomSingleButtonDialog setButtonColor(String textColor) {
        this.textColor = textColor;
        return this;
    }

    public CustomSingleButtonDialog setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public CustomSingleButtonDialog setSubTitleHide(boolean hide) {
        this.hideSubTitle = hide;
        return this;
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
