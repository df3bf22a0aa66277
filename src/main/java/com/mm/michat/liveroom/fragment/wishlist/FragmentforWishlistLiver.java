/*
 * Shows the anchor's current wishes in a dialog and, once the gift catalogue arrives, one tappable
 * row per gift. Tapping a row sends a wish for that gift with the number typed in the field. Every
 * successful wish reloads the list through load. The list and the catalogue are fetched
 * separately, so either can appear first.
 */
package com.mm.michat.liveroom.fragment.wishlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonElement;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.login.entity.UserSession;

import java.util.List;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.GiftApi;
import unnamed.HttpCallback;
import unnamed.ToastUtils;

/**
 * The anchor's own wish list (LiveUtils.showWishlistLiver): the wishes so far, and the gifts, each
 * of which becomes a wish for the number typed in when tapped.
 */
public class FragmentforWishlistLiver extends DialogFragment {
    /**
     * Holds the wish rows; load refills it each time.
     */
    private LinearLayout wishes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_live_list, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText("我的心愿单");
        // ll_rows belongs to the shared dialog layout that the viewer dialog also fills through
        // showWishes.
        wishes = view.findViewById(R.id.ll_rows);
        // The one count field is shared by all gift rows and is read when a row is tapped, not
        // when it is built.
        EditText need = view.findViewById(R.id.et_need);
        need.setVisibility(View.VISIBLE);
        TextView close = view.findViewById(R.id.tv_sure);
        close.setText("完成");
        close.setOnClickListener(v -> dismiss());
        LinearLayout gifts = new LinearLayout(getContext());
        gifts.setOrientation(LinearLayout.VERTICAL);
        ((ViewGroup) view).addView(gifts, 2);
        new GiftApi().getGiftList("0", "live", UserSession.getInstance().getUserid(), new HttpCallback<GiftsListsInfo>() {
            @Override
            public void onSuccess(GiftsListsInfo info) {
                // The catalogue reply can arrive after the dialog is gone, and then no rows are
                // built.
                if (!isAdded()) return;
                for (Map.Entry<String, List<GiftsListsInfo.GiftBean>> tab : info.allgifts.entrySet()) {
                    // Every tab of allgifts becomes rows except the one keyed 背包. Gifts that
                    // appear in several tabs get one row per tab.
                    if ("背包".equals(tab.getKey())) continue;
                    for (GiftsListsInfo.GiftBean gift : tab.getValue()) {
                        TextView row = new TextView(getContext());
                        row.setPadding(8, 12, 8, 12);
                        row.setText("许愿：" + gift.name);
                        // The typed text is sent as it is. A successful reply shows the server's
                        // message and reloads the wish list so the new wish appears.
                        row.setOnClickListener(v -> ApiClient.getInstance().setWish(gift.id, need.getText().toString(), new HttpCallback<String>() {
                            @Override
                            public void onSuccess(String msg) {
                                ToastUtils.show(msg);
                                load();
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                ToastUtils.show(msg);
                            }
                        }));
                        gifts.addView(row);
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.show(msg);
            }
        });
        // The first load of the wish list runs while the catalogue request is still pending.
        load();
        return view;
    }

    private void load() {
        // requireArguments throws if the dialog was shown without arguments. anchor_id and room_id
        // select whose wish list is fetched.
        ApiClient.getInstance().getWishlist(requireArguments().getString("anchor_id"), requireArguments().getString("room_id"), new HttpCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement list) {
                FragmentforWishlistViewer.showWishes(wishes, list);
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.show(msg);
            }
        });
    }
}
