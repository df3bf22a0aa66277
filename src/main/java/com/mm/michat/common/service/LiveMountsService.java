package com.mm.michat.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.BitmapLoader;

/**
 * Downloads the mount effects (the urls of its "urls" extra) in the background and stops when
 * all have arrived; while it runs the mounts shop says that the effects are updating.
 */
public class LiveMountsService extends Service {
    private int pending;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String[] urls = intent == null ? null : intent.getStringArrayExtra("urls");
        if (urls == null || urls.length == 0) {
            stopSelf();
            return START_NOT_STICKY;
        }
        pending += urls.length;
        for (String url : urls) {
            if (BitmapLoader.getFile(url) != null) {
                done();
            } else {
                BitmapLoader.loadBitmap(url, 0, null, (code, value, extra) -> done());
            }
        }
        return START_NOT_STICKY;
    }

    private void done() {
        if (--pending <= 0) {
            stopSelf();
        }
    }
}
