/*
 * Decides whether the push SDK passes its protocol check. It returns true when ProtocolUtils says
 * to skip, calls CheckHelper.verifyProtocol with the fixed path and base package when ModelConfig
 * still has its expected package and full class name, and otherwise logs an error but still
 * returns true.
 */
package com.my.sdk.stpush.business.check;

import android.content.Context;
import android.util.Log;

import com.my.sdk.stpush.business.core.base.check.BaseChecker;
import com.my.sdk.stpush.business.core.base.check.CheckHelper;
import com.my.sdk.stpush.business.core.base.util.ProtocolUtils;
import com.my.sdk.stpush.open.ModelConfig;

public class ProtocolChecker extends BaseChecker {

    private static String protocolPath = "com/my/sdk/protocol";

    private static String basePackage = "com.my.sdk.stpush";

    @Override
    public boolean isAvailable(Context context) {
        if (ProtocolUtils.shouldSkipCheck(context)) {
            return true;
        }

        // Both conditions must hold before verification runs. For example, a ModelConfig in the
        // right package but with a different class name skips verification.
        if (ModelConfig.class.getPackage().getName().startsWith(ModelConfig.PACKAGE_NAME)) {
            if (ModelConfig.FULL_CLASS_NAME.equals(ModelConfig.class.getName())) {
                return CheckHelper.verifyProtocol(context, protocolPath, basePackage);
            }
        }
        Log.e("STPush", ModelConfig.FULL_CLASS_NAME + " undefine \u8bf7\u52ff\u518d\u6df7\u6dc6\u77ac\u63a8sdk");
        return true;
    }
}
