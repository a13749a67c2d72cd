// Stand-in for the China Unicom one-click login SDK (sign-in service): its result callback.
package com.unicom.xiaowo.account.shield;

public interface ResultListener {
    void onResult(String json);
}
