package com.mm.michat.personal.entity;

/**
 * The answer to an uploaded video with its cover, as the server sends it.
 */
public class UpCoverBean {
}
