/*
 * Runs TimedReporter on a shared java.util.Timer. startPolling cancels any scheduled ReportTask,
 * keeps the existing Timer and schedules a fresh task that fires at once and then every 15 * 60 *
 * 1000 = 900000 ms. Each run reports data from AppHelper.getReportData, and repeated calls restart
 * the cycle instead of adding parallel tasks.
 */
package com.sh.sdk.shareinstall.business.engine;

import android.content.Context;

import com.sh.sdk.shareinstall.business.helper.TimedReporter;
import com.sh.sdk.shareinstall.business.util.AppHelper;
import com.sh.sdk.shareinstall.business.util.NetworkChecker;
import com.sh.sdk.shareinstall.core.ShareInstallImpl;

import java.util.Timer;
import java.util.TimerTask;

/** 每 15 分钟执行一次定时上报任务 **/
public class ReportScheduler {

    private static ReportScheduler instance;

    private Timer timer;
    private TimerTask task;

    public static ReportScheduler getInstance() {
        if (instance == null) {
            synchronized (ReportScheduler.class) {
                if (instance == null) {
                    instance = new ReportScheduler();
                }
            }
        }

        return instance;
    }

    public final void startPolling(Context context) {
        if (NetworkChecker.isEmpty(context)) {
            context = ShareInstallImpl.getInstance().getContext();
        }

        if (NetworkChecker.isEmpty(context)) {
            return;
        }

        context = context.getApplicationContext();

        // A cancelled TimerTask cannot be scheduled again, so the old one is dropped and a new one
        // is created below; the Timer thread itself is reused.
        if (timer != null) {
            if (task != null) {
                task.cancel();
                task = null;
            }
        }

        if (timer == null) {
            timer = new Timer();
        }

        if (task == null) {
            task = new ReportTask(context);
        }

        // A delay of 0 runs the first report at once on the Timer's background thread; schedule
        // uses fixed-delay timing, so a late run pushes later runs back.
        timer.schedule(task, 0, 15 * 60 * 1000);
    }

    final class ReportTask extends TimerTask {

        private Context context;

        public ReportTask(Context context) {
            this.context = context;
        }

        @Override
        public final void run() {
            // A new TimedReporter is created and report data is read again on every run, so each
            // report reflects the state at that moment.
            TimedReporter timedReporter = new TimedReporter();
            timedReporter.report(context, AppHelper.getReportData(context));
        }

    }

}
