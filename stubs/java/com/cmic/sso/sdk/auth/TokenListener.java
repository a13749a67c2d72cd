// Stand-in for the China Mobile one-click login SDK (sign-in service): its token callback.
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {
    void onGetTokenComplete(int requestCode, JSONObject json);
}
