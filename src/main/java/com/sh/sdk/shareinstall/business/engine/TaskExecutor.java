package com.sh.sdk.shareinstall.business.engine;

import android.content.Context;

import com.sh.sdk.shareinstall.business.engine.callback.SdkTaskCallback;
import com.sh.sdk.shareinstall.core2.net.NetImpl;
import com.sh.sdk.shareinstall.core2.net.NetRegistry;
import com.sh.sdk.shareinstall.model.SdkConfig;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs the SDK's tasks, in order and off the caller's thread, once the cloud config is loaded:
 * it is fetched once per process (again after a failure) and each task is told the result.
 */
public final class TaskExecutor {
    private static TaskExecutor instance;

    private final List<SdkTaskCallback> tasks = new CopyOnWriteArrayList<>();
    private volatile SdkConfig config;

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    /**
     * A null task is ignored. Each task is queued on the single background thread, so tasks run
     * one after another in the order given.
     */
    public void execute(final Context context, final SdkTaskCallback task) {
        if (task == null) {
            return;
        }
        tasks.add(task);
        NetImpl.background(new Runnable() {
            @Override
            public void run() {
                // Only the first task that finds no config fetches it. A failed fetch leaves it
                // null, so the next task tries again. With a null context no fetch is made, and
                // the task hears of failure unless a config is already loaded.
                if (config == null && context != null) {
                    config = fetch(context);
                }
                // A task removed before its turn is dropped without any callback.
                if (!tasks.contains(task)) {
                    return;
                }
                if (config != null) {
                    task.onConfigLoaded(config);
                } else {
                    task.onConfigFailed();
                }
            }
        });
    }

    public void remove(SdkTaskCallback task) {
        tasks.remove(task);
    }

    /**
     * Null when the post fails or the reply has no data; missing fields become "" or 0.
     */
    private static SdkConfig fetch(Context context) {
        JSONObject data = NetRegistry.getInstance().get().post(context, "/si/config", null);
        if (data == null) {
            return null;
        }
        return new SdkConfig()
                .setAppHash(data.optString("appHash"))
                .setCheckSum(data.optString("checkSum"))
                .setCollectInfo(data.optInt("collectInfo"))
                .setIsInstall(data.optString("isInstall"))
                .setIsOnline(data.optString("isOnline"))
                .setIsActivity(data.optString("isActivity"))
                .setIsActive(data.optString("isActive"));
    }
}
