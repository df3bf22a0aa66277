package com.mm.michat.common.BroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.Logger2;

/**
 * Hears the screen going on and off and the user unlocking it, and logs each change.
 */
public class ScreenBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.d("ScreenBroadcastReceiver", intent.getAction());
    }
}
