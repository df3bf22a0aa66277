// Stand-in for the SVGA animation player (com.opensource.svgaplayer), which no package registry
// here serves: the listener of an SVGAImageView's playback.
package com.opensource.svgaplayer;

/**
 * Told when an SVGA animation pauses, finishes, repeats or steps to a frame.
 */
public interface SvgaCallback {

    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
