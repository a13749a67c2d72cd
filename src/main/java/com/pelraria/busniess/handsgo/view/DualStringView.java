/*
 * Callback for screens that show two strings together: a teacher name and video title, or a title
 * and content.
 */
package com.pelraria.busniess.handsgo.view;

import com.pelraria.busniess.handsgo.callback.GameCallbacks;

public interface DualStringView extends GameCallbacks.GameStateListener {

    void showDetail(String teacherName, String videoTitle);

    void showPair(String title, String content);

}
