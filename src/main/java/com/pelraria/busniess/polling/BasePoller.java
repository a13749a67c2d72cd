/*
 * Polls the app control URL on a repeating Timer and passes each non-empty reply to subclass
 * hooks. Subclasses supply the request parameters, the reply handling and the preference key that
 * stores the interval, which is read in the constructor. start schedules the timer once.
 * requestIfDue lets callers fire an extra request once a full interval has passed since the last
 * reply. setInterval saves a new interval and rebuilds the timer task. A failed request is retried
 * after 30 seconds through a Handler.
 */
package com.pelraria.busniess.polling;

import android.os.Handler;
import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.common.prefs.SpHelper;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.HttpUtils;
import com.pelraria.business.utils.LogUtil;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

abstract public class BasePoller {

  protected long lastRequestTime;
  /**
   * 300 seconds is also the smallest value setInterval accepts.
   */
  protected long intervalSeconds = 300;// 单位：秒
  protected long initialDelaySeconds = 1;// 单位：秒
  protected boolean started = false;
  /**
   * Starts at construction time, so requestIfDue fires nothing until one interval after
   * construction.
   */
  protected long lastResponseTime = System.currentTimeMillis();
  protected Timer timer;
  protected TimerTask timerTask;
  protected int failCount;
  /**
   * Bound to the constructing thread's Looper, so retries run there while timer ticks run on the
   * Timer thread.
   */
  protected Handler handler = new Handler();
  public boolean requesting = false;

  protected BasePoller() {
    // Runs from the base constructor before any subclass fields are set, so getConfigKey must not
    // depend on them.
    loadInterval();
  }

  private void loadInterval() {
    intervalSeconds = SpHelper.getLong2(getConfigKey(), intervalSeconds);
    onConfigLoaded();
  }

  public synchronized void start() {
    if (started) {
      return;
    } else {
      started = true;
    }
    schedule();
  }

  public void requestIfDue() {
    // For example, with the default of 300 seconds, at least 300000 ms must have passed since the
    // last reply or failure.
    if (System.currentTimeMillis() - lastResponseTime >= intervalSeconds * 1000l) {
      lastResponseTime = System.currentTimeMillis();
      failCount = 0;
      requestConfig();
    }
  }

  public void setInterval(long interval) {
    if (interval < 300 || interval == intervalSeconds) {
      return;
    }
    intervalSeconds = interval;
    // The rebuilt task first fires one full new interval later, not after the earlier short delay.
    initialDelaySeconds = interval;
    SpHelper.putLong2(getConfigKey(), interval);
    reschedule();
  }

  abstract protected Map<String, String> buildParams();

  abstract protected void onResponse(String response);

  abstract protected String getConfigKey();

  protected void onConfigLoaded() {

  }

  protected void onResponseDone(String response) {

  }

  private void schedule() {
    if (null == timer) {
      timer = new Timer();
    }
    timerTask = new TimerTask() {
      @Override
      public void run() {
        failCount = 0;
        requestConfig();
      }
    };
    timer.schedule(timerTask, initialDelaySeconds * 1000l, 1000l * intervalSeconds);
  }

  private void cancelTimer() {
    if (null != timerTask) {
      timerTask.cancel();
    }
  }

  private void requestConfig() {
    lastRequestTime = System.currentTimeMillis();
    requesting = true;
    HttpUtils.postJavaSecure(ApiUrls.appControlPollingUrl, buildParams(), new HttpCallback() {
      @Override
      public void onSuccess(String response) {
        LogUtil.debug("polling=" + response);
        if (!TextUtils.isEmpty(response)) {
          onResponse(response);
          failCount = 0;
        }
        onResponseDone(response);
        lastResponseTime = System.currentTimeMillis();
        requesting = false;
      }

      @Override
      public void onFailure(String response) {
        // Each tick resets failCount to 0. Failures at counts 0, 1 and 2 each schedule a retry, so
        // at most three retries follow one failed request.
        if (failCount < 3) {
          initialDelaySeconds = 1;
          retryLater();
        }
        failCount++;
        lastResponseTime = System.currentTimeMillis();
        requesting = false;
      }
    });
  }

  private void retryLater() {
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        requestConfig();
      }
    }, 30000l);
  }

  private synchronized void reschedule() {
    cancelTimer();
    schedule();
  }

}
