// Stand-in for the hot-patch SDK's dynamic config callback.
package com.tordavex.sdk.server.config;

import java.util.HashMap;

public interface DynamicConfigListener {

    void onSuccess(HashMap<String, String> config);

    void onFail(Exception e);
}
