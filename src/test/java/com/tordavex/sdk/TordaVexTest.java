package com.tordavex.sdk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.pelraria.TinkerHelper;
import com.tencent.tinker.entry.DefaultApplicationLike;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TordaVexTest {

    @Test
    public void staysOffWithoutTheManifestKeys() {
        Application app = RuntimeEnvironment.getApplication();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();

        // Without the manifest keys, the instance must still exist and the default
        // uncaught-exception handler must stay the one set before.
        TinkerHelper.configure(new DefaultApplicationLike(app, 15, false, 0, 0, null), app);
        // Runs the work configure posted to the main thread before the checks.
        ShadowLooper.idleMainLooper();

        assertNotNull(TordaVex.getInstance());
        assertSame(before, Thread.getDefaultUncaughtExceptionHandler());
    }
}
