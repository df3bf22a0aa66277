/*
 * Builds a confirm dialog on the shared tips layout for the seat type read from its arguments. Its
 * confirm button closes the dialog and then hands that type to the listener set through
 * setListener, while cancel only closes it.
 */
package com.mm.michat.collect.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.mm.michat.R;

/**
 * Asks a blind-date room's member to join the date as a single on a seat (LiveUtils.showJoinSingle):
 * type 1 is the man's seat, 2 the woman's; joining is the listener's.
 */
public class JoinSingleDialog extends DialogFragment {

    public interface OnJoinListener {
        void onJoin(int type);
    }

    /**
     * Not kept in the arguments, so a dialog the system recreates has no listener until one is set
     * again.
     */
    private OnJoinListener listener;

    public void setListener(OnJoinListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_live_tips, container, false);
        // A missing "type" reads as 0, which the text below words like 1, the man's seat.
        int type = requireArguments().getInt("type");
        ((TextView) view.findViewById(R.id.tv_title)).setText("上麦相亲");
        ((TextView) view.findViewById(R.id.tv_content)).setText("申请成为" + (type == 2 ? "女" : "男") + "嘉宾，和心仪的TA相亲");
        TextView sure = view.findViewById(R.id.tv_sure);
        sure.setText("申请上麦");
        sure.setOnClickListener(v -> {
            // Dismissing comes first, so the listener runs while the dialog is already closing;
            // with no listener the tap only closes it.
            dismiss();
            if (listener != null) listener.onJoin(type);
        });
        TextView cancel = view.findViewById(R.id.tv_cancel);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dismiss());
        return view;
    }
}
