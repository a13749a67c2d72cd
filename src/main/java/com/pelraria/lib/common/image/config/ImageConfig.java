package com.pelraria.lib.common.image.config;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

/**
 * Fresco's image pipeline settings.
 */
public class ImageConfig {

    /**
     * Downsampling lets Fresco decode large images at a reduced size instead of at full
     * resolution.
     */
    public static ImagePipelineConfig getPipelineConfig(Context context) {
        return ImagePipelineConfig.newBuilder(context)
                .setDownsampleEnabled(true)
                .build();
    }
}
