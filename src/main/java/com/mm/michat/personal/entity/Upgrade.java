package com.mm.michat.personal.entity;

/**
 * A new version of the app that the server offers, as it sends it.
 */
public class Upgrade {
    /** The version offered, e.g. "1.1". */
    public String version;
    /** What the version brings. */
    public String notes;
}
