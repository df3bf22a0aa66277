package com.mm.michat.chat.entity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mm.michat.chat.bean.LocationInfoBean;
import com.mm.michat.chat.bean.TruthMessageSendBean;
import com.mm.michat.chat.model.ChatupGiftMessageInfo;

/**
 * A custom chat message to send: its type and its content as JSON (a gift, a truth-or-dare
 * question, a place, a mic action or a video chat notice).
 */
public class CustomMessage {
    /** The index of the gift panel's page that the last gift was sent from. */
    public static int SUMMARY_GIFT_INDEX = 0;

    public final String type;
    public final String data;

    /** A message with no content. */
    public CustomMessage() {
        this("default", "{}");
    }

    /** An action with no content, e.g. "already_on_mic". */
    public CustomMessage(String action) {
        this(action, "{}");
    }

    /** A gift sent by id and count. */
    public CustomMessage(int giftId, int quantity) {
        JsonObject object = new JsonObject();
        object.addProperty("giftid", giftId);
        object.addProperty("num", quantity);
        this.type = "gift";
        this.data = object.toString();
    }

    /** A gift that greets a user. */
    public CustomMessage(ChatupGiftMessageInfo giftInfo) {
        this("gift", new Gson().toJson(giftInfo));
    }

    /** A place picked on the map. */
    public CustomMessage(LocationInfoBean location) {
        this("location", new Gson().toJson(location));
    }

    /** A truth-or-dare message; ask tells a question from an answer. */
    public CustomMessage(TruthMessageSendBean truthMessage, Boolean ask) {
        JsonObject object = new Gson().toJsonTree(truthMessage).getAsJsonObject();
        object.addProperty("ask", ask);
        this.type = "truth";
        this.data = object.toString();
    }

    /** A notice about a user, e.g. of a video chat room, with its text and kind. */
    public CustomMessage(String userid, String text, int kind, String type) {
        JsonObject object = new JsonObject();
        object.addProperty("userid", userid);
        object.addProperty("text", text);
        object.addProperty("kind", kind);
        this.type = type;
        this.data = object.toString();
    }

    private CustomMessage(String type, String data) {
        this.type = type;
        this.data = data;
    }
}
