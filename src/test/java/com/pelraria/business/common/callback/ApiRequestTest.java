package com.pelraria.business.common.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.event.AppChangeNotifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;

import standin.CoreRoutes;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {

    /** Requests the account behind a token; answers "ok:<mid>" or "<code>:<msg>". */
    private static String request(String token) throws Exception {
        final List<String> answer = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        params.put("Authorization", token);
        new ApiRequest().request(ApiUrls.autoLoginUrl, params, new TypeCallback<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> data) {
                answer.add("ok:" + data.get("mid"));
            }

            @Override
            public void onFailure(String code, String msg) {
                answer.add(code + ":" + msg);
            }
        });
        // Polls at most 400 times 10 ms, about 4 s. The callback arrives only while the main
        // looper is idled, so each step idles it.
        for (int i = 0; i < 400 && answer.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // If no answer came within the wait, the list is empty and this throws.
        return answer.get(0);
    }

    @Test
    public void parsesDataOnSuccessGivesTheMessageOtherwiseAndReports2002() throws Exception {
        StandInServer.start();
        CoreRoutes.addAccount("tok-7", "m7", "Bo");
        final List<Integer> events = new ArrayList<>();
        Observer observer = (o, arg) -> events.add(((AppEvent) arg).getType());
        AppChangeNotifier.getInstance().addObserver(observer);

        assertEquals("ok:m7", request("tok-7"));
        // An empty token fails with 1002, and the next line checks that it sends no app event.
        assertEquals("1002:no token", request(""));
        assertTrue(events.isEmpty());
        // Only the expired login (2002) reports an app event. It arrives as type 57 once the main
        // looper runs.
        assertEquals("2002:login expired", request("tok-gone"));
        ShadowLooper.idleMainLooper();
        AppChangeNotifier.getInstance().deleteObserver(observer);
        assertEquals(57, (int) events.get(0));
    }
}
