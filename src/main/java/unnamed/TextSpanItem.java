package unnamed;

import android.text.SpannableStringBuilder;

import com.mm.michat.trtc.videochat.entity.LiveVideoRoomMsgEntity;

/** A part of a room message's text in LiveMessageSpanBuilder. */
public abstract class TextSpanItem {

    /** Appends this part of the message at start; the characters it took. */
    public abstract int appendText(LiveVideoRoomMsgEntity entity, int start, SpannableStringBuilder builder);
}
