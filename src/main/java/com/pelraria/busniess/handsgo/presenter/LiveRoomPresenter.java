/*
 * Fetches the tokens a live lesson room needs and reports study time for a course lesson.
 * loadOutline chains two requests: it first loads the user's outline profile and stores its figure
 * URL in AccountManager when present. Only then does it request the token from the Agora RTM token
 * URL, passing the outline to the view with the token result. loadChannelToken requests a
 * per-channel token on its own. reportCourseStudy sends the watched duration and delivers no
 * result. Every request except loadOutline's first call carries the login token both as
 * Authorization and as token.
 */
package com.pelraria.busniess.handsgo.presenter;

import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.common.callback.ApiRequest;
import com.pelraria.business.common.callback.TypeCallback;
import com.pelraria.busniess.handsgo.bean.LiveParamBean;
import com.pelraria.busniess.handsgo.bean.LiveTokenBean;
import com.pelraria.busniess.handsgo.bean.OutlineInfo;
import com.pelraria.busniess.handsgo.view.LiveTokenView;

import java.util.HashMap;
import java.util.Map;

public class LiveRoomPresenter extends BasePresenter<LiveTokenView> {
    /**
     * Fifteen sticker code strings shared through a public static array, so any caller can read or
     * replace its entries.
     */
    public static String[] stickerCodes = new String[]{
            "tcs-666",
            "tcs-aiyoubucuo",
            "tcs-an",
            "tcs-bisheng",
            "tcs-cai",
            "tcs-chouqi",
            "tcs-dachi",
            "tcs-ding",
            "tcs-fu",
            "tcs-gongxi",
            "tcs-hq",
            "tcs-renne",
            "tcs-sheng",
            "tcs-woxuehuile",
            "tcs-xiaqima"

    };

    public void loadOutline() {
        Map<String, String> outlineParams = new HashMap<>();
        outlineParams.put("Authorization", AccountManager.getInstance(AppContext.getContext()).getLoginToken());
        new ApiRequest().request(ApiUrls.outlineApiUrl, outlineParams, new TypeCallback<OutlineInfo>() {

            @Override
            public void onSuccess(OutlineInfo outlineInfo) {
                // Each link of the chain is checked for null, so a missing outline, a missing
                // profile or an empty figure URL leaves the stored user key unchanged.
                if (outlineInfo != null && outlineInfo.getProfile() != null && !TextUtils.isEmpty(outlineInfo.getProfile().getFigureUrl())) {
                    AccountManager.getInstance(AppContext.getContext()).setUserKey(outlineInfo.getProfile().getFigureUrl());
                }
                // The token request is nested inside the outline success callback, so it runs only
                // after the outline request succeeds. outlineInfo, even if null, is captured and
                // passed through to both token outcomes.
                AccountManager accountManager = AccountManager.getInstance(AppContext.getContext());
                Map<String, String> params = new HashMap<>();
                // uid is taken from the invite id rather than the accid; both are sent.
                params.put("uid", accountManager.getInviteid());
                params.put("accid", accountManager.getAccid());
                params.put("Authorization", accountManager.getLoginToken());
                params.put("token", accountManager.getLoginToken());
                new ApiRequest().request(ApiUrls.agoraRtmTokenUrl, params, new TypeCallback<LiveTokenBean>() {
                    @Override
                    public void onSuccess(LiveTokenBean data) {
                        if (view != null) {
                            view.onLiveTokenResult(true, data, "", outlineInfo);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        if (view != null) {
                            view.onLiveTokenResult(true, null, msg, outlineInfo);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String code, String msg) {
                if (view != null) {
                    // When the outline request fails, the token request is never made. The view
                    // receives a null token, the failure message and a null outline.
                    view.onLiveTokenResult(true, null, msg, null);
                }
            }
        });
    }

    /**
     * Uses the same parameters as the token request in loadOutline plus channelName, posted to the
     * Agora RTC token URL. The view receives either the token or a null token with the failure
     * message.
     */
    public void loadChannelToken(String channelName) {
        AccountManager accountManager = AccountManager.getInstance(AppContext.getContext());
        Map<String, String> params = new HashMap<>();
        params.put("uid", accountManager.getInviteid());
        params.put("accid", accountManager.getAccid());
        params.put("channelName", channelName);
        params.put("Authorization", accountManager.getLoginToken());
        params.put("token", accountManager.getLoginToken());
        new ApiRequest().request(ApiUrls.agoraRtcTokenUrl, params, new TypeCallback<LiveTokenBean>() {
            @Override
            public void onSuccess(LiveTokenBean data) {
                if (view != null) {
                    view.onChannelTokenResult(true, data, "");
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (view != null) {
                    view.onChannelTokenResult(true, null, msg);
                }
            }
        });
    }

    /**
     * Reports live course study time as type 1. Both callbacks are empty, so neither the result
     * nor a failure reaches anyone.
     */
    public void reportCourseStudy(LiveParamBean data, long duration) {
        AccountManager accountManager = AccountManager.getInstance(AppContext.getContext());
        Map<String, String> params = new HashMap<>();
        params.put("courseId", "" + data.id);
        params.put("lessonId", "" + data.lessonId);
        params.put("type", "1");
        params.put("studyType", "" + data.courseType);
        // duration arrives in milliseconds and integer division truncates it to whole seconds, so
        // 59999 ms is reported as 59.
        params.put("duration", "" + (duration / 1000L));
        params.put("Authorization", accountManager.getLoginToken());
        params.put("token", accountManager.getLoginToken());
        // The course name is a label chosen by courseType joined to the course and lesson names
        // with hyphens. 试听课 is used when courseType is 1 and 启蒙课 for any other value, so
        // courseType 1 with names A and B gives 试听课-A-B.
        params.put("courseName", (data.courseType == 1 ? "试听课" : "启蒙课") + "-" + data.courseName + "-" + data.lessonName);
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
