/*
 * Provides a public, reassignable ForegroundListener whose onForeground and onBackground callbacks
 * both do nothing.
 */
package com.pelraria.business.statistics;

import com.pelraria.business.app.base.ActivityLifecycleMonitor;

/**
 * 默认的回调方案
 */
public class DefaultCallbacks {

    public static ActivityLifecycleMonitor.ForegroundListener listener = new ActivityLifecycleMonitor.ForegroundListener() {

        @Override
        public void onForeground() {
        }

        @Override
        public void onBackground() {
        }
    };
}
