/*
 * SDK configuration record whose setters return this, so values can be chained in one expression.
 * The four switch fields are stored as raw strings and exposed through isNot methods that count
 * only the exact string "1" as on. toString prints every field, and for each switch both its raw
 * string and the derived boolean.
 */
package com.sh.sdk.shareinstall.model;

/**
 * SDK配置
 */
public final class SdkConfig {

    /**
     * appH
     */
    private String appHash;

    /**
     * checkS
     */
    private String checkSum;
    /**
     * Plain int, 0 until setCollectInfo is called; unlike the switches, it has a getter.
     */
    private int collectInfo;

    private String isInstall;
    private String isOnline;
    private String isActivity;
    private String isActive;

    public final String getAppHash() {
        return this.appHash;
    }

    /**
     * Each setter returns the same instance, for example new
     * SdkConfig().setAppHash(h).setCheckSum(c).
     */
    public final SdkConfig setAppHash(String appHash) {
        this.appHash = appHash;
        return this;
    }

    public final String getCheckSum() {
        return this.checkSum;
    }

    public final SdkConfig setCheckSum(String checkSum) {
        this.checkSum = checkSum;
        return this;
    }

    public final int getCollectInfo() {
        return this.collectInfo;
    }

    public final SdkConfig setCollectInfo(int collectInfo) {
        this.collectInfo = collectInfo;
        return this;
    }

    /**
     * The switch strings have no getters; outside code sees them only as booleans through the
     * isNot methods or as raw text in toString.
     */
    public final SdkConfig setIsInstall(String IsInstall) {
        this.isInstall = IsInstall;
        return this;
    }

    public final SdkConfig setIsOnline(String IsOnline) {
        this.isOnline = IsOnline;
        return this;
    }

    public final SdkConfig setIsActivity(String IsActivity) {
        this.isActivity = IsActivity;
        return this;
    }

    public final SdkConfig setIsActive(String IsActive) {
        this.isActive = IsActive;
        return this;
    }

    /**
     * equals is called on the literal, so a null field never throws. "1" gives false, while "0", "
     * 1" or null give true.
     */
    public final boolean isNotInstall() {
        return !"1".equals(isInstall);
    }

    public final boolean isNotOnline() {
        return !"1".equals(isOnline);
    }

    public final boolean isNotActivity() {
        return !"1".equals(isActivity);
    }

    public final boolean isNotActive() {
        return !"1".equals(isActive);
    }

    @Override
    public final String toString() {
        // Each switch's closing quote comes after the boolean, so isInstall "1" prints as
        // IsInstall='1, true'.
        return "SdkConfig{appH='" + this.appHash + '\'' + ", checkS='" + this.checkSum + '\'' + ", collectInfo=" + this.collectInfo + ", IsInstall='" + this.isInstall + ", " + !this.isNotInstall() + '\'' + ", IsOnline='" + this.isOnline + ", " + !this.isNotOnline() + '\'' + ", IsActivity='" + this.isActivity + ", " + !this.isNotActivity() + '\'' + ", IsActive='" + this.isActive + ", " + !this.isNotActive() + '\'' + '}';
    }
}
