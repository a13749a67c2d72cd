/*
 * Receives a wrong book result bean with a success flag, whether more remain and an error text.
 * onWrongBookLoaded forwards the four arguments in order to onWrongBookResult, so implementers
 * write only that method.
 */
package com.pelraria.busniess.handsgo.view;

import com.pelraria.busniess.handsgo.bean.WrongBookResultBean;
import com.pelraria.busniess.handsgo.callback.GameCallbacks;

public interface WrongBookView extends GameCallbacks.GameStateListener {
    void onWrongBookResult(boolean success,
                           WrongBookResultBean resultBean,
                           boolean hasMore,
                           String error);

    /** The name WrongBookPresenter calls. */
    default void onWrongBookLoaded(boolean success, WrongBookResultBean resultBean, boolean hasMore, String error) {
        onWrongBookResult(success, resultBean, hasMore, error);
    }
}
