/*
 * Clips the canvas to a rounded rectangle the size of the view, then lets ImageView draw inside
 * it.
 */
package com.ai.qibo.view.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its picture with rounded corners (a tenth of its width).
 */
public class RoundedCornerImageView extends ImageView {

    private final Path clip = new Path();
    private final RectF rect = new RectF();

    public RoundedCornerImageView(Context context) {
        super(context);
    }

    public RoundedCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius follows the width only. A 300×120 view gets corners of 30 px on both axes.
        float radius = getWidth() / 10f;
        rect.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // The save and restore pair keeps the clip from outlasting this draw call.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
