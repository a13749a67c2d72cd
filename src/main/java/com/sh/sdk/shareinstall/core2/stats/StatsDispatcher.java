package com.sh.sdk.shareinstall.core2.stats;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StatsDispatcher {
    private static StatsDispatcher instance;

    /**
     * Copy-on-write lets the list be read while listeners are added. Null and an already-added
     * listener are ignored, so each is held once.
     */
    private final List<StatsListener> listeners = new CopyOnWriteArrayList<>();

    public static synchronized StatsDispatcher getInstance() {
        if (instance == null) {
            instance = new StatsDispatcher();
        }
        return instance;
    }

    public void addListener(StatsListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
