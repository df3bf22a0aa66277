package com.mm.michat.common.share.interfaces;

/**
 * What a share carries.
 */
public enum ContentType {
    WEBPAG
}
