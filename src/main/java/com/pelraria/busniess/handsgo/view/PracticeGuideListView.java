/*
 * Callback for a practice guide screen that receives practice settings and a guide count result
 * with a success flag and error text. showSettings and showGuideCount pass their arguments
 * unchanged to showPracticeSettings and onGuideCountResult, which implementers write.
 */
package com.pelraria.busniess.handsgo.view;

import com.pelraria.busniess.handsgo.bean.GuideCountBean;
import com.pelraria.busniess.handsgo.bean.PracticeSettingBean;
import com.pelraria.busniess.handsgo.callback.GameCallbacks;

import java.util.List;

public interface PracticeGuideListView extends GameCallbacks.GameStateListener {
    void showPracticeSettings(List<PracticeSettingBean> settings);

    void onGuideCountResult(boolean success, GuideCountBean info, String error);

    /** The names AutonomyModePresenter and CoachModePresenter call. */
    default void showSettings(List<PracticeSettingBean> settings) {
        showPracticeSettings(settings);
    }

    default void showGuideCount(boolean success, GuideCountBean info, String error) {
        onGuideCountResult(success, info, error);
    }
}
