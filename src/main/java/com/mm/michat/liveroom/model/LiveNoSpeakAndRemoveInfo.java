package com.mm.michat.liveroom.model;

public class LiveNoSpeakAndRemoveInfo {
}
