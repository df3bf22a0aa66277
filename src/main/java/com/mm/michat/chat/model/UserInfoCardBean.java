package com.mm.michat.chat.model;

public class UserInfoCardBean {
}
