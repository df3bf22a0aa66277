package com.mm.michat.zego.bean;

/**
 * A mount kept for the live room until it is shown, as the server sends it.
 */
public class TempMountsBean {
}
