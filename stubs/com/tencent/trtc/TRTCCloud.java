// Stand-in for Tencent's real-time video SDK (TRTC), which no package registry here serves and
// which needs native code and Tencent's cloud. Entering a room succeeds with no picture or sound,
// so that the app's room code runs; leaving reports that the room was left. Relaying to a CDN
// starts while in a room (no stream goes anywhere) and fails outside one. Camera and audio calls
// change nothing.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * The one TRTC engine of the app. Every result reaches the listeners on the main thread, as the
 * SDK's do.
 */
public class TRTCCloud {
    /**
     * The result of entering a room when no TRTC cloud can be reached.
     */
    public static final int ERR_NO_CLOUD = -1;

    private static TRTCCloud instance;

    private final List<TRTCCloudListener> listeners = new ArrayList<>();

    private boolean inRoom;

    private TRTCCloud() {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public void addListener(TRTCCloudListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(TRTCCloudListener listener) {
        listeners.remove(listener);
    }

    /**
     * Enters the room with no picture or sound: the listeners hear onEnterRoom with the time it
     * took (a positive number of milliseconds means success, as in the SDK).
     */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        inRoom = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (TRTCCloudListener listener : new ArrayList<>(listeners)) {
                    listener.onEnterRoom(1);
                }
            }
        });
    }

    /**
     * Leaves the room: the listeners hear onExitRoom with reason 0 (left by the user).
     */
    public void exitRoom() {
        inRoom = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (TRTCCloudListener listener : new ArrayList<>(listeners)) {
                    listener.onExitRoom(0);
                }
            }
        });
    }

    /**
     * Relaying needs a room: the listeners hear onStartPublishCDNStream with 0 in one, and with
     * ERR_NO_CLOUD outside.
     */
    public void startPublishCDNStream(TRTCCloudDef.TRTCPublishCDNParam param) {
        final boolean started = inRoom;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (TRTCCloudListener listener : new ArrayList<>(listeners)) {
                    listener.onStartPublishCDNStream(started ? 0 : ERR_NO_CLOUD, started ? "" : "no TRTC room");
                }
            }
        });
    }

    public void stopPublishCDNStream() {
    }

    public void setGSensorMode(int mode) {
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
    }

    public int setLocalVideoProcessListener(int pixelFormat, int bufferType, TRTCCloudListener.TRTCVideoFrameListener listener) {
        return 0;
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
    }

    public void stopLocalPreview() {
    }

    public void muteLocalAudio(boolean mute) {
    }

    public void switchCamera() {
    }
}
