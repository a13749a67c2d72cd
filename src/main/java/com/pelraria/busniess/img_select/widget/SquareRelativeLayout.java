/*
 * Relative layout forced into a square by rewriting both measure specs before the normal layout
 * pass, so its children are measured inside that square.
 */
package com.pelraria.busniess.img_select.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * @description ：设置比例
 * 
 */
public class SquareRelativeLayout extends RelativeLayout {

    public SquareRelativeLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int orientation = getResources().getConfiguration().orientation;

        // The landscape side is the default-measured height less 200 pixels; a height of 720 gives
        // an exact 520 by 520 square.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
            int childWidthSize = getMeasuredHeight() - 200;
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
            heightMeasureSpec = widthMeasureSpec;

        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The measured dimensions are set from the raw specs first only so that the width can
            // be read back as the square's side.
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
            int childWidthSize = getMeasuredWidth();
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
            heightMeasureSpec = widthMeasureSpec;
        }
        // Orientations other than landscape and portrait skip the rewrite and measure with the
        // original specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
