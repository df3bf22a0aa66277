/*
 * Holds a greeting gift for CustomMessage, whose constructor turns it into a "gift" message's JSON
 * with Gson. Gson reads the private fields directly, so each field name below becomes a JSON key,
 * and the class needs only setters.
 */
package com.mm.michat.chat.model;

/** A greeting gift message: the gift, and who sends it to whom. */
public class ChatupGiftMessageInfo {
    private String giftid;
    /**
     * The number of gifts sent. As an int it is always written as a JSON number, while string
     * fields left unset stay null and Gson leaves them out by default.
     */
    private int count;
    private String gifturl;
    private String name;
    private String sendUserid;
    private String sendNickname;
    private String sendHeadpho;
    private String targetUserid;
    private String targetNickname;
    private String targetHeadpho;

    public void setGiftid(String giftid) {
        this.giftid = giftid;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setGifturl(String gifturl) {
        this.gifturl = gifturl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSendUserid(String sendUserid) {
        this.sendUserid = sendUserid;
    }

    public void setSendNickname(String sendNickname) {
        this.sendNickname = sendNickname;
    }

    public void setSendHeadpho(String sendHeadpho) {
        this.sendHeadpho = sendHeadpho;
    }

    public void setTargetUserid(String targetUserid) {
        this.targetUserid = targetUserid;
    }

    public void setTargetNickname(String targetNickname) {
        this.targetNickname = targetNickname;
    }

    public void setTargetHeadpho(String targetHeadpho) {
        this.targetHeadpho = targetHeadpho;
    }
}
