package com.my.sdk.stpush.business.push.engine;

import android.content.Context;

import com.my.sdk.stpush.business.core.base.check.BaseChecker;
import com.my.sdk.stpush.business.push.engine.connection.PushConnection;
import com.my.sdk.stpush.business.push.engine.connection.PushConnectionListener;
import com.my.sdk.stpush.common.bean.PushControl;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for the push engine, whose long-lived connection to the push server is not in
 * the tree: it runs its checks on register and hands out a connection that sends nothing.
 */
public final class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    /**
     * Checks run in the order they were added, and the first false ends register.
     */
    private final List<BaseChecker> checkers = new ArrayList<BaseChecker>();
    private PushConnectionListener listener;
    private Context context;
    /**
     * This stays true until setEnabled(false) is called.
     */
    private boolean enabled = true;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void addChecker(BaseChecker checker) {
        checkers.add(checker);
    }

    public void setConnectionListener(PushConnectionListener listener) {
        this.listener = listener;
    }

    public void init(Context context, PushControl control, String appKey) {
        // Only the application context is kept.
        this.context = context.getApplicationContext();
    }

    /**
     * Connects when every check passes and the engine is enabled.
     */
    public void register() {
        // Before init the context is null, so register does nothing. After setEnabled(false) it
        // does nothing as well.
        if (!enabled || context == null) {
            return;
        }
        for (BaseChecker checker : checkers) {
            if (!checker.isAvailable(context)) {
                return;
            }
        }
        // Without a listener, the checks still run but no connection is handed out.
        if (listener != null) {
            // Each call creates a new connection, so registering twice gives the listener two
            // connections.
            listener.onConnected(new PushConnection());
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
