package com.mm.michat.chat.bean;

public class TruthMessageSendBean {
}
