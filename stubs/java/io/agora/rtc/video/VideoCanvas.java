// Stand-in for the Agora RTC SDK's video canvas: the view a remote user's video would be drawn in.
package io.agora.rtc.video;

import android.view.View;

public class VideoCanvas {
    public View view;
    public int renderMode;
    public int uid;
    public int mirrorMode;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
