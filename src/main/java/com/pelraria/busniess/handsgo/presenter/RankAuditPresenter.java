/*
 * Lists rank levels and submits or queries a user's rank audit on the server. loadRankLevels
 * copies the static AreaCodes.shortCodes array into a new list for the view. The two network
 * methods post through HttpUtils, decode the raw body with ResponseDecoder, and treat the code
 * 1001 as success. An empty body, a transport failure or any exception during decoding or parsing
 * shows the bad network string, while any other code shows the server's msg. The caller supplies
 * the token instead of it being read from AccountManager.
 */
package com.pelraria.busniess.handsgo.presenter;

import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.AppContext;
import com.pelraria.business.crypto.ResponseDecoder;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.HttpUtils;
import com.pelraria.busniess.handsgo.bean.RankAuditBean;
import com.pelraria.busniess.handsgo.utils.AreaCodes;
import com.pelraria.busniess.handsgo.view.RankAuditView;
import com.pelraria.lib.common.utils.JsonUtils;
import com.drarelin.mmwq.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RankAuditPresenter extends BasePresenter<RankAuditView> {
    public void loadRankLevels() {
        // Arrays.asList plus addAll copies the array into a fresh list, so changes the view makes
        // to the list do not reach the shared array.
        List<String> list = new ArrayList<>(AreaCodes.shortCodes.length);
        list.addAll(Arrays.asList(AreaCodes.shortCodes));
        if (null != view) {
            view.showRankLevels(list);
        }
    }

    public void submitRankAudit(String token, String newRank, String base64Code) {
        Map<String, String> params = new HashMap<>();
        params.put("Authorization", token);
        params.put("newRank", newRank);
        // The image code is optional: a null or empty value leaves the base64Code key out of the
        // request entirely.
        if (!TextUtils.isEmpty(base64Code)) {
            params.put("base64Code", base64Code);
        }
        HttpUtils.postJava(ApiUrls.commitRankAuditUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    if (null != view) {
                        view.showError(AppContext.getContext().getString(R.string.bad_net_work));
                    }
                    return;
                }

                try {
                    // the response body arrives encoded and is decoded before parsing
                    String decryptResult = ResponseDecoder.decryptResponse(result);
                    JSONObject object = new JSONObject(decryptResult);
                    // optString returns an empty string for a missing key, so a failure response
                    // without msg shows an empty error.
                    String message = object.optString("msg");
                    // The code is compared as text. A numeric 1001 in the JSON also matches,
                    // because optString turns it into the string 1001.
                    if ("1001".equals(object.optString("code"))) {
                        if (null != view) {
                            view.onSubmitSuccess(message);
                        }
                    } else {
                        if (null != view) {
                            view.showError(message);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != view) {
                        view.showError(AppContext.getContext().getString(R.string.bad_net_work));
                    }
                }

            }

            @Override
            public void onFailure(String error) {
                if (null != view) {
                    view.showError(AppContext.getContext().getString(R.string.bad_net_work));
                }

            }
        });
    }

    public void loadRankAudit(String token, String accid) {
        Map<String, String> params = new HashMap<>();
        params.put("Authorization", token);
        params.put("accid", accid);
        HttpUtils.postJava(ApiUrls.currentRankAuditUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    if (null != view) {
                        view.showError(AppContext.getContext().getString(R.string.bad_net_work));
                    }
                    return;
                }
                try {
                    String decryptResult = ResponseDecoder.decryptResponse(result);
                    // Unlike the submit path, this maps the whole decoded body onto RankAuditBean
                    // rather than reading fields from a JSONObject.
                    RankAuditBean rankAuditBean = JsonUtils.fromJson(decryptResult, RankAuditBean.class);
                    // A null result from the JSON parse would throw here and end in the catch,
                    // which reports a network error to the view.
                    if ("1001".equals(rankAuditBean.getCode())) {
                        if (null != view) {
                            // On success the view gets only the data part of the bean, not its
                            // code or message.
                            view.showRankAudit(rankAuditBean.getData());
                        }
                    } else {
                        if (null != view) {
                            view.showError(rankAuditBean.getMsg());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != view) {
                        view.showError(AppContext.getContext().getString(R.string.bad_net_work));
                    }
                }

            }

            @Override
            public void onFailure(String error) {
                if (null != view) {
                    view.showError(AppContext.getContext().getString(R.string.bad_net_work));
                }

            }
        });

    }
}
