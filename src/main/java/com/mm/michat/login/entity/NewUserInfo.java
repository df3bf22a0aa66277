package com.mm.michat.login.entity;

public class NewUserInfo {
}
