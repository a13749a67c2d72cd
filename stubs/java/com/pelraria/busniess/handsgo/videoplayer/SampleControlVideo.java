// Stand-in for the course screen's video player view (a customised copy of an outside player): the standard stand-in player as it is.
package com.pelraria.busniess.handsgo.videoplayer;

import android.content.Context;
import android.util.AttributeSet;

import com.pelraria.busniess.handsgo.videoplayer.ijk.video.StandardIJKVideoPlayer;

public class SampleControlVideo extends StandardIJKVideoPlayer {
    public SampleControlVideo(Context context) {
        super(context);
    }

    public SampleControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
