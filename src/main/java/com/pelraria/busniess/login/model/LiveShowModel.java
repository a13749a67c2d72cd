/*
 * Refreshes whether the current account shows live and interactive courses. It queries the
 * bought-course endpoint with the login token, then re-saves the account with event 73. The
 * optional listener gets onVerified once the request finishes, whether it succeeded, returned no
 * bean or failed, so callers can continue in every case.
 */
package com.pelraria.busniess.login.model;

import android.content.Context;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.account.bean.AccountInfo;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.common.callback.ApiRequest;
import com.pelraria.business.common.callback.TypeCallback;
import com.pelraria.busniess.login.LoginContract;
import com.pelraria.busniess.login.bean.CoursePageBean;
import com.pelraria.business.AppContext;

import java.util.HashMap;
import java.util.Map;

public class LiveShowModel {

    private Context context;
    /**
     * May be null when the one-argument constructor is used; every callback checks it before use.
     */
    private LoginContract.LoginStateListener listener;

    public LiveShowModel(Context context) {
        listener = null;
        this.context = context;
    }

    public LiveShowModel(Context context, LoginContract.LoginStateListener listener) {
        this.listener = listener;
        this.context = context;
    }

    public void fetchCourseConfig() {
        Map<String, String> headers = new HashMap<>();
        // The token is read through the application context, while the save below uses the context
        // passed to the constructor.
        headers.put("Authorization", AccountManager.getInstance(AppContext.getContext()).getLoginToken());
        new ApiRequest().request(ApiUrls.boughtCourseUrl, headers, new TypeCallback<CoursePageBean>() {
            @Override
            public void onSuccess(CoursePageBean bean) {
                if (bean != null) {
                    AccountManager manager = AccountManager.getInstance(context);
                    AccountInfo account = manager.getAccountInfo();
                    // The current account object is updated in place and re-saved. A null bean
                    // skips the save but still notifies the listener.
                    account.setShowLiveCourse(bean.liveCourse);
                    account.setShowInteractCourse(bean.commonCourse);
                    AppEvent event = new AppEvent();
                    event.setEventType(73);
                    manager.saveAccountInfo(account, event);
                }
                if (listener != null) {
                    listener.onVerified();
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (listener != null) {
                    listener.onVerified();
                }
            }
        });
    }
}
