// Stand-in for Tencent's live video SDK (LiteAV: TRTC and TXLivePlayer), which no package
// registry here serves and which needs native code: the listener of a TXLivePlayer.
package com.tencent.rtmp;

import android.os.Bundle;

/**
 * Told of a live player's events, each a code with its parameters.
 */
public interface ITXLivePlayListener {

    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
