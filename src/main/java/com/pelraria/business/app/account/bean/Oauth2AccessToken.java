package com.pelraria.business.app.account.bean;

import java.io.Serializable;

/**
 * A third-party OAuth token (WeChat, QQ): the user id it belongs to, the token, its refresh
 * token and its lifetime in seconds.
 */
public class Oauth2AccessToken implements Serializable {
    /**
     * Kept fixed for the same reason as in LoginInfo: this object is written inside the stored
     * account.
     */
    private static final long serialVersionUID = 1L;

    private String uid;
    private String token;
    private String refreshToken;
    /**
     * Kept as text, as given; nothing here records when the token was issued, so an expiry time
     * can't be worked out from this class alone.
     */
    private String expiresIn;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }
}
