// Stand-in for Tencent's real-time video SDK (TRTC), which no package registry here serves and
// which needs native code: the listener of TRTCCloud's room and relay events.
package com.tencent.trtc;

import android.os.Bundle;

/**
 * Told of a TRTCCloud's room, connection and CDN relay events; each does nothing unless
 * overridden.
 */
public abstract class TRTCCloudListener {

    /**
     * Processes each local camera frame before it is shown and sent.
     */
    public interface TRTCVideoFrameListener {
        void onGLContextCreated();

        int onProcessVideoFrame(TRTCCloudDef.TRTCVideoFrame srcFrame, TRTCCloudDef.TRTCVideoFrame dstFrame);

        void onGLContextDestory();
    }

    public void onEnterRoom(long result) {
    }

    public void onExitRoom(int reason) {
    }

    public void onError(int errCode, String errMsg, Bundle extraInfo) {
    }

    public void onConnectionLost() {
    }

    public void onTryToReconnect() {
    }

    public void onConnectionRecovery() {
    }

    public void onStartPublishCDNStream(int err, String errMsg) {
    }

    public void onStopPublishCDNStream(int err, String errMsg) {
    }
}
