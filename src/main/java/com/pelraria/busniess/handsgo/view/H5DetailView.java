package com.pelraria.busniess.handsgo.view;

/**
 * The live-class screen's name for RewardView: the reward arrives as onSuccess.
 */
public interface H5DetailView extends RewardView {

    void onSuccess(String total, String reward);

    @Override
    default void onRewardLoaded(String total, String reward) {
        onSuccess(total, reward);
    }
}
