// Stand-in for the Alipay SDK's PayTask: there is no Alipay here, so a payment answers unpaid unless a test's own call pays the next one.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean payNext;

    /** A test's own call: the next payment is made (resultStatus 9000). */
    public static void payNext() {
        payNext = true;
    }

    public PayTask(Activity activity) {
    }

    /** Answers as Alipay does when the payment is not made: resultStatus 6001, cancelled. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        // Unlike Alipay, no payment page opens and the call returns at once.
        Map<String, String> result = new HashMap<String, String>();
        if (payNext) {
            payNext = false;
            result.put("resultStatus", "9000");
            result.put("result", orderInfo);
            return result;
        }
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "not paid");
        return result;
    }
}
