package unnamed;

import com.mm.michat.liveroom.model.LiveTakeTwoEntity;

/**
 * Told when the play state of a video chat entry changes: the kind of change, the entry, the
 * player's code and the entry's list position.
 */
public interface PlayStateListener {
    void onPlayStateChanged(int type, LiveTakeTwoEntity entity, int code, int position);
}
