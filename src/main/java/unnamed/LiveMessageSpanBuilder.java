/*
 * Turns one live video room message into a single styled text run. Label items are appended first,
 * then text items (sender name, then message text), into one SpannableStringBuilder. Each item
 * returns how many characters it added, and that count is the offset where the next item starts.
 * One DrawablePaintTextView is set up in the constructor and handed to every label item's
 * buildLabel call.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

import com.mm.michat.trtc.videochat.entity.LiveVideoRoomMsgEntity;
import com.mm.michat.trtc.videochat.ui.DrawablePaintTextView;

import java.util.ArrayList;
import java.util.List;

public class LiveMessageSpanBuilder {
    private List<LabelSpanItem> leftItems;
    private List<TextSpanItem> rightItems;

    private Context context;
    private DrawablePaintTextView label;
    /**
     * Fixed label height in pixels, worked out from 14dp once the context is known.
     */
    private int textHeight=0;

    public LiveMessageSpanBuilder(Context context) {
        this.context = context;
        leftItems=new ArrayList<>();
        leftItems.add(new BadgeLabelItem());

        rightItems=new ArrayList<>();
        rightItems.add(new SenderNameItem());
        rightItems.add(new MessageTextItem());

        // A single label view, single-line and 14dp tall, is reused for every message.
        label=new DrawablePaintTextView(context);
        label.setSingleLine();
        label.setPadding((int) dpToPx(6), 0, (int) dpToPx(6), 0);
        label.setGravity(Gravity.CENTER_VERTICAL);
        label.setTextSize(10);
        textHeight=(int) dpToPx(14);
        label.setHeight(textHeight);
        label.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
    }

    private float dpToPx(float f) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, f, context.getResources().getDisplayMetrics());
    }

    public SpannableStringBuilder buildMessage(LiveVideoRoomMsgEntity entity) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // Running character offset into stringBuilder, moved forward by each item's returned
        // count.
        int length = 0;
        for (LabelSpanItem leftItem : leftItems) {
            // The label is built from the entity and the shared view, then appended at the current
            // offset.
            length+= leftItem.appendLabel(leftItem.buildLabel(entity,label), length, stringBuilder);
        }
        for (TextSpanItem rightItem : rightItems) {
            length+= rightItem.appendText(entity, length, stringBuilder);
        }

        return stringBuilder;
    }
}
