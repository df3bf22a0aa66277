package com.mm.michat.liveroom.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mm.michat.liveroom.constants.LiveConstants;

import org.greenrobot.eventbus.EventBus;

import unnamed.LiveTakeTwoCloseEvent;

/**
 * Hears the broadcast that forces the two-person live page to close, and asks the page to close.
 */
public class LiveTakeTwoReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("live_take_two_force_close".equals(intent.getAction())) {
            EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.FORCE));
        }
    }
}
