package com.mm.michat.chat.bean;

/** A truth-or-dare message's content (ct) and reply text (cr). */
public class TruthMessageSendBean {
    public String ct;
    public String cr;
}
