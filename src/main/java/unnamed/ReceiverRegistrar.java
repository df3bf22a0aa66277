/*
 * A BaseTask that registers a screen-state receiver and, on Android N and later, a receiver for
 * the "live_take_two_force_close" action, using the context inherited from BaseTask. Both
 * receivers are created locally and no reference is kept, so nothing here can unregister them.
 * isEnabled returns false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mm.michat.common.BroadcastReceiver.ScreenBroadcastReceiver;
import com.mm.michat.liveroom.broadcast.LiveTakeTwoReceiver;

public class ReceiverRegistrar extends BaseTask {
    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void run() {
        ScreenBroadcastReceiver mScreenBroadcastReceiver = new ScreenBroadcastReceiver();
        IntentFilter screen_off_intent_filter = new IntentFilter();
        // The highest possible priority puts this receiver first for any ordered broadcast that
        // matches the filter.
        screen_off_intent_filter.setPriority(Integer.MAX_VALUE);
        // Screen on, screen off and user-present broadcasts all go to this one receiver instance.
        screen_off_intent_filter.addAction(Intent.ACTION_SCREEN_ON);
        screen_off_intent_filter.addAction(Intent.ACTION_SCREEN_OFF);
        screen_off_intent_filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(mScreenBroadcastReceiver, screen_off_intent_filter);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            IntentFilter mLiveTakeTwoIntentFilter;
            LiveTakeTwoReceiver mLiveTakeTwoReceiver;
            mLiveTakeTwoReceiver = new LiveTakeTwoReceiver();
            mLiveTakeTwoIntentFilter = new IntentFilter();
            mLiveTakeTwoIntentFilter.addAction("live_take_two_force_close");
            // The same receiver and filter are registered twice: here for broadcasts sent
            // in-process through LocalBroadcastManager, and below on the context for ordinary
            // broadcasts.
            LocalBroadcastManager.getInstance(context).registerReceiver(mLiveTakeTwoReceiver, mLiveTakeTwoIntentFilter);
            // From TIRAMISU on, registerReceiver takes an export flag, and RECEIVER_NOT_EXPORTED
            // keeps other apps from delivering this action.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(mLiveTakeTwoReceiver, mLiveTakeTwoIntentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(mLiveTakeTwoReceiver, mLiveTakeTwoIntentFilter);
            }
        }
    }
}
