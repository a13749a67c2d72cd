/*
 * Drives a share flow from start to finish. share resolves a link for the subclass's share URL, a
 * background thread turns the link into a QR code, and the main thread asks the subclass to build
 * share items around it and then shows a share dialog. Subclasses supply only the URL and the item
 * list. Results go to the caller's ShareActionCallback: 1 for the WeChat moments option, 2 for
 * WeChat, 3 when the dismiss listener fires, onCancel for the QQ option, and onError when no QR
 * code could be made.
 */
package com.pelraria.busniess.share.helper;

import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.event.ActivityStack;
import com.pelraria.busniess.pig.api.InviteLinkLoader;
import com.pelraria.busniess.pig.utils.QRCodeUtils;
import com.pelraria.busniess.model.ShareInfo;
import com.pelraria.busniess.share.callback.ShareActionCallback;
import com.pelraria.busniess.share.callback.ShareListCallback;
import com.pelraria.common.view.widget.dialog.ShareDialog;
import com.pelraria.lib.common.utils.MainHandler;
import com.pelraria.lib.common.utils.ThreadUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

public abstract class ShareHelper {

    /**
     * Created on demand in share and set back to null once items arrive or the QR code fails, so
     * the next share starts with a new loader.
     */
    private InviteLinkLoader imagePicker;

    public void share(final ShareActionCallback callback) {
        final BaseActivity activity = (BaseActivity) ActivityStack.top();
        // Nothing happens without a live top activity. That same activity shows the loading view
        // and the dialog.
        if (activity == null || activity.isFinishingOrDestroyed()) {
            return;
        }
        activity.showLoading();
        if (imagePicker == null) {
            imagePicker = new InviteLinkLoader();
        }
        imagePicker.load(getShareUrl(), new InviteLinkLoader.LoadCallback() {
            @Override
            public void onLoaded(String s) {
                generateQrAndShow(s, activity, callback);
            }
        });
    }

    private void generateQrAndShow(final String url, final BaseActivity activity, ShareActionCallback callback) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    // A 500 by 500 QR code is made off the main thread. Any throwable is reported
                    // to the crash reporter and leaves the bitmap null.
                    bitmap = QRCodeUtils.createQRCode(url, 500, 500);
                } catch (Throwable ee) {
                    CrashReport.postCatchedException(ee);
                }
                final Bitmap tempb = bitmap;
                // Dialog and callback work is posted back to the main thread.
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (tempb != null) {
                                buildShareItems(tempb, new ShareListCallback() {
                                    @Override
                                    public void onShareList(final List<ShareInfo> list) {
                                        // The items have arrived, so the loader is released before
                                        // any early return.
                                        imagePicker = null;
                                        // The activity may have closed while the items were built;
                                        // an empty list also ends the flow here.
                                        if (activity == null || activity.isFinishingOrDestroyed()
                                                || list == null || list.size() == 0) {
                                            return;
                                        }
                                        activity.hideLoadingDialog();
                                        // Each option receives the index of the chosen item. The
                                        // moments and WeChat options share on a background thread,
                                        // the dismiss listener reports type 3, and the QQ option
                                        // reports a cancel.
                                        ShareDialog.Builder shareDialog = new ShareDialog.Builder(activity)
                                                .build(list)
                                                .setOnWxLineClickListener((dialog, which) -> handleWxZoneClick(list, activity, callback, dialog, which))
                                                .setOnWxClickListener((dialog, which) -> handleWxClick(list, activity, callback, dialog, which))
                                                .setOnCloseListener(new DialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(DialogInterface dialog) {
                                                        // Type 3 is reported whenever this listener fires,
                                                        // whether or not an item was shared.
                                                        if (callback != null) {
                                                            callback.onShared(3);
                                                        }
                                                    }
                                                })
                                                .setOnQqClickListener((dialog, which) -> handleCancel(callback, dialog));
                                        shareDialog.show();

                                    }

                                    private void handleWxZoneClick(List list, BaseActivity activity, ShareActionCallback callback,
                                                                   DialogInterface dialog, int which) {
                                        // Sharing runs off the main thread, so the result callback
                                        // is also invoked from that background thread.
                                        ThreadUtils.execute(() -> shareWxZone(which, list, activity, callback));
                                    }

                                    private void shareWxZone(int which, List list, BaseActivity activity,
                                                             ShareActionCallback callback) {
                                        // An index outside the list shares nothing and reports
                                        // nothing; for a one-item list only index 0 passes.
                                        if (which >= 0 && which < list.size()) {
                                            // A new ShareHelper from the model package is created
                                            // for each share; it is a different class from this
                                            // one.
                                            new com.pelraria.busniess.model.ShareHelper().share(activity, (ShareInfo) list.get(which), "weChatZone");
                                            if (callback != null) {
                                                callback.onShared(1);
                                            }
                                        }
                                    }

                                    private void handleWxClick(List list, BaseActivity activity, ShareActionCallback callback,
                                                               DialogInterface dialog, int which) {
                                        ThreadUtils.execute(() -> shareWx(which, list, activity, callback));
                                    }

                                    private void shareWx(int which, List list, BaseActivity activity,
                                                         ShareActionCallback callback) {
                                        if (which >= 0 && which < list.size()) {
                                            new com.pelraria.busniess.model.ShareHelper().share(activity, (ShareInfo) list.get(which), "weChat");
                                            if (callback != null) {
                                                callback.onShared(2);
                                            }
                                        }
                                    }

                                    // The dialog argument is not used; only the caller is told.
                                    private void handleCancel(ShareActionCallback callback, DialogInterface dialog) {
                                        if (callback != null) {
                                            callback.onCancel();
                                        }
                                    }
                                });
                            } else {
                                // With no QR code, the loading view is hidden, the error is
                                // reported and the loader is released.
                                if (activity != null) {
                                    activity.hideLoadingDialog();
                                }
                                if (callback != null) {
                                    callback.onError("二维码生成失败");
                                }
                                imagePicker = null;
                            }
                        } catch (Throwable e) {
                            // Any throwable while building or showing the dialog only hides the
                            // loading view; the caller is not notified.
                            activity.hideLoadingDialog();
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns the link text to resolve and encode; called once per share.
     */
    public abstract String getShareUrl();

    /**
     * Receives the QR bitmap on the main thread and passes the items it builds to callback. A null
     * or empty list ends the flow without a dialog.
     */
    public abstract void buildShareItems(Bitmap qrcode, ShareListCallback callback);
}
