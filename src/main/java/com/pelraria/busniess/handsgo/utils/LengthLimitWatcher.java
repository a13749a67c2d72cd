/*
 * Caps an EditText by weighted length: characters in the range 0 to 255 count 1 and others count
 * 2. When an edit pushes the total over maxLength, only the newly inserted run is trimmed to the
 * weight that is left, then the text is replaced and the cursor placed after the kept part.
 */
package com.pelraria.busniess.handsgo.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 监听EditText文本长度。
 */
public class LengthLimitWatcher implements TextWatcher {
    private EditText editText;
    private int maxLength = 10;// 最大长度

    public LengthLimitWatcher(EditText editText, int maxLength) {
        this.editText = editText;
        this.maxLength = maxLength;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 如果字符超过最大长度则去除多余的字符
        int allLength = getByteLength(s.toString());
        if (allLength > maxLength) {
            // start and count mark the inserted run, so only that part is trimmed and text typed
            // earlier is kept.
            CharSequence newCharSequence = s.subSequence(start, start + count);
            String newStr = newCharSequence.toString();
            int newStrByteLength = getByteLength(newCharSequence.toString());
            int allStrByteLength = allLength - newStrByteLength;//除了新增字符外其他字符的byte长度
            int remainderLength = maxLength - allStrByteLength;//剩余长度
            // Example with maxLength 10: appending two CJK characters to eight Latin letters gives
            // 12; the insert weighs 4, the rest 8, so 2 remain and only the first CJK character is
            // kept.
            String remainderStr = truncateToBytes(newStr, remainderLength);
            if (start + count == s.length()) {
                // setText calls onTextChanged again, and that nested call does nothing because the
                // new text now fits the limit.
                editText.setText(s.subSequence(0, start) + remainderStr);
                editText.setSelection(editText.getText().length());
            } else {
                editText.setText(s.subSequence(0, start) + remainderStr + s.subSequence(start + count, s.length()));//设置截止字符到输入位置
                editText.setSelection(start + remainderStr.length());
            }

        }
    }

    /**
     * 正确的计算中文字符串长度
     */
    public int getByteLength(String s) {
        int CharLength = 0;
        for (int i = 0; i < s.length(); i++) {
            int codePoint = Character.codePointAt(s, i);
            if (codePoint >= 0 && codePoint <= 255) {
                CharLength++;
            } else {
                CharLength += 2;
            }
        }
        return CharLength;
    }

    /**
     * 根据字节截取字符串
     */
    private String truncateToBytes(CharSequence aText, int aByteLength) {
        StringBuilder resultService = new StringBuilder();
        int byteCounter = 0;
        for (int i = 0; i < aText.length(); i++) {
            int codePoint = Character.codePointAt(aText, i);
            if (codePoint >= 0 && codePoint <= 255) {
                // The check runs before counting, so a zero or negative budget returns an empty
                // string and nothing is inserted.
                if (byteCounter >= aByteLength) {
                    return resultService.toString();
                }
                byteCounter++;
                resultService.append(aText.charAt(i));
            } else {
                // a pair of surrogates counts 2 for each half, as getByteLength counts it
                byteCounter = byteCounter + 2 * Character.charCount(codePoint);
                if (byteCounter > aByteLength) {
                    return resultService.toString();
                }
                resultService.appendCodePoint(codePoint);
                // Skips the low surrogate already appended with its code point.
                i += Character.charCount(codePoint) - 1;
            }
        }
        return resultService.toString();
    }

}
