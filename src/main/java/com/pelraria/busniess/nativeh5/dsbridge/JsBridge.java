package com.pelraria.busniess.nativeh5.dsbridge;

/**
 * 把结果回传给 H5 页面：callJs 执行一段 {@code javascript:fn(...)}，complete 结束本次调用
 */
public interface JsBridge {

    void callJs(String js);

    void complete(Object data);

    void complete();

    /**
     * evaluate, evaluateJs and execute are plain aliases of callJs; completeWith is
     * complete(Object) with a string.
     */
    default void evaluate(String js) {
        callJs(js);
    }

    default void evaluateJs(String js) {
        callJs(js);
    }

    default void execute(String js) {
        callJs(js);
    }

    default void completeWith(String data) {
        complete(data);
    }
}
