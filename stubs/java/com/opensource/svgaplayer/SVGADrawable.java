// Stand-in for the SVGA player (com.opensource.svgaplayer): draws an entity's current frame; the stand-in's art is one solid disc that grows with the frame.
package com.opensource.svgaplayer;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class SVGADrawable extends Drawable {

    private final SVGAVideoEntity videoItem;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentFrame;

    public SVGADrawable(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
        paint.setColor(0xFFFFA820);
    }

    public SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    void setCurrentFrame(int frame) {
        if (currentFrame != frame) {
            currentFrame = frame;
            invalidateSelf();
        }
    }

    int getCurrentFrame() {
        return currentFrame;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float full = Math.min(b.width(), b.height()) / 2f;
        float radius = full * (0.5f + 0.5f * (currentFrame + 1) / videoItem.frames);
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), radius, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return videoItem.width;
    }

    @Override
    public int getIntrinsicHeight() {
        return videoItem.height;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
