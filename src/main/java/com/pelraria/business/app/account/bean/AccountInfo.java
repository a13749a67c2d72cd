/*
 * Serializable record of one account: a map from platform number to LoginInfo, the current
 * platform, session identifiers and token, online and auto-login flags, and profile fields such as
 * nickname, avatar, rank, level and verification. The constructor copies the given map and fixes
 * the platform and both online flags, while every other field starts at its Java default and is
 * filled through plain setters. The current LoginInfo is found by using getCurPlatform() as the
 * key into getAccountMap(), which returns this object's own map, so changes callers make to it
 * change this account.
 */
package com.pelraria.business.app.account.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * @类 名 AccountInfo
 */
public class AccountInfo implements Serializable {
    /**
     * Kept fixed so that instances serialized earlier can still be read; changing it makes Java
     * deserialization of those instances fail.
     */
    private static final long serialVersionUID = 7622326531104992489L;
    /**
     * Filled only by the constructor's putAll, which copies the entries but not the LoginInfo
     * objects, so later changes to the caller's map do not show here. A null map makes putAll
     * throw NullPointerException.
     */
    private final Map<Integer, LoginInfo> mAccountMap = new HashMap<>();
    private String mAccid;
    private String mLoginToken;
    private String mMid;
    private String mTsid;

    /**
     * 邀请码
     */
    private String inviteid;

    /**
     * 等级
     */
    private String rank;

    /**
     * 等级值
     */
    private int rankVal;

    /**
     * 等级中文名
     */
    private String rankChName;

    /**
     * Written only by setNeedAutoLogin; the class has no getter for it.
     */
    private boolean mIsNeedAutoLogin = false;
    /**
     * Two separate online flags are kept. The constructor sets both, while isOnLine() and
     * setOnLine() use isOnLine.
     */
    private boolean isOnLine;
    /**
     * Set only in the constructor, so after a setOnLine call it can hold a different value from
     * isOnLine.
     */
    private boolean mIsOnLine;
    /**
     * Key into mAccountMap for the current LoginInfo; only the constructor sets it.
     */
    private int mIntCurPlatform;
    private String mMobile;

    /**
     * Distinct from nickname further down: getNickName and setNickName use this field, and
     * getNickname and setNickname use the other, so a value written through one pair is not seen
     * through the other.
     */
    private String nickName;
    private boolean showLiveCourse;
    private boolean showInteractCourse;
    private String figureUrl;
    private int nicknameToast;
    /**
     * AccountManager.getAvatar prefers this over the LoginInfo figure URL whenever it is
     * non-empty.
     */
    private String avatar;//头像
    private String nickname;
    /**
     * Read through AccountManager.isRedEnvelopeReceived, and only while the session is valid.
     */
    private boolean haveInvited;
    private String accountName;

    private int verifiedType;

    private boolean verifiedSwitch;
    /**
     * AccountManager.getSex treats 0 as unset and replaces it with the LoginInfo value.
     */
    private int sex;
    private int level;
    private int userType;
    private int role;

    public AccountInfo(Map<Integer, LoginInfo> map,
                       boolean mIsOnLine,
                       int mIntCurPlatform) {
        mAccountMap.putAll(map);
        this.mIsOnLine = mIsOnLine;
        this.isOnLine = mIsOnLine;
        this.mIntCurPlatform = mIntCurPlatform;
    }

    public boolean isShowInteractCourse() {
        return showInteractCourse;
    }

    public void setShowInteractCourse(boolean showInteractCourse) {
        this.showInteractCourse = showInteractCourse;
    }

    public int getNicknameToast() {
        return nicknameToast;
    }

    public void setNicknameToast(int nicknameToast) {
        this.nicknameToast = nicknameToast;
    }

    public void setAccid(String mAccid) {
        this.mAccid = mAccid;
    }

    public void setNeedAutoLogin(boolean mIsNeedAutoLogin) {
        this.mIsNeedAutoLogin = mIsNeedAutoLogin;
    }

    public int getCurPlatform() {
        return mIntCurPlatform;
    }

    public Map<Integer, LoginInfo> getAccountMap() {
        return mAccountMap;
    }

    public String getAccid() {
        return mAccid;
    }

    public String getLoginToken() {
        return mLoginToken;
    }

    public void setLoginToken(String mLoginToken) {
        this.mLoginToken = mLoginToken;
    }

    public String getMid() {
        return mMid;
    }

    public void setMid(String mMid) {
        this.mMid = mMid;
    }

    public String getTsid() {
        return mTsid;
    }

    public void setTsid(String mTsid) {
        this.mTsid = mTsid;
    }

    /**
     * Reads the flag written by setOnLine and by the constructor.
     */
    public boolean isOnLine() {
        return isOnLine;
    }

    public boolean isShowLiveCourse() {
        return showLiveCourse;
    }

    public void setShowLiveCourse(boolean showLiveCourse) {
        this.showLiveCourse = showLiveCourse;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    /**
     * Updates only isOnLine, the flag that AccountManager.isSessionValid reads through isOnLine().
     */
    public void setOnLine(boolean onLine) {
        isOnLine = onLine;
    }

    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mobile) {
        this.mMobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isHaveInvited() {
        return haveInvited;
    }

    public void setHaveInvited(boolean haveInvited) {
        this.haveInvited = haveInvited;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Uses the same field as getMobile and setMobile, so both pairs read and write one value.
     */
    public String getmMobile() {
        return mMobile;
    }

    public void setmMobile(String mMobile) {
        this.mMobile = mMobile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFigureUrl() {
        return figureUrl;
    }

    public void setFigureUrl(String figureUrl) {
        this.figureUrl = figureUrl;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getInviteid() {
        return inviteid;
    }

    public void setInviteid(String inviteid) {
        this.inviteid = inviteid;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public int getRankVal() {
        return rankVal;
    }

    public void setRankVal(int rankVal) {
        this.rankVal = rankVal;
    }

    public String getRankChName() {
        return rankChName;
    }

    /**
     * AccountManager.getRankChName substitutes a fixed label when this is null or empty.
     */
    public void setRankChName(String rankChName) {
        this.rankChName = rankChName;
    }

    public int getVerifiedType() {
        return verifiedType;
    }

    public void setVerifiedType(int verifiedType) {
        this.verifiedType = verifiedType;
    }

    public boolean isVerifiedSwitch() {
        return verifiedSwitch;
    }

    public void setVerifiedSwitch(boolean verifiedSwitch) {
        this.verifiedSwitch = verifiedSwitch;
    }
}
