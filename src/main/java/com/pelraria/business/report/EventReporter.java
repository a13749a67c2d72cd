/*
 * Sends one analytics event to the XmAnalytics tracker and drops any call whose action is null or
 * empty; the other fields are passed on as given, nulls included.
 */
package com.pelraria.business.report;

import android.text.TextUtils;

import com.xm.sdk.XmAnalytics;
import com.xm.sdk.event.XmEvent;

public class EventReporter {

    public static void sendEvent(String action, String context, String elemName, String elemType, String result, String reason) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        XmEvent event = new XmEvent.Builder()
                .action(action)
                .context(context)
                .elemName(elemName)
                .result(result)
                .elemType(elemType)
                .reason(reason)
                .build();
        XmAnalytics.getInstance().track(event);
    }
}
