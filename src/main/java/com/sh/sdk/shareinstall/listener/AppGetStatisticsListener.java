package com.sh.sdk.shareinstall.listener;

/**
 * The outcome arrives as two strings, a status and a reason.
 */
public interface AppGetStatisticsListener {
    void onGetStatisticsFinish(String status, String reason);
}
