package com.xm.sdk.listener;

/**
 * Told when the app goes to the foreground or the background.
 */
public interface AnalyticsListener {

    /**
     * true when the first activity starts, false when the last one stops.
     */
    void onForegroundChanged(boolean foreground);
}
