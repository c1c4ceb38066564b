/*
 * Configures Glide to prefer full-quality ARGB_8888 bitmaps when it decodes images, and registers
 * no extra loaders or decoders.
 */
package com.ai.qibo.util.glide;

import android.content.Context;

import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

        // decode format
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);

    }

    /**
     * Left empty, so Glide keeps its default components.
     */
    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}
