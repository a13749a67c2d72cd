/*
 * Initializes third-party SDKs. init3 brings up the X5 web core, ShareInstall, the Glide view tag
 * id and Fresco in that order. initBugly configures crash reporting with a fixed version string,
 * the nickname of a valid session and the device channel. Only the Glide tag step and the Bugly
 * setup catch their exceptions; any other failure propagates to AppStartup.init2.
 */
package com.pelraria.busniess.welcome.startup;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.bumptech.glide.request.target.ViewTarget;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.config.DeviceInfo;
import com.pelraria.lib.common.image.config.ImageConfig;
import com.sh.sdk.shareinstall.ShareInstall;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.drarelin.mmwq.R;

import java.util.HashMap;

/**
 * 初始化一些第三方sdk
 */

public class SdkInitializer {

    public static void init3(Application application) {
        /* 初始化ShareInstall */
        initShareInstall(application);
    }

    private static void initShareInstall(Application application) {
        // The X5 environment is started before ShareInstall and the image libraries.
        initX5(application);

        Context applicationContext = application.getApplicationContext();
        ShareInstall.getInstance().init(applicationContext); // SDK初始化
        Log.d("aaa", "ShareInstall: 初始化成功");
        // 设置Glide使用的view tag id
        try {
            ViewTarget.setTagId(R.id.glide_tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fresco uses the pipeline configuration built by ImageConfig for the application context.
        Fresco.initialize(applicationContext,
                ImageConfig.getPipelineConfig(applicationContext));
    }

    public static void initBugly(Application application) {
        try {
            // The third argument false turns off the SDK's debug mode; the app id comes from a
            // string resource.
            CrashReport.initCrashReport(application, application.getString(R.string.bugly_appid), false);
            // The reported version is a fixed string, not read from the package info.
            CrashReport.setAppVersion(application, "1.1.8.0");
            // A user id is set only when the account session is valid; otherwise crash reports
            // carry no user id.
            if (AccountManager.getInstance(application).isSessionValid()) {
                CrashReport.setUserId(AccountManager.getInstance(application).getNickname());
            }
            CrashReport.setAppChannel(application, DeviceInfo.getChannel());
        } catch (Exception e) {

        }
    }

    //x5内核初始化
    private static void initX5(Application application) {
        // These settings have to be passed to initTbsSettings before initX5Environment. The
        // callbacks are empty, so init3 continues without waiting for the core to finish.
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        QbSdk.initX5Environment(application, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean b) {

            }
        });
    }

}
