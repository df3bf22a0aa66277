/*
 * Appends a room message's text to a span builder and returns its length, so the caller knows
 * where the next span starts.
 */
package unnamed;

import android.text.SpannableStringBuilder;

import com.mm.michat.trtc.videochat.entity.LiveVideoRoomMsgEntity;

/** The text of a room message. */
public class MessageTextItem extends TextSpanItem {

    @Override
    public int appendText(LiveVideoRoomMsgEntity entity, int start, SpannableStringBuilder builder) {
        String text = entity.getMsgContent() == null ? "" : entity.getMsgContent();
        builder.append(text);
        // Zero when the content is null; start is not read.
        return text.length();
    }
}
