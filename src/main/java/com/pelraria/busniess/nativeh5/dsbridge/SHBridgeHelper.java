/*
 * Connects a WebView page to native objects: page script calls postMessage on the interface named
 * JSToNative with JSON whose method field holds an object key and a method name, split at the last
 * dot. The object is looked up in nativeObjects, and a public method taking a JSONObject
 * (optionally with a JsBridge) is found by reflection; on API 17 and above it must carry
 * JavascriptInterface. Plain methods run at once and their result goes back in the reply, while
 * JsBridge methods are posted to the main thread and answer later through evaluateJavascript. init
 * must run before any call from the page.
 */
package com.pelraria.busniess.nativeh5.dsbridge;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.pelraria.business.AppContext;

import com.pelraria.business.utils.LogUtil;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SHBridgeHelper {

    private WebView webView;
    private Context context;
    /**
     * The only object added to the WebView; every call from the page enters through its
     * postMessage.
     */
    private InnerJavascriptInterface jsInterface = new InnerJavascriptInterface();

    /**
     * Keyed by the text before the last dot of a method name; an object added with a null name
     * sits under the empty key.
     */
    private Map<String, Object> nativeObjects = new HashMap<>();//关联对象对之绑定APIs
    /**
     * Keyed by the trimmed msg text; a second registration with the same msg replaces the first.
     */
    private Map<String, AsyncCallbackInfo> asyncCallbacks = new HashMap<>();//异步api信息
    /**
     * Bound to the main looper, so posted work runs on the UI thread, where scripts and JsBridge
     * methods are run.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public void init(WebView webView, Context context) {
        this.webView = webView;
        this.context = context;

        // 首先添加内部JS接口

        addInternalJavascriptObject();
        //添加JS通信接口
        this.webView.addJavascriptInterface(jsInterface, "JSToNative");
        WebSettings settings = this.webView.getSettings();
        // Appends a marker to the existing user agent instead of replacing it, so the original
        // string is kept.
        settings.setUserAgentString(settings.getUserAgentString() + " _SHBridge_android");

        // Pages loaded from file URLs may not read other file URLs or content from any other
        // origin.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
    }

    /**
     * 仅供内部调用
     */
    @Keep
    private void addInternalJavascriptObject() {
        // Its methods are reached through postMessage like any app object, for example with method
        // "SHBridge.hasNativeMethod".
        Object internalObjects = new Object() {

            @JavascriptInterface
            @Keep
            public JSONObject hasNativeMethod(JSONObject args) {
                // target uses the same dotted form as postMessage, so "ui.toast" checks method
                // toast on the object registered as ui.
                String methodName = args.optString("target").trim();
                String[] names = splitMethodName(methodName);
                boolean exist = false;
                Object object = nativeObjects.get(names[0]);
                if (object != null) {
                    Method method = null;
                    Class<?> cls = object.getClass();
                    try {
                        // Same lookup order as postMessage: the JsBridge form first, then the
                        // plain JSONObject form.
                        method = cls.getMethod(names[1], JSONObject.class, JsBridge.class);
                    } catch (Exception e) {
                    }

                    if (method == null) {
                        // 再检查不带回调的方法
                        try {
                            method = cls.getMethod(names[1], JSONObject.class);
                        } catch (Exception ignored) {
                        }
                    }

                    if (method != null) {
                        // Below API 17 the annotation is not required, so finding the method is
                        // enough.
                        if (Build.VERSION.SDK_INT < 17) {
                            exist = true;
                        } else {
                            JavascriptInterface annotation = method.getAnnotation(JavascriptInterface.class);
                            if (annotation != null) {
                                exist = true;
                            }
                        }
                    }
                }
                // The reply is {"have": true} or {"have": false}, and postMessage returns it as
                // data.
                JSONObject ret = new JSONObject();
                try {
                    ret.put("have", exist);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return ret;
            }

            @JavascriptInterface
            @Keep
            public void registerMethodAsync(JSONObject args) {
                // msg comes from the nested params object, but callback and failCallback come from
                // the top level; a blank msg stores nothing.
                JSONObject args2 = args.optJSONObject("params");
                String msg = args2.optString("msg").trim();
                if (!TextUtils.isEmpty(msg)) {
                    AsyncCallbackInfo asyncCallback = new AsyncCallbackInfo();
                    asyncCallback.setCallback(args.optString("callback"));
                    asyncCallback.setFailCallback(args.optString("failCallback"));
                    asyncCallbacks.put(msg, asyncCallback);
                }
            }
        };
        // Registered through the same map as app objects, so the usual name lookup finds it.
        addJavascriptObject(internalObjects, "SHBridge");
    }

    /**
     * 添加由name标示的对象中将所有声明为JavascriptInterface的方法以供JavaScript访问
     *
     * @param object 需要绑定到JavaScript中的对象
     * @param name   该对象的名字
     */
    public void addJavascriptObject(Object object, String name) {
        // A null name becomes the empty key, which is what splitMethodName gives for a name with
        // no dot, so such objects are called by bare method name.
        if (name == null) {
            name = "";
        }
        // A null object is ignored, and a repeated name replaces the earlier object.
        if (object != null) {
            nativeObjects.put(name, object);
        }
    }

    private String[] splitMethodName(String method) {
        String jsObject, name;
        // Splits at the last dot so object keys may contain dots: "a.b.c" gives ["a.b", "c"], and
        // "c" gives ["", "c"].
        int pos = method.lastIndexOf('.');
        if (pos != -1) {
            jsObject = method.substring(0, pos);
            name = method.substring(pos + 1);
        } else {
            jsObject = "";
            name = method;
        }
        String[] ret = new String[2];
        ret[0] = jsObject;
        ret[1] = name;
        return ret;
    }

    public void evaluateJavascript(final String script) {
        if (AppContext.isTestEnv()) {
            LogUtil.debugWithTag("JSApi","evaluateJavascript:script=" + script);
        }

        // Can be called from any thread; the script itself always runs on the main thread.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                evalScript(script);
            }
        });

    }


    private void runOnMainThread(Runnable runnable) {
        // Runs inline when already on the main thread; otherwise the post queues it in first-in,
        // first-out order.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private void evalScript(String script) {
        // API 19 and above evaluates the script and ignores its result; older versions load it as
        // a URL, which is why callers pass scripts with the javascript: prefix.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.evaluateJavascript(script, new ValueCallback() {
                @Override
                public void onReceiveValue(Object o) {

                }
            });
        } else {
            webView.loadUrl(script);
        }
    }


    private class InnerJavascriptInterface {

        @JavascriptInterface
        @Keep
        public String postMessage(String params) {
            if (AppContext.isTestEnv()) {
                LogUtil.debugWithTag("JSApi","params=" + params);
            }
            // Starts as the code 2 reply, so every early return, and any failure before code 1 is
            // put, answers "method undefined".
            JSONObject retData = undefinedMethodResult();
            final Object nativeObject;
            Method method;
            // Set to 1 only when the JsBridge form is found; it chooses the asynchronous branch
            // below.
            int haveCallback = 0;
            try {
                JSONObject arg = new JSONObject(params);
                String methodName = arg.optString("method");
                String[] names = splitMethodName(methodName.trim());
                String jsMethod = names[1];
                nativeObject = nativeObjects.get(names[0]);
                if (nativeObject == null) {
                    return retData.toString();
                }
                method = null;
                final Class<?> cls = nativeObject.getClass();
                try {
                    //先尝试带callback的方法
                    method = cls.getMethod(jsMethod, JSONObject.class, JsBridge.class);
                    // Reached only if getMethod succeeded, because a missing method throws before
                    // this line.
                    haveCallback = 1;
                } catch (Exception ignored) {
                }

                if (method == null) {
                    try {
                        method = cls.getMethod(jsMethod, JSONObject.class);
                    } catch (Exception ignored) {
                    }
                }

                if (method == null) {
                    return retData.toString();
                }

                // On API 17 and above a method without JavascriptInterface is refused even if its
                // signature matches.
                if ((Build.VERSION.SDK_INT >= 17) && (method.getAnnotation(JavascriptInterface.class) == null)) {
                    // 与JavaScript接口无关的方法
                    return retData.toString();
                }

                final Method runnableMethod = method;
                // Lets invoke reach public methods declared in classes that are not public, such
                // as anonymous ones like the internal SHBridge object.
                method.setAccessible(true);
                try {
                    if (haveCallback == 0) {
                        // 不带回调的方法，同步调用并返回结果
                        Object ret = method.invoke(nativeObject, arg);
                        // The return value goes back as data, for example
                        // {"code":1,"message":"success","data":{"have":true}}; a null return
                        // leaves data out.
                        retData.put("code", 1);
                        retData.put("message", "success");
                        retData.put("data", ret);

                    } else {
                        // 必须带有callback字段，否则抛出异常
                        arg.getString("callback");
                        // Reached only when callback is present, since getString throws otherwise
                        // and the reply stays code 2.
                        final JSONObject finalArg = arg;
                        // The method runs later on the main thread, so success is returned before
                        // it runs, and an exception inside it only prints a stack trace.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The JsBridge handed in sends callJs scripts through
                                    // evaluateJavascript; both complete methods do nothing.
                                    runnableMethod.invoke(nativeObject, finalArg, new JsBridge() {
                                        @Override
                                        public void callJs(String param) {
                                            evaluateJavascript(param);
                                        }

                                        @Override
                                        public void complete(Object data) {
                                        }

                                        @Override
                                        public void complete() {
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });

                        // The asynchronous reply has no data field, because results come back
                        // later through callJs.
                        retData.put("code", 1);
                        retData.put("message", "success");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return retData.toString();
        }
    }

    /**
     * A new object is built on each call because postMessage fills it in with its own reply.
     */
    private JSONObject undefinedMethodResult() {
        JSONObject retData = new JSONObject();
        try {
            retData.put("code", 2);
            retData.put("message", "method undefined");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return retData;
    }

    public void onPageShown() {
        // Three page functions in this order; off the main thread each is queued, and the queue
        // keeps that order.
        evaluateJavascript("javascript:viewDidAppear()");
        evaluateJavascript("javascript:webViewDidLoad()");
        evaluateJavascript("javascript:ajaxRefreshByMobile()");
    }

    public void onOnline() {
        // Tells the page the network is available.
        evaluateJavascript("javascript:online()");
    }

    public void onOffline() {
        // Tells the page the network is lost.
        evaluateJavascript("javascript:offline()");
    }

    public void onViewDisappear() {
        // Tells the page it is no longer shown.
        evaluateJavascript("javascript:viewDidDisAppear()");
    }

    public void onDestroy() {

    }
}
