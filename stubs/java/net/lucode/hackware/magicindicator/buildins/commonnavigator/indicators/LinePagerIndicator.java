// Stand-in for the tab indicator MagicIndicator (net.lucode.hackware): a rounded line under the selected title, sliding with the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    private List<PositionData> positions;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    /**
     * Uses only the first colour, unlike the library, which blends them.
     */
    public void setColors(Integer... colors) {
        if (colors.length > 0) {
            paint.setColor(colors[0]);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions == null || positions.isEmpty()) {
            return;
        }
        PositionData current = positions.get(Math.min(Math.max(position, 0), positions.size() - 1));
        PositionData next = positions.get(Math.min(Math.max(position + 1, 0), positions.size() - 1));
        float left = span(current)[0] + (span(next)[0] - span(current)[0]) * positionOffset;
        float right = span(current)[1] + (span(next)[1] - span(current)[1]) * positionOffset;
        lineRect.set(left, getHeight() - lineHeight, right, getHeight());
        invalidate();
    }

    private float[] span(PositionData p) {
        if (mode == MODE_EXACTLY) {
            return new float[]{p.horizontalCenter() - lineWidth / 2, p.horizontalCenter() + lineWidth / 2};
        }
        // WRAP_CONTENT spans the whole title here, unlike the library, which spans only its
        // content.
        return new float[]{p.mLeft, p.mRight};
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
    }
}
