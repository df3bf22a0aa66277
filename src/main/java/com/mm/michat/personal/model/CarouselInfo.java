package com.mm.michat.personal.model;

/**
 * The carousel block of the personal page, as the server sends it.
 */
public class CarouselInfo {
}
