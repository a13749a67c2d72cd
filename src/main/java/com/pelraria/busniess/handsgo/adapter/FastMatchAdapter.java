package com.pelraria.busniess.handsgo.adapter;

import android.content.Context;

/**
 * The match modes of the rank-up screen: the same tiles as the practice modes.
 */
public class FastMatchAdapter extends PracticeAdapter {

    public FastMatchAdapter(Context context) {
        // Adds nothing of its own; all tiles and behavior come from PracticeAdapter.
        super(context);
    }
}
