package com.my.sdk.stpush.business.push.engine.util;

import com.my.sdk.core_framework.utils.CoreUtils;

/**
 * The engine's name for {@link CoreUtils}, with a plain null check.
 */
public class ProtocolUtils extends CoreUtils {

    /**
     * Only null counts here. isEmpty also treats "" and empty collections as empty.
     */
    public static boolean isNull(Object o) {
        return o == null;
    }
}
