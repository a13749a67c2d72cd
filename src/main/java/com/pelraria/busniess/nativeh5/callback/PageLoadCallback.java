package com.pelraria.busniess.nativeh5.callback;

/**
 * 页面加载回调
 */
public abstract class PageLoadCallback {
    /**
     * 页面加载结束，不带错误描述
     * @param success 页面成功或失败
     */
    public void notifyLoadFinish(boolean success) {
        // Convenience path: the error description is always null here, even when success is false.
        onLoadFinish(success, null);
    }

    /**
     * 页面开始加载
     */
    public abstract void onLoadStart();

    /**
     * 页面加载结束
     * @param success 页面成功或失败
     * @param error 失败时的描述
     */
    public abstract void onLoadFinish(boolean success, String error);
}
