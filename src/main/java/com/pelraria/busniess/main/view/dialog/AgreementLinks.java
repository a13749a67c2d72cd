/*
 * Each method opens one agreement page through H5Navigator.openWebkitH5 with its URL from ApiUrls,
 * so the links in both dialogs share the same targets.
 */
package com.pelraria.busniess.main.view.dialog;

import android.content.Context;

import com.pelraria.business.ApiUrls;
import com.pelraria.busniess.nativeh5.util.H5Navigator;

public class AgreementLinks {

    public static void openServiceAgreement(Context context){
        H5Navigator.openWebkitH5(context, ApiUrls.apiHostC);
    }

    public static void openPrivacyPolicy(Context context){
        H5Navigator.openWebkitH5(context, ApiUrls.apiHostD);
    }

    public static void openChildPrivacy(Context context){
        H5Navigator.openWebkitH5(context, ApiUrls.apiHostE);
    }

}
