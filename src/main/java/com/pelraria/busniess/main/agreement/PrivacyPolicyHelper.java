/*
 * Gates app start on a consent dialog: show reads a stored flag and either runs the agreement flow
 * or completes at once. Accepting the main dialog clears the flag, calls initSDKApp and completes.
 * Declining opens a tips dialog. In the tips dialog, agree completes, disagree ends the process,
 * and close leaves the agreement dialog showing.
 */
package com.pelraria.busniess.main.agreement;

import android.app.Activity;

import com.pelraria.BaseApplicationLike;
import com.pelraria.business.common.prefs.SpHelper;
import com.pelraria.busniess.main.view.dialog.AgreementDialog;
import com.pelraria.busniess.main.view.dialog.PrivacyPolicyTipsDialog;
import com.pelraria.lib.common.utils.MainHandler;
import com.drarelin.mmwq.R;

public class PrivacyPolicyHelper {

    public interface Callback{
        void onComplete();
    }

    public static void show(Activity activity, Callback callback) {
        // The flag defaults to true, so a fresh install shows the dialog; only the main dialog's
        // agree path stores false.
        boolean value = SpHelper.getBoolean2("key_show_bdd_privacy_policy", true);
        if (value) {
            showDialog(activity, callback);
        } else{
            if (callback != null){
                callback.onComplete();
            }
        }
    }

    /**
     * 展示用户服务协议与隐私政策弹窗
     */
    private static void showDialog(Activity activity, Callback callback) {
        AgreementDialog agreementDialog = new AgreementDialog(activity, R.style.WeslyDialog);
        agreementDialog.setListener(new AgreementDialog.Listener() {
            @Override
            public void onAgree() {
                // 同意协议
                agreementDialog.dismiss();
                // Stored before initSDKApp and the callback, so later calls to show go straight to
                // onComplete.
                SpHelper.putBoolean2("key_show_bdd_privacy_policy", false);
                BaseApplicationLike.initSDKApp();
                if (callback != null){
                    callback.onComplete();
                }
            }

            @Override
            public void onDisagree() {
                // 不同意协议
                PrivacyPolicyTipsDialog tipsDialog = new PrivacyPolicyTipsDialog(activity);

                tipsDialog.setListener(new PrivacyPolicyTipsDialog.Listener() {
                    @Override
                    public void onAgree() {
                        // This path completes without storing the flag or calling initSDKApp, so
                        // the agreement dialog appears again on the next call to show.
                        if (agreementDialog != null) {
                            agreementDialog.dismiss();
                        }
                        if (callback != null){
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onDisagree() {
                        // Declining a second time ends the whole process with status 0, and the
                        // callback is never called.
                        System.exit(0);
                    }

                });
                tipsDialog.show();
            }
        });
        // Shown 300 ms later on the main thread; the try/catch only logs if show throws, for
        // example when the activity has finished by then.
        MainHandler.getInstance().postDelayed(new Runnable() {
            public void run() {
                try {
                    agreementDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 300);

    }

}
