/*
 * Fetches the push control settings from the server once per process and hands them to every
 * listener. loadControl initializes PushCore, records the listener and starts the request only on
 * the first call. The HTTP callback marks the load completed, stores the result and notifies all
 * recorded listeners, or calls onFailed on them on error. A listener added after completion is
 * told at once with the stored control, which is still the default PushControl from the
 * constructor if the request failed. requested is never cleared, so a failure is not retried.
 */
package com.my.sdk.stpush.core;

import android.content.Context;

import com.my.sdk.core.http.event.callback.HttpCallback;
import com.my.sdk.core.http.simple.HttpResponse;
import com.my.sdk.core_framework.utils.CoreUtils;
import com.my.sdk.stpush.common.bean.PushControl;
import com.my.sdk.stpush.common.inner.PushCore;
import com.my.sdk.stpush.common.inner.token.PushConfigService;
import com.my.sdk.stpush.support.utils.ManifestUtils;
import com.my.sdk.stpush.support.utils.Utils;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * desc: PushControl loader
 */
public class PushControlLoader {

    /**
     * listeners
     */
    private CopyOnWriteArrayList<ControlListener> listeners = new CopyOnWriteArrayList<ControlListener>();
    /**
     * whether or not to request
     */
    private AtomicBoolean requested = new AtomicBoolean(false);
    /**
     * is or not request completed
     */
    private AtomicBoolean completed = new AtomicBoolean(false);

    /**
     * Default PushControl until a successful response replaces it; every success notification
     * reads it.
     */
    private PushControl control;
    private static PushControlLoader instance;

    private PushControlLoader() {
        control = new PushControl();
    }

    public static PushControlLoader getInstance() {
        if (instance == null) {
            synchronized (PushControlLoader.class) {
                if (instance == null) {
                    instance = new PushControlLoader();
                }
            }
        }
        return instance;
    }

    public void loadControl(Context context, ControlListener listener) {
        if (Utils.isEmpty(context)) {
            return;
        }
        PushCore.getInstance().init(context.getApplicationContext());
        if (Utils.isEmpty(listeners)) {
            listeners = new CopyOnWriteArrayList<PushControlLoader.ControlListener>();
        }
        if (Utils.isEmpty(requested)) {
            requested = new AtomicBoolean(false);
        }
        if (Utils.isEmpty(completed)) {
            completed = new AtomicBoolean(false);
        }
        // A late listener is answered right away, before it is also added to the list.
        if (completed.get()) {
            notifySuccess(listener);
        }
        listeners.add(listener);
        // Only the first call reaches load, and later calls wait in the list for the callback.
        if (requested.get()) {
            return;
        }
        load(context);
        requested.set(true);
    }

    private void load(Context context) {
        if (Utils.isEmpty(context)) {
            completed.set(true);
            onFailed();
            return;
        }
        try {
            // The app key is read from the manifest meta-data STPUSH_APP_KEY.
            String key = ManifestUtils.getMetaData(context, "STPUSH_APP_KEY");
            PushConfigService.getInstance().requestPushControl(key, new HttpCallback<String, PushControl>() {
                @Override
                public void onSuccess(PushControl bean, String response, HttpResponse<String, Exception> meta) {
                    // completed is set before the listeners run, so a loadControl call made from
                    // inside a listener is answered at once.
                    completed.set(true);
                    control = bean;
                    onLoaded();
                }

                @Override
                public void onError(String tip, String response, HttpResponse<String, Exception> meta, Exception e) {
                    completed.set(true);
                    PushControlLoader.this.onFailed();
                }
            });
        } catch (Exception e) {
            // An exception while building or sending the request is handled like an error
            // response.
            completed.set(true);
            onFailed();
        }
    }

    private void onLoaded() {
        if (Utils.isEmpty(listeners)) {
            return;
        }
        // CopyOnWriteArrayList iterates over a snapshot, so listeners added or removed during
        // notification do not break the loop.
        for (ControlListener listener : listeners) {
            notifySuccess(listener);
        }
    }

    private void onFailed() {
        if (Utils.isEmpty(listeners)) {
            return;
        }
        for (ControlListener listener : listeners) {
            notifyFailure(listener);
        }
    }

    private void notifyFailure(ControlListener listener) {
        if (Utils.isEmpty(listener)) {
            return;
        }
        listener.onFailed();
    }

    private void notifySuccess(ControlListener listener) {
        if (Utils.isEmpty(listener)) {
            return;
        }
        listener.onLoaded(control);
    }

    public synchronized void removeListener(ControlListener listener) {
        if (CoreUtils.isEmpty(listener) || listener == null) {
            return;
        }
        try {
            listeners.remove(listener);
        } catch (Exception e) {
        }
    }

    /**
     * onLoaded receives the stored control; onFailed is called only when a pending request fails.
     */
    public interface ControlListener {
        void onLoaded(PushControl control);

        void onFailed();
    }

}
