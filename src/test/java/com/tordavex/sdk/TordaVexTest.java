package com.tordavex.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tordavex.sdk.server.config.DynamicConfigListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class TordaVexTest {

    @Test
    public void staysOffWithoutTheManifestKeys() {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        final boolean[] answered = {false};

        TordaVex.init(new DefaultApplicationLike(RuntimeEnvironment.getApplication(), 15, false, 0, 0, null))
                .reflectPatchLibrary()
                .setPatchCondition("RELEASE_TIME", "2022-07-14-1501")
                .fetchDynamicConfig(new DynamicConfigListener() {
                    @Override
                    public void onSuccess(HashMap<String, String> config) {
                        answered[0] = true;
                    }

                    @Override
                    public void onFail(Exception e) {
                        answered[0] = true;
                    }
                }, false)
                .setRestartAfterPatch(true);
        ShadowLooper.idleMainLooper();

        assertSame(before, Thread.getDefaultUncaughtExceptionHandler());
        assertFalse(answered[0]);
    }
}
