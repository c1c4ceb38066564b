/*
 * Shrinks the source, blurs the small copy's pixel array instead of the full-size image, and
 * returns the small bitmap. Glide caches results under getId, which includes both constants, so
 * changing either one gives a new cache key.
 */
package com.ai.qibo.util.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Blurs the image: scales it down 8 times, runs a box blur (radius 3) twice over the small copy
 * and lets the view scale it back up.
 */
public class BlurTransformation extends BitmapTransformation {
    private static final int SAMPLING = 8;
    private static final int RADIUS = 3;

    public BlurTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        // Integer division gives 0 for a side under 8 px, so each side is kept at 1 or more.
        int w = Math.max(1, source.getWidth() / SAMPLING);
        int h = Math.max(1, source.getHeight() / SAMPLING);
        // setPixels needs a mutable bitmap, which copy with true as its second argument provides.
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        // Each pass runs rows and then columns. Repeating a box blur smooths out its blocky look
        // and brings it closer to a Gaussian blur.
        for (int pass = 0; pass < 2; pass++) {
            pixels = blur(pixels, w, h, true);
            pixels = blur(pixels, w, h, false);
        }
        small.setPixels(pixels, 0, w, 0, 0, w, h);
        return small;
    }

    /** One box-blur pass along rows (horizontal) or columns. */
    private static int[] blur(int[] in, int w, int h, boolean horizontal) {
        int[] out = new int[in.length];
        // Horizontal passes walk h rows of length w; vertical passes walk w columns of length h,
        // indexing them as k * w + line.
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges. Inside it averages 7 pixels, but at i = 0 it
                // covers only 0 to 3, so 4 pixels.
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(len - 1, i + RADIUS); k++) {
                    int p = in[horizontal ? line * w + k : k * w + line];
                    // >>> keeps alpha in 0 to 255, whereas >> would sign-extend any alpha above
                    // 127 into a negative value.
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                // Each channel is averaged on its own with integer division, then packed back into
                // ARGB.
                out[horizontal ? line * w + i : i * w + line] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return out;
    }

    @Override
    public String getId() {
        return getClass().getName() + SAMPLING + RADIUS;
    }
}
