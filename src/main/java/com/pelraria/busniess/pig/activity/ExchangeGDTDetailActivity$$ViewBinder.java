/*
 * Finds each required view by id, casts it to the type of the matching field on the target
 * exchange activity and stores it, with rl_name and rl_adress kept as plain Views. Three ids get
 * click listeners: pt and pe, which are also stored as fields, and bo, which is only listened to.
 * Every listener forwards to the one onViewClicked, which tells them apart by view id. unbind
 * nulls all eleven fields, but the listeners stay on their views.
 */
package com.pelraria.busniess.pig.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarelin.mmwq.R;

public class ExchangeGDTDetailActivity$$ViewBinder<T extends ExchangeGDTDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // This one view is both the tvLeft field and a click source, so the listener is set on the
        // same reference just stored.
        view = (View) finder.findRequiredView(source, R.id.pt, "field 'tvLeft' and method 'onViewClicked'");
        target.tvLeft = finder.castView(view, R.id.pt, "field 'tvLeft'");
        // The debouncing listener ignores a click that comes right after another, on top of the
        // ClickUtils check in onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);

            }
        });
        view = (View) finder.findRequiredView(source, R.id.q7, "field 'tvMiddle'");
        target.tvMiddle = finder.castView(view, R.id.q7, "field 'tvMiddle'");
        view = (View) finder.findRequiredView(source, R.id.dg, "field 'etName'");
        target.etName = finder.castView(view, R.id.dg, "field 'etName'");
        view = (View) finder.findRequiredView(source, R.id.dl, "field 'etPhone'");
        target.etPhone = finder.castView(view, R.id.dl, "field 'etPhone'");
        // tvGoAdress opens the area picker when tapped, so it gets a listener as well as a field.
        view = (View) finder.findRequiredView(source, R.id.pe, "field 'tvGoAdress' and method 'onViewClicked'");
        target.tvGoAdress = finder.castView(view, R.id.pe, "field 'tvGoAdress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);

            }
        });
        view = (View) finder.findRequiredView(source, R.id.d_, "field 'etAdressDetail'");
        target.etAdressDetail = finder.castView(view, R.id.d_, "field 'etAdressDetail'");
        view = (View) finder.findRequiredView(source, R.id.ec, "field 'fl_title'");
        target.fl_title = finder.castView(view, R.id.ec, "field 'fl_title'");
        view = (View) finder.findRequiredView(source, R.id.g7, "field 'iv_icon'");
        target.iv_icon = finder.castView(view, R.id.g7, "field 'iv_icon'");
        view = (View) finder.findRequiredView(source, R.id.s_, "field 'tv_tips'");
        target.tv_tips = finder.castView(view, R.id.s_, "field 'tv_tips'");
        view = (View) finder.findRequiredView(source, R.id.kr, "field 'rl_name'");
        target.rl_name = view;
        view = (View) finder.findRequiredView(source, R.id.km, "field 'rl_adress'");
        target.rl_adress = view;
        // bo is the submit button; only its listener is needed, so no field holds it.
        view = (View) finder.findRequiredView(source, R.id.bo, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);

            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvLeft = null;
        target.tvMiddle = null;
        target.etName = null;
        target.etPhone = null;
        target.tvGoAdress = null;
        target.etAdressDetail = null;
        target.fl_title = null;
        target.iv_icon = null;
        target.tv_tips = null;
        target.rl_name = null;
        target.rl_adress = null;
    }
}
