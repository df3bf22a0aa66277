/*
 * Shows an envelope result built from two arguments: the "mic_envelopes" JSON text, of which only
 * "price" is read, and the "is_receive" flag that picks the received or sent wording. The one
 * button dismisses, and the callback fires from onDestroyView, so it runs whenever the view is
 * torn down, whether by the button, by back or otherwise.
 */
package com.mm.michat.collect.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.michat.R;

/**
 * The result of a red envelope on the mic (LiveUtils.showMicEnvelopesDialog): what was received,
 * or that it was sent; closing tells the callback.
 */
public class MicEnvelopesSuccessDialog extends DialogFragment {

    public interface Callback {
        void onClose();
    }

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_live_tips, container, false);
        JsonObject envelopes = JsonParser.parseString(requireArguments().getString("mic_envelopes")).getAsJsonObject();
        // A missing price shows as "0"; getAsString turns a JSON number such as 5 into "5".
        String price = envelopes.has("price") ? envelopes.get("price").getAsString() : "0";
        boolean received = requireArguments().getBoolean("is_receive");
        ((TextView) view.findViewById(R.id.tv_title)).setText(received ? "抢到红包" : "红包已发出");
        ((TextView) view.findViewById(R.id.tv_content)).setText(received ? "恭喜抢到 " + price + " 聊币" : "发出 " + price + " 聊币的红包");
        TextView sure = view.findViewById(R.id.tv_sure);
        sure.setText("我知道了");
        sure.setOnClickListener(v -> dismiss());
        // Hiding cancel leaves a single acknowledgement button on the shared layout.
        view.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reporting here rather than in the button's listener catches every way the dialog can
        // close.
        if (callback != null) callback.onClose();
    }
}
