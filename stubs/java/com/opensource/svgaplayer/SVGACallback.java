// Stand-in for the SVGA player (com.opensource.svgaplayer): what an SVGAImageView tells about its playback.
package com.opensource.svgaplayer;

public interface SVGACallback {

    void onFinished();

    default void onPause() {
    }

    default void onRepeat() {
    }

    default void onStep(int frame, double percentage) {
    }
}
