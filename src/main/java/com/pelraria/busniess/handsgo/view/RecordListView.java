/*
 * Callback for a screen showing a record list or a titled message; showError reuses showMessage
 * with the same title and content, so errors share its implementation.
 */
package com.pelraria.busniess.handsgo.view;

import com.pelraria.busniess.handsgo.bean.RecordBeanList;
import com.pelraria.busniess.handsgo.callback.GameCallbacks;

public interface RecordListView extends GameCallbacks.GameStateListener {
    void showMessage(String title, String content);

    void showRecords(RecordBeanList recordBeanList);

    /** The name RecordPresenter calls. */
    default void showError(String title, String content) {
        showMessage(title, content);
    }
}
