package com.sh.sdk.shareinstall.business.net.http.request;

public final class HttpRequest {
    /**
     * One method receives a result, the other an error code with its message.
     */
    public static abstract class ResultCallback2<T> {
        public abstract void onSuccess(T result);

        public abstract void onFailure(int errCode, String errMsg);
    }
}
