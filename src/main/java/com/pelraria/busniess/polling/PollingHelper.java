/*
 * Connects polling to the app lifecycle: start begins the timer, and each return to the foreground
 * asks for a request if the interval has elapsed.
 */
package com.pelraria.busniess.polling;

import com.pelraria.business.app.base.ActivityLifecycleMonitor;

public class PollingHelper {

  public static ActivityLifecycleMonitor.ForegroundListener lifecycleListener = new ActivityLifecycleMonitor.ForegroundListener() {
    @Override
    public void onForeground() {
      pollTick();
    }

    @Override
    public void onBackground() {

    }
  };

  public static void start(){
    ConfigPoller.getInstance().start();
  }

  private static void pollTick() {
    ConfigPoller.getInstance().requestIfDue();
  }

}
