package com.pelraria.lib.common.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL into a file on a worker thread, reporting progress.
 */
public class Downloader {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * Writes into dest plus ".part" and renames it to dest only once the whole body is written, so
     * dest never holds a partly written file.
     */
    public static void download(final String url, final File dest, final DownloadListener2 listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
                File part = new File(dest.getPath() + ".part");
                try {
                    Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute();
                    ResponseBody body = response.body();
                    // A non-2xx answer or a missing body ends the run here, and the response is
                    // closed first so its connection is released.
                    if (!response.isSuccessful() || body == null) {
                        response.close();
                        listener.onFailure();
                        return;
                    }
                    File dir = dest.getParentFile();
                    if (dir != null) {
                        dir.mkdirs();
                    }
                    // contentLength is -1 when the server sends no length, and then no progress is
                    // reported at all.
                    long total = body.contentLength();
                    InputStream in = body.byteStream();
                    OutputStream out = new FileOutputStream(part);
                    try {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (total > 0) {
                                // The product is computed in long before the division, so large
                                // files do not overflow. For example, 4096 of 8192 bytes gives 50.
                                listener.onProgress((int) (done * 100 / total), total);
                            }
                        }
                    } finally {
                        out.close();
                        response.close();
                    }
                    // The old dest is removed first because renameTo can fail when the target
                    // already exists.
                    dest.delete();
                    if (!part.renameTo(dest)) {
                        listener.onFailure();
                        return;
                    }
                    listener.onSuccess();
                } catch (Exception e) {
                    // Any error during the request or the write removes the partial file before
                    // onFailure.
                    part.delete();
                    listener.onFailure();
                }
            }
        }, "downloader").start();
    }
}
