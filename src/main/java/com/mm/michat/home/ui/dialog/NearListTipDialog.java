package com.mm.michat.home.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Tells the user, before the nearby list asks for the location permission, why it needs it.
 * Going on or cancelling reaches the listener.
 */
public class NearListTipDialog extends DialogFragment {

    /**
     * The user's answer to the tip.
     */
    public interface OnTipListener {
        void onSure();

        void onCancel();
    }

    private OnTipListener listener;

    public void setListener(OnTipListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        return new AlertDialog.Builder(getActivity())
                .setTitle("开启定位")
                .setMessage("开启定位权限后，才能为你推荐附近的人，附近的人也能发现你")
                .setPositiveButton("去开启", (dialog, which) -> {
                    if (listener != null) listener.onSure();
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    if (listener != null) listener.onCancel();
                })
                .create();
    }
}
