package com.sh.sdk.shareinstall.listener;

/**
 * The wake-up data arrives as one JSON string.
 */
public interface AppGetWakeUpListener {
    void onGetWakeUpFinish(String wakeUpDataJsonStr);
}
