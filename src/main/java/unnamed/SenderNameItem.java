package unnamed;

import android.graphics.Color;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.mm.michat.trtc.videochat.entity.LiveVideoRoomMsgEntity;

/** Who a room message is from, in colour: the room itself for its own messages (type 1). */
public class SenderNameItem extends TextSpanItem {

    @Override
    public int appendText(LiveVideoRoomMsgEntity entity, int start, SpannableStringBuilder builder) {
        if (entity.getMsgType() != 1) {
            return 0;
        }
        String name = "系统消息：";
        builder.append(name);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFCE21")), start, start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return name.length();
    }
}
