package com.pelraria.business.common.view.dialog;

import android.app.Dialog;
import android.content.Context;

import com.pelraria.business.app.event.DialogManager;

/**
 * Base of the app's dialogs. A shown dialog is kept in DialogManager under the context it was
 * built with, so that its screen can dismiss it on finish.
 */
public class BaseDialog extends Dialog {
    /**
     * The context given to the constructor, not the theme wrapper that getContext returns;
     * DialogManager is keyed by it.
     */
    private final Context owner;
    private boolean keepInManager;

    public BaseDialog(Context context) {
        super(context);
        this.owner = context;
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        this.owner = context;
    }

    /**
     * Called by DialogManager.dismissAll before it dismisses this dialog: the manager clears its
     * own list, so dismiss must not remove the dialog from it again.
     */
    public void preventDismiss() {
        keepInManager = true;
    }

    @Override
    public void show() {
        // Added only after super.show returns, so a show that throws leaves nothing in the
        // manager.
        super.show();
        // Reset on every show, so a dialog shown again after dismissAll is removed normally on its
        // next dismiss.
        keepInManager = false;
        DialogManager.add(owner, this);
    }

    @Override
    public void dismiss() {
        // Removal is skipped only when preventDismiss was called since the last show.
        super.dismiss();
        if (!keepInManager) {
            DialogManager.remove(owner, this);
        }
    }
}
