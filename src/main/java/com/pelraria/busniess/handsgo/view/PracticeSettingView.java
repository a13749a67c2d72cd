/*
 * Callback for a screen showing practice setting entries; showSettings passes its list unchanged
 * to showPracticeSettings, so implementing that one method makes both names work.
 */
package com.pelraria.busniess.handsgo.view;

import com.pelraria.busniess.handsgo.bean.PracticeSettingBean;
import com.pelraria.busniess.handsgo.callback.GameCallbacks;

import java.util.List;

public interface PracticeSettingView extends GameCallbacks.GameStateListener {
    void showPracticeSettings(List<PracticeSettingBean> settings);

    /** The name CaptureModePresenter calls. */
    default void showSettings(List<PracticeSettingBean> settings) {
        showPracticeSettings(settings);
    }
}
