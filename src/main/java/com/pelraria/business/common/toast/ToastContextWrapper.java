package com.pelraria.business.common.toast;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * The context of a toast's view: its window manager drops the BadTokenException that adding a
 * toast window throws once the toast's token has expired (API 25).
 */
public class ToastContextWrapper extends ContextWrapper {

    public ToastContextWrapper(Context base) {
        super(base);
    }

    @Override
    public Context getApplicationContext() {
        // Returns the wrapper itself, so code that asks the view's context for the application
        // context still gets the guarded window manager.
        return this;
    }

    @Override
    public Object getSystemService(String name) {
        Object service = super.getSystemService(name);
        // Only the window service is wrapped; every other service is returned as it is.
        if (!Context.WINDOW_SERVICE.equals(name) || service == null) {
            return service;
        }
        final Object manager = service;
        // A new proxy is made on each call. It implements only the WindowManager interface, so a
        // caller casting the result to a concrete class fails.
        return Proxy.newProxyInstance(WindowManager.class.getClassLoader(), new Class<?>[]{WindowManager.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        try {
                            return method.invoke(manager, args);
                        } catch (InvocationTargetException e) {
                            // Null is fine here because addView returns void; the toast is then
                            // just not shown.
                            if (e.getCause() instanceof WindowManager.BadTokenException) {
                                return null;
                            }
                            // The cause is unwrapped so callers see the original exception, not
                            // InvocationTargetException.
                            throw e.getCause();
                        }
                    }
                });
    }
}
