package com.mm.michat.new_message_db;

/**
 * One conversation of the message list: the other user, the last message, its time and how
 * many of its messages are unread. item_type 1 is the entry that opens all private messages;
 * a conversation with a link opens the link instead of a chat.
 */
public class ConversionBean {
    private String user_id;
    private String user_nickname;
    private String user_headpho;
    private int item_type;
    private String conversationLink;
    private String content = "";
    private long time;
    private int unread;

    public ConversionBean(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getUser_headpho() {
        return user_headpho;
    }

    public void setUser_headpho(String user_headpho) {
        this.user_headpho = user_headpho;
    }

    public int getItem_type() {
        return item_type;
    }

    public String getConversationLink() {
        return conversationLink;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }
}
