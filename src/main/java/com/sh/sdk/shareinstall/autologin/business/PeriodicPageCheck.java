/*
 * Repeats a silent number prefetch on the attached login page. attachPage cancels any running
 * timer, picks the interval for the page's type and starts a repeating Timer. Each tick hands
 * checkPage to MainThreadExecutor.runOnMainThread, and checkPage swaps in a no-op prefetch
 * listener and calls preLogin(true).
 */
package com.sh.sdk.shareinstall.autologin.business;

import com.sh.sdk.shareinstall.autologin.business.e.MainThreadExecutor;
import com.sh.sdk.shareinstall.autologin.listener.PreGetNumberListener;

import java.util.Timer;
import java.util.TimerTask;

public class PeriodicPageCheck {
    private Timer timer;
    private long cmicInterval;
    private long unicomInterval;
    private long telecomInterval;

    private LoginPage loginPage;
    private PreGetNumberListener defaultNumberListener = new PreGetNumberListener() {
        @Override
        public void onPreGetNumberSuccess(String prePhone) {
        }

        @Override
        public void onPreGetNumberError(String msg) {
        }
    };

    /**
     * Stores the duration a TelecomLogin reports, and only TelecomLogin pages get this callback.
     * The running timer keeps its period, so the new value is used only when attachPage schedules
     * again.
     */
    private TelecomLogin.ExpireCallback durationListener = new TelecomLogin.ExpireCallback() {
        @Override
        public void onExpire(long duration) {
            telecomInterval = duration;
        }
    };

    public PeriodicPageCheck(long cmicInterval, long unicomInterval, long telecomInterval) {
        this.cmicInterval = cmicInterval;
        this.unicomInterval = unicomInterval;
        this.telecomInterval = telecomInterval;
    }

    public void attachPage(LoginPage page) {
        stop();
        loginPage = page;
        schedule();
    }

    /**
     * A null page, or an interval of zero or less, leaves no timer running. The same value is both
     * the first delay and the period, so 60000 gives a first check 60000 ms after attaching and
     * then one every 60000 ms.
     */
    private void schedule() {
        if (loginPage == null) return;
        long nextInterval = intervalForPage();
        if (nextInterval <= 0) return;
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                MainThreadExecutor.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        checkPage();
                    }
                });
            }
        }, nextInterval, nextInterval);
    }

    /**
     * The listener is swapped to a no-op before preLogin(true) starts, so periodic prefetches do
     * not reach the app's listener.
     */
    private void checkPage() {
        if (loginPage == null) return;
        loginPage.setPreGetNumberListener(defaultNumberListener);
        if (loginPage instanceof TelecomLogin) {
            ((TelecomLogin) loginPage).setExpireCallback(durationListener);
        }
        loginPage.preLogin(true);

    }

    /**
     * Page types other than the three listed get 0, which turns polling off.
     */
    private long intervalForPage() {
        if (loginPage == null) return 0;
        if (loginPage instanceof CmicLoginPage) return cmicInterval;
        if (loginPage instanceof UnicomLogin) return unicomInterval;
        if (loginPage instanceof TelecomLogin) return telecomInterval;
        return 0;
    }

    /**
     * A cancelled Timer cannot schedule tasks again, so the field is cleared and schedule creates
     * a new one.
     */
    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

}
