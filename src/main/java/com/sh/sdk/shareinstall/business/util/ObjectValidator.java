package com.sh.sdk.shareinstall.business.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/** The SDK's empty check: null, an empty text, collection, map or array. */
public final class ObjectValidator {
    public static boolean isEmpty(Object o) {
        if (o == null) {
            return true;
        }
        if (o instanceof CharSequence) {
            return ((CharSequence) o).length() == 0;
        }
        if (o instanceof Collection) {
            return ((Collection<?>) o).isEmpty();
        }
        if (o instanceof Map) {
            return ((Map<?, ?>) o).isEmpty();
        }
        // Any other object, a number such as zero included, counts as not empty; arrays of
        // primitives are measured through reflection.
        return o.getClass().isArray() && Array.getLength(o) == 0;
    }
}
