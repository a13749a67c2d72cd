package com.sh.sdk.shareinstall.listener;

/**
 * The install data arrives as one JSON string.
 */
public interface AppGetInstallListener {
    void onGetInstallFinish(String installDataJsonStr);
}
