/*
 * Adds a gap around every RecyclerView row and paints it in a fixed colour. getItemOffsets
 * reserves the full spacing below each item and half of it on each side, and onDraw fills those
 * same strips. Sizes are in pixels.
 */
package com.pelraria.busniess.pig.view.area;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerDecoration extends RecyclerView.ItemDecoration {

  private Paint paint;
  private float spacing;

  public DividerDecoration(Context context, float spacing) {
    this.spacing = spacing;
    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setColor(0xfff3f4f5);
    paint.setStyle(Paint.Style.FILL);
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    super.onDraw(c, parent, state);
    int count = parent.getChildCount();
    for (int i = 0; i < count; i++) {
      View view = parent.getChildAt(i);
      // Draws three strips per visible child, one below it and one on each side, matching the
      // offsets reserved in getItemOffsets.
      c.drawRect(view.getLeft(), view.getBottom(), view.getRight(), view.getBottom() + spacing, paint);
      c.drawRect(view.getRight(), view.getTop(), view.getRight() + spacing / 2, view.getBottom(), paint);
      c.drawRect(view.getLeft(), view.getTop(), view.getLeft() + spacing / 2, view.getBottom(), paint);
    }
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    outRect.bottom = (int) spacing;
    // The cast applies before the division, so the result is whole pixels. For example, 2f gives 2
    // / 2 = 1 px, and 3f also gives 1 px, while onDraw paints 1.5 px.
    outRect.right = (int) spacing / 2;
    outRect.left = (int) spacing / 2;
  }
}
