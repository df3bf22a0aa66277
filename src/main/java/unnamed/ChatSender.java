package unnamed;

import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.TextMessage;
import com.mm.michat.personal.model.SayHellowModel;

/**
 * Sends messages to one user's conversation. No instant messaging service is
 * in this build: a message reaches its user as the server's greeting (TrendsApi.sayHello), and
 * its content stays in the app. The result goes to the callback, if any, and to every
 * ChatMessageListener registered with LocalEventManager.
 */
public class ChatSender {

    private final String userId;

    /**
     * conversationType 1 is the only kind: a chat with one user.
     */
    public ChatSender(String userId, int conversationType) {
        this.userId = userId;
    }

    public void send(TextMessage message, HttpCallback<ChatMessage> callback) {
        deliver(callback);
    }

    public void send(CustomMessage message, HttpCallback<ChatMessage> callback) {
        deliver(callback);
    }

    private void deliver(final HttpCallback<ChatMessage> callback) {
        final ChatMessage sent = new ChatMessage(userId);
        TrendsApi.getInstance().sayHello(userId, new HttpCallback<SayHellowModel>() {
            @Override
            public void onSuccess(SayHellowModel result) {
                LocalEventManager.getInstance().notifyMessageResult(0, 0, sent);
                if (callback != null) callback.onSuccess(sent);
            }

            @Override
            public void onFail(int code, String message) {
                LocalEventManager.getInstance().notifyMessageResult(code, code, sent);
                if (callback != null) callback.onFail(code, message);
            }
        });
    }
}
