/*
 * Receives a train list result with a success flag, items and an error text; showTrains forwards
 * all three unchanged to onTrainListResult, the method implementers write.
 */
package com.pelraria.busniess.handsgo.view;

import com.pelraria.busniess.handsgo.bean.TrainBean;
import com.pelraria.busniess.handsgo.callback.GameCallbacks;

import java.util.List;

public interface TrainListView extends GameCallbacks.GameStateListener {
    void onTrainListResult(boolean success, List<TrainBean> items, String error);

    /** The name TrainPresenter calls. */
    default void showTrains(boolean success, List<TrainBean> items, String error) {
        onTrainListResult(success, items, error);
    }
}
