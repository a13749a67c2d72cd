// Stand-in for the video player's orientation helper (it turns the screen with the device's sensor): this one follows no sensor and turns nothing.
package com.pelraria.busniess.handsgo.videoplayer.ijk.utils;

public class OrientationUtils {
    public void setEnable(boolean enable) {
    }
}
