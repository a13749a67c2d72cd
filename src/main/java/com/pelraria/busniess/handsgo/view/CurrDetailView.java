/*
 * Turns the inherited CourseDetailView callbacks into two screen methods: a detail result reaches
 * showCurrDetail, and a failure's title and content reach showMessage unchanged.
 */
package com.pelraria.busniess.handsgo.view;

import com.pelraria.busniess.handsgo.bean.CurrDetailBean;

public interface CurrDetailView extends CourseDetailView {
    void showCurrDetail(CurrDetailBean.DataBean data);

    void showMessage(String title, String content);

    @Override
    default void onCourseDetail(CurrDetailBean.DataBean data) {
        showCurrDetail(data);
    }

    @Override
    default void onFailure(String title, String content) {
        showMessage(title, content);
    }
}
