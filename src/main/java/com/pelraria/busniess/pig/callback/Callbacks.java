/*
 * Groups callback interfaces; Callback has onResult for a typed result and onFinish.
 */
package com.pelraria.busniess.pig.callback;

/**
 * 自定义各种回调接口.
 */
public interface Callbacks {


    /**
     * 通用有结果回调
     */
    interface Callback<T> {
        void onResult(T result);
        void onFinish();
    }



}
