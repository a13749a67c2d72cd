/*
 * Requests the special practice types for a level and passes them to a TrainListView. TypeCallback
 * delivers the response directly as a List of TrainBean.
 */
package com.pelraria.busniess.handsgo.presenter;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.common.callback.ApiRequest;
import com.pelraria.business.common.callback.TypeCallback;
import com.pelraria.busniess.handsgo.bean.TrainBean;
import com.pelraria.busniess.handsgo.view.TrainListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrainPresenter extends BasePresenter<TrainListView> {

    public void loadTrainList(String level) {
        Map<String, String> params = new HashMap<>();
        // level is sent unchanged, and the login token goes in Authorization.
        params.put("level", level);
        params.put("Authorization", AccountManager.getInstance(AppContext.getContext()).getLoginToken());

        new ApiRequest().request(ApiUrls.specialPracticeTypeListUrl, params, new TypeCallback<List<TrainBean>>() {
            @Override
            public void onSuccess(List<TrainBean> data) {
                if (view != null) {
                    view.showTrains(true, data, null);
                }
            }

            // On failure the view gets null data and an empty message. The server's code and msg
            // are dropped.
            @Override
            public void onFailure(String code, String msg) {
                if (view != null) {
                    view.showTrains(true, null, "");
                }
            }
        });
    }
}
