/*
 * Binds StudentCourseFragment's indicator, pager and top spacer fields from source, casting the
 * first two to their widget types. It forwards debounced clicks on the curriculum icon to
 * target.onclick. unbind clears the three fields.
 */
package com.pelraria.busniess.handsgo.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarelin.mmwq.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class StudentCourseFragment$$ViewBinder<T extends com.pelraria.busniess.handsgo.fragment.StudentCourseFragment> implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    View view;
    view = finder.findRequiredView(source, R.id.magic_indicator, "field 'magicIndicator'");
    target.magicIndicator = (MagicIndicator) finder.castView(view, R.id.magic_indicator, "field 'magicIndicator'");
    view = finder.findRequiredView(source, R.id.vp_course, "field 'vp_course'");
    target.vp_course = (ViewPager) finder.castView(view, R.id.vp_course, "field 'vp_course'");
    view = finder.findRequiredView(source, R.id.view_top, "field 'view_top'");
    target.view_top = view;
    // The icon is looked up only to attach the listener and is never stored. The description names
    // the lowercase onclick method that receives the clicks.
    view = finder.findRequiredView(source, R.id.iv_curriculum, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0)
      {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind(T target)
  {
    target.magicIndicator = null;
    target.vp_course = null;
    target.view_top = null;
  }
}
