/*
 * Holds the single view a presenter reports to: attach stores it and detach clears it, so
 * subclasses check view for null before every callback because a response can arrive after detach.
 */
package com.pelraria.busniess.handsgo.presenter;

import com.pelraria.busniess.handsgo.callback.GameCallbacks;

public class BasePresenter<T extends GameCallbacks.GameStateListener> implements GameCallbacks.ResultCallback2<T> {

    protected T view;

    @Override
    public void onResult(T view) {
        this.view = view;
    }

    @Override
    public void onEmpty() {
        view = null;
    }

    /** The names the screens call for onResult and onEmpty. */
    public void attachView(T view) {
        onResult(view);
    }

    public void detachView() {
        onEmpty();
    }
}
