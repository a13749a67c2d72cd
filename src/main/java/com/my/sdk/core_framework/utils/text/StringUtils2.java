package com.my.sdk.core_framework.utils.text;

import com.my.sdk.core_framework.util.lang.StringUtils;

/**
 * The name some push files use for {@link StringUtils}.
 */
public class StringUtils2 extends StringUtils {
}
