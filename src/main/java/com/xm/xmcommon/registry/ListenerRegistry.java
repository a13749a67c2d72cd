package com.xm.xmcommon.registry;

import com.xm.xmcommon.callback.EventCallback;
import com.xm.xmcommon.callback.ReportListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the SDK's listeners by type: every EventCallback, and the last ReportListener.
 */
public class ListenerRegistry {
    private static final ListenerRegistry INSTANCE = new ListenerRegistry();
    /**
     * Copy-on-write, so callers can iterate the list while others register.
     */
    private final List<EventCallback> eventCallbacks = new CopyOnWriteArrayList<>();
    private ReportListener reportListener;

    public static ListenerRegistry getInstance() {
        return INSTANCE;
    }

    public void register(Object listener) {
        // One object may be both types and is then registered as each. The contains check keeps
        // each EventCallback only once.
        if (listener instanceof EventCallback && !eventCallbacks.contains(listener)) {
            eventCallbacks.add((EventCallback) listener);
        }
        if (listener instanceof ReportListener) {
            // A newer ReportListener replaces the older one.
            reportListener = (ReportListener) listener;
        }
    }

    public List<EventCallback> getEventCallbacks() {
        // Returns the live list, not a copy.
        return eventCallbacks;
    }

    public ReportListener getReportListener() {
        return reportListener;
    }
}
