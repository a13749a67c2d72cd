/*
 * Receives a question list result as one QuestionListResultBean, plus a success flag, whether more
 * remain and an error text. showQuestions forwards all four arguments in order to
 * onQuestionListResult, which implementers write.
 */
package com.pelraria.busniess.handsgo.view;

import com.pelraria.busniess.handsgo.bean.QuestionListResultBean;
import com.pelraria.busniess.handsgo.callback.GameCallbacks;

public interface QuestionListView extends GameCallbacks.GameStateListener {
    void onQuestionListResult(boolean success,
                              QuestionListResultBean resultBean,
                              boolean hasMore,
                              String error);

    /** The name QuestionListPresenter calls. */
    default void showQuestions(boolean success, QuestionListResultBean resultBean, boolean hasMore, String error) {
        onQuestionListResult(success, resultBean, hasMore, error);
    }
}
