package com.mm.michat.personal.entity;

/**
 * A new version of the app that the server offers, as it sends it.
 */
public class Upgrade {
}
