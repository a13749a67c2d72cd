/*
 * Binds the NoTitleH5Activity layout's views to the activity's fields by resource id, and wires
 * three of them to the activity's shared click handler. bind() runs each lookup in turn: it finds
 * a required view, casts it to the field's type, and, for the close button, error layout and
 * animation container, attaches a listener that forwards the click to onViewClicked. unbind()
 * clears the same seven fields.
 */
package com.pelraria.busniess.nativeh5.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.opensource.svgaplayer.SVGAImageView;
import com.drarelin.mmwq.R;

/**
 * ButterKnife calls this binder for the activity; the generic bound lets it also serve subclasses
 * of NoTitleH5Activity.
 */
public class NoTitleH5Activity$$ViewBinder<T extends NoTitleH5Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so every
    // listed view must exist in the inflated layout.
    view = (View) finder.findRequiredView(source, R.id.fl_root, "field 'fl_root'");
    target.fl_root = (View) view;
    view = (View) finder.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onViewClicked'");
    target.iv_close = (ImageView) finder.castView(view, R.id.iv_close, "field 'iv_close'");
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, so one tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.web_layout, "field 'web_layout'");
    target.web_layout = (LinearLayout) finder.castView(view, R.id.web_layout, "field 'web_layout'");
    view = (View) finder.findRequiredView(source, R.id.progress_bar, "field 'progress_bar'");
    target.progress_bar = (ProgressBar) finder.castView(view, R.id.progress_bar, "field 'progress_bar'");
    view = (View) finder.findRequiredView(source, R.id.error_layout, "field 'error_layout' and method 'onViewClicked'");
    target.error_layout = (RelativeLayout) finder.castView(view, R.id.error_layout, "field 'error_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_svga, "field 'll_svga' and method 'onViewClicked'");
    target.ll_svga = (LinearLayout) finder.castView(view, R.id.ll_svga, "field 'll_svga'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_svga, "field 'iv_svga'");
    target.iv_svga = (SVGAImageView) finder.castView(view, R.id.iv_svga, "field 'iv_svga'");
  }

  @Override
  public void unbind(T target) {
    // Unbind only drops the view references; the click listeners stay on the views themselves.
    target.fl_root = null;
    target.iv_close = null;
    target.web_layout = null;
    target.progress_bar = null;
    target.error_layout = null;
    target.ll_svga = null;
    target.iv_svga = null;
  }
}
