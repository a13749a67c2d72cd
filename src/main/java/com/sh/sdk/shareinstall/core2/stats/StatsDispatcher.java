package com.sh.sdk.shareinstall.core2.stats;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StatsDispatcher {
    private static final StatsDispatcher INSTANCE = new StatsDispatcher();

    private final List<StatsListener> listeners = new CopyOnWriteArrayList<>();

    public static StatsDispatcher getInstance() {
        return INSTANCE;
    }

    public void addListener(StatsListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
