/*
 * Html.TagHandler for a custom size tag: fromHtml passes unknown tags here, the opening tag
 * records the output length and the closing tag spans that range with an absolute size in pixels.
 * A single start field is kept, so a nested opening tag overwrites the outer start.
 */
package com.pelraria.busniess.handsgo.utils;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;

import com.pelraria.business.AppContext;

import org.xml.sax.XMLReader;

/**
 * 功能:处理<size></size>标签
 */
public class SizeTagHandler implements Html.TagHandler{

    private int textSize;
    private int spanStart;
    private int spanEnd;

    /**
     * @param textSize the size in dp given to the text inside <size></size>
     */
    public SizeTagHandler(int textSize) {
        this.textSize = textSize;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if(tag.toLowerCase().equals("size")){
            //处理标签<size>
            if(opening){
                spanStart = output.length();
            }else{
                spanEnd = output.length();
                // AbsoluteSizeSpan with an int takes pixels, hence the dp conversion.
                output.setSpan(new AbsoluteSizeSpan(dpToPx(AppContext.getContext(), textSize)),spanStart,spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * dp 转 pix
     */
    public static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 14 dp at density 2.75 is 38.5,
        // plus 0.5 gives 39.
        return (int) (dpValue * scale + 0.5f);
    }
}
