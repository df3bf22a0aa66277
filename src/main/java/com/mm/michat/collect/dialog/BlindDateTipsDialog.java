/*
 * The four texts are read from the fragment's arguments under the ARG_ keys. requireArguments
 * throws if no Bundle was set, so one must be supplied before the dialog is shown. Both buttons
 * dismiss the dialog and then call the listener, if one is set.
 */
package com.mm.michat.collect.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.mm.michat.R;

/**
 * A blind-date room's tips (LiveUtils.showBlindDateTips): a title, a text and a confirm button;
 * the cancel button shows only when it has a text.
 */
public class BlindDateTipsDialog extends DialogFragment {
    public static final String ARG_TITLE = "title";
    public static final String ARG_CONTENT = "content";
    public static final String ARG_SURE = "sure";
    public static final String ARG_CANCEL = "cancel";

    public interface OnTipsListener {
        void onSure();

        void onCancel();
    }

    private OnTipsListener listener;

    public void setListener(OnTipsListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_live_tips, container, false);
        Bundle args = requireArguments();
        ((TextView) view.findViewById(R.id.tv_title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.tv_content)).setText(args.getString(ARG_CONTENT));
        TextView sure = view.findViewById(R.id.tv_sure);
        // A missing or empty confirm text falls back to a fixed default label.
        sure.setText(TextUtils.isEmpty(args.getString(ARG_SURE)) ? "我知道了" : args.getString(ARG_SURE));
        sure.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onSure();
        });
        TextView cancel = view.findViewById(R.id.tv_cancel);
        cancel.setText(args.getString(ARG_CANCEL));
        // A null or empty cancel text hides the cancel button, which leaves a one-button dialog.
        cancel.setVisibility(TextUtils.isEmpty(args.getString(ARG_CANCEL)) ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onCancel();
        });
        return view;
    }
}
