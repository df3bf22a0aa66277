package com.mm.michat.collect.bean;

public class BlindSendGiftBean {
}
