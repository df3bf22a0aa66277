/*
 * Turns a room message of type 1 into a badge image. It styles the label view it is given, lays
 * that view out off screen, and paints it into a bitmap-backed drawable.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.mm.michat.trtc.videochat.entity.LiveVideoRoomMsgEntity;
import com.mm.michat.trtc.videochat.ui.DrawablePaintTextView;

/** The badge of a room's own message (type 1, sent by the room): "系统" on a coloured label. */
public class BadgeLabelItem extends LabelSpanItem {

    @Override
    public Drawable buildLabel(LiveVideoRoomMsgEntity entity, DrawablePaintTextView label) {
        // Any other message type gets no badge drawable.
        if (entity.getMsgType() != 1) {
            return null;
        }
        label.setText("系统");
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(Color.parseColor("#FF5A7E"));
        // The width is left free to fit the text. The height is fixed to the label's current
        // height, or to its minimum height before it has been laid out.
        label.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(label.getHeight() > 0 ? label.getHeight() : label.getMinHeight(), View.MeasureSpec.EXACTLY));
        label.layout(0, 0, label.getMeasuredWidth(), label.getMeasuredHeight());
        // Math.max(1, ...) keeps createBitmap from rejecting a zero size when measuring produced
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, label.getMeasuredWidth()), Math.max(1, label.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        label.draw(new Canvas(bitmap));
        BitmapDrawable drawable = new BitmapDrawable(label.getResources(), bitmap);
        // Bounds matching the bitmap let the drawable be drawn at its own size.
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return drawable;
    }
}
