package com.pelraria.common.view.widget.helper;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Keeps one item of a RecyclerView selected: a tap selects it, and the selected item's view is
 * marked with setSelected.
 */
public class ItemSelectHelper {
    /**
     * Starts at 0, so the first item is selected until another position is set.
     */
    private int selectedPosition;
    private RecyclerView recyclerView;

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Only children on screen are updated here. Others get their state when they attach.
        if (recyclerView != null) {
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View child = recyclerView.getChildAt(i);
                // A child being removed reports position -1 and is shown unselected.
                child.setSelected(recyclerView.getChildAdapterPosition(child) == position);
            }
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void attachToRecyclerView(final RecyclerView view) {
        recyclerView = view;
        view.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View child) {
                // Recycled views take their selected state again each time they come back on
                // screen.
                child.setSelected(view.getChildAdapterPosition(child) == selectedPosition);
                // This replaces any click listener the adapter set on the item view.
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSelectedPosition(view.getChildAdapterPosition(v));
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View child) {
                // Detached views drop the click listener.
                child.setOnClickListener(null);
            }
        });
    }
}
