/*
 * Shows one start button. A tap sets the state line to a waiting text and posts speed/match. The
 * answer's "userid" opens a chat with source "speed_dating" and closes the dialog, while a failure
 * shows the server's message in the state line.
 */
package com.mm.michat.chat.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.mm.michat.R;

import unnamed.ApiClient;
import unnamed.ChatLauncher;
import unnamed.HttpCallback;

/**
 * Speed dating (in://quick_speed): "开始匹配" asks the server to match the user with someone
 * online, and the chat with the match opens.
 */
public class SpeedDatingDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_speed_dating, container, false);
        final TextView state = view.findViewById(R.id.tv_speed_state);
        view.findViewById(R.id.tv_speed_start).setOnClickListener(v -> {
            // Each tap posts a new request. The text stays until a failure message replaces it or
            // the chat opens.
            state.setText("匹配中…");
            ApiClient.getInstance().post("speed/match", ApiClient.params(), JsonObject.class, new HttpCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject match) {
                    // A match that arrives after the dialog is gone is dropped, since getActivity
                    // and dismiss need it attached.
                    if (!isAdded()) return;
                    ChatLauncher.startChat(getActivity(), match.get("userid").getAsString(), "speed_dating");
                    dismiss();
                }

                @Override
                public void onFail(int code, String message) {
                    state.setText(message);
                }
            });
        });
        return view;
    }
}
