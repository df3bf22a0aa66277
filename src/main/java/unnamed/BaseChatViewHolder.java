package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.michat.chat.entity.ChatMessage;

/** A row of a chat's message list that shows one kind of message; a tap on its link goes to the listener. */
public abstract class BaseChatViewHolder<MESSAGE extends ChatMessage> extends RecyclerView.ViewHolder {

    public ChatMessageAdapter.OnMessageClickListener<MESSAGE> onMessageClickListener;

    public BaseChatViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindData(MESSAGE message);
}
