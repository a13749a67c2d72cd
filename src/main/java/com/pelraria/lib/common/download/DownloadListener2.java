package com.pelraria.lib.common.download;

/**
 * Callbacks of one {@link Downloader} run, on its worker thread. Override what you need.
 */
public class DownloadListener2 {

    /**
     * Called on the worker thread before the request is sent.
     */
    public void onStart() {
    }

    /** progress 0..100 of totalSize bytes (-1 when the server names no length). */
    public void onProgress(int progress, long totalSize) {
    }

    public void onSuccess() {
    }

    public void onFailure() {
    }
}
