package com.my.sdk.stpush.support.control;

import android.content.Context;

/**
 * A vendor push channel (Huawei, Meizu, ...).
 */
public interface IThirdPushManager {
    void init(Context context);

    boolean isSupportDevice(Context context);

    void register(Context context);

    void unRegister(Context context);

    void turnOnPush(Context context);

    void turnOffPush(Context context);

    String getToken(Context context);

    /**
     * The interface sets no range for the two hours and no order between them.
     */
    void setSilentTime(Context context, int beginHour, int endHour);
}
