/*
 * ButterKnife view binder for PrivacyPolicyTipsDialog, run by ButterKnife.bind. It assigns
 * tvLinkContent and routes clicks on the disagree, agree and close views to the dialog's onClick,
 * which tells them apart by view id.
 */
package com.pelraria.busniess.main.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarelin.mmwq.R;

public class PrivacyPolicyTipsDialog$$ViewBinder<T extends PrivacyPolicyTipsDialog>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // findRequiredView fails with the quoted description if the layout lacks the id, so the
        // layout's ids must match these R.id values.
        target.tvLinkContent = finder.castView((View) finder.findRequiredView(source, R.id.tvLinkContent, "field 'tvLinkContent'"), R.id.tvLinkContent, "field 'tvLinkContent'");
        View disagreeView = (View) finder.findRequiredView(source, R.id.tvDisagree, "method 'onClick'");
        // DebouncingOnClickListener drops a click that follows another too closely, before the
        // dialog's own ClickUtils check runs.
        disagreeView.setOnClickListener(new DebouncingOnClickListener() {

            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View agreeView = (View) finder.findRequiredView(source, R.id.tvAgree, "method 'onClick'");
        agreeView.setOnClickListener(new DebouncingOnClickListener() {

            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View closeView = (View) finder.findRequiredView(source, R.id.ivPrivacyTipsClose, "method 'onClick'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {

            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(final T target) {
        // Only the field is cleared; the click listeners stay on the views.
        target.tvLinkContent = null;
    }
}
