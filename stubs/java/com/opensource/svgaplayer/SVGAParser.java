// Stand-in for the SVGA player (com.opensource.svgaplayer): parses an .svga file (a zip whose movie.spec JSON gives viewBox, fps and frames) from the assets or a URL, reporting on the main thread.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Parses the asset of that name. */
    public void parse(String assetsName, ParseCompletion callback) {
        try (InputStream in = context.getAssets().open(assetsName)) {
            deliver(decode(in), callback);
        } catch (Exception e) {
            deliver(null, callback);
        }
    }

    /** Fetches and parses the file at that URL off the main thread. */
    public void parse(URL url, ParseCompletion callback) {
        new Thread(() -> {
            SVGAVideoEntity entity = null;
            try (InputStream in = url.openStream()) {
                entity = decode(in);
            } catch (Exception ignored) {
                // reported as an error below
            }
            deliver(entity, callback);
        }, "svga-parser").start();
    }

    private void deliver(SVGAVideoEntity entity, ParseCompletion callback) {
        mainHandler.post(() -> {
            if (entity != null) {
                callback.onComplete(entity);
            } else {
                callback.onError();
            }
        });
    }

    private static SVGAVideoEntity decode(InputStream in) throws Exception {
        ZipInputStream zip = new ZipInputStream(in);
        for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
            if ("movie.spec".equals(entry.getName())) {
                JSONObject movie = new JSONObject(readAll(zip)).getJSONObject("movie");
                JSONObject viewBox = movie.getJSONObject("viewBox");
                return new SVGAVideoEntity(viewBox.getInt("width"), viewBox.getInt("height"),
                        movie.optInt("fps"), movie.optInt("frames"));
            }
        }
        throw new IOException("no movie.spec");
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
