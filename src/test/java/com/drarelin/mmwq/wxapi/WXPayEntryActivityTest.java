package com.drarelin.mmwq.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelraria.pay2.PayListener;
import com.pelraria.pay2.WxPayApi;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    /**
     * Each response gets its own activity, which must be finishing after it hands the response on.
     * One idle of the main looper is all the listener is given.
     */
    private static void answer(int errCode) {
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        activity.onResp(resp);
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void weChatsPayAnswerReachesThePayListener() {
        final List<String> told = new ArrayList<>();
        WxPayApi.getInstance().pay("wx_app_id", "p1", "prepay1", "Sign=WXPay", "n1", "1700000000", "s1",
                new PayListener() {
                    public void onStep(int code) {
                        told.add("failed " + code);
                    }

                    public void onFinish() {
                        told.add("paid");
                    }
                });
        // Drops anything pay() reported before a response arrived, so the list holds only what the
        // two answers produced.
        told.clear();
        answer(0);
        answer(-2);
        // errCode 0 reaches onFinish, and -2 reaches onStep with the code unchanged.
        assertEquals(Arrays.asList("paid", "failed -2"), told);
    }
}
