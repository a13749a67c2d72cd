/*
 * Holds six string fields of install parameters. Only value and token can be read back here; key,
 * extra, data and source have setters only.
 */
package com.sh.sdk.shareinstall.model;

/**
 * The class and all its methods are final, so none of these accessors can be overridden.
 */
public final class InstallParams {

    private String key;

    private String value;

    private String extra;

    private String data;

    private String source;

    private String token;

    public final void setKey(String key) {
        this.key = key;
    }

    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }

    public final void setData(String data) {
        this.data = data;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final String getToken() {
        return token;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}
