// Stand-in for FlycoBanner's BaseIndicatorBanner (com.flyco.banner.widget.Banner), which no registry serves: a
// BaseBanner whose bottom bar also holds one dot per page, the current one white.
package com.flyco.banner.widget.Banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.banner.widget.Banner.base.BaseBanner;

public abstract class BaseIndicatorBanner<E, T extends BaseIndicatorBanner<E, T>> extends BaseBanner<E, T> {
    private final LinearLayout indicator;

    public BaseIndicatorBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        indicator = new LinearLayout(context);
        bar.addView(indicator);
    }

    @Override
    protected void onSourceSet(int size) {
        indicator.removeAllViews();
        // The dot size, gap, shape and colours are fixed here. FlycoBanner's indicator banner lets
        // the indicator's style, size, gap and selected and unselected colours be set.
        int dot = (int) (6 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < size; i++) {
            View view = new View(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dot, dot);
            lp.leftMargin = dot;
            indicator.addView(view, lp);
        }
    }

    @Override
    protected void select(int position) {
        super.select(position);
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == position ? 0xffffffff : 0x88ffffff);
            indicator.getChildAt(i).setBackground(shape);
        }
    }
}
