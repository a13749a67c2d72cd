/*
 * A clickable span whose text is drawn without an underline and whose click does nothing.
 */
package com.sh.sdk.shareinstall.autologin.business.e;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 链接无文本点击事件
 *
 */
public class NoUnderlineSpan extends ClickableSpan {
    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so only the underline flag is set and ClickableSpan's default link
        // colour is not applied.
        ds.setUnderlineText(false); // 去掉下划线
    }

    @Override
    public void onClick(View widget) {
        // 点击无事件
    }
}
