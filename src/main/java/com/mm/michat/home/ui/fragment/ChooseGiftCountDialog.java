/*
 * Lets the user pick how many of one gift to send to another user, then sends them in one request.
 * The constructors keep the gift, the receiver's id, the source tag and the start count.
 * onCreateView shows the gift and wires the minus, plus and send buttons to that shared count.
 * send posts the count; on success it broadcasts a TailorGiftEvent and closes, and on a 502
 * failure it opens the message as a link.
 */
package com.mm.michat.home.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.login.entity.UserSession;

import org.greenrobot.eventbus.EventBus;

import unnamed.DeepLinkRouter;
import unnamed.GiftApi;
import unnamed.HttpCallback;
import unnamed.TailorGiftEvent;
import unnamed.ToastUtils;

/**
 * Sends one gift of the gift wall or the gift store to a user: it shows the gift, lets the count
 * go up and down from its start (1 unless given), and sends that many. A gift sent changes the
 * user's gift wall, so the wall reloads.
 */
public class ChooseGiftCountDialog extends DialogFragment {

    private final GiftsListsInfo.GiftBean gift;
    private final String userId;
    private final String from;
    /**
     * The number to send. The minus button keeps it at 1 or above; the plus button has no upper
     * bound.
     */
    private int count;
    private TextView tvCount;

    public ChooseGiftCountDialog(Context context, GiftsListsInfo.GiftBean gift, String userId, String from, FragmentManager manager) {
        // Without a count, the dialog starts at 1.
        this(context, gift, userId, from, 1, manager);
    }

    public ChooseGiftCountDialog(Context context, GiftsListsInfo.GiftBean gift, String userId, String from, int count, FragmentManager manager) {
        this.gift = gift;
        this.userId = userId;
        this.from = from;
        this.count = count;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_choose_gift_count, container, false);
        Glide.with(this).load(gift.url).into((ImageView) view.findViewById(R.id.iv_gift));
        ((TextView) view.findViewById(R.id.tv_gift_name)).setText(gift.name);
        ((TextView) view.findViewById(R.id.tv_gift_price)).setText(getString(R.string.gift_count_price, gift.price));
        tvCount = (TextView) view.findViewById(R.id.tv_count);
        tvCount.setText(String.valueOf(count));
        view.findViewById(R.id.tv_minus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only decrements above 1, so from 2 a press gives 1 and a further press leaves 1
                // shown.
                if (count > 1) {
                    count--;
                    tvCount.setText(String.valueOf(count));
                }
            }
        });
        view.findViewById(R.id.tv_plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count++;
                tvCount.setText(String.valueOf(count));
            }
        });
        view.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        return view;
    }

    private void send() {
        // The serial number is the user id followed by the current time in whole seconds. For
        // example, id "1001" at 12345678 ms gives "100112345".
        String serialNo = UserSession.getInstance().getUserid() + System.currentTimeMillis() / 1000;
        // The chosen count goes as its decimal text, next to the receiver's id, the gift id and
        // the source tag.
        new GiftApi().sendGift(serialNo, "1", userId, gift.id, String.valueOf(count), "1", from, "", new HttpCallback<SendGiftBean>() {
            @Override
            public void onSuccess(SendGiftBean response) {
                ToastUtils.show(MiChatApplication.getInstance().getString(R.string.gift_count_sent));
                // dismissAllowingStateLoss lets the dialog close even if the host saved its state
                // while the request was running.
                EventBus.getDefault().post(new TailorGiftEvent());
                dismissAllowingStateLoss();
            }

            @Override
            public void onFail(int code, String message) {
                // 502: too little balance, and the message is where to pay (quick pay).
                if (code == 502 && message != null) {
                    // Falls back to the application context when the dialog is no longer attached,
                    // so the link still opens.
                    DeepLinkRouter.openUrl(message, getContext() != null ? getContext() : MiChatApplication.getInstance());
                } else {
                    ToastUtils.show(message);
                }
            }
        });
    }

    /**
     * Shows under one fixed tag; showDialog below is the same call under another name.
     */
    public void show(FragmentManager manager) {
        show(manager, "ChooseGiftCountDialog");
    }

    public void showDialog(FragmentManager manager) {
        show(manager);
    }
}
