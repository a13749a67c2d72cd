/*
 * Receives a duel hall player list with success, refresh and error values; showPlayers forwards
 * all four arguments unchanged to onDuelHallResult, the only method implementers must write.
 */
package com.pelraria.busniess.handsgo.view;

import com.pelraria.busniess.handsgo.bean.DuelHallBean;
import com.pelraria.busniess.handsgo.callback.GameCallbacks;

import java.util.List;

public interface DuelHallView extends GameCallbacks.GameStateListener {
    void onDuelHallResult(boolean success, boolean isRefresh, List<DuelHallBean> items,String error);

    /** The name DuelHallPresenter calls. */
    default void showPlayers(boolean success, boolean isRefresh, List<DuelHallBean> items, String error) {
        onDuelHallResult(success, isRefresh, items, error);
    }
}
