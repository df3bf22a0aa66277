package com.mm.michat.common.share;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.personal.model.TrendsModel;

import unnamed.ToastUtils;
import unnamed.TrendsApi;

/**
 * Shares a trend's link: to another app through the system's share sheet, or by copying it. Each
 * share is reported with the screen it came from.
 */
public class TrendShareNewBottomDialog extends DialogFragment {

    private String source = "";

    /** A restore makes the dialog with this; the trend's link and the source stand in its arguments. */
    public TrendShareNewBottomDialog() {
    }

    /** The share starts from the activity that shows the dialog, which a restore hands in too. */
    public TrendShareNewBottomDialog(Context context, TrendsModel trend) {
        ShareInfo share = trend.share == null ? new ShareInfo() : trend.share;
        setArguments(new Bundle());
        getArguments().putString("title", share.title);
        getArguments().putString("url", share.url);
    }

    public void setSource(String source) {
        getArguments().putString("source", source);
    }

    /** NewTrendsActivity's name for setSource. */
    public void setShareFrom(String source) {
        setSource(source);
    }

    /** TopicTrendListActivity's name for setSource. */
    public void setShareType(String source) {
        setSource(source);
    }

    public void show(FragmentManager manager) {
        show(manager, "TrendShareNewBottomDialog");
    }

    /** NewTrendsActivity's name for show. */
    public void showDialog(FragmentManager manager) {
        show(manager);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context context = requireActivity();
        source = getArguments().getString("source", "");
        final ShareInfo share = new ShareInfo();
        share.title = getArguments().getString("title");
        share.url = getArguments().getString("url");
        return new AlertDialog.Builder(context)
                .setTitle("分享到")
                .setItems(new String[]{"分享给朋友", "复制链接"}, (dialog, which) -> {
                    if (TextUtils.isEmpty(share.url)) {
                        ToastUtils.show("该动态暂不支持分享");
                        return;
                    }
                    if (which == 0) {
                        Intent send = new Intent(Intent.ACTION_SEND)
                                .setType("text/plain")
                                .putExtra(Intent.EXTRA_SUBJECT, share.title)
                                .putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(share.title) ? share.url : share.title + " " + share.url);
                        context.startActivity(Intent.createChooser(send, "分享到"));
                        TrendsApi.getInstance().reportShare(source, "system");
                    } else {
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setPrimaryClip(ClipData.newPlainText("link", share.url));
                        ToastUtils.show("链接已复制");
                        TrendsApi.getInstance().reportShare(source, "linkcopy");
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }
}
