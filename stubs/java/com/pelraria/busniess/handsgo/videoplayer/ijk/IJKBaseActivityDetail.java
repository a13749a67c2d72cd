// Stand-in for the video player's detail-screen base activity: it sets the screen's player up from the screen's option builder, and pauses, resumes and releases it with the screen.
package com.pelraria.busniess.handsgo.videoplayer.ijk;

import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.busniess.handsgo.videoplayer.ijk.builder.VideoOptionBuilder;
import com.pelraria.busniess.handsgo.videoplayer.ijk.utils.OrientationUtils;
import com.pelraria.busniess.handsgo.videoplayer.ijk.video.base.IJKBaseVideoPlayer;

public abstract class IJKBaseActivityDetail extends BaseActivity {
    protected OrientationUtils orientationUtils;

    public abstract IJKBaseVideoPlayer getVideoPlayer();

    public abstract VideoOptionBuilder getVideoOptionBuilder();

    public abstract void d();

    public abstract void n();

    public abstract void r();

    public abstract boolean t();

    public void initVideo() {
        orientationUtils = new OrientationUtils();
    }

    public void setupVideoPlayer() {
        initVideo();
        getVideoOptionBuilder().build(getVideoPlayer());
    }

    // The stand-in player never turns the screen, so leaving full screen has nothing to restore.
    public void onQuitFullscreen(String url, Object... objects) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        getVideoPlayer().onVideoResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getVideoPlayer().onVideoPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getVideoPlayer().release();
    }
}
