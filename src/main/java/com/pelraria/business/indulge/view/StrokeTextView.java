/*
 * Text view that draws an outline behind its own text. A hidden TextView holds the same text with
 * a stroke-style paint, 6 pixels wide, in its own color. It is measured, laid out and drawn along
 * with this view. Each draw paints that stroked copy first, then the normal text on top, so the
 * stroke shows as a border around the glyphs.
 */
package com.pelraria.business.indulge.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

public class StrokeTextView extends AppCompatTextView {

    private TextView textView = null;

    public StrokeTextView(Context context) {
        super(context);
        textView = new TextView(context);
        setupStroke();
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context, attrs);
        setupStroke();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textView = new TextView(context, attrs, defStyle);
        setupStroke();
    }

    public void setupStroke() {
        TextPaint tp = textView.getPaint();
        tp.setStrokeWidth(6);
        tp.setStyle(Paint.Style.STROKE);
        textView.setTextColor(0xFF0D74AA);
        // Gravity is copied only here at construction, so later gravity changes on this view do
        // not reach the outline copy.
        textView.setGravity(getGravity());
    }

    /**
     * Changes only the outline color, not the fill color of the visible text.
     */
    public void setShaderColor(int color) {
        textView.setTextColor(color);
    }

    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        textView.setLayoutParams(params);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence text = textView.getText();
        // Copies the text only when it differs, so the outline stays in sync without resetting it
        // on every measure.
        if (null == text || !text.equals(getText())) {
            textView.setText(getText());
            postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        textView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        textView.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn before super so the fill lands on top of the stroke; reversing the order would
        // hide the fill behind the outline.
        textView.draw(canvas);
        super.onDraw(canvas);
    }

}
