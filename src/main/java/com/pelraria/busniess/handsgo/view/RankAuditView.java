/*
 * Callback for a rank audit screen: audit data, errors, warnings and a list of rank names.
 * showRankLevels forwards to showRankList, and onSubmitSuccess passes its message to showWarning,
 * so a success message goes through the same method as a warning.
 */
package com.pelraria.busniess.handsgo.view;

import com.pelraria.busniess.handsgo.bean.RankAuditBean;
import com.pelraria.busniess.handsgo.callback.GameCallbacks;

import java.util.List;

public interface RankAuditView extends GameCallbacks.GameStateListener {
    void showRankAudit(RankAuditBean.DataBean data);

    void showError(String error);

    void showWarning(String warning);

    void showRankList(List<String> ranks);

    /** The names RankAuditPresenter calls. */
    default void showRankLevels(List<String> ranks) {
        showRankList(ranks);
    }

    default void onSubmitSuccess(String message) {
        showWarning(message);
    }
}
