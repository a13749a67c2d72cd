/*
 * Fills a CommonH5Activity's view fields from its inflated layout and sends clicks back to it.
 * bind looks up each required view by id in source through the finder, casts it to the field's
 * type and stores it on the target. For tv_left, error_layout and ll_svga it also attaches a
 * listener that calls target.onViewClicked with the clicked view. unbind sets the same nine fields
 * back to null, so bind must run after the layout exists and unbind only after bind.
 */
package com.pelraria.busniess.nativeh5.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.opensource.svgaplayer.SVGAImageView;
import com.drarelin.mmwq.R;

public class CommonH5Activity$$ViewBinder<T extends CommonH5Activity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string is used only in the message ButterKnife builds when the id is
        // missing or the cast fails; a required lookup throws rather than returning null.
        view = (View) finder.findRequiredView(source, R.id.fl_title, "field 'fl_title'");
        target.fl_title = (FrameLayout) finder.castView(view, R.id.fl_title, "field 'fl_title'");
        view = (View) finder.findRequiredView(source, R.id.tv_middle, "field 'tv_middle'");
        target.tv_middle = (TextView) finder.castView(view, R.id.tv_middle, "field 'tv_middle'");
        view = (View) finder.findRequiredView(source, R.id.tv_left, "field 'tv_left' and method 'onViewClicked'");
        target.tv_left = (TextView) finder.castView(view, R.id.tv_left, "field 'tv_left'");
        // DebouncingOnClickListener ignores further clicks until a posted re-enable runs on the
        // main thread, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.fl_root, "field 'fl_root'");
        // fl_root is declared as a plain View, so it is stored without a cast.
        target.fl_root = view;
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
        target.ll_svga = (LinearLayout) finder.castView(view, R.id.ll_svga, "");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_svga, "");
        target.iv_svga = (SVGAImageView) finder.castView(view, R.id.iv_svga, "");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners stay attached to the views
        // themselves.
        target.fl_title = null;
        target.tv_middle = null;
        target.tv_left = null;
        target.fl_root = null;
        target.web_layout = null;
        target.progress_bar = null;
        target.error_layout = null;
        target.ll_svga = null;
        target.iv_svga = null;
    }
}
