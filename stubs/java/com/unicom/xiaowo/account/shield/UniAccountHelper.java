// Stand-in for the China Unicom one-click login SDK (sign-in service): the number pre-fetch.
package com.unicom.xiaowo.account.shield;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.json.JSONObject;

import java.util.UUID;

/**
 * Works only with a China Unicom SIM and a connection: the pre-fetch gives a new access code
 * and the masked number ("0"); otherwise it fails ("1").
 */
public final class UniAccountHelper {
    private static UniAccountHelper instance;

    private Context context;

    public static synchronized UniAccountHelper getInstance() {
        if (instance == null) {
            instance = new UniAccountHelper();
        }
        return instance;
    }

    public boolean init(Context context, String appId, String appKey) {
        this.context = context.getApplicationContext();
        return true;
    }

    public void setLogEnable(boolean enable) {
    }

    public void login(int timeoutMs, ResultListener listener) {
        JSONObject json = new JSONObject();
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            String sim = tm.getSimOperator();
            if (sim != null && sim.matches("4600[169]") && info != null && info.isConnected()) {
                String number = tm.getLine1Number();
                String masked = number == null || number.length() < 7 ? ""
                        : number.substring(0, 3) + "****" + number.substring(number.length() - 4);
                // The access code here is a random UUID, not one issued by the operator as in the
                // SDK.
                json.put("resultCode", "0").put("resultData", new JSONObject()
                        .put("accessCode", UUID.randomUUID().toString()).put("mobile", masked).toString());
            } else {
                json.put("resultCode", "1").put("resultData", "");
            }
        } catch (Exception ignored) {
        }
        listener.onResult(json.toString());
    }
}
