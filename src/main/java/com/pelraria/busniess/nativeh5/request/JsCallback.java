package com.pelraria.busniess.nativeh5.request;

/**
 * 请求完成后的 JS 回调出口。
 */
public interface JsCallback {

    /** 将 JS 代码在 WebView 中执行。参数已是完整的 {@code javascript:function(args)} 形式。 */
    void execute(String jsFunc);
}
