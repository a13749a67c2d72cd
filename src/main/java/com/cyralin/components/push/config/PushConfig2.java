/*
 * Holds push settings in one lazily created instance and hands out a push token and secret. When a
 * given value is blank by Utils.trimToEmptyNull, a value from ChannelIdProvider.generate replaces
 * it, seeded with the package name or, lacking a context, with a random UUID plus the current
 * time. The getters regenerate on demand, so reading a blank token or secret fills it in before
 * returning. The remaining fields are read-only defaults for notification icon, sound, click and
 * vibration behaviour.
 */
package com.cyralin.components.push.config;

import android.content.Context;

import com.my.sdk.stpush.support.utils.Utils;
import com.cyralin.components.push.PushResources;
import com.cyralin.components.push.launch.ChannelIdProvider;

import java.util.UUID;

public class PushConfig2 {

    private static PushConfig2 instance;

    private Context context;

    private PushConfig2() {
    }

    public static PushConfig2 getInstance() {
        if (instance == null) {
            synchronized (PushConfig2.class) {
                if (instance == null) {
                    instance = new PushConfig2();
                }
            }
        }
        return instance;
    }

    private String pushToken;
    private String pushSecret;
    private String pushAlias;

    private String appId;

    /**
     * 日志开关
     */
    private boolean logEnabled = true;

    private boolean autoStart = false;

    /**
     * 通知图标
     */
    private int iconId = PushResources.PushDrawables.components_ic_push;

    /**
     * 通知声音
     */
    private boolean soundEnabled = false;

    /**
     * 通知点击
     */
    private boolean clickEnabled = false;

    /**
     * 通知栏小图标
     */
    private int smallIconId = PushResources.PushDrawables.components_ic_push;

    /**
     * 通知震动
     */
    private boolean vibrateEnabled = true;

    private String pushTag = "components_push_tag";

    public int getIconId() {
        return iconId;
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public int getSmallIconId() {
        return smallIconId;
    }

    public boolean isVibrateEnabled() {
        return vibrateEnabled;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isClickEnabled() {
        return clickEnabled;
    }

    /**
     * @param pushToken 推送pushToken
     */
    public PushConfig2 setPushToken(String pushToken) {
        // Without a context a random seed replaces the package name
        String str = "";
        // With a context the seed is the same for every call in this app, so repeated generations
        // feed generate the same input; without one every call seeds differently.
        if (Utils.isEmpty(context)) {
            str = "" + UUID.randomUUID() + System.currentTimeMillis();
        } else {
            str = context.getPackageName();
        }

        // Returns this so setters can be chained, e.g. setPushToken(a).setPushSecret(b).
        this.pushToken = Utils.trimToEmptyNull(pushToken) ? ChannelIdProvider.generate(str) : pushToken;
        return this;
    }

    /**
     * @param pushSecret 推送pushSecret
     */
    public PushConfig2 setPushSecret(String pushSecret) {
        // Without a context a random seed replaces the package name
        String str = "";
        if (Utils.isEmpty(context)) {
            str = "" + UUID.randomUUID() + System.currentTimeMillis();
        } else {
            str = context.getPackageName();
        }

        // The secret follows the token's rule but comes from its own generate call.
        this.pushSecret = Utils.trimToEmptyNull(pushSecret) ? ChannelIdProvider.generate(str) : pushSecret;
        return this;
    }

    public String getPushToken() {
        // Regeneration goes through setPushToken(null), so the getter and setter share one rule
        // for blank values.
        if (Utils.trimToEmptyNull(pushToken)) {
            setPushToken(null);
        }
        return pushToken;
    }

    public String getPushSecret() {
        if (Utils.trimToEmptyNull(pushSecret)) {
            setPushSecret(null);
        }
        return pushSecret;
    }

    public String getPushAlias() {
        return pushAlias;
    }

}
