package unnamed;

import com.mm.michat.chat.entity.ChatMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat records of this process, one table a user (MESSAGE_PREFIX + the user's id), as the
 * server's message route lists them (ChatSender.load) and as messages are sent. A saved message updates its conversation in
 * ConversationManager and reaches the listeners, e.g. the open chat's MessageAdapter.
 */
public class MessageStore {
    public static final String MESSAGE_PREFIX = "msg_";
    /** LivePrivateLetterMsgDialog's name for MESSAGE_PREFIX. */
    public static final String MESSAGE_FILE_PREFIX = MESSAGE_PREFIX;
    /** The messages that queryMessages reads at once. */
    public static final int PAGE_SIZE = 20;

    /** Hears the messages saved to the records. */
    public interface OnMessageListener {
        void onMessageSaved(ChatMessage message);
    }

    private static final Map<String, List<ChatMessage>> tables = new HashMap<>();
    private static final List<OnMessageListener> listeners = new ArrayList<>();

    /**
     * Keeps the message in its user's table and tells the conversation list and the listeners.
     */
    public static void save(ChatMessage message) {
        String userId = message.getMessage().getUserID();
        List<OnMessageListener> current;
        synchronized (MessageStore.class) {
            List<ChatMessage> table = tables.get(MESSAGE_PREFIX + userId);
            if (table == null) {
                table = new ArrayList<>();
                tables.put(MESSAGE_PREFIX + userId, table);
            }
            table.add(message);
            current = new ArrayList<>(listeners);
        }
        ConversationManager.getInstance().onMessage(message);
        for (OnMessageListener listener : current) {
            listener.onMessageSaved(message);
        }
    }

    /** Puts the messages of one user that the server lists, oldest first, in place of the table. */
    public static synchronized void replace(String userId, List<ChatMessage> messages) {
        tables.put(MESSAGE_PREFIX + userId, new ArrayList<>(messages));
    }

    /** Puts all messages that the server lists, oldest first, in place of every table. */
    public static synchronized void replaceAll(List<ChatMessage> messages) {
        tables.clear();
        for (ChatMessage message : messages) {
            String table = MESSAGE_PREFIX + message.getMessage().getUserID();
            if (!tables.containsKey(table)) tables.put(table, new ArrayList<ChatMessage>());
            tables.get(table).add(message);
        }
    }

    /**
     * At most count messages of the table, newest first, after skipping the offset newest ones
     * already read.
     */
    public static synchronized List<ChatMessage> readMessages(String table, int offset, int count) {
        List<ChatMessage> messages = tables.get(table);
        List<ChatMessage> page = new ArrayList<>();
        if (messages == null) {
            return page;
        }
        for (int i = messages.size() - 1 - offset; i >= 0 && page.size() < count; i--) {
            page.add(messages.get(i));
        }
        return page;
    }

    /** LivePrivateLetterMsgDialog's name for readMessages. */
    public static List<ChatMessage> loadMessages(String table, int offset, int count) {
        return readMessages(table, offset, count);
    }

    /** The next page of PAGE_SIZE messages after the offset newest ones. */
    public static List<ChatMessage> queryMessages(String table, int offset) {
        return readMessages(table, offset, PAGE_SIZE);
    }

    /** Deletes every user's records. */
    public static synchronized void clear() {
        tables.clear();
    }

    public static synchronized void addListener(OnMessageListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public static synchronized void removeListener(OnMessageListener listener) {
        listeners.remove(listener);
    }
}
