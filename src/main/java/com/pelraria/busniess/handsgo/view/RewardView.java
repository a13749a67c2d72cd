package com.pelraria.busniess.handsgo.view;

import com.pelraria.busniess.handsgo.callback.GameCallbacks;

/**
 * What RewardPresenter tells a screen: the lesson reward (total and this time), or a failure.
 */
public interface RewardView extends GameCallbacks.GameStateListener {

    /**
     * Both values come as strings; nothing here parses them.
     */
    void onRewardLoaded(String total, String reward);

    void onFailure(String title, String content);
}
