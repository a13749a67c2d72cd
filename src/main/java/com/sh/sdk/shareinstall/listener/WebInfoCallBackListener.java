package com.sh.sdk.shareinstall.listener;

/**
 * The one callback is for errors and takes no arguments.
 */
public interface WebInfoCallBackListener {
    void onWebInfoErrorCallBack();
}
