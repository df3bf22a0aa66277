package com.mm.michat.chat.entity;

/**
 * A text message to send, with the code of where it was sent from (e.g. "5" a greeting from a
 * trend, "16" a greeting from the home list).
 */
public class TextMessage {
    public final String text;
    public final String type;

    public TextMessage(String text, String type) {
        this.text = text;
        this.type = type;
    }
}
