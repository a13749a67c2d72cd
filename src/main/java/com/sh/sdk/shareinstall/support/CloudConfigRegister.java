package com.sh.sdk.shareinstall.support;

import com.sh.sdk.shareinstall.business.engine.TaskExecutor;
import com.sh.sdk.shareinstall.business.engine.callback.SdkTaskCallback;
import com.sh.sdk.shareinstall.core.ShareInstallImpl;
import com.sh.sdk.shareinstall.model.SdkConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tells its listeners when the SDK's cloud config is loaded (or could not be). */
public final class CloudConfigRegister {
    private static CloudConfigRegister instance;

    private final List<OnCloudConfigListener> listeners = new CopyOnWriteArrayList<>();

    public static synchronized CloudConfigRegister getInstance() {
        if (instance == null) {
            instance = new CloudConfigRegister();
        }
        return instance;
    }

    /**
     * A null listener is ignored. Each registration starts its own task on the SDK context, and
     * the task's callback removes itself once it has fired.
     */
    public void registerCloudConfigListener(final OnCloudConfigListener listener) {
        if (listener == null) {
            return;
        }
        // Added before the task starts, so a result that comes at once still finds the listener in
        // the list.
        listeners.add(listener);
        TaskExecutor.getInstance().execute(ShareInstallImpl.getInstance().getContext(), new SdkTaskCallback() {
            @Override
            public void onConfigLoaded(SdkConfig config) {
                TaskExecutor.getInstance().remove(this);
                // A listener unregistered before the result comes is not called.
                if (listeners.contains(listener)) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onConfigFailed() {
                TaskExecutor.getInstance().remove(this);
                if (listeners.contains(listener)) {
                    listener.onError();
                }
            }
        });
    }

    /**
     * Removing only stops the calls; a task already started still runs.
     */
    public void unRegisterCloudConfigListener(OnCloudConfigListener listener) {
        listeners.remove(listener);
    }

    public interface OnCloudConfigListener {
        void onGetConfigSuccess();

        void onSuccess();

        void onError();
    }
}
