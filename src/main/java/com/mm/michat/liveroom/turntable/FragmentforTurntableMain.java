/*
 * Builds its view from the shared list dialog layout, sets the title and appends one TextView for
 * results. Each tap of the confirm button sends a spin request with the anchor and room ids from
 * the fragment arguments. The prize name and new balance from the answer are shown in that
 * TextView; a failure is shown as a toast of the server's message.
 */
package com.mm.michat.liveroom.turntable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mm.michat.R;

import unnamed.ApiClient;
import unnamed.HttpCallback;
import unnamed.ToastUtils;

/**
 * A live room's turntable (LiveUtils.showTurntableMain): each spin is paid from the balance, and
 * the server draws the prize.
 */
public class FragmentforTurntableMain extends DialogFragment {
    public TextView result;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the list dialog layout. The result view is added into its rows container, and its
        // confirm button becomes the spin button.
        View view = inflater.inflate(R.layout.dialog_live_list, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText("幸运转盘");
        result = new TextView(getContext());
        result.setPadding(8, 12, 8, 12);
        ((ViewGroup) view.findViewById(R.id.ll_rows)).addView(result);
        TextView spin = view.findViewById(R.id.tv_sure);
        spin.setText("转一次");
        // requireArguments throws IllegalStateException if the fragment has no arguments, so
        // whoever shows it must set a bundle with "anchor_id" and "room_id".
        spin.setOnClickListener(v -> ApiClient.getInstance().spinTurntable(requireArguments().getString("anchor_id"),
                requireArguments().getString("room_id"), new HttpCallback<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        JsonObject prize = data.getAsJsonObject();
                        // The answer must be a JSON object with "name" and "balance". If either is
                        // missing, get returns null and getAsString throws.
                        result.setText("抽中：" + prize.get("name").getAsString() + "，余额 " + prize.get("balance").getAsString());
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // On failure, only a toast appears, and the last result text stays as it
                        // was.
                        ToastUtils.show(msg);
                    }
                }));
        return view;
    }
}
