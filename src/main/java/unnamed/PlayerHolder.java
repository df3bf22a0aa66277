package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.mm.michat.liveroom.model.LiveTakeTwoEntity;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * One live player with its view: plays a stream for a slot and hands the player's events on with
 * that slot's index and entry.
 */
public class PlayerHolder implements ITXLivePlayListener {
    private final TXLivePlayer player;
    private final TXCloudVideoView videoView;
    private String url;
    private int index;
    private LiveTakeTwoEntity entity;
    private PlayEventListener listener;

    public PlayerHolder(TXLivePlayer player, TXCloudVideoView videoView) {
        this.player = player;
        this.videoView = videoView;
    }

    public boolean startPlay(String url, int index, LiveTakeTwoEntity entity, PlayEventListener listener) {
        return startPlay(url, index, entity, listener, false, 1);
    }

    /**
     * Starts url in the view; with restart, a stream already playing is stopped first. Returns
     * whether the player accepted the start (an empty url is refused).
     */
    public boolean startPlay(String url, int index, LiveTakeTwoEntity entity, PlayEventListener listener, boolean restart, int playType) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (restart && player.isPlaying()) {
            player.stopPlay(true);
        }
        this.url = url;
        this.index = index;
        this.entity = entity;
        this.listener = listener;
        player.setPlayerView(videoView);
        player.setPlayListener(this);
        return player.startPlay(url, playType) == 0;
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        if (listener != null) {
            listener.onPlayEvent(event, param, index, entity);
        }
    }

    @Override
    public void onNetStatus(Bundle status) {
    }

    public void stopPlay() {
        player.stopPlay(true);
    }

    public void stop() {
        stopPlay();
    }

    public void release() {
        player.setPlayListener(null);
        player.stopPlay(true);
        listener = null;
    }

    public String getUrl() {
        return url;
    }
}
