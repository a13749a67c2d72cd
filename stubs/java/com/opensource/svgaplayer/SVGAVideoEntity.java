// Stand-in for the SVGA player (com.opensource.svgaplayer): a parsed animation (its size, frame rate and frame count).
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    final int width;
    final int height;
    final int fps;
    final int frames;

    SVGAVideoEntity(int width, int height, int fps, int frames) {
        this.width = width;
        this.height = height;
        this.fps = fps > 0 ? fps : 20;
        this.frames = frames > 0 ? frames : 1;
    }
}
