/*
 * Sends course requests (phase detail, video play report, study time report, lesson progress) and
 * routes the replies to a CourseDetailView. Each of the four public methods builds a form map that
 * carries the current access token from AccountManager. The three HttpUtils callbacks decode the
 * body with ResponseDecoder before reading a success code. Their only shared state is the view,
 * which is null-checked before every call. The calls do not depend on being made in any order.
 */
package com.pelraria.busniess.handsgo.presenter2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.crypto.ResponseDecoder;
import com.pelraria.business.common.callback.ApiRequest;
import com.pelraria.business.common.callback.TypeCallback;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.HttpUtils;
import com.pelraria.busniess.handsgo.bean.CurrDetailBean;
import com.pelraria.busniess.handsgo.bean.CurrDetailBean.DataBean.PhaseBean;
import com.pelraria.busniess.handsgo.bean.CurrDetailBean.DataBean.PhaseBean.LessonsBean;
import com.pelraria.busniess.handsgo.bean.LiveTokenBean;
import com.pelraria.busniess.handsgo.view.CourseDetailView;
import com.pelraria.lib.common.utils.JsonUtils;
import com.drarelin.mmwq.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CoursePresenter {
    private Context context;
    /**
     * Every callback checks view for null first, so a null view makes replies get dropped rather
     * than crash.
     */
    private CourseDetailView view;

    public CoursePresenter(Context context, CourseDetailView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Requests the detail of one phase. courseId is always sent as "1", so only phaseId varies.
     * The result reaches the view as onCourseDetail with the parsed data, or as onFailure.
     */
    public void loadPhase(int phaseId) {
        Map<String, String> map = new HashMap<>();
        map.put("courseId", "1");

        map.put("phaseId", phaseId + "");

        // The access token is read from AccountManager at call time and travels as an ordinary
        // form field named Authorization in the posted map.
        map.put("Authorization", AccountManager.getInstance(AppContext.getContext()).getAccessToken());
        HttpUtils.postJava(ApiUrls.COURSE_DETAIL, map, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // An empty body is treated like a transport failure and gets the same generic
                // network message.
                if (TextUtils.isEmpty(response)) {
                    if (view != null) {
                        view.onFailure("", AppContext.getContext().getString(R.string.bad_net_work));
                    }
                    return;
                }
                try {
                    // The response has to be decoded before it is parsed. If JSON parsing hits a
                    // decode or parse error, the catch below logs it and notifies the view.
                    response = ResponseDecoder.decode(response);
                    CurrDetailBean CurrDetailBean = JsonUtils.fromJson(response, CurrDetailBean.class);

                    // Only code "1001" counts as success. Any other code forwards the server's own
                    // msg text to the view, not the generic network string.
                    if ("1001".equals(CurrDetailBean.getCode())) {
                        if (view != null) {
                            view.onCourseDetail(CurrDetailBean.getData());
                        }
                    } else {
                        if (view != null) {
                            view.onFailure("", CurrDetailBean.getMsg());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (view != null) {
                        view.onFailure("", AppContext.getContext().getString(R.string.bad_net_work));
                    }
                }
            }

            @Override
            public void onFailure(String response) {
                if (view != null) {
                    view.onFailure("", AppContext.getContext().getString(R.string.bad_net_work));
                }
            }
        });
    }

    /**
     * 视频播放上报
     *
     * @param opType    操作类型，为3时上报播放时长
     * @param classId   课程的classId
     * @param realTime  实际播放时长，单位毫秒
     * @param videoTime 视频时长，单位毫秒
     */
    public void reportVideoPlay(int opType, int classId, long realTime, int videoTime, LessonsBean lesson) {
        // A null lesson ends the call before any request is made, with no callback to the view.
        if (lesson == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("opertype", String.valueOf(opType));
        map.put("classid", String.valueOf(classId));
        map.put("firlab", String.valueOf(lesson.getPhaseId()));
        map.put("seclab", String.valueOf(lesson.getLessonId()));
        map.put("thrlab", "null");
        // ispay is the inverse of the free flag as text: getFree() of 0 sends "1", and any other
        // value sends "0".
        map.put("ispay", "0".equals(String.valueOf(lesson.getFree())) ? "1" : "0");
        // Lengths in milliseconds are divided by 1000 before sending. With integral values the
        // remainder is dropped, e.g. 125500 becomes "125".
        map.put("classtime", String.valueOf(lesson.getTime() / 1000));
        // Play lengths are only sent for opType 3. For every other type, both realplay and
        // videoplay carry the literal text "null". Example: opType 3 with realTime 61999 gives
        // realplay "61".
        map.put("realplay", (opType == 3) ? String.valueOf((realTime / 1000)) : "null");
        map.put("videoplay", (opType == 3) ? String.valueOf(videoTime / 1000) : "null");
        map.put("Authorization", AccountManager.getInstance(AppContext.getContext()).getAccessToken());
        Log.e("aaa", "toVideoReport:opertype : " + opType + " , classid:" + classId + " , realplay:" + map.get("realplay") + ", videoplay:" + map.get("videoplay"));
        HttpUtils.postJava(ApiUrls.liveWatchUrl, map, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                if (TextUtils.isEmpty(response)) {
                    if (view != null) {
                        view.onFailure("", AppContext.getContext().getString(R.string.bad_net_work));
                    }
                    return;
                }
                try {
                    response = ResponseDecoder.decode(response);
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.optString("status");
                    // This endpoint signals success with status "0", unlike the "1001" code
                    // checked in loadPhase and reportProgress.
                    if ("0".equals(status)) {
                        if (view != null) {
                            view.onReportSuccess();
                        }
                    } else {
                        if (view != null) {
                            view.onFailure("", AppContext.getContext().getString(R.string.bad_net_work));
                        }
                    }

                } catch (Exception e) {
                    // Decode or parse errors are only printed here. The view receives no callback
                    // in that case.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String response) {
                if (view != null) {
                    view.onFailure("", AppContext.getContext().getString(R.string.bad_net_work));
                }
            }
        });
    }

    /**
     * 上报时长到服务端
     *
     * @param duration 学习时长，单位毫秒
     */
    public void reportStudyTime(PhaseBean phaseBean, LessonsBean lessonBean, long duration) {
        // Both beans are required. If either is missing, the report is skipped and no request is
        // made.
        if (phaseBean == null || lessonBean == null) {
            return;
        }
        AccountManager manager = AccountManager.getInstance(AppContext.getContext());
        // Reports are only sent for a logged-in account; otherwise the call returns quietly.
        if (!manager.isLogin()) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("courseId", String.valueOf(phaseBean.getCourseId()));
        map.put("phaseId", String.valueOf(phaseBean.getPhaseId()));
        map.put("lessonId", String.valueOf(lessonBean.getLessonId()));
        map.put("type", "2");
        map.put("studyType", "0");
        // duration is turned into whole seconds before sending, e.g. 90500 ms becomes "90".
        duration = duration / 1000;
        map.put("duration", duration + "");

        map.put("Authorization", manager.getAccessToken());
        // The same access token is sent under both Authorization and token.
        map.put("token", manager.getAccessToken());
        // courseName joins a fixed prefix, the phase name and the lesson name with hyphens.
        map.put("courseName", "录播课-" + phaseBean.getPhaseName() + "-" + lessonBean.getLessonName());
        Log.e("tlog", "studyTimeReport: duration:" + duration);
        // This call goes through ApiRequest with a typed callback instead of HttpUtils. Both
        // callbacks are empty, so neither success nor failure reaches the view.
        new ApiRequest().request(ApiUrls.STUDY_TIME_REPORT, map, new TypeCallback<LiveTokenBean>() {
            @Override
            public void onSuccess(LiveTokenBean data) {

            }

            @Override
            public void onFailure(String code, String msg) {

            }
        });
    }

    /**
     * 上报进度到服务端
     */
    public void reportProgress(int courseId, int phaseId, int lessonId, int progressTime) {
        // progressTime is passed through unchanged, with no unit conversion, unlike the other
        // report methods.
        Map<String, String> map = new HashMap<>();
        map.put("courseId", String.valueOf(courseId));
        map.put("phaseId", String.valueOf(phaseId));
        map.put("lessonId", String.valueOf(lessonId));
        map.put("progressTime", String.valueOf(progressTime));
        map.put("Authorization", AccountManager.getInstance(AppContext.getContext()).getAccessToken());
        HttpUtils.postJava(ApiUrls.LESSON_PROGRESS, map, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                if (TextUtils.isEmpty(response)) {
                    if (view != null) {
                        view.onFailure("", AppContext.getContext().getString(R.string.bad_net_work));
                    }
                    return;
                }
                try {
                    response = ResponseDecoder.decode(response);
                    // The reply is parsed into CurrDetailBean only to read its code; "1001"
                    // triggers onReportSuccess.
                    CurrDetailBean CurrDetailBean = JsonUtils.fromJson(response, CurrDetailBean.class);
                    if ("1001".equals(CurrDetailBean.getCode())) {
                        if (view != null) {
                            view.onReportSuccess();
                        }
                    } else {
                        // Any other code gets the generic network message, not the server's msg.
                        if (view != null) {
                            view.onFailure("", AppContext.getContext().getString(R.string.bad_net_work));
                        }
                    }

                } catch (Exception e) {
                    // Parse errors are only printed, with no view callback.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String response) {
                if (view != null) {
                    view.onFailure("", AppContext.getContext().getString(R.string.bad_net_work));
                }
            }
        });
    }

}
