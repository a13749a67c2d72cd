/*
 * Receives a question result bean with a success flag and error text; showResult forwards the
 * three arguments unchanged to onQuestionResult, which implementers write.
 */
package com.pelraria.busniess.handsgo.view;

import com.pelraria.busniess.handsgo.bean.QuestionResultBean;
import com.pelraria.busniess.handsgo.callback.GameCallbacks;

public interface QuestionResultView extends GameCallbacks.GameStateListener {

    void onQuestionResult(boolean success, QuestionResultBean resultBean, String error);

    /** The name QuestionResultPresenter calls. */
    default void showResult(boolean success, QuestionResultBean resultBean, String error) {
        onQuestionResult(success, resultBean, error);
    }
}
