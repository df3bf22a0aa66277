package com.mm.michat.chat.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.mm.michat.R;
import com.mm.michat.personal.entity.GreetInfoBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.GreetApi;
import unnamed.HttpCallback;
import unnamed.MessageSender;

/**
 * The quick replies of a chat: the user's greeting texts from the server; a tap sends one to
 * the user chatted with, with the chat's source, and closes the dialog.
 */
public class QuickReplyDialog extends DialogFragment {
    private String targetId;
    private String chatParam;

    public QuickReplyDialog() {
    }

    /** The user chatted with and the chat's source are kept in the arguments, which a restore hands back. */
    public QuickReplyDialog(String targetId) {
        setArguments(new Bundle());
        getArguments().putString("targetId", targetId);
    }

    /** chatParam is the code of where the chat was opened from. */
    public QuickReplyDialog setChatParam(String chatParam) {
        getArguments().putString("chatParam", chatParam);
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        targetId = getArguments().getString("targetId");
        chatParam = getArguments().getString("chatParam");
        View view = inflater.inflate(R.layout.dialog_quick_reply, container, false);
        final TextView empty = view.findViewById(R.id.tv_empty);
        final ListView list = view.findViewById(R.id.lv_quickreply);
        final List<String> replies = new ArrayList<>();
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, replies);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                new MessageSender(targetId, chatParam).sendText(replies.get(position));
                dismiss();
            }
        });
        new GreetApi().operateGreeting("select", null, null, new HttpCallback<List<GreetInfoBean>>() {
            @Override
            public void onSuccess(List<GreetInfoBean> greetings) {
                if (!isAdded()) return;
                for (GreetInfoBean greeting : greetings) {
                    replies.add(greeting.getMessage());
                }
                adapter.notifyDataSetChanged();
                empty.setText(replies.isEmpty() ? getString(R.string.quick_reply_empty) : "");
            }

            @Override
            public void onFail(int code, String message) {
                empty.setText(message);
            }
        });
        return view;
    }
}
