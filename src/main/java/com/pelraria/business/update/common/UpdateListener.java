/*
 * Two no-argument callbacks for the confirm and cancel outcomes.
 */
package com.pelraria.business.update.common;

public interface UpdateListener {
    void onConfirm();

    void onCancel();
}
