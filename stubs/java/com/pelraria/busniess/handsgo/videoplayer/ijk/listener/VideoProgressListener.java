// Stand-in for the video player's progress listener: percent played, percent buffered, position and duration in ms.
package com.pelraria.busniess.handsgo.videoplayer.ijk.listener;

public interface VideoProgressListener {
    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
