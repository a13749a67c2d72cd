/*
 * Serializable holder for three string fields: type, jumpType and url, with a fixed
 * serialVersionUID.
 */
package com.pelraria.business.indulge.bean;

import java.io.Serializable;

/**
 * 指定页面回调实体类
 */
public class CommonCallbackBean implements Serializable {
    private static final long serialVersionUID = -7612321509776973746L;

    public String type;
    public String jumpType;
    public String url;
}
