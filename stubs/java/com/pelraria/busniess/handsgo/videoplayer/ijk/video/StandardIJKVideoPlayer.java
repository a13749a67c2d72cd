// Stand-in for the video player's standard view with its control widgets: the widgets are plain child views, and the full-screen player is this same view.
package com.pelraria.busniess.handsgo.videoplayer.ijk.video;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelraria.busniess.handsgo.videoplayer.ijk.listener.VideoLockListener;
import com.pelraria.busniess.handsgo.videoplayer.ijk.video.base.IJKBaseVideoPlayer;

public class StandardIJKVideoPlayer extends IJKBaseVideoPlayer {
    private final ConstraintLayout videoEndLayout;
    private final TextView homeWorkTextView;
    private final FrameLayout fullThumb;

    public StandardIJKVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardIJKVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        fullThumb = new FrameLayout(context);
        fullThumb.setVisibility(View.GONE);
        addView(fullThumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoEndLayout = new ConstraintLayout(context);
        videoEndLayout.setVisibility(View.GONE);
        homeWorkTextView = new TextView(context);
        videoEndLayout.addView(homeWorkTextView);
        addView(videoEndLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    // No lock button is drawn, so the listener is never called.
    public void setLockClickListener(VideoLockListener listener) {
    }

    // No pause frame is drawn.
    public void setShowPauseCover(boolean showPauseCover) {
    }

    public void hideAllWidget() {
        titleTextView.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        fullscreenButton.setVisibility(View.GONE);
    }

    public void hideFullAllWidget() {
        hideAllWidget();
    }

    public StandardIJKVideoPlayer getCurrentPlayer() {
        return this;
    }

    public ConstraintLayout getVideoEndConstraintLayout() {
        return videoEndLayout;
    }

    public FrameLayout getFullThumb() {
        return fullThumb;
    }

    public TextView getHomeWorkTextView() {
        return homeWorkTextView;
    }
}
