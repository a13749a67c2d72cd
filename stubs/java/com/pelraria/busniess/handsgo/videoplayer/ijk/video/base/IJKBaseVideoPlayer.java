// Stand-in for the video player's base view (a renderer over ijkplayer): it plays the URL through the platform MediaPlayer with no surface, so nothing is drawn, and reports prepared, progress and completion to the listeners that the screen sets.
package com.pelraria.busniess.handsgo.videoplayer.ijk.video.base;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelraria.busniess.handsgo.videoplayer.ijk.listener.VideoProgressListener;
import com.pelraria.busniess.handsgo.videoplayer.ijk.listener.VideoStateCallback;

import java.io.IOException;

public class IJKBaseVideoPlayer extends FrameLayout {
    private static final String TAG = "IJKBaseVideoPlayer";
    private static final long PROGRESS_INTERVAL_MS = 1000;
    private static final int STATE_NORMAL = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSED = 3;
    private static final int STATE_COMPLETE = 4;
    private static final int STATE_ERROR = 5;

    protected final TextView titleTextView;
    protected final ImageView backButton;
    protected final ImageView fullscreenButton;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private int state = STATE_NORMAL;
    private String url;
    private String title;
    private long seekOnStart;
    private int bufferedPercent;
    private View thumbImageView;
    private VideoStateCallback callback;
    private VideoProgressListener progressListener;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (state != STATE_PLAYING) {
                return;
            }
            int duration = mediaPlayer.getDuration();
            int position = mediaPlayer.getCurrentPosition();
            if (progressListener != null && duration > 0) {
                progressListener.onProgress((int) (position * 100L / duration), bufferedPercent, position, duration);
            }
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public IJKBaseVideoPlayer(Context context) {
        this(context, null);
    }

    public IJKBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleTextView = new TextView(context);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        backButton = new ImageView(context);
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        fullscreenButton = new ImageView(context);
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    // Takes the source and its title; the playing source, if any, goes on until startPlayLogic.
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        this.title = title;
        titleTextView.setText(title);
        return true;
    }

    public void setThumbImageView(View view) {
        if (thumbImageView != null) {
            removeView(thumbImageView);
        }
        thumbImageView = view;
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSeekOnStart(long seekOnStart) {
        this.seekOnStart = seekOnStart;
    }

    public void setVideoAllCallBack(VideoStateCallback callback) {
        this.callback = callback;
    }

    public void setGSYVideoProgressListener(VideoProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void startPlayLogic() {
        release();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final String playUrl = url;
        final String playTitle = title;
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        state = STATE_PREPARING;
        player.setOnPreparedListener(mp -> {
            if (seekOnStart > 0) {
                mp.seekTo((int) seekOnStart);
                seekOnStart = 0;
            }
            mp.start();
            state = STATE_PLAYING;
            if (callback != null) {
                callback.onPrepared(playUrl, playTitle);
            }
            handler.post(progressTask);
        });
        player.setOnBufferingUpdateListener((mp, percent) -> bufferedPercent = percent);
        player.setOnCompletionListener(mp -> {
            handler.removeCallbacks(progressTask);
            state = STATE_COMPLETE;
            if (callback != null) {
                callback.onAutoComplete(playUrl, playTitle);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            Log.w(TAG, "play error " + what + "/" + extra + " for " + playUrl);
            handler.removeCallbacks(progressTask);
            state = STATE_ERROR;
            return true;
        });
        try {
            player.setDataSource(playUrl);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot play " + playUrl, e);
            release();
            state = STATE_ERROR;
        }
    }

    public boolean isInPlayingState() {
        return state == STATE_PREPARING || state == STATE_PLAYING || state == STATE_PAUSED;
    }

    public void onVideoPause() {
        if (state == STATE_PLAYING) {
            handler.removeCallbacks(progressTask);
            mediaPlayer.pause();
            state = STATE_PAUSED;
        }
    }

    public void onVideoResume() {
        if (state == STATE_PAUSED) {
            mediaPlayer.start();
            state = STATE_PLAYING;
            handler.post(progressTask);
        }
    }

    public void release() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        state = STATE_NORMAL;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    // Nothing is drawn, so full screen changes no window; the callback hears of it as it would.
    public IJKBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        if (callback != null) {
            callback.onEnterFullscreen(url, title);
        }
        return this;
    }
}
