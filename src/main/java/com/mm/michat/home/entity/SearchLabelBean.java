package com.mm.michat.home.entity;

/**
 * One search label of the home list filter, as the server sends it.
 */
public class SearchLabelBean {
}
