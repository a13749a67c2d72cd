/*
 * Wires the fragment's layout into its fields. bind looks up each view by resource id in the given
 * source, casts it to the field's declared type and stores it on the target. It also gives each of
 * the ten stage images a click listener that forwards to the target's single onClick handler.
 * unbind clears every field that bind set, so the target holds no views once its layout is gone.
 * bind must run after the layout is inflated and before the target touches any of these fields.
 */
package com.pelraria.busniess.handsgo.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarelin.mmwq.R;

/**
 * The type bound T lets bind and unbind write TrainDetailFragment's package-private fields
 * directly, which is possible only because this class sits in the same package.
 */
public class TrainDetailFragment$$ViewBinder<T extends TrainDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each result is stored, or cast and stored, before the
    // next lookup overwrites it.
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is missing from
    // source. A layout lacking any of these ids stops binding at that point rather than leaving a
    // silently null field.
    view = finder.findRequiredView(source, R.id.rv_train, "field 'rv_train'");
    // castView converts the view to the field's type, a RecyclerView here, and reports the same
    // description if the view is of another class.
    target.rv_train = finder.castView(view, R.id.rv_train, "field 'rv_train'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scroll_view'");
    // scroll_view is declared as a plain View, so the found view is stored without a cast.
    target.scroll_view = view;
    view = finder.findRequiredView(source, R.id.cl_map_layout, "field 'cl_map_layout'");
    target.cl_map_layout = finder.castView(view, R.id.cl_map_layout, "field 'cl_map_layout'");
    // The description names both the field and onClick because this one view feeds both, and it
    // appears in the error if the view is missing.
    view = finder.findRequiredView(source, R.id.iv_stage_1, "field 'iv_stage_1' and method 'onClick'");
    target.iv_stage_1 = finder.castView(view, R.id.iv_stage_1, "field 'iv_stage_1'");
    // DebouncingOnClickListener calls doClick for the first click of a burst and drops another
    // click that arrives before the main thread re-enables it. A quick double tap on a stage
    // therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // target is final so this anonymous listener can capture it. The clicked view is passed on
        // unchanged, and onClick tells the stages apart by its id.
        target.onClick(clicked);
      }
    });
    // Same pattern as the first stage. Each stage image gets its own listener instance, but they
    // all funnel into the one onClick.
    view = finder.findRequiredView(source, R.id.iv_stage_2, "field 'iv_stage_2' and method 'onClick'");
    target.iv_stage_2 = finder.castView(view, R.id.iv_stage_2, "field 'iv_stage_2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_stage_3, "field 'iv_stage_3' and method 'onClick'");
    target.iv_stage_3 = finder.castView(view, R.id.iv_stage_3, "field 'iv_stage_3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_stage_4, "field 'iv_stage_4' and method 'onClick'");
    target.iv_stage_4 = finder.castView(view, R.id.iv_stage_4, "field 'iv_stage_4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_stage_5, "field 'iv_stage_5' and method 'onClick'");
    target.iv_stage_5 = finder.castView(view, R.id.iv_stage_5, "field 'iv_stage_5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_stage_6, "field 'iv_stage_6' and method 'onClick'");
    target.iv_stage_6 = finder.castView(view, R.id.iv_stage_6, "field 'iv_stage_6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_stage_7, "field 'iv_stage_7' and method 'onClick'");
    target.iv_stage_7 = finder.castView(view, R.id.iv_stage_7, "field 'iv_stage_7'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_stage_8, "field 'iv_stage_8' and method 'onClick'");
    target.iv_stage_8 = finder.castView(view, R.id.iv_stage_8, "field 'iv_stage_8'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_stage_9, "field 'iv_stage_9' and method 'onClick'");
    target.iv_stage_9 = finder.castView(view, R.id.iv_stage_9, "field 'iv_stage_9'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // This is the last stage with a listener. Positions 1 to 10 here match indexes 0 to 9 in the
    // fragment's stageImages array.
    view = finder.findRequiredView(source, R.id.iv_stage_10, "field 'iv_stage_10' and method 'onClick'");
    target.iv_stage_10 = finder.castView(view, R.id.iv_stage_10, "field 'iv_stage_10'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The ten name labels, and after them the ten progress labels, are bound without listeners.
    // The fragment later gathers them into arrays in the same 1-to-10 order as the stage images.
    view = finder.findRequiredView(source, R.id.tv_train_name_1, "field 'tv_train_name_1'");
    target.tv_train_name_1 = finder.castView(view, R.id.tv_train_name_1, "field 'tv_train_name_1'");
    view = finder.findRequiredView(source, R.id.tv_train_name_2, "field 'tv_train_name_2'");
    target.tv_train_name_2 = finder.castView(view, R.id.tv_train_name_2, "field 'tv_train_name_2'");
    view = finder.findRequiredView(source, R.id.tv_train_name_3, "field 'tv_train_name_3'");
    target.tv_train_name_3 = finder.castView(view, R.id.tv_train_name_3, "field 'tv_train_name_3'");
    view = finder.findRequiredView(source, R.id.tv_train_name_4, "field 'tv_train_name_4'");
    target.tv_train_name_4 = finder.castView(view, R.id.tv_train_name_4, "field 'tv_train_name_4'");
    view = finder.findRequiredView(source, R.id.tv_train_name_5, "field 'tv_train_name_5'");
    target.tv_train_name_5 = finder.castView(view, R.id.tv_train_name_5, "field 'tv_train_name_5'");
    view = finder.findRequiredView(source, R.id.tv_train_name_6, "field 'tv_train_name_6'");
    target.tv_train_name_6 = finder.castView(view, R.id.tv_train_name_6, "field 'tv_train_name_6'");
    view = finder.findRequiredView(source, R.id.tv_train_name_7, "field 'tv_train_name_7'");
    target.tv_train_name_7 = finder.castView(view, R.id.tv_train_name_7, "field 'tv_train_name_7'");
    view = finder.findRequiredView(source, R.id.tv_train_name_8, "field 'tv_train_name_8'");
    target.tv_train_name_8 = finder.castView(view, R.id.tv_train_name_8, "field 'tv_train_name_8'");
    view = finder.findRequiredView(source, R.id.tv_train_name_9, "field 'tv_train_name_9'");
    target.tv_train_name_9 = finder.castView(view, R.id.tv_train_name_9, "field 'tv_train_name_9'");
    view = finder.findRequiredView(source, R.id.tv_train_name_10, "field 'tv_train_name_10'");
    target.tv_train_name_10 = finder.castView(view, R.id.tv_train_name_10, "field 'tv_train_name_10'");
    // Progress labels are looked up only after all name labels, so a missing name id fails before
    // any progress field is set.
    view = finder.findRequiredView(source, R.id.tv_train_pro_1, "field 'tv_train_pro_1'");
    target.tv_train_pro_1 = finder.castView(view, R.id.tv_train_pro_1, "field 'tv_train_pro_1'");
    view = finder.findRequiredView(source, R.id.tv_train_pro_2, "field 'tv_train_pro_2'");
    target.tv_train_pro_2 = finder.castView(view, R.id.tv_train_pro_2, "field 'tv_train_pro_2'");
    view = finder.findRequiredView(source, R.id.tv_train_pro_3, "field 'tv_train_pro_3'");
    target.tv_train_pro_3 = finder.castView(view, R.id.tv_train_pro_3, "field 'tv_train_pro_3'");
    view = finder.findRequiredView(source, R.id.tv_train_pro_4, "field 'tv_train_pro_4'");
    target.tv_train_pro_4 = finder.castView(view, R.id.tv_train_pro_4, "field 'tv_train_pro_4'");
    view = finder.findRequiredView(source, R.id.tv_train_pro_5, "field 'tv_train_pro_5'");
    target.tv_train_pro_5 = finder.castView(view, R.id.tv_train_pro_5, "field 'tv_train_pro_5'");
    view = finder.findRequiredView(source, R.id.tv_train_pro_6, "field 'tv_train_pro_6'");
    target.tv_train_pro_6 = finder.castView(view, R.id.tv_train_pro_6, "field 'tv_train_pro_6'");
    view = finder.findRequiredView(source, R.id.tv_train_pro_7, "field 'tv_train_pro_7'");
    target.tv_train_pro_7 = finder.castView(view, R.id.tv_train_pro_7, "field 'tv_train_pro_7'");
    view = finder.findRequiredView(source, R.id.tv_train_pro_8, "field 'tv_train_pro_8'");
    target.tv_train_pro_8 = finder.castView(view, R.id.tv_train_pro_8, "field 'tv_train_pro_8'");
    view = finder.findRequiredView(source, R.id.tv_train_pro_9, "field 'tv_train_pro_9'");
    target.tv_train_pro_9 = finder.castView(view, R.id.tv_train_pro_9, "field 'tv_train_pro_9'");
    view = finder.findRequiredView(source, R.id.tv_train_pro_10, "field 'tv_train_pro_10'");
    target.tv_train_pro_10 = finder.castView(view, R.id.tv_train_pro_10, "field 'tv_train_pro_10'");
  }

  /**
   * Nulls every field that bind assigned, so after teardown the target keeps no reference to the
   * old view tree.
   */
  @Override
  public void unbind(T target) {
    // Fields are cleared in the same order bind filled them: container views first, then stages,
    // names and progress labels.
    target.rv_train = null;
    target.scroll_view = null;
    target.cl_map_layout = null;
    target.iv_stage_1 = null;
    target.iv_stage_2 = null;
    target.iv_stage_3 = null;
    target.iv_stage_4 = null;
    target.iv_stage_5 = null;
    target.iv_stage_6 = null;
    target.iv_stage_7 = null;
    target.iv_stage_8 = null;
    target.iv_stage_9 = null;
    target.iv_stage_10 = null;
    target.tv_train_name_1 = null;
    target.tv_train_name_2 = null;
    target.tv_train_name_3 = null;
    target.tv_train_name_4 = null;
    target.tv_train_name_5 = null;
    target.tv_train_name_6 = null;
    target.tv_train_name_7 = null;
    target.tv_train_name_8 = null;
    target.tv_train_name_9 = null;
    target.tv_train_name_10 = null;
    target.tv_train_pro_1 = null;
    target.tv_train_pro_2 = null;
    target.tv_train_pro_3 = null;
    target.tv_train_pro_4 = null;
    target.tv_train_pro_5 = null;
    target.tv_train_pro_6 = null;
    target.tv_train_pro_7 = null;
    target.tv_train_pro_8 = null;
    target.tv_train_pro_9 = null;
    target.tv_train_pro_10 = null;
  }
}
