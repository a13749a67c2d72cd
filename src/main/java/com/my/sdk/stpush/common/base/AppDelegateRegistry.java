package com.my.sdk.stpush.common.base;

import android.content.Context;

import com.my.sdk.core.http.HttpManager;
import com.my.sdk.stpush.common.inner.PushCore;
import com.my.sdk.stpush.common.inner.token.PushConfigRegister;
import com.my.sdk.stpush.open.AppDelegate;
import com.my.sdk.stpush.support.utils.ManifestUtils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Holds the app's {@link AppDelegate}, and is the base of the push server's request classes: one
 * instance each, with a parameter builder and the request fields they share.
 */
public class AppDelegateRegistry {

    /**
     * This is static, so there is one delegate per process; a later setAppDelegate call replaces
     * it.
     */
    private static AppDelegate appDelegate;
    /**
     * Each class has one instance. The map is only touched inside obtain, which holds the class
     * lock.
     */
    private static final Map<Class, AppDelegateRegistry> INSTANCES = new HashMap<Class, AppDelegateRegistry>();

    protected HttpManager.Builder httpClient = HttpManager.newBuilder();

    public static void setAppDelegate(Context context, AppDelegate delegate) {
        appDelegate = delegate;
    }

    public static String getLatitudeText(Context context) {
        // With no delegate this returns "". Otherwise it returns the delegate's value as text.
        return appDelegate == null ? "" : String.valueOf(appDelegate.getLatitude());
    }

    public static String getLongitudeText(Context context) {
        return appDelegate == null ? "" : String.valueOf(appDelegate.getLongitude());
    }

    /**
     * A request's id: the current server time in milliseconds.
     */
    public static String getRequestId() {
        // A new instance is created only to reach currentTimestamp.
        return new AppDelegateRegistry().currentTimestamp();
    }

    /**
     * MD5 of the parameters sorted by name ("k=v" joined by "&") followed by the app secret.
     */
    public static String signParams(Set<Map.Entry<String, List<Object>>> entries) {
        TreeMap<String, Object> sorted = new TreeMap<String, Object>();
        for (Map.Entry<String, List<Object>> entry : entries) {
            // Only the first value of each name is signed, and an empty list signs as "". If a
            // name repeats, the later entry wins.
            sorted.put(entry.getKey(), entry.getValue().isEmpty() ? "" : entry.getValue().get(0));
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> entry : sorted.entrySet()) {
            // For example, {b=[2], a=[1]} gives "a=1&b=2&", with the secret appended after the
            // final "&".
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        Context context = PushCore.getInstance().getContext();
        // Without a context, the text ends at the "&" with no secret.
        text.append(context == null ? "" : ManifestUtils.getMetaData(context, "STPUSH_APP_SECRET"));
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"));
            // %032x keeps leading zeros, so the hex is always 32 characters long.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // Any failure gives an empty signature.
            return "";
        }
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T extends AppDelegateRegistry> T obtain(Class<T> cls) {
        AppDelegateRegistry instance = INSTANCES.get(cls);
        if (instance == null) {
            try {
                instance = cls.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            INSTANCES.put(cls, instance);
        }
        // Each map entry holds an instance of its key class, so the cast matches.
        return (T) instance;
    }

    /**
     * The server's name for a phone brand's vendor channel.
     */
    public String clientTypeOfBrand(String brand) {
        // Case does not matter, so "HUAWEI" and "Honor" both give "101". Null is treated as "".
        String name = brand == null ? "" : brand.toLowerCase();
        if (name.equals("huawei") || name.equals("honor")) {
            return clientTypeOf(101);
        }
        if (name.equals("meizu")) {
            return clientTypeOf(103);
        }
        // Other brands give "0", whereas an unknown number passed to clientTypeOf gives "".
        return "0";
    }

    public String clientTypeOf(int channel) {
        return channel == 101 || channel == 103 ? String.valueOf(channel) : "";
    }

    /**
     * The server time once synchronised, else this device's time.
     */
    public String currentTimestamp() {
        String serverTime = PushConfigRegister.getInstance().getCurrentServerTime();
        // An empty server time falls back to this device's time in milliseconds.
        return serverTime.length() == 0 ? String.valueOf(System.currentTimeMillis()) : serverTime;
    }
}
