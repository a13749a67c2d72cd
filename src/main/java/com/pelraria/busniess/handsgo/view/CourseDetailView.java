package com.pelraria.busniess.handsgo.view;

import com.pelraria.busniess.handsgo.bean.CurrDetailBean;
import com.pelraria.busniess.handsgo.callback.GameCallbacks;

/**
 * What CoursePresenter tells the recorded-course screen: the phase detail, a failure, and that
 * the study time was reported. CurrDetailView is this view under the screen's names.
 */
public interface CourseDetailView extends GameCallbacks.GameStateListener {

    void onCourseDetail(CurrDetailBean.DataBean data);

    void onFailure(String title, String content);

    /**
     * The study time report went through; no data comes with it.
     */
    void onReportSuccess();
}
