/*
 * Groups two small listener interfaces: one for a game becoming ready or closing, and one for
 * delivering a typed result or reporting that there is none.
 */
package com.pelraria.busniess.handsgo.callback;

public interface GameCallbacks {

    interface GameStateListener {
        void onReady();
        void onClose();
    }

    interface ResultCallback2<T> {
        void onResult(T data);
        void onEmpty();
    }
}
