/*
 * Callback for a screen that shows one outline record and a list of setting entries; neither
 * method has a default.
 */
package com.pelraria.busniess.handsgo.view;

import com.pelraria.busniess.handsgo.bean.OutlineInfo;
import com.pelraria.busniess.handsgo.bean.SettingInfo;
import com.pelraria.busniess.handsgo.callback.GameCallbacks;

import java.util.List;

public interface OutlineSettingView extends GameCallbacks.GameStateListener {
    void showOutline(OutlineInfo info);

    void showSettings(List<SettingInfo.SettingBean> settings);

}
