package com.pelraria.busniess.handsgo.view.toggle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn as a track with a knob; toggle() flips it.
 */
public class ToggleButton extends View {

    private boolean toggleOn;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Flips the state and redraws; nobody is told of the change.
     */
    public void toggle() {
        toggleOn = !toggleOn;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        // A radius of half the height makes the track a pill, and the knob's centre sits r from
        // the on or off end.
        float r = h / 2;
        paint.setColor(toggleOn ? 0xFF3CC769 : 0xFFDADBDA);
        canvas.drawRoundRect(0, 0, getWidth(), h, r, r, paint);
        paint.setColor(0xFFFFFFFF);
        // The knob radius is 80% of r, leaving a rim: at 40 px high, r is 20 and the knob 16.
        canvas.drawCircle(toggleOn ? getWidth() - r : r, r, r * 0.8f, paint);
    }
}
