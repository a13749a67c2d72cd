// Stand-in for the China Telecom one-click login SDK (sign-in service): pre-login and the auth page.
package cn.com.chinatelecom.account.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import cn.com.chinatelecom.account.sdk.ui.AuthActivity;
import cn.com.chinatelecom.account.sdk.ui.MiniAuthActivity;

import org.json.JSONObject;

import java.util.UUID;

/**
 * Works only with a China Telecom SIM and a connection: pre-login gives an access code valid
 * for 30 minutes; the auth page's login gives it with a new auth code (0), back 80200, other
 * way 80201.
 */
public final class CtAuth {
    private static CtAuth instance;

    private Context context;
    private String accessCode = "";
    AuthPageConfig pageConfig;
    ResultListener pageListener;

    public static synchronized CtAuth getInstance() {
        if (instance == null) {
            instance = new CtAuth();
        }
        return instance;
    }

    public void init(Context context, String appId, String appSecret, boolean debug) {
        this.context = context.getApplicationContext();
    }

    public void requestPreLogin(Object settings, ResultListener listener) {
        JSONObject json = new JSONObject();
        try {
            if (usable()) {
                accessCode = UUID.randomUUID().toString();
                json.put("result", 0).put("msg", "success").put("data", new JSONObject()
                        .put("accessCode", accessCode).put("expiredTime", System.currentTimeMillis() / 1000 + 1800));
            } else {
                json.put("result", -8001).put("msg", "no China Telecom network");
            }
        } catch (Exception ignored) {
        }
        listener.onResult(json.toString());
    }

    public void openAuthActivity(Context from, AuthPageConfig config, ResultListener listener) {
        open(from, config, listener, AuthActivity.class);
    }

    public void openMiniAuthActivity(Context from, AuthPageConfig config, ResultListener listener) {
        open(from, config, listener, MiniAuthActivity.class);
    }

    private void open(Context from, AuthPageConfig config, ResultListener listener, Class<?> page) {
        pageConfig = config;
        pageListener = listener;
        from.startActivity(new Intent(from, page).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The page's answer: 0 with the codes (when still on a live connection), 80200 back, 80201 other way. */
    public void finishLogin(int result) {
        ResultListener listener = pageListener;
        pageListener = null;
        if (listener == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            if (result == 0 && !usable()) {
                json.put("result", -8001).put("msg", "no China Telecom network");
            } else {
                json.put("result", result);
                if (result == 0) {
                    json.put("data", new JSONObject().put("accessCode", accessCode)
                            .put("authCode", UUID.randomUUID().toString()));
                }
            }
        } catch (Exception ignored) {
        }
        accessCode = "";
        listener.onResult(json.toString());
    }

    public void finishAuthActivity() {
        if (AuthActivity.a() != null) {
            AuthActivity.a().finish();
        }
    }

    public void finishMiniAuthActivity() {
        if (MiniAuthActivity.a() != null) {
            MiniAuthActivity.a().finish();
        }
    }

    public AuthPageConfig getPageConfig() {
        return pageConfig;
    }

    public String maskedNumber() {
        String number = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        return number == null || number.length() < 7 ? ""
                : number.substring(0, 3) + "****" + number.substring(number.length() - 4);
    }

    private boolean usable() {
        if (context == null) {
            return false;
        }
        String sim = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return sim != null && sim.matches("4600[35]|46011") && info != null && info.isConnected();
    }
}
