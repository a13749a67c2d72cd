/*
 * Tracks whether any activity of the app is started and turns those transitions into foreground
 * and background notifications. install registers one shared instance with the Application.
 * onActivityStarted and onActivityStopped move a static counter and call dispatchForegroundChange,
 * which compares against the last dispatched state and notifies only on a change.
 * ForegroundListener objects are held weakly in a static list guarded by the class lock, and each
 * change is also sent as an AppEvent through AppChangeNotifier. Destruction of a few named
 * activities while the app is in the foreground is reported as status codes.
 */
package com.pelraria.business.app.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.event.AppChangeNotifier;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class ActivityLifecycleMonitor implements Application.ActivityLifecycleCallbacks {

    public interface ForegroundListener {
        void onForeground();
        void onBackground();
    }

    /**
     * Holds a listener weakly, so registering it does not keep it alive; a slot whose referent has
     * been collected or cleared is reused by addForegroundListener instead of being removed.
     */
    static class ListenerRef {
        WeakReference<ForegroundListener> listenerRef;
        ListenerRef(ForegroundListener listener) {
            listenerRef = new WeakReference<>(listener);
        }

        boolean isAlive() {
            return listenerRef != null && listenerRef.get() != null;
        }

        void setListener(ForegroundListener listener) {
            listenerRef = new WeakReference<>(listener);
        }

        void clear() {
            listenerRef = null;
        }

        ForegroundListener getListener() {
            return listenerRef == null ? null : listenerRef.get();
        }
    }

    private static ActivityLifecycleMonitor instance;
    /**
     * Counts activities that are started but not yet stopped; above zero means foreground.
     * Switching from A to B runs B's onStart before A's onStop, so the count goes 1, 2, 1 and
     * never reaches zero.
     */
    private static int startedCount;
    /**
     * Last dispatched state pair; both start false, so the first start counts as a change.
     */
    private static boolean wasForeground;
    private static boolean wasBackground;
    private static final List<ListenerRef> listeners = new LinkedList<>();

    /**
     * Double-checked locking makes registration happen once; later calls, even with another
     * Application, do nothing.
     */
    public static void install(Application app) {
        if (instance == null) {
            synchronized (ActivityLifecycleMonitor.class) {
                if (instance == null) {
                    instance = new ActivityLifecycleMonitor();
                    app.registerActivityLifecycleCallbacks(instance);
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        dispatchForegroundChange();
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        dispatchForegroundChange();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        reportAdActivityDestroyed(activity);
    }

    private void reportAdActivityDestroyed(Activity activity) {
        String name=activity.getClass().getSimpleName();

        // Reported only while some activity is still started; names are matched exactly against
        // the simple class name.
        if (!isForeground()) {
            return;
        }

        if ("TTRewardVideoActivity".equals(name) || "TTRewardExpressVideoActivity".equals(name)) {
            AppChangeNotifier.getInstance().notifyStatus(27);
        }
        else if ("PortraitADActivity".equals(name)) {
            AppChangeNotifier.getInstance().notifyStatus(28);
        }
    }

    public static boolean isForeground() {
        return startedCount > 0;
    }

    private static void dispatchForegroundChange() {
        final boolean foreground = isForeground();
        // The flags come from the previous state, not the counter alone. When the count goes from
        // 0 to 1 with wasForeground false, changed is true and onForeground fires once; later
        // starts leave wasForeground true and fire nothing. Dropping to 0 with wasBackground false
        // sets changedBg.
        final boolean changed = (!wasForeground) && foreground;
        final boolean changedBg = (!wasBackground) && (!foreground);
        if (changed) {
            notifyForeground();
        }
        if (changedBg) {
            notifyBackground();
        }
        wasForeground = foreground;
        wasBackground = !foreground;
    }

    /**
     * Runs under the class lock shared with add and remove; listeners are called before the
     * AppEvent goes out, and collected referents are skipped.
     */
    private static synchronized void notifyForeground() {
        for (ListenerRef ref : listeners) {
            ForegroundListener listener = ref.getListener();
            if (listener != null) {
                listener.onForeground();
            }
        }
        // 通知应用进入前台
        AppEvent appEvent = new AppEvent();
        appEvent.setType(4);
        appEvent.setData(true);
        AppChangeNotifier.getInstance().dispatch(appEvent);
    }

    private static synchronized void notifyBackground() {
        for (ListenerRef ref : listeners) {
            ForegroundListener listener = ref.getListener();
            if (listener != null) {
                listener.onBackground();
            }
        }
        // 通知应用进入后台
        AppEvent appEvent = new AppEvent();
        appEvent.setType(4);
        appEvent.setData(false);
        AppChangeNotifier.getInstance().dispatch(appEvent);
    }

    /**
     * Fills the first dead slot if there is one, otherwise appends, so the list never shrinks.
     * There is no duplicate check: adding the same listener twice makes it called twice per
     * change.
     */
    public static synchronized void addForegroundListener(ForegroundListener listener) {
        if (listener == null) {
            return;
        }
        final int size = listeners.size();
        for (int i = 0; i < size; i++) {
            ListenerRef ref = listeners.get(i);
            if (!ref.isAlive()) {
                ref.setListener(listener);
                return;
            }
        }
        listeners.add(new ListenerRef(listener));
    }

    /**
     * Clears every slot holding this exact instance, compared by identity; the slots stay in the
     * list for reuse.
     */
    public static synchronized void removeForegroundListener(ForegroundListener listener) {
        if (listener == null) {
            return;
        }
        final int size = listeners.size();
        for (int i = 0; i < size; i++) {
            ListenerRef ref = listeners.get(i);
            if (ref.getListener() == listener) {
                ref.clear();
            }
        }
    }
}
