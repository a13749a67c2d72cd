/*
 * Fetches the detail of one purchase record and passes it to an OrderDetailView. The raw response
 * is decrypted with ResponseDecoder and parsed as JSON, and only a code of "1001" leads to
 * showDetail. Every other path ends in showEmpty: a transport failure, an empty body, another
 * code, or an exception while decrypting or parsing.
 */
package com.pelraria.busniess.handsgo.presenter;

import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.config.DeviceInfo;
import com.pelraria.business.crypto.ResponseDecoder;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.HttpUtils;
import com.pelraria.busniess.handsgo.bean.OrderDetailBean;
import com.pelraria.busniess.handsgo.view.OrderDetailView;
import com.pelraria.lib.common.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OrderDetailPresenter extends BasePresenter<OrderDetailView> {

    public void loadOrderDetail(int recordId) {
        Map<String, String> params = new HashMap<>();
        // The Authorization parameter is filled from DeviceInfo.getUserNickname(). The record id
        // is sent as a decimal string.
        params.put("Authorization", DeviceInfo.getUserNickname());
        params.put("purchaseRecordId", recordId + "");

        HttpUtils.postJava(ApiUrls.purchaseRecordDetailUrl, params, new HttpCallback() {
            @Override
            public void onFailure(String data) {
                if (view != null) {
                    view.showEmpty();
                }
            }

            @Override
            public void onSuccess(String data) {
                if (TextUtils.isEmpty(data)) {
                    if (view != null) {
                        view.showEmpty();
                    }
                    return;
                }
                try {
                    data = ResponseDecoder.decryptResponse(data);
                    JSONObject body = new JSONObject(data);
                    // optString returns an empty string for a missing key, so a body without a
                    // code falls to the showEmpty branch instead of throwing.
                    String code = body.optString("code");
                    String info = body.optString("data");
                    if ("1001".equals(code)) {
                        if (view != null) {
                            // The data field is mapped to OrderDetailBean only when a view is
                            // attached.
                            OrderDetailBean detail = JsonUtils.fromJson(info, OrderDetailBean.class);
                            view.showDetail(detail);
                        }
                    } else {
                        if (view != null) {
                            view.showEmpty();
                        }
                    }
                } catch (Exception e) {
                    // Any exception from decryption, JSON parsing or bean mapping is logged, and
                    // the view then shows the empty state.
                    e.printStackTrace();
                    if (view != null) {
                        view.showEmpty();
                    }
                }
            }
        });
    }

}
