package com.sh.sdk.shareinstall.core2.util;

import com.sh.sdk.shareinstall.business.util.ObjectValidator;

/**
 * Named isNull, but the answer is ObjectValidator.isEmpty's for the object.
 */
public final class NullGuard {
    public static boolean isNull(Object o) {
        return ObjectValidator.isEmpty(o);
    }
}
