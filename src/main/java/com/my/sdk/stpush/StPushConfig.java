/*
 * Holds process-wide user identity values in a lazily created singleton with chainable setters,
 * plus a static log switch that STPushManager reads when its init callback runs.
 */
package com.my.sdk.stpush;

public class StPushConfig {
    public final static String LOG_TAG = "STLOG_";
    private static StPushConfig mInstance;
    private static boolean enablePushLog;

    private String accid;
    private String muid;
    private String isTourist;//是否登录 yes  no
    private String channel;

    private StPushConfig() {

    }

    public static StPushConfig getInstance() {
        if (null == mInstance) {
            synchronized (StPushConfig.class) {
                if (null == mInstance) {
                    mInstance = new StPushConfig();
                }
            }
        }
        return mInstance;
    }

    /**
     * Each setter returns this, so calls chain, as in getInstance().setAccid(a).setMuid(m).
     */
    public synchronized StPushConfig setAccid(String accid) {
        this.accid = accid;
        return this;
    }


    public synchronized StPushConfig setMuid(String muid) {
        this.muid = muid;
        return this;
    }


    public synchronized StPushConfig setTourist(String isTourist) {
        this.isTourist = isTourist;
        return this;
    }

    public synchronized StPushConfig setChannel(String channel) {
        this.channel = channel;
        return this;
    }


    /**
     * Getters are not synchronized and read the fields directly.
     */
    public String getAccid() {
        return accid;
    }

    public String getMuid() {
        return muid;
    }

    public String getTourist() {
        return isTourist;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * Default is false.
     */
    public static void enablePushLog(boolean enable) {
        // The switch is static, so it can be set without the singleton. It must be set before
        // STPushManager's control load completes to reach the log message.
        enablePushLog = enable;
    }

    static boolean getPushLogEnable() {
        return enablePushLog;
    }
}
