// Stand-in for Tencent's real-time video SDK (TRTC), which no package registry here serves and
// which needs native code and Tencent's cloud. No room can be entered from this build: entering
// reports failure to the listeners, and relaying outside a room fails the same way. Camera and
// audio calls change nothing.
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
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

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
     * Tries to enter the room; with no cloud to reach, the listeners hear onEnterRoom with
     * ERR_NO_CLOUD.
     */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (TRTCCloudListener listener : new ArrayList<>(listeners)) {
                    listener.onEnterRoom(ERR_NO_CLOUD);
                }
            }
        });
    }

    /**
     * Leaves the room; as none was entered, there is nothing to report.
     */
    public void exitRoom() {
    }

    /**
     * Relaying needs a room, so the listeners hear onStartPublishCDNStream with ERR_NO_CLOUD.
     */
    public void startPublishCDNStream(TRTCCloudDef.TRTCPublishCDNParam param) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (TRTCCloudListener listener : new ArrayList<>(listeners)) {
                    listener.onStartPublishCDNStream(ERR_NO_CLOUD, "no TRTC room");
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
