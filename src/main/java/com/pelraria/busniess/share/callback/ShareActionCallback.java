/*
 * Reports the outcome of a share action: a numeric share type on success, a cancel, or an error
 * message.
 */
package com.pelraria.busniess.share.callback;

public interface ShareActionCallback {
    void onShared(int type);

    void onCancel();

    void onError(String msg);
}
