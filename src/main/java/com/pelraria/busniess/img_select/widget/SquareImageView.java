/*
 * Image view that measures itself as a square whose side depends on screen orientation: the full
 * measured width in portrait, or the measured height minus 200 pixels in landscape.
 */
package com.pelraria.busniess.img_select.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * @description ： 设置图片比例.
 * 
 */
public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int orientation = getResources().getConfiguration().orientation;

        // Example: a measured height of 1080 in landscape gives an exact 880 by 880 spec, which is
        // passed to the parent measure.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
            int childWidthSize = getMeasuredHeight() - 200;
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
            heightMeasureSpec = widthMeasureSpec;

        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The default size is recorded first so that the next line can read the width back.
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
            int childWidthSize = getMeasuredWidth();
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
            heightMeasureSpec = widthMeasureSpec;
        }
        // In any other orientation the incoming specs pass through unchanged, so the view is not
        // forced square.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
