package com.mm.michat.trtc.videochat.entity;

public class LiveVideoRoomMsgEntity {
}
