/*
 * Callback for a screen listing practices; showPracticeList hands its list unchanged to
 * showPractices, so implementers write one method that serves both names.
 */
package com.pelraria.busniess.handsgo.view;

import com.pelraria.busniess.handsgo.bean.PracticeBean;
import com.pelraria.busniess.handsgo.callback.GameCallbacks;

import java.util.List;

public interface PracticeListView extends GameCallbacks.GameStateListener {
    void showPractices(List<PracticeBean> list);

    /** The name PracticeListPresenter calls. */
    default void showPracticeList(List<PracticeBean> list) {
        showPractices(list);
    }
}
