package unnamed;

import com.mm.michat.liveroom.model.LiveNoSpeakAndRemoveInfo;

/**
 * Posted when a member's mute in a live room was lifted.
 */
public class RevokeMuteEvent {
    public final LiveNoSpeakAndRemoveInfo info;

    public RevokeMuteEvent(LiveNoSpeakAndRemoveInfo info) {
        this.info = info;
    }
}
