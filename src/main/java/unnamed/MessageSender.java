package unnamed;

import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.TextMessage;

/**
 * Sends this user's messages to one conversation through ChatSender, which saves each that the
 * server took to MessageStore, where the open chat shows it. A refusal is told in a toast.
 */
public class MessageSender {
    private final String userId;
    private final String source;
    private final ChatSender sender;

    public MessageSender(String userId) {
        this(userId, "");
    }

    /** source is the code of where the chat was opened from, sent with each text. */
    public MessageSender(String userId, String source) {
        this.userId = userId;
        this.source = source;
        this.sender = new ChatSender(userId, 1);
    }

    public void sendText(String text) {
        sender.send(new TextMessage(text, source), new Result());
    }

    /** LivePrivateLetterMsgDialog's name for sendText. */
    public void send(String text) {
        sendText(text);
    }

    public void sendImage(java.io.File file) {
        sender.sendImage(file, new Result());
    }

    public void sendCustomMessage(CustomMessage message) {
        sender.send(message, new Result());
    }

    private static class Result extends HttpCallback<ChatMessage> {
        @Override
        public void onSuccess(ChatMessage message) {
        }

        @Override
        public void onFail(int code, String message) {
            ToastUtils.show(message);
        }
    }
}
