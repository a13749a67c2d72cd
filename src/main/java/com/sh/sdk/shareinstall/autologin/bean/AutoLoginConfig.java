package com.sh.sdk.shareinstall.autologin.bean;

/** The carriers' app credentials and pre-fetch lifetimes, from the app-info server. */
public class AutoLoginConfig {
    /**
     * The strings start empty and the times start at 0 until they are set.
     */
    private String cmicAppId = "";
    private String cmicAppSecert = "";
    private String cmicAppKey = "";
    private long mobileExpiredTime;
    private String unicomAppId = "";
    private String unicomAppSecret = "";
    private long unicomExpiredTime;
    private String ctAppId = "";
    private String ctAppSecret = "";
    private long telecomExpiredTime;

    public String getCmicAppId() {
        return cmicAppId;
    }

    public void setCmicAppId(String cmicAppId) {
        this.cmicAppId = cmicAppId;
    }

    public void setCmicAppSecert(String cmicAppSecert) {
        this.cmicAppSecert = cmicAppSecert;
    }

    public String getCmicAppKey() {
        return cmicAppKey;
    }

    public void setCmicAppKey(String cmicAppKey) {
        this.cmicAppKey = cmicAppKey;
    }

    public long getMobileExpiredTime() {
        return mobileExpiredTime;
    }

    public void setMobileExpiredTime(long mobileExpiredTime) {
        this.mobileExpiredTime = mobileExpiredTime;
    }

    public String getUnicomAppId() {
        return unicomAppId;
    }

    public void setUnicomAppId(String unicomAppId) {
        this.unicomAppId = unicomAppId;
    }

    public String getUnicomAppSecret() {
        return unicomAppSecret;
    }

    public void setUnicomAppSecret(String unicomAppSecret) {
        this.unicomAppSecret = unicomAppSecret;
    }

    public long getUnicomExpiredTime() {
        return unicomExpiredTime;
    }

    public void setUnicomExpiredTime(long unicomExpiredTime) {
        this.unicomExpiredTime = unicomExpiredTime;
    }

    public String getCtAppId() {
        return ctAppId;
    }

    public void setCtAppId(String ctAppId) {
        this.ctAppId = ctAppId;
    }

    public String getCtAppSecret() {
        return ctAppSecret;
    }

    public void setCtAppSecret(String ctAppSecret) {
        this.ctAppSecret = ctAppSecret;
    }

    public long getTelecomExpiredTime() {
        return telecomExpiredTime;
    }

    public void setTelecomExpiredTime(long telecomExpiredTime) {
        this.telecomExpiredTime = telecomExpiredTime;
    }
}
