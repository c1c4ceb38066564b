package com.ai.qibo.view.loadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * A loading indicator: three dots that pulse in turn for as long as the view is shown.
 */
public class AVLoadingIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context) {
        super(context);
        paint.setColor(0xFFAAAAAA);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFAAAAAA);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = getWidth() / 3f;
        float maxRadius = Math.min(step, getHeight()) / 2f * 0.8f;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < 3; i++) {
            // Each dot swells and shrinks over 750 ms, a quarter period after the dot before it.
            double phase = ((now + i * 187) % 750) / 750.0 * 2 * Math.PI;
            float scale = (float) (0.6 + 0.4 * Math.sin(phase));
            canvas.drawCircle(step * i + step / 2, getHeight() / 2f, maxRadius * scale, paint);
        }
        if (getVisibility() == VISIBLE) postInvalidateDelayed(50);
    }
}
