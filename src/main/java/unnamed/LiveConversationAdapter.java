/*
 * Keeps a live room's private conversations and shows each one as a row with its name, last
 * content and unread count. A load starts with loadConversations or loadAnchorConversations. The
 * rows are rebuilt by showConversations from ConversationManager's current conversations, either
 * after a failed load or from the manager's change callback. On a viewer's list the anchor is
 * pinned at index 0. The state and click listeners are optional, and each is checked for null
 * before it is called.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.michat.R;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.new_message_db.ConversionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The private conversations of a live room, as the server's messages give them to
 * ConversationManager, which it hears while it is registered there. A viewer's list puts the room's anchor first, with the name and head
 * that the room gives, even before any message; the host's list holds only the conversations.
 */
public class LiveConversationAdapter extends RecyclerView.Adapter<LiveConversationAdapter.ConversationHolder>
        implements ConversationManager.OnConversationChangeListener {

    /** Hears a load start and end, and the total of unread messages after each load. */
    public interface OnConversationStateListener {
        /**
         * Called with true when a load starts, and with false once the rows are rebuilt.
         */
        void onLoadingStateChanged(boolean loadingState);

        void onUnreadNumChange(long totalUnreadCount);
    }

    private final Context context;
    private final boolean isHost;
    private final List<ConversionBean> conversations = new ArrayList<>();
    /**
     * Placeholder for the room's anchor, set by loadAnchorConversations; while it stays null,
     * nothing is pinned.
     */
    private ConversionBean anchor;
    private OnConversationStateListener stateListener;
    private OnMessageClickListener messageClickListener;

    public LiveConversationAdapter(Context context, boolean isHost, String anchorId) {
        this.context = context;
        this.isHost = isHost;
    }

    public void setOnConversationStateListener(OnConversationStateListener listener) {
        this.stateListener = listener;
    }

    public void setOnMessageClickListener(OnMessageClickListener listener) {
        this.messageClickListener = listener;
    }

    /** Loads the conversations with the anchor of the room first. */
    public void loadAnchorConversations(String anchorId, String nickname, String headpho) {
        // Built before the load so that showConversations can pin the anchor even when no message
        // with them exists yet.
        anchor = new ConversionBean(anchorId);
        anchor.setUser_nickname(nickname);
        anchor.setUser_headpho(headpho);
        loadConversations();
    }

    /** Reads the conversations from the server's messages, then shows them. */
    public void loadConversations() {
        // The matching false is sent only by showConversations.
        if (stateListener != null) stateListener.onLoadingStateChanged(true);
        ChatSender.load(null, new HttpCallback<List<ChatMessage>>() {
            @Override
            public void onSuccess(List<ChatMessage> messages) {
                MessageStore.replaceAll(messages);
                // This path does not call showConversations itself; the rows and the end of
                // loading arrive only through onConversationChanged.
                ConversationManager.getInstance().replaceAll(messages);
            }

            @Override
            public void onFail(int code, String message) {
                ToastUtils.show(message);
                // On failure the rows are still rebuilt from whatever ConversationManager holds,
                // and the rebuild also ends the loading state.
                showConversations();
            }
        });
    }

    private void showConversations() {
        conversations.clear();
        // A host has nothing to pin, so every conversation is listed in ConversationManager's
        // order.
        ConversionBean pinned = isHost ? null : anchor;
        for (ConversionBean conversation : ConversationManager.getInstance().getConversations()) {
            // The real conversation with the anchor replaces the placeholder and is kept out of
            // the main list; if it has no nickname, it takes the room's. For anchor a1 and
            // conversations b, a1, c, the rows end as a1, b, c.
            if (pinned != null && conversation.getUser_id().equals(pinned.getUser_id())) {
                if (TextUtils.isEmpty(conversation.getUser_nickname())) conversation.setUser_nickname(pinned.getUser_nickname());
                pinned = conversation;
            } else {
                conversations.add(conversation);
            }
        }
        // When nothing matched, the placeholder itself is pinned with the room's name and head; an
        // empty id pins nothing, so no blank row appears.
        if (pinned != null && !TextUtils.isEmpty(pinned.getUser_id())) conversations.add(0, pinned);
        notifyDataSetChanged();
        if (stateListener != null) {
            stateListener.onLoadingStateChanged(false);
            stateListener.onUnreadNumChange(ConversationManager.getInstance().getTotalUnread());
        }
    }

    @Override
    public void onConversationChanged() {
        showConversations();
    }

    @Override
    public int getItemCount() {
        return conversations.size();
    }

    @Override
    public ConversationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ConversationHolder(LayoutInflater.from(context).inflate(R.layout.item_live_conversation, parent, false));
    }

    @Override
    public void onBindViewHolder(ConversationHolder holder, int position) {
        final ConversionBean conversation = conversations.get(position);
        // A conversation without a nickname shows its user id.
        holder.name.setText(TextUtils.isEmpty(conversation.getUser_nickname()) ? conversation.getUser_id() : conversation.getUser_nickname());
        holder.content.setText(conversation.getContent());
        holder.unread.setText(String.valueOf(conversation.getUnread()));
        // The count text is set even at zero, but the badge is hidden then.
        holder.unread.setVisibility(conversation.getUnread() > 0 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's conversation is captured at bind time and handed to the listener.
                if (messageClickListener != null) messageClickListener.onMessageClick(conversation);
            }
        });
    }

    static class ConversationHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView content;
        final TextView unread;

        ConversationHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            content = itemView.findViewById(R.id.tv_content);
            unread = itemView.findViewById(R.id.tv_unread);
        }
    }
}
