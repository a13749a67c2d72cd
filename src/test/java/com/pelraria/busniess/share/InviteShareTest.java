package com.pelraria.busniess.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.drarelin.mmwq.R;
import com.pelraria.business.TestApp;
import com.pelraria.business.app.account.bean.AccountInfo;
import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.busniess.nativeh5.view.activity.CommonWebkitH5Activity;
import com.pelraria.busniess.share.callback.ShareActionCallback;
import com.pelraria.busniess.share.helper.AccountShareHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class InviteShareTest {

    /**
     * Other dialogs can be the latest one while the share loads. The wait lasts until a showing
     * dialog holds the tv_wx button, up to about 5 s.
     */
    private static Dialog shareAndWaitForDialog(List<String> results) throws Exception {
        new AccountShareHelper().share(new ShareActionCallback() {
            @Override
            public void onShared(int type) {
                results.add("shared " + type);
            }

            @Override
            public void onCancel() {
                results.add("cancel");
            }

            @Override
            public void onError(String msg) {
                results.add("error " + msg);
            }
        });
        for (int i = 0; i < 500 && !shareDialogShown(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return ShadowDialog.getLatestDialog();
    }

    private static boolean shareDialogShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_wx) != null;
    }

    /**
     * Idles before each check, so a result already posted is taken without sleeping. Gives up
     * after about 3 s, and then remove(0) throws.
     */
    private static String await(List<String> results) throws Exception {
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            if (!results.isEmpty()) {
                break;
            }
            Thread.sleep(10);
        }
        return results.remove(0);
    }

    @Test
    public void inviteShareBuildsThePosterOpensTheDialogAndReportsWeChatAndClose() throws Exception {
        StandInServer.start();
        Context context = TestApp.start();
        Map<Integer, LoginInfo> logins = new HashMap<>();
        LoginInfo phone = new LoginInfo();
        phone.setPlatform(1);
        logins.put(1, phone);
        AccountInfo account = new AccountInfo(logins, true, 1);
        account.setLoginToken("tok-inv");
        // The poster file is named after this invite id, as share_img_INV7.png.
        account.setInviteid("INV7");
        account.setOnLine(true);
        AccountManager.getInstance(context).saveAccountInfoWithCode(account, 3);
        Robolectric.buildActivity(CommonWebkitH5Activity.class, new Intent(context, CommonWebkitH5Activity.class)
                .putExtra("url", "https://127.0.0.1:18443/h5/invite.html")).setup();
        List<String> results = new ArrayList<>();

        Dialog dialog = shareAndWaitForDialog(results);
        // The poster is written to the files directory before the dialog opens, so it exists by
        // the time the dialog shows.
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "share_img_INV7.png").length() > 0);
        dialog.findViewById(R.id.tv_wx).performClick();
        assertEquals("shared 2", await(results));

        // Cancelling from the dialog is reported through onShared as well, with its own type.
        shareAndWaitForDialog(results).findViewById(R.id.bt_cancel).performClick();
        assertEquals("shared 3", await(results));
    }
}
