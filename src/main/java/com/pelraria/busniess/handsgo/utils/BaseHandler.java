/*
 * Handler base class that reaches its context and target only through weak references, so queued
 * messages do not keep them alive. Each message goes to onHandle only while the context exists
 * and, if it is an Activity, is not finishing.
 */
package com.pelraria.busniess.handsgo.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class BaseHandler<T> extends Handler {

    protected final WeakReference<Context> contextRef;
    protected final WeakReference<T> ref;

    public BaseHandler(Context context, T t) {
        contextRef = new WeakReference<>(context);
        ref = new WeakReference<>(t);
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        Context activity = contextRef.get();
        if (activity != null) {
            if (activity instanceof Activity && (((Activity) activity).isFinishing())) {
                // Once the screen is finishing or gone, release removes every pending callback and
                // message, so no later message runs either.
                release();
                return;
            }

            T t = ref.get();
            if (t != null) {
                onHandle(msg, t);
            }
        } else {
            release();
        }
    }

    public abstract void onHandle(Message msg, T t);

    public void release() {
        removeCallbacksAndMessages(null);
        contextRef.clear();
        ref.clear();
    }
}
