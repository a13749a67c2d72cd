package com.xm.xmcommon.callback;

public interface AttributionCallback {

    /**
     * id is the sharer's invite code and from is the share source, as ShareInstall2 reports them.
     */
    void onSuccess(String id, String from);

    void onFailure();
}
