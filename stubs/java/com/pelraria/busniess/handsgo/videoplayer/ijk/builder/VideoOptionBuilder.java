// Stand-in for the video player's option builder: it hands the source, title and cover to the player; the drawing and gesture options mean nothing to a player that draws nothing.
package com.pelraria.busniess.handsgo.videoplayer.ijk.builder;

import android.view.View;

import com.pelraria.busniess.handsgo.videoplayer.ijk.video.base.IJKBaseVideoPlayer;

public class VideoOptionBuilder {
    private View thumbImageView;
    private String url;
    private boolean cacheWithPlay;
    private String videoTitle;

    public VideoOptionBuilder setThumbImageView(View thumbImageView) {
        this.thumbImageView = thumbImageView;
        return this;
    }

    public VideoOptionBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public VideoOptionBuilder setCacheWithPlay(boolean cacheWithPlay) {
        this.cacheWithPlay = cacheWithPlay;
        return this;
    }

    public VideoOptionBuilder setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
        return this;
    }

    public VideoOptionBuilder setShowFullAnimation(boolean showFullAnimation) {
        return this;
    }

    public VideoOptionBuilder setIsTouchWiget(boolean isTouchWiget) {
        return this;
    }

    public VideoOptionBuilder setRotateViewAuto(boolean rotateViewAuto) {
        return this;
    }

    public VideoOptionBuilder setLockLand(boolean lockLand) {
        return this;
    }

    public VideoOptionBuilder setNeedLockFull(boolean needLockFull) {
        return this;
    }

    public VideoOptionBuilder setSeekRatio(float seekRatio) {
        return this;
    }

    public void build(IJKBaseVideoPlayer player) {
        if (thumbImageView != null) {
            player.setThumbImageView(thumbImageView);
        }
        player.setUp(url, cacheWithPlay, videoTitle);
    }
}
