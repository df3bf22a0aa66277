package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.michat.chat.entity.ChatMessage;

/**
 * The base of a chat's message list (MessageAdapter): the listeners that its message holders
 * (BaseChatViewHolder) take.
 */
public abstract class ChatMessageAdapter<MESSAGE extends ChatMessage> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Hears a tap on a message that links somewhere. */
    public interface OnMessageClickListener<MESSAGE> {
        void onMessageClick(MESSAGE message);
    }

    /** Hears that what is known of a message changed. */
    public interface OnInfoUpdateListener {
        void onInfoUpdated(MessageInfo msgInfo);
    }
}
