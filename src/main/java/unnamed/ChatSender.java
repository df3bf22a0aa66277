package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.TextMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sends messages to one user's conversation through the server's message route, which stores
 * each for both users. A message the server took is saved to MessageStore, where the open chat
 * shows it. The result goes to the callback, if any, and to every ChatMessageListener registered
 * with LocalEventManager. load reads the conversations back from the server.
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
        deliver(ApiClient.params("userid", userId, "type", "text", "content", message.text, "source", message.type), callback);
    }

    /** A game ("caiquan", "touzi") carries no content: the server draws its result. */
    public void send(CustomMessage message, HttpCallback<ChatMessage> callback) {
        deliver(ApiClient.params("userid", userId, "type", message.type, "content", message.data), callback);
    }

    /** A picture: the file goes up with the message, and the server keeps it at the content's address. */
    public void sendImage(File file, final HttpCallback<ChatMessage> callback) {
        ApiClient.getInstance().upload("message/send", ApiClient.params("userid", userId, "type", "image"), "file", file,
                JsonObject.class, new ReqCallback<JsonObject>() {
                    @Override
                    public void onSuccess(String msg, JsonObject data) {
                        delivered(data, callback);
                    }

                    @Override
                    public void onFail(int code, String msg, JsonObject data) {
                        failed(code, msg, callback);
                    }
                });
    }

    private void deliver(Map<String, String> params, final HttpCallback<ChatMessage> callback) {
        ApiClient.getInstance().post("message/send", params, JsonObject.class, new HttpCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                delivered(data, callback);
            }

            @Override
            public void onFail(int code, String message) {
                failed(code, message, callback);
            }
        });
    }

    private void delivered(JsonObject data, HttpCallback<ChatMessage> callback) {
        ChatMessage sent = toMessage(data);
        MessageStore.save(sent);
        LocalEventManager.getInstance().notifyMessageResult(0, 0, sent);
        if (callback != null) callback.onSuccess(sent);
    }

    private void failed(int code, String message, HttpCallback<ChatMessage> callback) {
        LocalEventManager.getInstance().notifyMessageResult(code, code, new ChatMessage(userId));
        if (callback != null) callback.onFail(code, message);
    }

    /**
     * The messages that the server holds for the signed-in user, oldest first: those with one
     * user (userId), whose received ones it then counts read, or all (userId null).
     */
    public static void load(String userId, final HttpCallback<List<ChatMessage>> callback) {
        ApiClient.getInstance().post("message/list", ApiClient.params("userid", userId), JsonArray.class, new HttpCallback<JsonArray>() {
            @Override
            public void onSuccess(JsonArray data) {
                List<ChatMessage> messages = new ArrayList<>();
                for (JsonElement e : data) {
                    messages.add(toMessage(e.getAsJsonObject()));
                }
                callback.onSuccess(messages);
            }

            @Override
            public void onFail(int code, String message) {
                callback.onFail(code, message);
            }
        });
    }

    static ChatMessage toMessage(JsonObject o) {
        ChatMessage message = new ChatMessage(o.get("userid").getAsString(), o.get("type").getAsString(),
                o.get("content").getAsString(), "1".equals(o.get("self").getAsString()));
        message.setTime(o.get("time").getAsLong());
        message.nickname = o.get("nickname").getAsString();
        message.headpho = o.get("headpho").getAsString();
        message.read = "1".equals(o.get("read").getAsString());
        return message;
    }
}
