// Stand-in for the SVGA animation player (com.opensource.svgaplayer), which no package registry
// here serves: a decoded SVGA movie.
package com.opensource.svgaplayer;

/**
 * A decoded SVGA movie. The stand-in parser decodes none, so no instance is ever made.
 */
public final class SvgaEntity {

    private SvgaEntity() {
    }
}
