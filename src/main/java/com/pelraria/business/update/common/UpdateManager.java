/*
 * Checks a server for a newer app build, stores the offered version details in this singleton, and
 * then reuses an APK already on disk, shows a prompt, or downloads the APK, depending on the
 * server's update type and the check mode. A check posts to ApiUrls.androidUpdateUrl, decodes the
 * reply into CheckInfo and branches inside onSuccess; the paths that end early call the optional
 * UpdateFinishedListener. Download callbacks post to a main-looper Handler, which is the only
 * place that changes downloading and downloadState, so notification and dialog work runs on the
 * main thread. Foreground transitions start new checks, and type 1 app events (after
 * registerObserver) can resume a stalled download.
 */
package com.pelraria.business.update.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.AppContext;
import com.pelraria.business.AppResources;
import com.pelraria.business.app.base.ActivityLifecycleMonitor;
import com.pelraria.business.app.config.DeviceInfo;
import com.pelraria.business.app.event.ActivityStack;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.crypto.HouseUtil;
import com.pelraria.business.common.prefs.SpHelper;
import com.pelraria.business.common.toast.ToastUtil;
import com.pelraria.business.common.view.dialog.CommonDialogs;
import com.pelraria.business.common.view.dialog.DialogFactory;
import com.pelraria.business.common.view.dialog.ProgressDialog;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.HttpUtils;
import com.pelraria.business.notify.update.UpdateNotification;
import com.pelraria.business.update.bean.CheckInfo;
import com.pelraria.business.update.bean.OtaInfo;
import com.pelraria.business.utils.PrivacyPolicyUtil;
import com.pelraria.lib.common.download.DownloadListener2;
import com.pelraria.lib.common.download.Downloader;
import com.pelraria.lib.common.utils.IntParser;
import com.pelraria.lib.common.utils.JsonUtils;
import com.pelraria.lib.common.utils.NetworkUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Summary: 更新管理类
 */
public class UpdateManager implements Observer {

    /**
     * Single shared instance, so every caller shares the fields below, and a new check overwrites
     * the details stored by the previous one.
     */
    private static UpdateManager instance;

    /**
     * Parsed from update_type: 1 goes through normalUpdate, 2 downloads only on Wi-Fi, 3 downloads
     * on any connection, and 4 shows a dialog whose cancel finishes all activities. It stays -1
     * until a reply carries data.
     */
    private int updateType = -1;

    /**
     * Mode 1 shows a progress dialog and the latest-version and download toasts, and it uses the
     * confirm dialog instead of the type switch. Mode 0 is used by checkUpdate and the foreground
     * callback.
     */
    private int checkMode = 0;

    private String versionName;

    private String description;

    private String downloadUrl;

    private String title;

    private String imgUrl;

    /**
     * Set to 1 when a download starts and to 2 when it succeeds. A failure leaves it at 1, which
     * resumeDownloadIfNeeded depends on.
     */
    private int downloadState = -1;

    /**
     * Created only in mode 1 and dismissed on both request success and failure.
     */
    private ProgressDialog progressDialog;

    /**
     * Changed only inside the handler, so it flips when the start, success or failure message is
     * processed on the main thread, not when downloadApk is called.
     */
    public boolean downloading = false;

    private UpdateManager() {
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }


    public void checkUpdate(final Context context) {
        checkUpdateWithListener(context, null);
    }

    public void checkUpdateWithListener(final Context context, final UpdateFinishedListener listener) {
        checkUpdateWithModeAndListener(context, 0, listener);
    }

    public void checkUpdateWithMode(final Context context, final int checkMode) {
        checkUpdateWithModeAndListener(context, checkMode, null);
    }

    /**
     * The mode is stored before the busy check, so checkDownloading picks its toasts using the new
     * mode. While a download is running, no request is sent and the listener is not called.
     */
    public void checkUpdateWithModeAndListener(final Context context, final int checkMode, final UpdateFinishedListener listener) {
        this.checkMode = checkMode;
        if (checkDownloading()) {
            return;
        }
        if (this.checkMode == 1) {
            progressDialog = DialogFactory.createCancelable(context, context.getString(AppResources.StringIds.get_latest_version_info));
            progressDialog.show();
        }
        Map<String, String> params = new HashMap<>();
        // Concatenating with "" turns a null nickname into the text "null" instead of failing.
        params.put("lt", "" + DeviceInfo.getUserNickname());
        HttpUtils.postPhp(ApiUrls.androidUpdateUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    // The reply goes through HouseUtil.transformString before JSON parsing. Parse
                    // errors and null data fall to the catch below, which still finishes the
                    // listener.
                    response = HouseUtil.transformString(response);

                    CheckInfo checkInfo = JsonUtils.fromJson(response, CheckInfo.class);
                    AppEvent event = new AppEvent();
                    // This event is dispatched on every successful reply, whether or not an update
                    // is offered.
                    event.setType(54);

                    // A non-zero code is treated as no update: mode 1 shows the latest-version
                    // toast, the listener finishes and isShowDots is cleared.
                    if (checkInfo.getCode() != 0) {
                        if (UpdateManager.this.checkMode == 1) {
                            ToastUtil.showResourceSafe(AppResources.StringIds.up_version_is_latest);
                        }
                        if (listener != null) {
                            listener.onFinished();
                        }
                        //隐藏红点
                        SpHelper.putBoolean2("isShowDots", false);
                        AppChangeNotifier.getInstance().dispatch(event);
                        return;
                    }

                    OtaInfo otaInfo = checkInfo.getData();
                    if (otaInfo == null) {
                        if (UpdateManager.this.checkMode == 1) {
                            ToastUtil.showResourceSafe(AppResources.StringIds.up_version_is_latest);
                        }
                        if (listener != null) {
                            listener.onFinished();
                        }
                        SpHelper.putBoolean2("isShowDots", false);
                        AppChangeNotifier.getInstance().dispatch(event);
                        return;
                    }

                    AppChangeNotifier.getInstance().dispatch(event);

                    // The parsed value picks the branch below; anything other than 1 to 4 goes to
                    // default, which clears the dots and finishes the listener.
                    int type = IntParser.parseInt(otaInfo.getUpdate_type());
                    updateType = type;

                    // These must be assigned before handleDownloadedFile, which compares against
                    // versionName, and before any download, which reads downloadUrl.
                    versionName = otaInfo.getVersionName();
                    description = otaInfo.getDescription();
                    downloadUrl = otaInfo.getDownloadUrl();
                    title = otaInfo.getTitle();
                    imgUrl = otaInfo.getImgUrl();

                    //更新弹窗弹出之前检查文件是否存在、版本是否一致
                    if (handleDownloadedFile(downloadUrl, listener)) {
                        // True means an existing APK was handed on or a stale one deleted, so no
                        // dialog or new download follows.
                        return;
                    }

                    // Mode 1 skips the type switch and always calls showUpdateDialog, which does
                    // not call the listener.
                    if (UpdateManager.this.checkMode == 1) {
                        showUpdateDialog(context);
                    } else {

                        switch (type) {
                            case 1:
                                SpHelper.putBoolean2("isShowDots", true);
                                normalUpdate(listener);
                                break;
                            case 2:
                                SpHelper.putBoolean2("isShowDots", true);
                                // Types 2 and 3 start the download silently only if the network
                                // check passes, and they finish the listener at once without
                                // waiting for the download.
                                downloadOnWifi();
                                if (listener != null) {
                                    listener.onFinished();
                                }
                                break;
                            case 3:
                                SpHelper.putBoolean2("isShowDots", true);
                                downloadOnNetwork();
                                if (listener != null) {
                                    listener.onFinished();
                                }
                                break;
                            case 4:
                                SpHelper.putBoolean2("isShowDots", true);
                                // No listener is passed on here, so the listener is not called on
                                // this path.
                                handleUpdateType(4);
                                break;
                            default:
                                SpHelper.putBoolean2("isShowDots", false);
                                if (listener != null) {
                                    listener.onFinished();
                                }
                                break;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onFinished();
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                // No fields change on failure, so details from any earlier check stay in place.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (listener != null) {
                    listener.onFinished();
                }
            }
        });
    }

    /**
     * Returns false, so the caller continues, when no APK exists at the path derived from the URL,
     * when its version can't be read, or when that version differs from versionName. For example,
     * with "2.1" offered and downloaded and "2.0" installed, the path goes to
     * UpdateDialogManager.handleUpdate. With "2.1" installed, the file is deleted and the listener
     * finished. Comparisons ignore case.
     */
    private boolean handleDownloadedFile(String url, UpdateFinishedListener listener) {
        String path = ApkFileUtils.getApkPath(url);
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }

        String apkVersion = ApkFileUtils.getPackageVersion(AppContext.getContext(), path);
        if (TextUtils.isEmpty(apkVersion)) {
            return false;
        }

        //如果要下载的新版本号不一致，则重新下载
        if (!apkVersion.equalsIgnoreCase(versionName)) {
            return false;
        }

        //如果已下载的版本号和当前手机安装的相同，则删除该文件
        if (apkVersion.equalsIgnoreCase(DeviceInfo.getInstalledVersionName())) {
            file.delete();
            if (checkMode == 1) {
                ToastUtil.showResourceSafe(AppResources.StringIds.up_version_is_latest);
            }
            if (listener != null) {
                listener.onFinished();
            }
            return true;
        }

        UpdateDialogManager.getInstance().handleUpdate(path, listener);
        return true;
    }

    private void showUpdateDialog(Context context) {
        // Only a positive type shows the confirm dialog, with versionName formatted into
        // check_is_update. A type of -1 or 0 clears the dots and shows the latest-version toast.
        if (updateType > 0) {
            SpHelper.putBoolean2("isShowDots", true);
            CommonDialogs.showConfirm(context, String.format(context.getString(AppResources.StringIds.check_is_update), versionName), "dialog_from_update_app", new CommonDialogs.ConfirmCallback() {
                @Override
                public void onConfirm(String action) {
                    trackEvent("close");
                }

                @Override
                public void onCancel(String action) {
                    trackEvent("click");
                    startDownload();
                }
            }).show();
            trackEvent("show");
        } else {
            SpHelper.putBoolean2("isShowDots", false);
            ToastUtil.showResourceSafe(AppResources.StringIds.up_version_is_latest);
        }
    }

    private void trackEvent(String action) {
    }


    /**
     * Without privacy acceptance, it only finishes the listener. Otherwise UpdateDialogManager
     * receives the listener and decides whether to show the prompt; proceeding starts the
     * download, and cancelling does nothing here.
     */
    private void normalUpdate(UpdateFinishedListener listener) {
        if (!PrivacyPolicyUtil.isPrivacyAccepted()) {
            if (listener != null) {
                listener.onFinished();
            }
            return;
        }
        UpdateDialogManager.getInstance().showUpgradeIfNeeded(new UpdateDialogManager.UpdateCallback() {
            @Override
            public void onProceed() {
                startDownload();
            }

            @Override
            public void onCancelled() {
            }
        }, listener);
    }

    private void downloadOnWifi() {
        if (NetworkUtils.isWifi(AppContext.getContext())) {
            startDownload();
        }
    }

    /**
     * Unlike normalUpdate, this returns without any callback when privacy is not accepted.
     * Cancelling this dialog closes every activity through ActivityStack.finishAll.
     */
    private void handleUpdateType(int type) {
        if (!PrivacyPolicyUtil.isPrivacyAccepted()) {
            return;
        }
        UpdateDialogManager.getInstance().showUpgrade(type, new UpdateDialogManager.UpdateCallback() {
            @Override
            public void onCancelled() {
                ActivityStack.finishAll();
            }

            @Override
            public void onProceed() {
                startDownload();
            }
        });
    }

    private void downloadOnNetwork() {
        if (NetworkUtils.isNetworkConnected(AppContext.getContext())) {
            startDownload();
        }
    }

    private void startDownload() {
        downloadApk(null);
    }

    /**
     * Returns while a download is running. The target file is
     * ApkFileUtils.getApkPath(downloadUrl), the same path handleDownloadedFile and the success
     * message use, so a finished file is found on the next check.
     */
    private void downloadApk(DownloadListener2 downloadListener2) {
        if (downloading) {
            return;
        }
        if (checkMode == 1) {
            ToastUtil.showResource(AppResources.StringIds.up_version_down_already);
        }

        File file = new File(ApkFileUtils.getApkPath(downloadUrl));
        Downloader.download(downloadUrl, file, new DownloadListener2() {
            // lastTime starts at 0, so the first changed progress value always passes the 100 ms
            // test.
            private int lastProgress = 0;
            private long lastTime;

            @Override
            public void onStart() {
                super.onStart();
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onProgress(int progress, long totalSize) {
                // Progress is forwarded only for types 1 and 4.
                if (updateType != 1 && updateType != 4) {
                    return;
                }
                // Sends only when progress changed, more than 100 ms have passed since the last
                // send, and the value isn't 100. For example, 40 at 0 ms is sent, 41 at 50 ms is
                // skipped but still recorded, and 42 at 150 ms is sent. The value 100 is always
                // left to the success message.
                if (lastProgress != progress && System.currentTimeMillis() - lastTime > 100 && progress != 100) {
                    Message message = Message.obtain();
                    message.what = 0;
                    message.arg1 = progress;
                    handler.sendMessage(message);
                    lastTime = System.currentTimeMillis();
                }
                lastProgress = progress;
            }

            @Override
            public void onSuccess() {
                super.onSuccess();
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure() {
                super.onFailure();
                handler.sendEmptyMessage(3);
            }
        });
    }

    /**
     * Synchronized; it reports busy while downloading is true. Only a non-zero mode shows a toast:
     * type 3 gets up_version_down_wifi, and every other type gets up_version_down_ing.
     */
    private synchronized boolean checkDownloading() {
        if (downloading) {
            if (UpdateManager.getInstance().getCheckMode() != 0) {
                if (updateType == 4 || updateType == 2) {
                    ToastUtil.showResource(AppResources.StringIds.up_version_down_ing);
                } else if (updateType == 3) {
                    ToastUtil.showResource(AppResources.StringIds.up_version_down_wifi);
                } else {
                    ToastUtil.showResource(AppResources.StringIds.up_version_down_ing);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Restarts only a type 3 download that started but never succeeded, for example after a
     * failure reset downloading, and only when a connection exists.
     */
    private void resumeDownloadIfNeeded() {
        if (downloadState == 1 && updateType == 3 && NetworkUtils.isNetworkConnected(AppContext.getContext()) && !downloading) {
            startDownload();
        }
    }

    /**
     * The update callback below receives events only after this registration.
     */
    public void registerObserver() {
        AppChangeNotifier.getInstance().addObserver(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        // The cast expects every notified argument to be an AppEvent. Only type 1 leads to a
        // resume attempt.
        AppEvent event = (AppEvent) arg;
        if (event.getType() == 1) {
            resumeDownloadIfNeeded();
        }
    }

    /**
     * Message codes: 0 is progress with the percentage in arg1, 1 is success, 2 is start, and 3 is
     * failure.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The percentage goes both to the notification and, as a type 34 event, to
                    // observers.
                    UpdateNotification.getInstance().updateProgress(msg.arg1);
                    AppEvent event = new AppEvent();
                    event.setType(34);
                    event.setData(msg.arg1);
                    AppChangeNotifier.getInstance().dispatch(event);
                    break;
                case 1:
                    // A type other than 1 hands the finished APK path to UpdateDialogManager with
                    // no listener. Type 1 only sets the notification to 100, since onProgress
                    // never sends 100.
                    downloadState = 2;
                    downloading = false;
                    if (updateType != 1) {
                        UpdateDialogManager.getInstance().handleUpdate(ApkFileUtils.getApkPath(downloadUrl), null);
                    } else {
                        UpdateNotification.getInstance().updateProgress(100);
                    }
                    break;
                case 2:
                    // downloading becomes true here, which makes later checks and downloadApk
                    // calls return early.
                    downloadState = 1;
                    downloading = true;
                    if (updateType == 1) {
                        UpdateNotification.getInstance().setApkPath(downloadUrl);
                    }
                    break;
                case 3:
                    // downloadState stays 1 so that a type 3 download can be resumed by a later
                    // type 1 event.
                    downloading = false;
                    if (updateType == 1) {
                        ToastUtil.showText("下载失败");
                    }
                    break;
            }
        }
    };

    /**
     * On each foreground transition, runs a mode 0 check with the top activity, unless that
     * activity's canonical name equals the given class name. Exceptions are printed and dropped.
     */
    public ActivityLifecycleMonitor.ForegroundListener activityCallback = new ActivityLifecycleMonitor.ForegroundListener() {
        @Override
        public void onForeground() {
            try {
                Activity activity = ActivityStack.top();
                if (activity != null && !"com.pelraria.busniess.welcome.WelcomeActivity".equals(activity.getClass().getCanonicalName()))
                    UpdateManager.this.checkUpdate(ActivityStack.top());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onBackground() {
        }
    };

    public int getUpdateType() {
        return updateType;
    }

    public int getCheckMode() {
        return checkMode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDescription() {
        return description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * Called when a check ends without further work for the caller, including request failures,
     * no-update replies and the immediate type 2 and 3 paths.
     */
    public interface UpdateFinishedListener {
        void onFinished();
    }
}
