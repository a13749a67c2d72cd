/*
 * Caches parsed SVGA animations by key in a static map, creating the parser and the map on first
 * use. A cached entry is handed to the callback synchronously, before loadSvga returns. Otherwise
 * the key is passed to SVGAParser.parse, and the result reaches the callback when parsing
 * completes.
 */
package com.pelraria.business.utils;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pelraria.business.AppContext;

import java.util.HashMap;
import java.util.Map;

public class SvgaCache {
    public static Map<String, SVGAVideoEntity> svgaCache;
    private static SVGAParser svgaParser;

    public static void loadSvga(String key, SVGAParser.ParseCompletion callback) {
        if (svgaParser == null) {
            svgaParser = new SVGAParser(AppContext.getContext());
        }
        if (svgaCache == null) {
            svgaCache = new HashMap<>();
        }
        if (svgaCache.containsKey(key)) {
            if (callback != null) {
                callback.onComplete(svgaCache.get(key));
            }
        } else {
            svgaParser.parse(key, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    // Only non-null results are cached, so a failed parse is retried on the next
                    // call. Two loads of the same key made before the first one finishes will each
                    // parse.
                    if (videoItem != null) {
                        svgaCache.put(key, videoItem);
                    }
                    if (callback != null) {
                        callback.onComplete(videoItem);
                    }
                }

                @Override
                public void onError() {
                    if (callback != null) {
                        callback.onError();
                    }
                }
            });
        }

    }
}
