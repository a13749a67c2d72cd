/*
 * Dynamic proxy handler that forwards each call to a wrapped object. After an enqueueToast call
 * with three arguments, it patches the second argument so that failures inside its handler or show
 * runnable are caught. It first tries to set the mCallback of that object's mHandler to a
 * CallbackWrapper. Only if that fails does it wrap the object's mShow runnable in a
 * RunnableWrapper.
 */
package com.pelraria.business.common.toast;

import android.os.Handler;
import android.os.Message;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ToastInvocationHandler implements InvocationHandler {

    private Object target;

    public ToastInvocationHandler(Object paramObject) {
        this.target = paramObject;
    }

    /**
     * The proxy implements only the interfaces declared directly on the target's class, not those
     * of its superclasses.
     */
    public Object createProxy() {
        return Proxy.newProxyInstance(this.target.getClass().getClassLoader(),
                this.target.getClass().getInterfaces(), this);
    }

    public Object invoke(Object paramObject, Method paramMethod, Object[] paramArrayOfObject) throws Throwable {
        Object localObject = null;
        try {
            // Exceptions from the forwarded call are printed rather than rethrown, and the proxy
            // then returns null.
            localObject = paramMethod.invoke(this.target, paramArrayOfObject);
            if (("enqueueToast".equals(paramMethod.getName())) && (paramArrayOfObject != null) && (paramArrayOfObject.length == 3)) {
                hookToastHandler(paramArrayOfObject[1]);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return localObject;
    }

    private static void hookToastHandler(Object paramObject)
    {
        if (paramObject == null) {
            return;
        }
        try {
            Field localField = paramObject.getClass().getDeclaredField("mHandler");
            localField.setAccessible(true);
            Object localHandler = localField.get(paramObject);
            if ((localHandler != null) && ((localHandler instanceof Handler))) {
                // A Handler with mCallback set offers each message that has no Runnable to the
                // callback first. The wrapper handles the message itself and returns true, so the
                // handler's own handleMessage does not run a second time.
                localField = Handler.class.getDeclaredField("mCallback");
                if (localField != null) {
                    localField.setAccessible(true);
                    localField.set(localHandler, new CallbackWrapper((Handler) localHandler));

                    return;
                }
            }
        } catch (Exception e) { }

        // Reached only when the handler path threw or found no Handler.
        try {
            Field localField = paramObject.getClass().getDeclaredField("mShow");
            localField.setAccessible(true);
            Object mShow = localField.get(paramObject);
            if ((mShow != null) && ((mShow instanceof Runnable))) {
                    localField.set(paramObject, new RunnableWrapper((Runnable) mShow));
                    return;
            }
        } catch (Exception e) { }
    }

    private static class CallbackWrapper implements Handler.Callback {
        private Handler handler;

        CallbackWrapper(Handler paramHandler) {
            this.handler = paramHandler;
        }

        /**
         * Always returns true, even after a caught exception, so a failing message is treated as
         * handled.
         */
        public boolean handleMessage(Message paramMessage) {
            try {
                this.handler.handleMessage(paramMessage);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }
    }

    private static class RunnableWrapper implements Runnable {
        private final Runnable runnable;

        RunnableWrapper(Runnable paramRunnable) {
            this.runnable = paramRunnable;
        }

        public void run()
        {
            try {
                this.runnable.run();
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
