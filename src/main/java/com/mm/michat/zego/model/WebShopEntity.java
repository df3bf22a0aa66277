package com.mm.michat.zego.model;

/**
 * A product of the web shop that a link pays for, as the server sends it.
 */
public class WebShopEntity {
}
