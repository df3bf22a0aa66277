package unnamed;

import com.mm.michat.chat.entity.ChatMessage;

/**
 * Hears how each message that the app sends ends: code 0 when it was delivered, else the
 * failure's code, with subCode telling the failure apart. Listeners register with
 * LocalEventManager.
 */
public interface ChatMessageListener {
    /**
     * Listeners that name it otherwise hear it under their own name below.
     */
    default void onMessageResult(int code, int subCode, ChatMessage message) {
        onMessageStatusChange(code, subCode, message);
        onSendMessageResult(code, subCode, message);
        onSendResult(code, subCode, message);
    }

    /** NewTrendsListFragment's name for onMessageResult. */
    default void onMessageStatusChange(int code, int subCode, ChatMessage message) {
    }

    /** NewTrendsActivity's name for onMessageResult. */
    default void onSendMessageResult(int code, int subCode, ChatMessage message) {
    }

    /** TopicTrendListActivity's name for onMessageResult. */
    default void onSendResult(int code, int subCode, ChatMessage message) {
    }
}
