/*
 * Keeps the user's pinch and pan in zoom, and apply() rebuilds the drawn matrix each time as the
 * fit-to-view matrix followed by zoom. Every gesture, new drawable and size change ends in
 * apply(), so the fit always uses current sizes. scale tracks zoom's total factor to clamp pinches
 * and to allow panning.
 */
package com.ai.qibo.hxchat.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view for full-screen photos: the picture starts fitted to the view, pinch zooms it (1x to 4x), a drag
 * moves it and a double tap returns it to the fitted size.
 */
public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 4f;
    private final Matrix zoom = new Matrix();
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps each step so scale stays within 1 to 4: at scale 3, a pinch factor of 2
                // becomes 4/3, giving 4.
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                scale *= factor;
                zoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // At fitted size a drag is not consumed and the picture cannot be moved.
                if (scale <= 1f) return false;
                zoom.postTranslate(-dx, -dy);
                apply();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                scale = 1f;
                zoom.reset();
                apply();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed, the parent is told not to intercept, so drags pan the picture instead of
        // being taken by the parent.
        if (scale > 1f) getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (zoom == null) return; // called by the ImageView constructor for android:src, before the fields are set
        // A new picture starts fitted, dropping the previous picture's zoom.
        scale = 1f;
        zoom.reset();
        apply();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        apply();
    }

    /** The fitted (centred, whole picture visible) matrix followed by the user's zoom and pan. */
    private void apply() {
        Drawable d = getDrawable();
        // Nothing is drawn until the view is laid out and the drawable has a size; colour
        // drawables report -1 and are skipped.
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) return;
        Matrix m = new Matrix();
        // Example: a 2000x1000 image in a 1000x1000 view gives fit 0.5, so it draws at 1000x500
        // and is shifted down 250 to centre it.
        float fit = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
        m.postScale(fit, fit);
        m.postTranslate((getWidth() - d.getIntrinsicWidth() * fit) / 2, (getHeight() - d.getIntrinsicHeight() * fit) / 2);
        m.postConcat(zoom);
        setImageMatrix(m);
    }
}
