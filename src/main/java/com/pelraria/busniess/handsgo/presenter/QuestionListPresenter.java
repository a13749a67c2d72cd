/*
 * Requests one page of question scores filtered by tp2 and passes the typed result to a
 * QuestionListView. The zero-based index becomes a one-based page of 20 items, and isFirst tells
 * the view whether this is the first page.
 */
package com.pelraria.busniess.handsgo.presenter;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.common.callback.ApiRequest;
import com.pelraria.business.common.callback.TypeCallback;
import com.pelraria.busniess.handsgo.bean.QuestionListResultBean;
import com.pelraria.busniess.handsgo.view.QuestionListView;

import java.util.HashMap;
import java.util.Map;

public class QuestionListPresenter extends BasePresenter<QuestionListView> {

    public void loadQuestionList(int tp2, int index) {
        boolean isFirst = index == 0;
        Map<String, String> params = new HashMap<>();
        params.put("page", (index + 1) + "");
        params.put("pageSize", "20");
        // tp2 is sent unchanged as a decimal string, and the login token goes in Authorization.
        params.put("tp2", tp2 + "");
        params.put("Authorization", AccountManager.getInstance(AppContext.getContext()).getLoginToken());

        new ApiRequest().request(ApiUrls.queryChessScoreUrl, params, new TypeCallback<QuestionListResultBean>() {
            @Override
            public void onSuccess(QuestionListResultBean data) {
                if (view != null) {
                    view.showQuestions(true, data, isFirst, "");
                }
            }

            // On failure the view gets null data and an empty message. The server's code and msg
            // are not passed on.
            @Override
            public void onFailure(String code, String msg) {
                if (view != null) {
                    view.showQuestions(false, null, isFirst, "");
                }
            }
        });
    }
}
