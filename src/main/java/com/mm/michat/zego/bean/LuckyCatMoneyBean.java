package com.mm.michat.zego.bean;

public class LuckyCatMoneyBean {
}
