/*
 * Supplies the concrete poller as a lazily created shared instance. It sends device and login
 * values as request parameters and reads the polling interval from each reply. The interval is
 * stored under the "queue_request_interval" preference key.
 */
package com.pelraria.busniess.polling;

import com.pelraria.business.app.config.DeviceInfo;
import com.pelraria.busniess.polling.bean.PollingConfigInfo;
import com.pelraria.busniess.polling.config.PollingConfigParser;

import java.util.HashMap;
import java.util.Map;

public class ConfigPoller extends BasePoller {

  private static ConfigPoller instance;

  private ConfigPoller() {
  }

  public static ConfigPoller getInstance() {
    if (null == instance) {
      synchronized (ConfigPoller.class) {
        if (null == instance) {
          instance = new ConfigPoller();
        }
      }
    }
    return instance;
  }

  @Override
  protected Map<String, String> buildParams() {
    // Anonymous users send the literal "null" with haslogin "0". Verified users send their token
    // with haslogin "1".
    String uid = "null";
    String haslogin = "0";
    if (DeviceInfo.isUserVerified()) {
      haslogin = "1";
      uid = DeviceInfo.getUserToken();
    }
    Map<String, String> params = new HashMap<>();
    params.put("imei", DeviceInfo.getAppKey());
    params.put("os", DeviceInfo.getScreenSize());
    params.put("ttaccid", uid);
    params.put("apptypeid", DeviceInfo.getSessionId());
    params.put("version", DeviceInfo.getNetworkType());
    params.put("appqid", DeviceInfo.getOsVersion());
    params.put("position", DeviceInfo.getLongitude());
    params.put("province", DeviceInfo.getLatitude());
    params.put("haslogin", haslogin);
    params.put("aaid", DeviceInfo.getAppChannel());
    params.put("oaid", DeviceInfo.getAppSecret());

    return params;
  }

  @Override
  protected void onResponse(String response) {
    applyConfig(parseConfig(response));
  }

  private PollingConfigInfo parseConfig(String response) {
    return new PollingConfigParser().parseConfig(response);
  }

  private void applyConfig(PollingConfigInfo info) {
    // A reply the parser cannot turn into config is ignored. Otherwise the interval goes through
    // setInterval, which rejects values below 300 or unchanged ones.
    if (null == info) {
      return;
    }
    setInterval(info.getPolling_interval());
  }

  @Override
  protected String getConfigKey() {
    return "queue_request_interval";
  }
}
