/*
 * Keeps the target's id, nickname, avatar, message type and notice from its constructor, shows
 * them in an AlertDialog, and calls sayHello from the positive button. The server's reply drives
 * the rest. A status of "1" posts a gift event and, if the reply has greeting text, sends it as a
 * chat message of the given type. A failure either opens a link or shows a toast.
 */
package com.mm.michat.common.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.mm.michat.chat.entity.TextMessage;
import com.mm.michat.personal.model.SayHellowModel;

import org.greenrobot.eventbus.EventBus;

import unnamed.ChatSender;
import unnamed.DeepLinkRouter;
import unnamed.GiftSendEvent;
import unnamed.HttpCallback;
import unnamed.ToastUtils;
import unnamed.TrendsApi;

/**
 * Asks before greeting a user: it shows the notice and, on going on, greets the user through the
 * server. A greeting that went through announces its gift and sends the greeting text to the
 * user's chat, marked with where it was sent from.
 */
public class SayHellowDialog extends DialogFragment {

    private final String userid;
    private final String nickname;
    private final String headpho;
    private final String messageType;
    private final String notice;

    public SayHellowDialog(String userid, String nickname, String headpho, String messageType, String notice) {
        this.userid = userid;
        this.nickname = nickname;
        this.headpho = headpho;
        this.messageType = messageType;
        this.notice = notice;
    }

    public void showDialog(FragmentManager manager) {
        show(manager, "SayHellowDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("和" + nickname + "打个招呼")
                .setMessage(TextUtils.isEmpty(notice) ? "送上一份见面礼，认识一下吧" : notice)
                .setPositiveButton("打招呼", (dialog, which) -> sayHello())
                .setNegativeButton("取消", null)
                .create();
    }

    private void sayHello() {
        // The activity is taken before the request, since the reply can arrive after the dialog
        // has closed, when getActivity would return null.
        final android.content.Context context = getActivity();
        TrendsApi.getInstance().sayHello(userid, new HttpCallback<SayHellowModel>() {
            @Override
            public void onSuccess(SayHellowModel result) {
                // Any other status is dropped without a message.
                if (result == null || !TextUtils.equals(result.status, "1")) return;
                // The event carries the gift image, the user's name, avatar and id, with "home" as
                // the place it was sent from.
                EventBus.getDefault().post(new GiftSendEvent(result.gifturl, nickname, headpho, userid, "home"));
                if (!TextUtils.isEmpty(result.hellowstr)) {
                    // A null second argument means the send's outcome is not reported back here.
                    new ChatSender(userid, 1).send(new TextMessage(result.hellowstr, messageType), null);
                }
            }

            @Override
            public void onFail(int code, String message) {
                // With code 502 the message is a link to open instead of text to show; if the
                // message or the activity is missing, the toast is shown instead.
                if (code == 502 && message != null && context != null) {
                    DeepLinkRouter.openUrl(message, context);
                } else {
                    // An empty message falls back to a general failure text.
                    ToastUtils.show(TextUtils.isEmpty(message) ? "打招呼失败" : message);
                }
            }
        });
    }
}
