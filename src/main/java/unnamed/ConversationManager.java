package unnamed;

import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.new_message_db.ConversionBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The conversation list of this process: one ConversionBean a user that messages were saved
 * with, holding the last message and the unread count. Listeners (the conversation lists) hear
 * each change.
 */
public class ConversationManager {
    private static final ConversationManager INSTANCE = new ConversationManager();

    /** Hears that a conversation was added, changed, read or removed. */
    public interface OnConversationChangeListener {
        void onConversationChanged();
    }

    private final Map<String, ConversionBean> conversations = new LinkedHashMap<>();
    private final List<OnConversationChangeListener> listeners = new ArrayList<>();

    public static ConversationManager getInstance() {
        return INSTANCE;
    }

    /** A message was saved: its conversation takes it as the last one; a received one is unread. */
    public void onMessage(ChatMessage message) {
        String userId = message.getMessage().getUserID();
        synchronized (this) {
            ConversionBean conversation = conversations.get(userId);
            if (conversation == null) {
                conversation = new ConversionBean(userId);
                OtherUserInfoReqParam info = UserInfoCache.get(userId);
                if (info != null) {
                    conversation.setUser_nickname(info.nickname);
                    conversation.setUser_headpho(info.smallheadpho);
                }
                conversations.put(userId, conversation);
            }
            conversation.setContent(message.getContent());
            conversation.setTime(message.getTime());
            if (!message.isSelf()) {
                conversation.setUnread(conversation.getUnread() + 1);
            }
        }
        notifyChanged();
    }

    /**
     * The conversations as the server lists all messages, oldest first: one a user, its last
     * message, and the received messages not yet read.
     */
    public void replaceAll(List<ChatMessage> messages) {
        synchronized (this) {
            conversations.clear();
            for (ChatMessage message : messages) {
                String userId = message.getMessage().getUserID();
                ConversionBean conversation = conversations.get(userId);
                if (conversation == null) {
                    conversation = new ConversionBean(userId);
                    conversations.put(userId, conversation);
                }
                conversation.setUser_nickname(message.nickname);
                conversation.setUser_headpho(message.headpho);
                conversation.setContent(message.getContent());
                conversation.setTime(message.getTime());
                if (!message.read) {
                    conversation.setUnread(conversation.getUnread() + 1);
                }
            }
        }
        notifyChanged();
    }

    /** The conversations, the latest first. */
    public synchronized List<ConversionBean> getConversations() {
        List<ConversionBean> list = new ArrayList<>(conversations.values());
        Collections.sort(list, new Comparator<ConversionBean>() {
            @Override
            public int compare(ConversionBean a, ConversionBean b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        return list;
    }

    public synchronized long getTotalUnread() {
        long total = 0;
        for (ConversionBean conversation : conversations.values()) {
            total += conversation.getUnread();
        }
        return total;
    }

    public void markRead(String userId) {
        synchronized (this) {
            ConversionBean conversation = conversations.get(userId);
            if (conversation == null) return;
            conversation.setUnread(0);
        }
        notifyChanged();
    }

    /** Marks every conversation read. */
    public void clearUnread() {
        synchronized (this) {
            for (ConversionBean conversation : conversations.values()) {
                conversation.setUnread(0);
            }
        }
        notifyChanged();
    }

    /** Empties the list; the chat records stay in MessageStore. */
    public void clear() {
        synchronized (this) {
            conversations.clear();
        }
        notifyChanged();
    }

    public synchronized void addListener(OnConversationChangeListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public synchronized void removeListener(OnConversationChangeListener listener) {
        listeners.remove(listener);
    }

    private void notifyChanged() {
        List<OnConversationChangeListener> current;
        synchronized (this) {
            current = new ArrayList<>(listeners);
        }
        for (OnConversationChangeListener listener : current) {
            listener.onConversationChanged();
        }
    }
}
