/*
 * Loads one page of purchase records for an OrderListView. The caller passes a zero-based page
 * index, which is sent as a one-based page with a fixed size of 20. Success passes the records
 * with an empty message, and a code other than "1001" passes the server's msg. An empty body, an
 * exception or a transport failure passes the bad_net_work string.
 */
package com.pelraria.busniess.handsgo.presenter;

import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.AppContext;
import com.pelraria.business.app.config.DeviceInfo;
import com.pelraria.business.crypto.ResponseDecoder;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.HttpUtils;
import com.pelraria.busniess.handsgo.bean.OrderBean;
import com.pelraria.busniess.handsgo.view.OrderListView;
import com.pelraria.lib.common.utils.JsonUtils;
import com.drarelin.mmwq.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OrderListPresenter extends BasePresenter<OrderListView> {

    public void loadOrderList(int index) {
        // isFirst is captured before the request, so each callback reports it for the page that
        // was asked for. For example, index 0 sends page 1 with isFirst true.
        boolean isFirst = index == 0;
        // 请求订单列表
        final Map<String, String> params = new HashMap<>();
        // Authorization is filled from DeviceInfo.getUserNickname().
        params.put("Authorization", DeviceInfo.getUserNickname());
        params.put("page", (index + 1) + "");
        params.put("pageSize", "20");

        HttpUtils.postJava(ApiUrls.purchaseRecordListUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                if (TextUtils.isEmpty(data)) {
                    if (view != null) {
                        view.showOrderList(false, null, isFirst, AppContext.getContext().getString(R.string.bad_net_work));
                    }
                    return;
                }
                try {
                    data = ResponseDecoder.decryptResponse(data);
                    JSONObject body = new JSONObject(data);
                    String msg = body.optString("msg");
                    String code = body.optString("code");
                    String info = body.optString("data");

                    // Only the literal code "1001" counts as success. msg is read before this
                    // check so the other branch can pass it on.
                    if ("1001".equals(code)) {
                        if (view != null) {
                            OrderBean.OrderData orderData = JsonUtils.fromJson(info, OrderBean.OrderData.class);
                            // This throws if data parses to null. The exception is caught below
                            // and reported to the view as a failure.
                            view.showOrderList(true, orderData.getRecords(), isFirst, "");
                        }

                    } else {
                        if (view != null) {
                            view.showOrderList(false, null, isFirst, msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (view != null) {
                        view.showOrderList(false, null, isFirst, AppContext.getContext().getString(R.string.bad_net_work));
                    }
                }
            }

            // A transport failure ignores its data and reports the same bad_net_work message as an
            // empty body.
            @Override
            public void onFailure(String data) {
                if (view != null) {
                    view.showOrderList(false, null, isFirst, AppContext.getContext().getString(R.string.bad_net_work));
                }
            }
        });
    }

}
