/*
 * Shares the current account's invite. The share URL is built from the account's invite id, and
 * the share items come from an invite poster drawn with the QR code and saved to a file.
 */
package com.pelraria.busniess.share.helper;

import android.graphics.Bitmap;

import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.event.ActivityStack;
import com.pelraria.busniess.model.InvitePoster;
import com.pelraria.busniess.model.ShareInfo;
import com.pelraria.busniess.share.callback.ShareListCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AccountShareHelper extends ShareHelper {

    @Override
    public String getShareUrl() {
        // The invite id is read from the account manager on each call.
        return "" + AccountManager.getInstance(AppContext.getContext()).getInviteid() + "";
    }


    @Override
    public void buildShareItems(Bitmap qrcode, final ShareListCallback callback) {
        // The poster is shown on whichever activity is on top of the stack, cast to BaseActivity.
        // Once saved, its file and bitmap become the single share item passed to the callback.
        InvitePoster.showInvitePoster((BaseActivity) ActivityStack.top(), qrcode, new InvitePoster.OnPosterSavedListener() {
            @Override
            public void onPosterSaved(File file, Bitmap bitmap) {
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setFile(file);
                shareInfo.setBitmap(bitmap);
                List<ShareInfo> list = new ArrayList<>();
                list.add(shareInfo);
                if (callback != null) {
                    callback.onShareList(list);
                }
            }
        });
    }

}
