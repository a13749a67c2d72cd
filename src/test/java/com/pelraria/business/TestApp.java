package com.pelraria.business;

import android.app.Application;

import com.pelraria.business.app.config.AppInfo;
import com.pelraria.business.app.config.ChannelManager;
import com.pelraria.business.app.config.CommonInfoProvider;
import com.pelraria.common.init.AppInitializer;
import com.xm.xmcommon.AppConfig;
import com.xm.xmcommon.XMCore;

import org.robolectric.RuntimeEnvironment;

/**
 * The app's start before privacy consent (what BaseApplicationLike.initPreSDK runs), until the
 * manifest names the Application.
 */
public final class TestApp {

    public static Application start() {
        Application app = RuntimeEnvironment.getApplication();
        AppInitializer.init(app);
        ChannelManager.initialize(app);
        XMCore.getInstance().init(app, new AppConfig.Builder().setAppTypeId(AppInfo.getSessionId())
                .setAppQid(ChannelManager.getChannelName()).setEnabled(false)
                .setLaunchInfo(new CommonInfoProvider()).build());
        return app;
    }
}
