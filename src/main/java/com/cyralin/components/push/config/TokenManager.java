/*
 * Stores the latest registration token and alias and tells each TokenListener2 about a new token.
 * updateRegistration clears both fields, writes the new pair, then notifies listeners; the values
 * are stored even when notification is skipped for lack of listeners or context.
 */
package com.cyralin.components.push.config;

import android.content.Context;

import com.my.sdk.stpush.support.utils.Utils;

import java.util.concurrent.CopyOnWriteArrayList;

public class TokenManager {

    private static TokenManager instance;

    private TokenManager() {}

    public static TokenManager getInstance() {
        if (instance == null) {
            synchronized (TokenManager.class) {
                if (instance == null) {
                    instance = new TokenManager();
                }
            }
        }
        return instance;
    }

    public interface TokenListener2 {

        void onTokenChanged(Context context, String token);

    }

    private CopyOnWriteArrayList<TokenListener2> listeners = new CopyOnWriteArrayList<>();

    private String registrationToken;
    private String registrationAlias;

    private boolean tokenReady = false;
    private boolean pending = false;

    private void resetRegistration() {
        clearRegistration(true);
    }

    private void clearRegistration(boolean clearAlias) {
        // With false nothing is cleared; only resetRegistration calls this, and always with true.
        if (!clearAlias) {
            return;
        }
        registrationToken = "";
        registrationAlias = "";
    }

    public void updateRegistration(Context context, String token, String alias) {
        resetRegistration();
        registrationToken = token;
        registrationAlias = alias;
        if (Utils.isEmpty(listeners) || Utils.isEmpty(context)) {
            return;
        }
        // For-each over the copy-on-write list walks a snapshot, so listeners changed during
        // notification do not affect this pass; only the token, not the alias, is passed on.
        for (TokenListener2 listener : listeners) {
            if (Utils.isEmpty(listener)) {
                continue;
            }
            listener.onTokenChanged(context, token);
        }
    }

}
