package com.xm.xmcommon.callback;

/**
 * ListenerRegistry keeps only the most recently registered ReportListener.
 */
public interface ReportListener {

    void onSrcQidChanged(String srcQid, String srcPlat);
}
