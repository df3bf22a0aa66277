package com.mm.michat.personal.model;

/**
 * One entry of the personal page's line or box menu, as the server sends it.
 */
public class MimeMenuBean {
}
