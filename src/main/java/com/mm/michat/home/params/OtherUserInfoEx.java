package com.mm.michat.home.params;

public class OtherUserInfoEx {
}
