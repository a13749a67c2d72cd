/*
 * Holds the shared state of the install-tracking SDK: the application context, the app key, the
 * verification and collection flags, and the install channel and data that ParamsResultHandler
 * fills in later. init must run first. It records a first-seen timestamp, registers the
 * active/online callback and starts launch recording. requestFirstParams then hands an
 * InitCallbackAdapter to the registered listener. The four report-policy checks defer to an
 * optional delegate and treat every report kind as enabled when no delegate is set.
 */
package com.sh.sdk.shareinstall.core2;

import android.content.Context;

import com.sh.sdk.shareinstall.core2.callback.ParamsListener;
import com.sh.sdk.shareinstall.core2.callback.ReportCallback;
import com.sh.sdk.shareinstall.core2.policy.SdkReportPolicy;
import com.sh.sdk.shareinstall.core2.report.ActiveListenerRegistrar;
import com.sh.sdk.shareinstall.core2.report.LaunchRecorder;
import com.sh.sdk.shareinstall.core2.report.ReportTarget;
import com.sh.sdk.shareinstall.core2.stats.StatsDispatcher;
import com.sh.sdk.shareinstall.core2.stats.StatsListener;
import com.sh.sdk.shareinstall.core2.storage.PrefsStore;
import com.sh.sdk.shareinstall.core2.util.NullGuard;

import java.util.concurrent.atomic.AtomicBoolean;

public class BaseManager <T> implements SdkReportPolicy {

    /**上下文*/
    protected Context context;

    /**APP_KEY*/
    protected String appKey = "";

    /**
     * Set to true by InitCallbackAdapter.onVerifySuccess; nothing in this class reads it.
     */
    AtomicBoolean verified = new AtomicBoolean(false);

    /**
     * Guards requestFirstParams so the listener is asked only once; it is private and this class
     * never sets it back to false.
     */
    private AtomicBoolean collecting = new AtomicBoolean(false);

    /**
     * Filled by ParamsResultHandler when the first-params fetch returns and passed into install
     * reports; null until then.
     */
    String installChannel;
    String installData;

    BaseManager() {}

    /**
     * 初始化 Application context必须传
     */
    protected void init(Context context, String appKey) {
        if (context == null) {
            throw new IllegalArgumentException("Statistical context不能为空");
        }

        // Keeps only the application context, so an Activity passed in is not retained.
        this.context = context.getApplicationContext();

        this.appKey = appKey;

        // A value of 0 means no time is stored, so the first-init time is written once and later
        // inits keep it.
        if (PrefsStore.getLong(this.context, "new_user_time", 0L) == 0L) {
            PrefsStore.putLong(this.context, "new_user_time", System.currentTimeMillis());
        }

        new ActiveListenerRegistrar().register(this.context, activeCallback);

        if (this.context != null) {
            new LaunchRecorder().start(this.context);
        }
    }

    ParamsListener paramsListener;
    protected void setParamsListener(ParamsListener paramsListener) {
        this.paramsListener = paramsListener;
    }

    protected void requestFirstParams() {
        // Without a listener this returns before collecting is set, so a call made after
        // setParamsListener can still go ahead.
        if (paramsListener == null) {
            return;
        }
        if (collecting.get()) {
            return;
        }
        collecting.set(true);
        paramsListener.getFirstParams(new InitCallbackAdapter(this));
    }

    /**添加统计监听*/
    public void addListener(StatsListener listener) {
        StatsDispatcher.getInstance().addListener(listener);
    }

    private SdkReportPolicy delegate;

    public BaseManager setDelegate(SdkReportPolicy delegate) {
        this.delegate = delegate;
        return this;
    }

    @Override
    public boolean isInstallReportDisabled() {
        // With no delegate, this kind of report is treated as enabled.
        if (NullGuard.isNull(delegate)) {
            return false;
        }
        return delegate.isInstallReportDisabled();
    }

    @Override
    public boolean isOnlineReportDisabled() {
        if (NullGuard.isNull(delegate)) {
            return false;
        }
        return delegate.isOnlineReportDisabled();
    }

    @Override
    public boolean isParamsReportDisabled() {
        if (NullGuard.isNull(delegate)) {
            return false;
        }
        return delegate.isParamsReportDisabled();
    }

    @Override
    public boolean isActiveReportDisabled() {
        if (NullGuard.isNull(delegate)) {
            return false;
        }
        return delegate.isActiveReportDisabled();
    }

    /**
     * Created at field initialization, before init runs, so it is ready when init registers it.
     */
    private ReportCallback activeCallback = new ReportCallbackHandler(this);

    /**
     * Created lazily by ReportCallbackHandler on the first report and reused afterwards.
     */
    ReportTarget activeStrategy;
    ReportTarget onlineStrategy;
}
