// Stand-in for the China Mobile one-click login SDK (sign-in service): number pre-fetch and login.
package com.cmic.sso.sdk.auth;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.cmic.sso.sdk.AuthThemeConfig;
import com.cmic.sso.sdk.activity.LoginAuthActivity;

import org.json.JSONObject;

import java.util.UUID;

/**
 * Works only with a China Mobile SIM and a connection: the pre-fetch then succeeds and the
 * login opens {@link LoginAuthActivity}, whose login button gives a new token ("103000"),
 * and whose back gives "200020".
 */
public class AuthnHelper {
    private static AuthnHelper instance;

    private final Context context;
    private AuthThemeConfig themeConfig = new AuthThemeConfig.Builder().build();
    private TokenListener loginListener;
    private int loginRequestCode;

    private AuthnHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void setDebugMode(boolean debug) {
    }

    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthnHelper(context);
        }
        return instance;
    }

    /**
     * The timeout is ignored here; the SDK applies it to its requests.
     */
    public void setOverTime(long overTime) {
    }

    public void setAuthThemeConfig(AuthThemeConfig config) {
        themeConfig = config;
    }

    public AuthThemeConfig getAuthThemeConfig() {
        return themeConfig;
    }

    public void getPhoneInfo(String appId, String appKey, TokenListener listener, int requestCode) {
        // This answers at once on the caller's thread, with no network request. The SDK answers
        // later, after contacting its server.
        listener.onGetTokenComplete(requestCode, result(usable() ? "103000" : "200022"));
    }

    public void loginAuth(String appId, String appKey, TokenListener listener, int requestCode) {
        if (!usable()) {
            listener.onGetTokenComplete(requestCode, result("200022"));
            return;
        }
        loginListener = listener;
        loginRequestCode = requestCode;
        context.startActivity(new Intent(context, LoginAuthActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The page's answer: a token when the login is confirmed on a live connection, else its code. */
    public void finishLogin(boolean confirmed) {
        TokenListener listener = loginListener;
        loginListener = null;
        if (listener == null) {
            return;
        }
        JSONObject json = result(!confirmed ? "200020" : usable() ? "103000" : "200022");
        try {
            if ("103000".equals(json.getString("resultCode"))) {
                json.put("token", UUID.randomUUID().toString());
            }
        } catch (Exception ignored) {
        }
        listener.onGetTokenComplete(loginRequestCode, json);
    }

    public void quitAuthActivity() {
        if (LoginAuthActivity.current != null) {
            LoginAuthActivity.current.finish();
        }
    }

    /** operatorType "1" mobile, "2" unicom, "3" telecom (by SIM); networkType "0" none, "1" data, "2" wifi. */
    public JSONObject getNetworkType(Context context) {
        JSONObject json = new JSONObject();
        try {
            String sim = sim(context);
            String operator = sim.matches("4600[0247]|46008") ? "1" : sim.matches("4600[169]") ? "2"
                    : sim.matches("4600[35]|46011") ? "3" : "";
            NetworkInfo info = network(context);
            String network = info == null || !info.isConnected() ? "0"
                    : info.getType() == ConnectivityManager.TYPE_WIFI && sim.isEmpty() ? "2" : "1";
            json.put("operatorType", operator).put("networkType", network);
        } catch (Exception ignored) {
        }
        return json;
    }

    public String maskedNumber() {
        try {
            String number = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
            return number == null || number.length() < 7 ? ""
                    : number.substring(0, 3) + "****" + number.substring(number.length() - 4);
        } catch (Exception e) {
            return "";
        }
    }

    private boolean usable() {
        JSONObject type = getNetworkType(context);
        return "1".equals(type.optString("operatorType")) && "1".equals(type.optString("networkType"));
    }

    private static String sim(Context context) {
        String sim = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        return sim == null ? "" : sim;
    }

    private static NetworkInfo network(Context context) {
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    private static JSONObject result(String code) {
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", code);
        } catch (Exception ignored) {
        }
        return json;
    }
}
