/*
 * Fetches an anchor's wish list for a room once, when the dialog's view is created, and writes one
 * text row per wish. showWishes is shared with the anchor's own dialog, which calls it again after
 * each change. A failed fetch only shows the server's message, and the list stays empty.
 */
package com.mm.michat.liveroom.fragment.wishlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mm.michat.R;

import unnamed.ApiClient;
import unnamed.HttpCallback;
import unnamed.ToastUtils;

/**
 * An anchor's wish list as a room's member sees it (LiveUtils.showWishlistViewer): each wished
 * gift with how many came of how many are wanted.
 */
public class FragmentforWishlistViewer extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_live_list, container, false);
        // Without arguments this throws. anchor_name, anchor_id and room_id all come from here.
        Bundle args = requireArguments();
        ((TextView) view.findViewById(R.id.tv_title)).setText(args.getString("anchor_name") + "的心愿单");
        TextView close = view.findViewById(R.id.tv_sure);
        close.setText("关闭");
        close.setOnClickListener(v -> dismiss());
        LinearLayout rows = view.findViewById(R.id.ll_rows);
        ApiClient.getInstance().getWishlist(args.getString("anchor_id"), args.getString("room_id"), new HttpCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement wishes) {
                showWishes(rows, wishes);
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.show(msg);
            }
        });
        return view;
    }

    /** One line a wish: "name  got/need". */
    static void showWishes(LinearLayout rows, JsonElement wishes) {
        // Old rows are removed first, so a refill replaces the list and does not add to it.
        rows.removeAllViews();
        // The reply must be a JSON array of objects, each with name, got and need. Gson's
        // accessors throw on any other shape.
        for (JsonElement e : wishes.getAsJsonArray()) {
            JsonObject wish = e.getAsJsonObject();
            TextView row = new TextView(rows.getContext());
            row.setPadding(8, 12, 8, 12);
            // For a wish named Rose with got 3 and need 10, the row reads "Rose  3/10".
            row.setText(wish.get("name").getAsString() + "  " + wish.get("got").getAsString() + "/" + wish.get("need").getAsString());
            rows.addView(row);
        }
    }
}
