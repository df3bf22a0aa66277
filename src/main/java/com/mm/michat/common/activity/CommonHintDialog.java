package com.mm.michat.common.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.mm.michat.chat.bean.CommonHintBean;

import unnamed.DeepLinkRouter;

/**
 * A hint the server or a screen words: a title, a text that may carry HTML, and up to two buttons.
 * The positive button opens the hint's link, if it has one, then calls its listener; the negative
 * button calls its own. Either closes the hint.
 */
public class CommonHintDialog extends DialogFragment {

    private final CommonHintBean hint;
    private final View.OnClickListener positiveListener;
    private final View.OnClickListener negativeListener;

    public CommonHintDialog(CommonHintBean hint, View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        this.hint = hint;
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(hint.hintTitle)
                .setMessage(TextUtils.isEmpty(hint.mainContent) ? "" : Html.fromHtml(hint.mainContent));
        if (!TextUtils.isEmpty(hint.positiveName)) {
            builder.setPositiveButton(hint.positiveName, (dialog, which) -> {
                if (!TextUtils.isEmpty(hint.positiveShortLink)) {
                    DeepLinkRouter.openUrl(hint.positiveShortLink, getActivity());
                }
                if (positiveListener != null) positiveListener.onClick(null);
            });
        }
        if (!TextUtils.isEmpty(hint.negativeName)) {
            builder.setNegativeButton(hint.negativeName, (dialog, which) -> {
                if (negativeListener != null) negativeListener.onClick(null);
            });
        }
        return builder.create();
    }

    public void showDialog(FragmentManager manager) {
        show(manager, "CommonHintDialog");
    }

    public void show(FragmentManager manager) {
        showDialog(manager);
    }
}
