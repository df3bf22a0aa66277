package unnamed;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mm.michat.R;
import com.mm.michat.liveroom.model.ChatEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The live room's message list (BusinessHelp writes into it): a member's line reads
 * "nickname：message"; the room's notices (types 11, 300 and 301) show their text alone, in the
 * notice colour.
 */
public class ChatMsgAdapter extends BaseQuickAdapter<ChatEntity, BaseViewHolder> {

    public ChatMsgAdapter(List<ChatEntity> data) {
        super(R.layout.item_live_chat_msg, data == null ? new ArrayList<>() : data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ChatEntity item) {
        TextView text = helper.getView(R.id.txt_chat_msg);
        int type = item.getType();
        if (type == 11 || type == 300 || type == 301 || TextUtils.isEmpty(item.getNickname())) {
            text.setText(item.getMsgContent());
            text.setTextColor(Color.parseColor("#FFD54F"));
        } else {
            text.setText(item.getNickname() + "：" + item.getMsgContent());
            text.setTextColor(Color.WHITE);
        }
    }

    /**
     * Empties the list.
     */
    public void clear() {
        getData().clear();
        notifyDataSetChanged();
    }
}
