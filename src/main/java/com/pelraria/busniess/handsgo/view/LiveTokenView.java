/*
 * Receives a live token result in two forms, one carrying an error text and one carrying an
 * outline string and OutlineInfo. onChannelTokenResult forwards only to the error-text form; the
 * outline form has no default.
 */
package com.pelraria.busniess.handsgo.view;

import com.pelraria.busniess.handsgo.bean.LiveTokenBean;
import com.pelraria.busniess.handsgo.bean.OutlineInfo;
import com.pelraria.busniess.handsgo.callback.GameCallbacks;

public interface LiveTokenView extends GameCallbacks.GameStateListener {
    void onLiveTokenResult(boolean success, LiveTokenBean tokenBean, String error);
    void onLiveTokenResult(boolean success, LiveTokenBean tokenBean, String outline, OutlineInfo info);

    /** The name LiveRoomPresenter calls for the RTC token. */
    default void onChannelTokenResult(boolean success, LiveTokenBean tokenBean, String error) {
        onLiveTokenResult(success, tokenBean, error);
    }
}
