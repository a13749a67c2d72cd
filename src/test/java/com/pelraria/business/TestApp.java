package com.pelraria.business;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

/**
 * The app as Robolectric started it: the manifest's Application (BaseApplication) has run the
 * app's own start.
 */
public final class TestApp {

    /**
     * Starts nothing itself. It returns the Application that Robolectric built for this test,
     * after BaseApplication's own start has run.
     */
    public static Application start() {
        return RuntimeEnvironment.getApplication();
    }
}
