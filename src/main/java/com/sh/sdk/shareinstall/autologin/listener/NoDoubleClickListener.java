/*
 * Debounces clicks: onClick forwards to onNoDoubleClick only when more than MIN_CLICK_DELAY_TIME
 * milliseconds have passed since the last forwarded click.
 */
package com.sh.sdk.shareinstall.autologin.listener;

import android.view.View;

import java.util.Calendar;

/**
 * 优化控件点击时间（防抖）
 */

public abstract class NoDoubleClickListener implements View.OnClickListener {

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private long mLastClickTime = 0;

    @Override
    public void onClick(View view) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The comparison is strict, and a dropped click does not move the timer. For example,
        // after a click is accepted at 5000 ms, clicks at 5800 and 6000 are ignored and a click at
        // 6001 is accepted.
        if (currentTime - mLastClickTime > MIN_CLICK_DELAY_TIME) {
            mLastClickTime = currentTime;
            onNoDoubleClick(view);
        }
    }

    public abstract void onNoDoubleClick(View view);
}
