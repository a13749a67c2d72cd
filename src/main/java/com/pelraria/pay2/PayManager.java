/*
 * Runs an Alipay payment on a new thread and hands the parsed result back through a callback.
 * pay() creates a Handler on the calling thread and then starts a thread that blocks in
 * PayTask.payV2. That thread posts the result map to the Handler as message 1, where the map is
 * wrapped in a PayResult and passed to the callback.
 */
package com.pelraria.pay2;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class PayManager {

    public static PayManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is loaded on the first getInstance() call, and the JVM creates INSTANCE
     * exactly once.
     */
    private static class SingletonHolder {
        private static final PayManager INSTANCE = new PayManager();
    }

    private PayManager() {

    }

    public void pay(final Activity activity, final String orderInfo, boolean isShowPay, final PayCallback callback) {
        // The no-argument Handler binds to the calling thread's Looper. pay must therefore run on
        // a thread that has one, such as the UI thread, and the callback runs on that thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    callback.onPayResult(payResult);
                }
            }
        };
        Runnable payRunnable  = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // payV2 blocks until the Alipay flow ends, which is why it runs on this separate
                // thread.
                Map<String, String> result = alipay.payV2(orderInfo, isShowPay);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread payThread  = new Thread(payRunnable);
        payThread.start();
    }

    public interface PayCallback {
        void onPayResult(PayResult payResult);
    }

    public class PayResult {
        private String resultStatus;
        private String result;
        private String memo;

        /**
         * A null map leaves all three fields null. Keys other than the three read here are
         * ignored.
         */
        public PayResult(Map<String, String> rawResult) {
            if (rawResult == null) {
                return;
            }

            for (String key : rawResult.keySet()) {
                if (TextUtils.equals(key, "resultStatus")) {
                    resultStatus = rawResult.get(key);
                } else if (TextUtils.equals(key, "result")) {
                    result = rawResult.get(key);
                } else if (TextUtils.equals(key, "memo")) {
                    memo = rawResult.get(key);
                }
            }
        }

        @Override
        public String toString() {
            return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
        }

        public String getResultStatus() {
            return resultStatus;
        }
    }
}
