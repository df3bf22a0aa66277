package com.mm.michat.chat.entity;

/**
 * A chat message that was sent or received; its message names the conversation's other user.
 */
public class ChatMessage {
    private final Message message;

    public ChatMessage(String userID) {
        this.message = new Message(userID);
    }

    public Message getMessage() {
        return message;
    }

    /** The message's envelope: the user of the conversation it belongs to. */
    public static class Message {
        private final String userID;

        public Message(String userID) {
            this.userID = userID;
        }

        public String getUserID() {
            return userID;
        }
    }
}
