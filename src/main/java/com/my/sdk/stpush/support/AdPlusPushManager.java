/*
 * Lazily creates one shared IGTPushManager that forwards initialize to an implementation loaded by
 * class name through ManagerLoader.loadPushManager. The initialized flag is set only after a
 * delegate was found and initialized, so a failed load leaves it false and a later initialize call
 * tries the load again.
 */
package com.my.sdk.stpush.support;

import android.content.Context;

import com.my.sdk.core_framework.utils.CoreUtils;
import com.my.sdk.stpush.support.control.IGTPushManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class AdPlusPushManager implements IGTPushManager {

    AtomicBoolean initialized;
    private static AdPlusPushManager instance;
    private IGTPushManager delegate;


    private AdPlusPushManager() {
        initialized = new AtomicBoolean(false);
    }

    public static AdPlusPushManager getInstance() {
        if (instance == null) {
            synchronized (AdPlusPushManager.class) {
                if (instance == null) {
                    instance = new AdPlusPushManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initialize(Context context) {
        // Returns at once after a successful initialization, so the delegate is loaded and
        // initialized at most once on that path.
        if (initialized.get()) return;

        delegate = ManagerLoader.loadPushManager(context, "com.adplus.sdk.AdPlusManager");

        if (!CoreUtils.isEmpty(delegate)) {
            delegate.initialize(context);

                initialized.set(true);

        }
    }
}
