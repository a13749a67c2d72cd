/*
 * Runs the identifier SDK's entry initialisation when the debug flag enables it; any Throwable is
 * printed and swallowed so the caller continues.
 */
package com.xm.xmcommon.business.oaid;

import android.content.Context;

import com.bun.miitmdid.core.JLibrary;
import com.xm.xmcommon.util.DebugFlags;

public class SdkInitializer {
    public static void initSdk(Context context) {
        if (DebugFlags.isOaidSdkEnabled()) {
            try {
                JLibrary.InitEntry(context);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
