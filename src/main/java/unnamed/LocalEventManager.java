package unnamed;

import com.mm.michat.chat.entity.ChatMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages that hear how the messages they send end: ChatSender reports each result here, and
 * every registered ChatMessageListener hears it.
 */
public class LocalEventManager {
    private static final LocalEventManager INSTANCE = new LocalEventManager();
    private final List<ChatMessageListener> listeners = new ArrayList<>();

    public static LocalEventManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(ChatMessageListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public synchronized void unregister(ChatMessageListener listener) {
        listeners.remove(listener);
    }

    public void addListener(ChatMessageListener listener) {
        register(listener);
    }

    public void removeListener(ChatMessageListener listener) {
        unregister(listener);
    }

    /**
     * Tells every listener how a message ended.
     */
    public void notifyMessageResult(int code, int subCode, ChatMessage message) {
        List<ChatMessageListener> current;
        synchronized (this) {
            current = new ArrayList<>(listeners);
        }
        for (ChatMessageListener listener : current) {
            listener.onMessageResult(code, subCode, message);
        }
    }
}
