/*
 * Receives a course list result: a success flag, the course records, whether more remain and an
 * error text. showCourses passes its four arguments in the same order to onCourseListResult, so
 * implementers write only that method.
 */
package com.pelraria.busniess.handsgo.view;

import com.pelraria.busniess.handsgo.bean.CourseListBean;
import com.pelraria.busniess.handsgo.callback.GameCallbacks;

import java.util.List;

public interface CourseListView extends GameCallbacks.GameStateListener {
    void onCourseListResult(boolean success,
                            List<CourseListBean.DataBean.RecordsBean> items,
                            boolean hasMore,
                            String error);

    /** The name CourseListPresenter calls. */
    default void showCourses(boolean success, List<CourseListBean.DataBean.RecordsBean> items, boolean hasMore, String error) {
        onCourseListResult(success, items, hasMore, error);
    }
}
