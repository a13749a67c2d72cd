/*
 * Looks up each required view in the source by its id, casts it to the declared type of the
 * matching field on the target activity and stores it there; the root layout is kept uncast as a
 * plain View. The view with id pt is not stored; only a click listener is set on it, forwarding
 * taps to onViewClicked. unbind clears the eight fields that bind set, but the click listener
 * stays attached to its view.
 */
package com.pelraria.busniess.pig.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarelin.mmwq.R;

public class EmailDetailActivity$$ViewBinder<T extends EmailDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text names the field in the error raised when the id is missing from the
        // layout, so a renamed or removed view fails here rather than later.
        view = (View) finder.findRequiredView(source, R.id.q7, "field 'tvMiddle'");
        target.tvMiddle = finder.castView(view, R.id.q7, "field 'tvMiddle'");
        view = (View) finder.findRequiredView(source, R.id.ec, "field 'fl_title'");
        target.fl_title = finder.castView(view, R.id.ec, "field 'fl_title'");
        view = (View) finder.findRequiredView(source, R.id.sa, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.sa, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.oh, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.oh, "field 'tvContent'");
        view = (View) finder.findRequiredView(source, R.id.of, "field 'tvCoins'");
        target.tvCoins = finder.castView(view, R.id.of, "field 'tvCoins'");
        view = (View) finder.findRequiredView(source, R.id.s3, "field 'tvStatus'");
        target.tvStatus = finder.castView(view, R.id.s3, "field 'tvStatus'");
        view = (View) finder.findRequiredView(source, R.id.l5, "field 'root_layout'");
        target.root_layout = view;
        view = (View) finder.findRequiredView(source, R.id.ft, "field 'iv_bg'");
        target.iv_bg = finder.castView(view, R.id.ft, "field 'iv_bg'");
        view = (View) finder.findRequiredView(source, R.id.pt, "method 'onViewClicked'");
        // The debouncing listener drops a second click that arrives right after the first, so a
        // double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);

            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvMiddle = null;
        target.fl_title = null;
        target.tvTitle = null;
        target.tvContent = null;
        target.tvCoins = null;
        target.tvStatus = null;
        target.root_layout = null;
        target.iv_bg = null;
    }
}
