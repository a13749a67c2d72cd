/*
 * Fetches the class schedule for the logged-in user. It posts the login token to the classroom
 * carousel endpoint, decrypts the reply, and passes the parsed data to the attached view, or
 * passes an error message to showError.
 */
package com.pelraria.busniess.handsgo.presenter;

import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.HttpUtils;
import com.pelraria.business.crypto.ResponseDecoder;
import com.pelraria.busniess.handsgo.bean.CurriculumBean;
import com.pelraria.busniess.handsgo.view.CurriculumView;
import com.pelraria.lib.common.utils.JsonUtils;
import com.drarelin.mmwq.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 描述：课程表
 */
public class CurriculumPresenter extends BasePresenter<CurriculumView> {

    public void loadCurriculum() {
        Map<String, String> params = new HashMap<>();
        // The only parameter sent is the login token, under the name Authorization.
        params.put("Authorization", AccountManager.getInstance(AppContext.getContext()).getLoginToken());
        HttpUtils.postJava(ApiUrls.classroomCarouselUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // An empty body is treated like a network failure and shows the same bad-network
                // string as onFailure.
                if (TextUtils.isEmpty(response)) {
                    if (view != null) {
                        view.showError(AppContext.getContext().getString(R.string.bad_net_work));
                    }
                } else {
                    try {
                        // Decryption comes first; code and msg are read from the decrypted JSON,
                        // and on code 1001 with a data key the same text is mapped into
                        // CurriculumBean.
                        String content = ResponseDecoder.decryptResponse(response);
                        JSONObject object = new JSONObject(content);
                        String code = object.optString("code");
                        if ("1001".equals(code)) {
                            if (object.has("data")) {
                                CurriculumBean bean = JsonUtils.fromJson(content, CurriculumBean.class);
                                if (view != null) {
                                    view.showCurriculum(bean.getData());
                                }
                            }
                        } else {
                            // Any code other than 1001 shows the server's msg.
                            if (view != null) {
                                view.showError(object.optString("msg"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (view != null) {
                            view.showError(AppContext.getContext().getString(R.string.bad_net_work));
                        }
                    }
                }
            }

            @Override
            public void onFailure(String content) {
                if (view != null) {
                    view.showError(AppContext.getContext().getString(R.string.bad_net_work));
                }
            }
        });
    }
}
