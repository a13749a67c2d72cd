/*
 * Loads a remote configuration of logging endpoint strings, two counts, an on/off switch and a
 * list of activity names, and exposes them through getters. The singleton's constructor parses
 * whatever JSON was last cached in AppPrefs, so values are available before any network call;
 * requestConfig later fetches a fresh copy over HTTPS and, when the body is a non-empty JSON
 * object, caches it and re-parses it into the same fields. Until a config has been parsed, the
 * string getters return null, both counts are 0, isExtSourceOn is false and containsActivity is
 * false.
 */
package com.xm.xmcommon.business.config;

import android.text.TextUtils;

import com.drarelin.mmwq.R;
import com.xm.xmcommon.app.AppChannel;
import com.xm.xmcommon.app.AppContext;
import com.xm.xmcommon.business.net.HttpClient;
import com.xm.xmcommon.business.net.ResponseCallback;
import com.xm.xmcommon.business.net.request.RequestBuilder;
import com.xm.xmcommon.business.prefs.AppPrefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HostLinkConfig {

    private static final String KEY_CONFIG = "host_link_list_config";
    private static HostLinkConfig instance;
    private String logSource;
    private String logInstall;
    private String logShareInstall;
    private String logOpen;
    private String logAppActGroup;
    private String logAppOnline;
    private String logPageOnline;
    private String logAppList;
    private String logPermission;
    private String logGeoApi;
    private int appActNum;
    private int pageOnlineNum;
    private String logSocket;
    /**
     * Only replaced when a config carries a non-empty "moke-activities" array; otherwise the
     * entries from an earlier parse stay.
     */
    private List<String> mokeActivities = new ArrayList<>();
    private String extSourceOnOff;
    /**
     * Set before sending and cleared in both callbacks, so a second requestConfig call made while
     * a request is outstanding returns without sending.
     */
    private boolean loading = false;

    private HostLinkConfig() {
        String json = AppPrefs.getInstance().getString(KEY_CONFIG, "");
        parseConfig(json);
    }

    public static HostLinkConfig getInstance() {
        if (instance == null) {
            synchronized (HostLinkConfig.class) {
                if (instance == null) {
                    instance = new HostLinkConfig();
                }
            }
        }
        return instance;
    }

    public void requestConfig() {
        if (loading) {
            return;
        }
        loading = true;
        String url;
        String baseReport = "report";
        if (AppContext.isTestEnv()) {
            baseReport = baseReport + "-test";
        }
        String channel = AppChannel.getInstance().getChannel();
        // Channels "b" and "d" use one host; every other channel, including a null one, uses the
        // other (the string resources xm_link_host_bd and xm_link_host).
        if ("b".equals(channel) || "d".equals(channel)) {
            url = "https://" + AppContext.getContext().getString(R.string.xm_link_host_bd);
        } else {
            url = "https://" + AppContext.getContext().getString(R.string.xm_link_host);
        }
        url += "/" + baseReport + "/" + AppContext.getAppId() + "/url.json";
        HttpClient.send(new RequestBuilder()
                        .url(url)
                        .get().build(),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        loading = false;
                        try {
                            // The JSONObject is built only to check that it has at least one key:
                            // a body of "{}" is neither cached nor parsed, and a non-JSON body
                            // throws into the catch, so the previous config stays in force.
                            if (!TextUtils.isEmpty(response) && new JSONObject(response).length() > 0) {
                                // Cached before parsing so that the next process start, via the
                                // constructor, sees the same config.
                                AppPrefs.getInstance().putString(KEY_CONFIG, response);
                                parseConfig(response);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        loading = false;
                    }
                });
    }

    /**
     * Null or empty input leaves every field untouched. Otherwise optString yields "" and optInt
     * yields 0 for a missing key, so a config that omits a key wipes the earlier value, unlike the
     * activity list, which survives a missing array.
     */
    private void parseConfig(String json) {
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                logSource = jsonObject.optString("log-source");
                logInstall = jsonObject.optString("log-install");
                logShareInstall = jsonObject.optString("log-shareinstall");
                logOpen = jsonObject.optString("log-open");
                logAppActGroup = jsonObject.optString("log-appactgroup");
                logAppOnline = jsonObject.optString("log-apponline");
                logPageOnline = jsonObject.optString("log-pageonline");
                logAppList = jsonObject.optString("log-applist");
                logPermission = jsonObject.optString("log-permission");
                logGeoApi = jsonObject.optString("log-geoapi");
                extSourceOnOff = jsonObject.optString("ext-source-onoff");
                appActNum = jsonObject.optInt("appact-num");
                pageOnlineNum = jsonObject.optInt("pageonline-num");
                logSocket = jsonObject.optString("log-socket");
                JSONArray jsonArray = jsonObject.optJSONArray("moke-activities");
                parseActivities(jsonArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseActivities(JSONArray array) {
        try {
            // A missing or empty array keeps the old list; a non-empty one replaces it entirely
            // rather than adding to it.
            if (array != null && array.length() > 0) {
                mokeActivities.clear();
                int len = array.length();
                String value;
                for (int i = 0; i < len; i++) {
                    value = array.optString(i);
                    mokeActivities.add(value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getAppActNum() {
        return appActNum;
    }

    public int getPageOnlineNum() {
        return pageOnlineNum;
    }

    /**
     * Exact, case-sensitive match against the names from the last non-empty array.
     */
    public boolean containsActivity(String activity) {
        return mokeActivities.contains(activity);
    }

    /**
     * Only the exact string "1" means on; a missing key (""), "0" or "true" all count as off.
     */
    public boolean isExtSourceOn() {
        return "1".equals(extSourceOnOff);
    }

    public String getLogSource() {
        return logSource;
    }

    public String getLogInstall() {
        return logInstall;
    }

    public String getLogShareInstall() {
        return logShareInstall;
    }

    public String getLogOpen() {
        return logOpen;
    }

    public String getLogAppActGroup() {
        return logAppActGroup;
    }

    public String getLogAppOnline() {
        return logAppOnline;
    }

    public String getLogPageOnline() {
        return logPageOnline;
    }

    public String getLogAppList() {
        return logAppList;
    }

    public String getLogPermission() {
        return logPermission;
    }

    public String getLogGeoApi() {
        return logGeoApi;
    }

}
