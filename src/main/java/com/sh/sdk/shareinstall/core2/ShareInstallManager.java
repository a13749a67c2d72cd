/*
 * Process-wide singleton over BaseManager that makes each public entry point synchronized on the
 * instance, so init, listener setup and reporting calls do not interleave. reportInstall and
 * saveParams both return false until init has supplied a context. After that they return true
 * whether or not any work was done.
 */
package com.sh.sdk.shareinstall.core2;

import android.content.Context;

import com.sh.sdk.shareinstall.core2.callback.ParamsListener;
import com.sh.sdk.shareinstall.core2.report.InstallRegistrar;
import com.sh.sdk.shareinstall.core2.report.ParamsSaver;
import com.sh.sdk.shareinstall.core2.stats.StatsListener;
import com.sh.sdk.shareinstall.core2.storage.PrefsStore;

public class ShareInstallManager extends BaseManager<ShareInstallManager> {

    /**单例*/
    private static ShareInstallManager instance;
    private ShareInstallManager(){}

    /**
     * Lazy creation with a class-level lock around the second null check, so concurrent first
     * calls build only one instance.
     */
    public static ShareInstallManager getInstance(){
        if (instance == null) {
            synchronized (ShareInstallManager.class) {
                if (instance == null) {
                    instance = new ShareInstallManager();
                }
            }
        }
        return instance;
    }

    @Override
    public final synchronized void addListener(StatsListener listener) {
        super.addListener(listener);
    }

    @Override
    public final synchronized void init(Context context, String appKey) {
        super.init(context, appKey);
    }

    @Override
    public final synchronized void setParamsListener(ParamsListener paramsListener) {
        super.setParamsListener(paramsListener);
    }

    @Override
    public final synchronized void requestFirstParams() {
        super.requestFirstParams();
    }

    /**事件上报*/
    public final synchronized boolean reportInstall() {
        if (context == null) {
            return false;
        }
        // Registration runs only while the stored "register" flag is false. It uses the
        // first-install channel that InitCallbackAdapter saved, or "" if none was saved.
        if (!PrefsStore.getBoolean(context, "register", false)) {
            new InstallRegistrar().register(context, appKey, PrefsStore.getString(context, "sp_si_channel", ""));
        }
        return true;
    }

    public final synchronized boolean saveParams(String sex, String age, String city, String role,
                                           String roleId, String roleLevel, String customParams) {

        if (context == null) {
            return false;
        }

        // Values are passed to ParamsSaver as given; ReportCallbackHandler calls
        // ParamsSaver.uploadParams on each online callback.
        ParamsSaver.saveParams(context, sex, age, city, role, roleId, roleLevel, customParams);

        return true;
    }
}
