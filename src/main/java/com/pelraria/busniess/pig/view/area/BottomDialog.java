/*
 * Shows a full-width bottom dialog where the user picks an area level by level. Tabs hold the
 * chosen areas plus a trailing "请选择" placeholder. Selecting a tab fills the shared AreaAdapter
 * from AreaManager: top-level areas for tab 0, otherwise the children of the area stored for the
 * previous tab. The adapter reports each pick back through onAreasLoaded, which rebuilds the tabs
 * or, at the third level, reports the result and closes.
 */
package com.pelraria.busniess.pig.view.area;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.walkmonkey.databinding.BottomSheetDialogBinding;
import com.drarelin.mmwq.R;

import java.util.Map;
import java.util.TreeMap;

public class BottomDialog extends BaseDialog {

  private BottomSheetDialogBinding binding;

  private AreaAdapter areaAdapter;

  private AreaPickListener pickListener;

  /**
   * Maps tab position to the area picked at that level; the TreeMap keeps keys in ascending order,
   * so tabs are rebuilt in level order.
   */
  private Map<Integer, AreaBean> areaMap = new TreeMap<>();

  public interface AreaPickListener {
    void onAreaPicked(String area);
  }

  public BottomDialog(Context context) {
    super(context, R.style.bottom_dialog);
    initView(context);
  }

  public void setOnAreaSelectedListener(AreaPickListener listener) {
    pickListener = listener;
  }

  private void initView(Context context) {
    binding = DataBindingUtil
        .inflate(LayoutInflater.from(context), R.layout.layout_bottom_sheet_dialog, null, false);
    setContentView(binding.getRoot());
    initContent();
    Window window = getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    params.width = WindowManager.LayoutParams.MATCH_PARENT;
    window.setAttributes(params);
    window.setGravity(Gravity.BOTTOM);
  }

  private void onCancelClick(View v) {
    dismiss();
  }

  private void initContent() {
    binding.closeView.setOnClickListener(this::onCancelClick);
    areaAdapter = new AreaAdapter(R.layout.item_area);
    // The adapter calls onAreasLoaded with its map of picks and the level just picked.
    areaAdapter.setOnSelectedListener(this::onAreasLoaded);
    LinearLayoutManager manager = new LinearLayoutManager(getContext());
    binding.recyclerView.setLayoutManager(manager);
    binding.recyclerView.addItemDecoration(new DividerDecoration(getContext(), 2f));
    binding.recyclerView.setAdapter(areaAdapter);
    binding.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        int pos = tab.getPosition();
        if (pos == 0) {
          areaAdapter.setData(pos, AreaManager.getInstance().getTopLevelAreas());
        } else {
          // For example, on tab 1 this loads the children whose pid equals the tid of the area
          // picked on tab 0.
          areaAdapter.setData(pos, AreaManager.getInstance().getChildAreas(areaMap.get(pos - 1).getTid()));
        }
        areaAdapter.moveToPosition(manager);
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    });
    // Added after the listener is registered, so selecting this first tab triggers loading of the
    // top-level areas.
    addPlaceholderTab();
  }

  private void onAreasLoaded(Map<Integer, AreaBean> map, int position) {
    // From the third level on the pick is complete
    if (position >= 2) {
      if (null != pickListener) {
        pickListener.onAreaPicked(areaMap.get(position).getNames());
      }
      dismiss();
    } else {
      areaMap = map;
      binding.tabLayout.removeAllTabs();
      for (Integer key : map.keySet())
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(map.get(key).getName()));
      addPlaceholderTab();
    }
  }

  private void addPlaceholderTab() {
    // Adding this tab as selected fires onTabSelected, which loads the next level into the
    // adapter.
    binding.tabLayout.addTab(binding.tabLayout.newTab().setText("请选择"), true);
    TabPaddingHelper.padTabsToText(binding.tabLayout);
  }

}
