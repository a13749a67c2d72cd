/*
 * Measures the wall-clock time between start and stop calls that share a key, and reports it
 * through LogReporter. Start times live in one static concurrent map shared by all threads. A
 * second start overwrites the first, and a stop with no start reports nothing.
 */
package com.xm.sdk;

import android.text.TextUtils;

import com.xm.sdk.report.LogReporter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CostTimer {
    private static Map<String, Long> sStartTimes = new ConcurrentHashMap<>();

    public static void start(String key) {
        markStart(key);
    }

    public static void stop(String key) {
        markEnd(key);
    }

    private static void markStart(String key) {
        if (!TextUtils.isEmpty(key)) {
            sStartTimes.put(key, System.currentTimeMillis());
        }
    }

    private static void markEnd(String key) {
        if (!TextUtils.isEmpty(key) && sStartTimes.containsKey(key)) {
            long startTime = sStartTimes.get(key).longValue();
            // The entry is removed before reporting, so a repeated stop for the same key reports
            // nothing.
            sStartTimes.remove(key);
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            // A negative span, for example when the clock is set back between the calls, is
            // dropped, but the entry is still removed.
            if (costTime >= 0) {
                LogReporter.report(key, costTime);
            }
        }
    }
}
