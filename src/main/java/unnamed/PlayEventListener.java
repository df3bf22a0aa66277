package unnamed;

import android.os.Bundle;

import com.mm.michat.liveroom.model.LiveTakeTwoEntity;

/**
 * A live player's event (2003 first frame, 2004 playing, -2301/-2303/3005 failed) with the slot
 * index and the entry that a PlayerHolder plays.
 */
public interface PlayEventListener {
    void onPlayEvent(int event, Bundle bundle, int index, LiveTakeTwoEntity entity);
}
