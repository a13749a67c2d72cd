/*
 * Loads a push core class by name through the context's class loader, creates it with its
 * no-argument constructor and keeps it as a process-wide ServiceDelegate. getInstance builds the
 * single loader lazily with double-checked locking. loadCore must run before getCore returns
 * anything but null, and both methods lock on the loader, so a caller never sees a half-set core.
 */
package com.my.sdk.stpush.business;

import android.content.Context;

import com.my.sdk.core_framework.utils.CoreUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Loads the push core implementation by reflection.
 */
public class CoreLoader {

    private static final String CORE_IMPL_CLASS_NAME = "com.my.sdk.stpush.business.STPushCoreImpl";

    private final AtomicBoolean loaded = new AtomicBoolean(false);
    private static CoreLoader instance;
    /**
     * Set only by a successful loadCore and null until then.
     */
    private ServiceDelegate core;

    private CoreLoader() {

    }

    public static CoreLoader getInstance() {
        if (instance == null) {
            synchronized (CoreLoader.class) {
                if (instance == null) {
                    instance = new CoreLoader();
                }
            }
        }
        return instance;
    }

    public synchronized ServiceDelegate getCore() {
        return core;
    }

    public synchronized boolean loadCore(Context context) {
        // A core that is already set is not loaded again, while a failed load leaves loaded false
        // so the next call tries again.
        if (loaded.get() && !CoreUtils.isEmpty(core)) {
            return true;
        }
        try {
            Class impl = context.getClassLoader().loadClass(CORE_IMPL_CLASS_NAME);
            if (CoreUtils.isEmpty(impl)) {
                return false;
            }
            // newInstance needs an accessible no-argument constructor; any exception here,
            // including a ClassCastException when the class is not a ServiceDelegate, ends in the
            // false below.
            ServiceDelegate value = (ServiceDelegate) impl.newInstance();
            if (!CoreUtils.isEmpty(value)) {
                core = value;
                loaded.set(true);
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }
}
