// Stand-in for the Alipay SDK's PayTask: there is no Alipay here, so every payment answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Answers as Alipay does when the payment is not made: resultStatus 6001, cancelled. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "not paid");
        return result;
    }
}
