/*
 * Callback for a screen showing a game user and a practice list; showFastMatchList hands its list
 * straight to showPractices, so one implementation serves both names.
 */
package com.pelraria.busniess.handsgo.view;

import com.pelraria.busniess.handsgo.bean.GameUserBean;
import com.pelraria.busniess.handsgo.bean.PracticeBean;
import com.pelraria.busniess.handsgo.callback.GameCallbacks;

import java.util.List;

public interface GameUserView extends GameCallbacks.GameStateListener {
    void showGameUser(GameUserBean bean);

    void showPractices(List<PracticeBean> list);

    /** The name FastMatchPresenter calls. */
    default void showFastMatchList(List<PracticeBean> list) {
        showPractices(list);
    }
}
