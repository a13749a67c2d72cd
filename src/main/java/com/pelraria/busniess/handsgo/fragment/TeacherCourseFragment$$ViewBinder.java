/*
 * Binds TeacherCourseFragment's top spacer, back text, recycler view and refresh layout from
 * source, casting each widget to its declared type. It routes debounced clicks on tv_left to
 * target.onClick. unbind sets all four fields back to null.
 */
package com.pelraria.busniess.handsgo.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelraria.busniess.handsgo.view.smartrefresh.layout.SmartRefreshLayout;
import com.drarelin.mmwq.R;

public class TeacherCourseFragment$$ViewBinder<T extends com.pelraria.busniess.handsgo.fragment.TeacherCourseFragment> implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    View view;
    view = finder.findRequiredView(source, R.id.view_top, "field 'view_top'");
    target.view_top = view;
    // tv_left is the one view here that is both stored and given a listener, so its description
    // names both the field and the method.
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tv_left' and method 'onClick'");
    target.tv_left = (TextView) finder.castView(view, R.id.tv_left, "field 'tv_left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
    target.recycler_view = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refresh_layout'");
    target.refresh_layout = (SmartRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refresh_layout'");
  }

  @Override
  public void unbind(T target)
  {
    target.view_top = null;
    target.tv_left = null;
    target.recycler_view = null;
    target.refresh_layout = null;
  }
}
