package com.pelraria.busniess.handsgo.activity;

import android.content.Context;
import android.os.Bundle;

import com.drarelin.mmwq.R;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.busniess.handsgo.videoplayer.SampleControlVideo;
import com.pelraria.lib.common.utils.ActivityUtils;

/**
 * FullCourseActivity
 * 全屏播放课程: plays the lesson that the course page hands over (url, title) in full screen.
 */
public class FullCourseActivity extends BaseActivity {

    private SampleControlVideo player;

    public static void start(Context context, Bundle bundle) {
        ActivityUtils.startActivity(context, FullCourseActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_full_course;
    }

    @Override
    public void initViews() {
        player = (SampleControlVideo) findViewById(R.id.video_player);
        // The back button on the player's bar closes the whole activity.
        player.getBackButton().setOnClickListener(v -> finish());
    }

    @Override
    public void initData() {
        // The bundle given to start() must carry the "full_url" and "full_title" extras.
        player.setUp(getIntent().getStringExtra("full_url"), true, getIntent().getStringExtra("full_title"));
        player.startPlayLogic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses with the activity and picks up again in onResume.
        player.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        // The player is released before the activity is torn down.
        player.release();
        super.onDestroy();
    }
}
