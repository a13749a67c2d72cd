package com.pelraria.walkmonkey.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drarelin.mmwq.R;

/**
 * The binding of R.layout.layout_bottom_sheet_dialog (its root tag names this class).
 */
public class BottomSheetDialogBinding extends ViewDataBinding {
    public final View closeView;
    public final RecyclerView recyclerView;
    public final TabLayout tabLayout;

    /**
     * findViewById returns null for an id that the inflated layout does not contain.
     */
    public BottomSheetDialogBinding(View root) {
        super(root);
        closeView = root.findViewById(R.id.closeView);
        recyclerView = root.findViewById(R.id.recyclerView);
        tabLayout = root.findViewById(R.id.tabLayout);
    }
}
