// Stand-in for Tencent's live video SDK (LiteAV: TRTC and TXLivePlayer), which no package
// registry here serves and whose decoders are native code. This player plays nothing: it keeps
// its playing state, and no stream or event ever reaches its view or listener.
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Plays a live stream into a TXCloudVideoView. The stand-in opens no stream: startPlay marks it
 * playing until stopPlay, and no event is reported, as for a stream that has not begun.
 */
public class TXLivePlayer {
    private boolean playing;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
    }

    /**
     * Starts playing url; returns 0, the code for a start that was accepted.
     */
    public int startPlay(String url, int playType) {
        playing = true;
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }
}
