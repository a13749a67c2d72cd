/*
 * Reports time spent on a game-based lesson to the study duration endpoint as type 5. It reads the
 * login token from AccountManager, sends it as both Authorization and token, and ignores the
 * response.
 */
package com.pelraria.busniess.handsgo.presenter;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.common.callback.ApiRequest;
import com.pelraria.business.common.callback.TypeCallback;
import com.pelraria.busniess.handsgo.bean.LiveTokenBean;
import com.pelraria.busniess.handsgo.callback.GameCallbacks;

import java.util.HashMap;
import java.util.Map;

public class StudyReportPresenter extends BasePresenter<GameCallbacks.GameStateListener> {

    public void reportStudyDuration(String id, String lessonId, String courseType, String courseName, long duration) {
        // The report is skipped only when all four values are null. If any one of them is set, the
        // request goes ahead and the null ones are put into the parameter map as null values.
        if (id == null && lessonId == null && courseType == null && courseName == null) {
            return;
        }
        AccountManager accountManager = AccountManager.getInstance(AppContext.getContext());
        Map<String, String> params = new HashMap<>();
        params.put("courseId", id);
        params.put("lessonId", lessonId);
        params.put("type", "5");
        params.put("studyType", courseType);
        // duration is given in milliseconds and reported in seconds
        params.put("duration", "" + (duration / 1000L));
        params.put("Authorization", accountManager.getLoginToken());
        params.put("token", accountManager.getLoginToken());
        params.put("courseName", courseName);
        // Both callbacks are empty, so neither success nor failure is visible to the caller or the
        // view.
        new ApiRequest().request(ApiUrls.reportStudyDurationUrl, params, new TypeCallback<LiveTokenBean>() {
            @Override
            public void onSuccess(LiveTokenBean data) {
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
    }
}
