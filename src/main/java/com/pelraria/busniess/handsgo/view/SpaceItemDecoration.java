/*
 * Gives RecyclerView items a uniform gap: each item gets the spacing on its left, right and
 * bottom, and the item at position 0 also gets it on top.
 */
package com.pelraria.busniess.handsgo.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * recycleView间距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;

        // Only the first item gets a top gap, so in a vertical list neighbours are separated by
        // one spacing, for example 8 px rather than 16.
        if (parent.getChildPosition(view) == 0) {
            outRect.top = spacing;
        }
    }
}
