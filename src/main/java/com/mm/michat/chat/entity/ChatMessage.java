package com.mm.michat.chat.entity;

/**
 * A chat message that was sent or received; its message names the conversation's other user.
 * It holds its content (the text, or a custom message's JSON), its type, whether this user sent
 * it, its time in seconds, and whether the list shows its time above it.
 */
public class ChatMessage {
    /** A gap of more than five minutes to the message before shows the time. */
    private static final long TIME_GAP = 5 * 60;

    private final Message message;
    private String content = "";
    private String type = "text";
    private boolean self;
    private long time;
    private boolean showTime;
    /** The other user's name and head as the server lists them, and whether a received one was read. */
    public String nickname;
    public String headpho;
    public boolean read = true;

    public ChatMessage(String userID) {
        this.message = new Message(userID);
        this.time = System.currentTimeMillis() / 1000;
    }

    public ChatMessage(String userID, String type, String content, boolean self) {
        this(userID);
        this.type = type;
        this.content = content;
        this.self = self;
    }

    public Message getMessage() {
        return message;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    /** A "card" message's card of the other user (UserinfoCardViewHolder), else null. */
    public com.mm.michat.chat.model.UserInfoCardBean getUserInfoCard() {
        return "card".equals(type) ? new com.google.gson.Gson().fromJson(content, com.mm.michat.chat.model.UserInfoCardBean.class) : null;
    }

    /** The in-app link that a tap on a card message opens, else null. */
    public String getLinkData() {
        if (!"card".equals(type)) return null;
        com.google.gson.JsonElement link = com.google.gson.JsonParser.parseString(content).getAsJsonObject().get("linkData");
        return link == null ? null : link.getAsString();
    }

    public boolean isSelf() {
        return self;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTimestamp() {
        return getTime();
    }

    public boolean isShowTime() {
        return showTime;
    }

    /**
     * The time shows when it is more than five minutes from the other message's; (0, -400)
     * always shows it.
     */
    public void setTimeRange(long time, long otherTime) {
        showTime = Math.abs(time - otherTime) > TIME_GAP;
    }

    public void setTimeDisplay(long time, long otherTime) {
        setTimeRange(time, otherTime);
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
