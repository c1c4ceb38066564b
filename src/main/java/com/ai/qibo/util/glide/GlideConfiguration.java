package com.ai.qibo.util.glide;

import android.content.Context;

import com.bumptech.glide.d.a_2;
import com.bumptech.glide.e_2;
import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements a_2 {
    /**
     * Prefers ARGB_8888 at 4 bytes per pixel, so a 1000×1000 image decodes to about 4 MB.
     */
    @Override
    public void applyOptions(Context context, f_2 builder) {

        // decode format
        builder.a(DecodeFormat.PREFER_ARGB_8888);

    }

    @Override
    public void registerComponents(Context context, e_2 glide) {

    }
}
