package unnamed;

import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.mm.michat.trtc.videochat.entity.LiveVideoRoomMsgEntity;
import com.mm.michat.trtc.videochat.ui.DrawablePaintTextView;

/**
 * A label before a room message in LiveMessageSpanBuilder: drawn from the builder's label view,
 * and put into the text as a picture.
 */
public abstract class LabelSpanItem {

    /** The label's picture for the message, or null when the message has none. */
    public abstract Drawable buildLabel(LiveVideoRoomMsgEntity entity, DrawablePaintTextView label);

    /** Appends the picture and a space at start; the characters it took (0 for none). */
    public int appendLabel(Drawable drawable, int start, SpannableStringBuilder builder) {
        if (drawable == null) {
            return 0;
        }
        builder.append("  ");
        builder.setSpan(new ImageSpan(drawable), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return 2;
    }
}
