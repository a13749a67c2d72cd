/*
 * Callback a screen implements to receive curriculum entries to display, or an error message to
 * show instead.
 */
package com.pelraria.busniess.handsgo.view;

import com.pelraria.busniess.handsgo.bean.CurriculumBean;
import com.pelraria.busniess.handsgo.callback.GameCallbacks;

import java.util.List;

public interface CurriculumView extends GameCallbacks.GameStateListener {

    void showCurriculum(List<CurriculumBean.DataBean> data);

    void showError(String errorMessage);

}
