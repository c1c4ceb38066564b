/*
 * Draws the source through a clamped BitmapShader as a rounded rectangle of the same size, onto an
 * ARGB_8888 bitmap taken from Glide's pool when one fits. The radius is fixed when the instance is
 * built and comes from the system display density. One lazily created instance is shared by all
 * callers.
 */
package com.ai.qibo.util.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Rounds the corners of the image (radius 4 dp). One shared instance.
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static GlideRoundTransform instance;
    private final float radius;

    private GlideRoundTransform(Context context) {
        super(context);
        // Resources.getSystem() gives the device density without using the passed context; at
        // density 3.0 the radius is 12 px.
        radius = Resources.getSystem().getDisplayMetrics().density * 4;
    }

    public static synchronized GlideRoundTransform getInstance(Context context) {
        if (instance == null) {
            // Building from the application context keeps the shared instance from holding on to
            // the first caller's activity.
            instance = new GlideRoundTransform(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            // A freshly created bitmap starts fully transparent, so the corners outside the
            // rounded rectangle stay clear.
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // The rectangle covers the whole source, so only the four corners are cut away.
        canvas.drawRoundRect(new RectF(0f, 0f, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The rounded radius is part of the cache key; at density 3.0 the id is the class name
        // followed by 12.
        return getClass().getName() + Math.round(radius);
    }
}
