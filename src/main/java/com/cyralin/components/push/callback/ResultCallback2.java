package com.cyralin.components.push.callback;

/**
 * 通知请求的结果回调
 */
public interface ResultCallback2<T> {
}
