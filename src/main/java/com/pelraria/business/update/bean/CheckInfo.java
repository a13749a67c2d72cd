package com.pelraria.business.update.bean;

/**
 * The update check's answer: code 0 with data when there is a newer version.
 */
public class CheckInfo {
    private int code;
    /**
     * Read this only when code is 0.
     */
    private OtaInfo data;

    public int getCode() {
        return code;
    }

    public OtaInfo getData() {
        return data;
    }
}
