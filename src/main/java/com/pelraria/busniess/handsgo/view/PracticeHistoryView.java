/*
 * Callback for a screen listing practice records; showPracticeHistory passes its list unchanged to
 * showPractices, the only method implementers must write.
 */
package com.pelraria.busniess.handsgo.view;

import com.pelraria.busniess.handsgo.bean.PracticeBean;
import com.pelraria.busniess.handsgo.callback.GameCallbacks;

import java.util.List;

public interface PracticeHistoryView extends GameCallbacks.GameStateListener {
    void showPractices(List<PracticeBean> list);

    /** The name MatchPresenter calls. */
    default void showPracticeHistory(List<PracticeBean> list) {
        showPractices(list);
    }
}
