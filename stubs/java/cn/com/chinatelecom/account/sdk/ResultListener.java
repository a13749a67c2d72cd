// Stand-in for the China Telecom one-click login SDK (sign-in service): its result callback.
package cn.com.chinatelecom.account.sdk;

public interface ResultListener {
    void onResult(String json);
}
