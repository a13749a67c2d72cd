/*
 * Loads pages of courses for a course-list screen by posting paging parameters, decrypting the
 * response and handing the records to the attached view. loadCourses picks between two endpoints
 * by queryType and stores its choice in the url field. loadCoursesByPage always uses the general
 * course list and also rewrites each record's start time into a readable date. Every outcome
 * reaches the view through showCourses, which receives a success flag, the records or null, a flag
 * that is true only for the first page, and a message.
 */
package com.pelraria.busniess.handsgo.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.config.DeviceInfo;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.HttpUtils;
import com.pelraria.business.crypto.ResponseDecoder;
import com.pelraria.business.AppContext;
import com.pelraria.busniess.handsgo.bean.CourseListBean;
import com.pelraria.busniess.handsgo.view.CourseListView;
import com.pelraria.lib.common.utils.JsonUtils;
import com.drarelin.mmwq.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CourseListPresenter extends BasePresenter<CourseListView> {
    /**
     * Each loadCourses call overwrites this field, so it holds whichever endpoint the most recent
     * call picked.
     */
    public String url = ApiUrls.courseListUrl;
    @SuppressLint("SimpleDateFormat")
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public void loadCourses(int queryType, final int pageIndex) {
        // pageIndex is zero-based: 0 is sent as page 1 with showMask true, and pageIndex 2 is sent
        // as page 3 with showMask false.
        final boolean showMask = pageIndex == 0;
        // A queryType of -1 reports a course-parameter error to the view.
        if (queryType == -1) {
            if (view != null) {
                view.showCourses(false, null, showMask, "课程参数异常");
            }
        }
        Map<String, String> params = new HashMap<>();
        // queryType 为 4、5 时走另一个接口，且不带 queryType 参数
        if (queryType == 4 || queryType == 5) {
            url = ApiUrls.myCourseListUrl;
        } else {
            url = ApiUrls.courseListUrl;
            params.put("queryType", "" + queryType);
        }
        params.put("Authorization", DeviceInfo.getUserNickname());
        params.put("page", "" + (pageIndex + 1));
        params.put("pageSize", "20");
        HttpUtils.postJava(url, params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                if (TextUtils.isEmpty(response)) {
                    if (view != null) {
                        view.showCourses(false, null, showMask, AppContext.getContext().getString(R.string.bad_net_work));
                    }
                } else {
                    try {
                        // The response body is decrypted before parsing, and the decrypted text is
                        // parsed twice: once as a JSONObject for code and msg, and once into
                        // CourseListBean for the records.
                        String content = ResponseDecoder.decryptResponse(response);
                        JSONObject object = new JSONObject(content);
                        String code = object.optString("code");
                        // Only the code string 1001 counts as success; any other code, or 1001
                        // without a data key, sends the server's msg to the view.
                        if ("1001".equals(code)) {
                            if (object.has("data")) {
                                CourseListBean bean = JsonUtils.fromJson(content, CourseListBean.class);
                                if (view != null) {
                                    if (bean == null) {
                                        view.showCourses(false, null, showMask, "json格式错误");
                                    }
                                    view.showCourses(true, bean.getData().getRecords(), showMask, "");
                                }
                            } else {
                                if (view != null) {
                                    view.showCourses(false, null, showMask, object.optString("msg"));
                                }
                            }
                        } else {
                            if (view != null) {
                                view.showCourses(false, null, showMask, object.optString("msg"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (view != null) {
                            view.showCourses(false, null, showMask, AppContext.getContext().getString(R.string.bad_net_work));
                        }
                    }
                }
            }

            @Override
            public void onFailure(String content) {
                if (view != null) {
                    view.showCourses(false, null, showMask, AppContext.getContext().getString(R.string.bad_net_work));
                }
            }
        });
    }

    public void loadCoursesByPage(final int pageIndex) {
        // Follows the same paging rule as loadCourses: the zero-based pageIndex is sent as page
        // pageIndex+1 with 20 rows per page, and showMask is true only for index 0.
        final boolean showMask = pageIndex == 0;
        Map<String, String> params = new HashMap<>();
        params.put("Authorization", DeviceInfo.getUserNickname());
        params.put("page", "" + (pageIndex + 1));
        params.put("pageSize", "20");
        // Unlike loadCourses, this sends no queryType and never changes the url field.
        HttpUtils.postJava(ApiUrls.courseListUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                if (TextUtils.isEmpty(response)) {
                    if (view != null) {
                        view.showCourses(false, null, showMask, AppContext.getContext().getString(R.string.bad_net_work));
                    }
                } else {
                    try {
                        String content = ResponseDecoder.decryptResponse(response);
                        JSONObject object = new JSONObject(content);
                        String code = object.optString("code");
                        if ("1001".equals(code)) {
                            if (object.has("data")) {
                                CourseListBean bean = JsonUtils.fromJson(content, CourseListBean.class);
                                if (view != null) {
                                    // 开始时间为毫秒时间戳，转换成可读日期
                                    for (CourseListBean.DataBean.RecordsBean record : bean.getData().getRecords()) {
                                        if (record.getStartTime() != null) {
                                            // The start time arrives as a millisecond count in a
                                            // string and is replaced in place with the formatted
                                            // date, so the view receives yyyy-MM-dd HH:mm text; a
                                            // non-numeric value throws and lands in the catch
                                            // below as a bad-network message.
                                            record.setStartTime(dateFormat.format(new Date(Long.parseLong(record.getStartTime()))));
                                        }
                                    }
                                    view.showCourses(true, bean.getData().getRecords(), showMask, "");
                                }
                            }
                        } else {
                            if (view != null) {
                                view.showCourses(false, null, showMask, object.optString("msg"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (view != null) {
                            view.showCourses(false, null, showMask, AppContext.getContext().getString(R.string.bad_net_work));
                        }
                    }
                }
            }

            @Override
            public void onFailure(String content) {
                if (view != null) {
                    view.showCourses(false, null, showMask, AppContext.getContext().getString(R.string.bad_net_work));
                }
            }
        });
    }
}
