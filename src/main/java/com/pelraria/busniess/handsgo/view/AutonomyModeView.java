package com.pelraria.busniess.handsgo.view;

/**
 * The autonomy-mode screen's name for PracticeGuideListView, which its presenter is typed on.
 */
public interface AutonomyModeView extends PracticeGuideListView {
}
