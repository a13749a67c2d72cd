/*
 * Sets global app state before the rest of startup runs. It stores the Application and its context
 * in AppContext with the debug and test flags off, then fills RuntimeParams from a resource and a
 * fixed version string. Last, it loads the URL config and account app ids. initCore runs first so
 * that AppContext holds the context before the later loaders run.
 */
package com.pelraria.common.init;

import android.app.Application;
import android.content.Context;

import com.pelraria.business.AppContext;
import com.pelraria.business.RuntimeParams;
import com.pelraria.business.app.account.config.AccountConfig;
import com.pelraria.business.app.urls.UrlConfig;
import com.drarelin.mmwq.R;

public class AppInitializer {

    /**
     * 初始化 应用相关
     *
     * @param application Application
     */
    public static void init(Application application) {
        Context context = application.getApplicationContext();
        initCore(application, context);
        initAppInfo(context);
        UrlConfig.init(context, false);
        AccountConfig.loadAppIds(context);
    }

    private static void initCore(Application application, Context context) {
        // With debug off, AppStartup.initPush disables push logging; the false test flag is what
        // AppStartup passes to House.ck.
        AppContext.setDebug(false);
        AppContext.setTestEnv(false);

        AppContext.setApplication(application);
        AppContext.setContext(context);
    }

    private static void initAppInfo(Context context) {
        String appTypeId = context.getResources().getString(R.string.apptypeid);
        RuntimeParams.setAccessToken(appTypeId);

        String versionCode = "1.1.8";
        // Each dot becomes "0": "1.1.8" becomes "10108", giving the device id "010108". The
        // session key is set to "1.1.8" itself.
        String versionCodeCode = versionCode.replace(".", "0");
        String deviceId = "0" + versionCodeCode;

        RuntimeParams.setSessionKey(versionCode);
        RuntimeParams.setDeviceId(deviceId);
    }

}
