// Stand-in for the video player's lock-button listener.
package com.pelraria.busniess.handsgo.videoplayer.ijk.listener;

import android.view.View;

public interface VideoLockListener {
    void onClick(View view, boolean lock);
}
