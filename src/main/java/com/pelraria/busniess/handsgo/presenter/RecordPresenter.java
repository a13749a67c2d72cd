/*
 * Loads a page of fight history for the logged-in account and passes it to a RecordListView. The
 * response is decrypted and parsed, and a code of "1001" maps the data field to RecordBeanList for
 * showRecords. Any other code passes the server's code and msg to showError. Empty bodies,
 * exceptions and transport failures all report an empty code with the bad_net_work string.
 */
package com.pelraria.busniess.handsgo.presenter;

import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.crypto.ResponseDecoder;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.HttpUtils;
import com.pelraria.busniess.handsgo.bean.RecordBeanList;
import com.pelraria.busniess.handsgo.view.RecordListView;
import com.pelraria.lib.common.utils.JsonUtils;
import com.drarelin.mmwq.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RecordPresenter extends BasePresenter<RecordListView> {

    /**
     * Sent as the page size on every request and exposed through getPageSize. Changing it changes
     * how many records each page asks for.
     */
    private int pageSize = 10;

    /**
     * pageNum is sent as given, without the +1 the order and question lists apply, so the caller
     * supplies the server's page number directly.
     */
    public void loadRecords(int pageNum) {
        Map<String, String> params = new HashMap<>();
        // queryAccid and Authorization both come from the AccountManager singleton.
        params.put("queryAccid", AccountManager.getInstance(AppContext.getContext()).getAccid());
        params.put("page", pageNum + "");
        params.put("pageSize", pageSize + "");
        params.put("Authorization", AccountManager.getInstance(AppContext.getContext()).getLoginToken());

        HttpUtils.postJava(ApiUrls.queryHistoryFightApiUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                if (TextUtils.isEmpty(data)) {
                    if (view != null) {
                        view.showError("", AppContext.getContext().getString(R.string.bad_net_work));
                    }
                    return;
                }
                try {
                    data = ResponseDecoder.decryptResponse(data);
                    JSONObject body = new JSONObject(data);
                    String msg = body.optString("msg");
                    String code = body.optString("code");
                    String info = body.optString("data");
                    if ("1001".equals(code)) {
                        if (view != null) {
                            RecordBeanList list = JsonUtils.fromJson(info, RecordBeanList.class);
                            view.showRecords(list);
                        }
                    } else {
                        if (view != null) {
                            view.showError(code, msg);
                        }
                    }
                } catch (Exception e) {
                    // A failure in decrypting, parsing or mapping is logged and reported with an
                    // empty code, the same as a network error.
                    e.printStackTrace();
                    if (view != null) {
                        view.showError("", AppContext.getContext().getString(R.string.bad_net_work));
                    }
                }
            }

            @Override
            public void onFailure(String data) {
                if (view != null) {
                    view.showError("", AppContext.getContext().getString(R.string.bad_net_work));
                }
            }
        });
    }

    public int getPageSize() {
        return pageSize;
    }
}
