/*
 * Lifecycle observer that, on the owner's ON_DESTROY, dismisses any install dialog held by
 * UpdateDialogManager and clears that reference; manager must be assigned before the event arrives
 * because it is read without a null check.
 */
package com.pelraria.business.update.common;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

class DialogDismissObserver implements GenericLifecycleObserver {
    UpdateDialogManager manager;

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (manager.installDialog != null) {
                manager.installDialog.dismiss();
            }
            manager.installDialog = null;
        }
    }
}
