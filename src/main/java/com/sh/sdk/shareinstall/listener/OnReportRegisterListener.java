package com.sh.sdk.shareinstall.listener;

/**
 * Neither callback carries data; onError has no message.
 */
public interface OnReportRegisterListener {
    void onSuccess();

    void onError();
}
