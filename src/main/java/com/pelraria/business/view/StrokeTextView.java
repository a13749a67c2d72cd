/*
 * Draws outlined text by pairing itself with an overlay TextView whose paint uses STROKE style in
 * the stroke color. The overlay is drawn first and this view's normal fill text on top. The
 * constructors read stroke color, width and underline from XML attributes and build the overlay
 * from the same attributes, so it shares text size and font settings. The padding, compound
 * drawable, layout params, measure and layout overrides forward the same values to the overlay to
 * keep the two texts aligned, and onMeasure copies this view's text into it.
 */
package com.pelraria.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelraria.business.AppResources;

public class StrokeTextView extends AppCompatTextView {

    /** 描边的颜色  */
    private int strokeColor = 0xff610000;
    /** 描边的宽度  */
    private int strokeWidth = 4;
    /**
     * 是否加下划线
     */
    private boolean underlineEnabled = false;

    /**
     * The overlay is never added to the view hierarchy; it is only measured, laid out and drawn by
     * hand from this view's callbacks.
     */
    private TextView overlayView = null;

    public StrokeTextView(Context context)
    {
        super(context);
        // Built without attributes, so in this constructor the overlay starts with the default
        // text appearance.
        overlayView = new TextView(context);
        applyStrokeStyle();
    }

    public StrokeTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AppResources.Styleable.StrokeTextView);
        strokeColor = typedArray.getColor(AppResources.Styleable.StrokeTextView_border_color, strokeColor);
        // getDimension returns pixels, truncated here; without the attribute, the default of 4 is
        // used as raw pixels.
        strokeWidth = (int) typedArray.getDimension(AppResources.Styleable.StrokeTextView_stroke_width, strokeWidth);
        underlineEnabled = typedArray.getBoolean(AppResources.Styleable.StrokeTextView_bottom_line, underlineEnabled);
        typedArray.recycle();

        overlayView = new TextView(context, attrs);
        applyStrokeStyle();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AppResources.Styleable.StrokeTextView);
        strokeColor = typedArray.getColor(AppResources.Styleable.StrokeTextView_border_color, strokeColor);
        strokeWidth = (int) typedArray.getDimension(AppResources.Styleable.StrokeTextView_stroke_width, strokeWidth);
        underlineEnabled = typedArray.getBoolean(AppResources.Styleable.StrokeTextView_bottom_line, underlineEnabled);
        typedArray.recycle();

        overlayView = new TextView(context, attrs, defStyle);
        applyStrokeStyle();
    }

    /**
     * 描边
     */
    public void applyStrokeStyle()
    {
        // Stroke width and color are applied only to the overlay's paint; this view keeps its fill
        // style and its own text color.
        TextPaint paint = overlayView.getPaint();
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        //设置描边颜色
        overlayView.setTextColor(strokeColor);
        // 对齐方式
        overlayView.setGravity(this.getGravity());
        if(underlineEnabled){
            applyUnderline();
        }
    }

    /**
     * 添加下划线
     */
    public void applyUnderline(){
        TextPaint paint = this.getPaint();
        if (paint != null){
            // setFlags replaces every paint flag instead of adding one, so anti-aliasing has to be
            // switched back on right after.
            paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
            paint.setAntiAlias(true);
        }
        if (overlayView != null){
            TextPaint overLayPaint = overlayView.getPaint();
            if (overLayPaint != null){
                overLayPaint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
                overLayPaint.setAntiAlias(true);
            }
        }

    }
    /**
     * 描边宽度
     */
    public void setStrokeWidth(int width)
    {
        // Changes only the overlay's paint, not the strokeWidth field, so a later applyStrokeStyle
        // call reapplies the field value.
        if(overlayView != null){
            TextPaint paint = overlayView.getPaint();
            paint.setStrokeWidth(width);
            paint.setStyle(Paint.Style.STROKE);
        }

    }

    /**
     * 设置描边颜色
     */
    public void setShaderColor(int color){
        // Likewise leaves the strokeColor field unchanged, so applyStrokeStyle would restore the
        // earlier color.
        if(overlayView != null){
            overlayView.setTextColor(color);
        }

    }

    /**
     * 设置内边距
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom){
        super.setPadding(left, top, right, bottom);
        if(overlayView != null){
            overlayView.setPadding(left, top, right, bottom);
        }

    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
        if(overlayView != null){
            overlayView.setCompoundDrawables(left, top, right, bottom);
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        if(overlayView != null){
            overlayView.setLayoutParams(params);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {

        if (overlayView != null){
            CharSequence text = overlayView.getText();
            // Text is synced here rather than in setText, so text set on this view reaches the
            // overlay at the next measure pass; setTextAll updates both views at once.
            if (text == null || !text.equals(this.getText())){
                overlayView.setText(this.getText());
                postInvalidate();
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Measured with the same specs so that both views end up the same size.
            overlayView.measure(widthMeasureSpec, heightMeasureSpec);

        }else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    public void setTextAll(String text){
        this.setText(text);
        if(overlayView != null){
            overlayView.setText(text);
        }
    }
    public void setBkg(int id){
        if(overlayView != null){
            overlayView.setBackgroundResource(id);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        if (overlayView != null){
            overlayView.layout(left, top, right, bottom);
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Drawing the stroke first lets the fill text cover its inner half, which leaves only an
        // outline around the glyphs.
        if (overlayView != null){
            // 先绘制描边层
            overlayView.draw(canvas);
        }
        super.onDraw(canvas);
    }

}
