package unnamed;

import com.mm.michat.chat.entity.ChatMessage;

/**
 * Hears how each message that the app sends ends: code 0 when it was delivered, else the
 * failure's code, with subCode telling the failure apart. Listeners register with
 * LocalEventManager.
 */
public interface ChatMessageListener {
    void onMessageResult(int code, int subCode, ChatMessage message);
}
