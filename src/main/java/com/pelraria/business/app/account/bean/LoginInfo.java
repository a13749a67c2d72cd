package com.pelraria.business.app.account.bean;

import java.io.Serializable;

/**
 * One login identity of the account; AccountInfo keeps one for each platform it logged in with
 * (the map key is the platform).
 */
public class LoginInfo implements Serializable {
    /**
     * Kept fixed so a stored account.dat still reads after compatible changes; changing a field's
     * type makes old files fail to load, and AccountStorage.load then returns null.
     */
    private static final long serialVersionUID = 1L;

    private int platform;
    private int sex;
    private String account;
    private String nickname;
    private String figureurl;
    private String regDate;
    private String unionid;
    /**
     * Written along with this object, so Oauth2AccessToken must stay Serializable.
     */
    private Oauth2AccessToken oauthToken;

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFigureurl() {
        return figureurl;
    }

    public void setFigureurl(String figureurl) {
        this.figureurl = figureurl;
    }

    public String getRegDate() {
        return regDate;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    /** The third-party user id of the token (the WeChat openid). */
    public String getOpenId() {
        // Null when no token is set, not an empty string.
        return oauthToken == null ? null : oauthToken.getUid();
    }

    public Oauth2AccessToken getOauthToken() {
        return oauthToken;
    }

    public void setOauthToken(Oauth2AccessToken oauthToken) {
        this.oauthToken = oauthToken;
    }
}
