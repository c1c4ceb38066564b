// Stand-in for FlycoBanner's BaseBanner (com.flyco.banner.widget.Banner.base), which no registry serves: a
// ViewPager over the source list with a bottom bar (title, plus what subclasses add), scrolling every 5 s on a
// Handler; a tap on a page calls the OnItemClickL.
package com.flyco.banner.widget.Banner.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBanner<E, T extends BaseBanner<E, T>> extends FrameLayout {
    /**
     * The scroll period is fixed here. FlycoBanner lets the delay and period be set, and lets auto
     * scrolling be turned off.
     */
    private static final long SCROLL_PERIOD_MS = 5000;

    protected Context context;
    protected List<E> list = new ArrayList<>();
    protected final LinearLayout bar;
    private final ViewPager viewPager;
    private final TextView title;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean barShowWhenLast = true;
    private OnItemClickL onItemClickL;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (list.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % list.size());
                handler.postDelayed(this, SCROLL_PERIOD_MS);
            }
        }
    };

    /**
     * The attribute set only reaches FrameLayout here. FlycoBanner reads its own banner attributes
     * from it, such as the scroll timing and the bar colour, so XML attributes of that kind have
     * no effect in this stub.
     */
    public BaseBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0x33000000);
        int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
        bar.setPadding(pad, pad, pad, pad);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setSingleLine();
        bar.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    public abstract View onCreateItemView(int position);

    public void onTitleSlect(TextView title, int position) {
    }

    @SuppressWarnings("unchecked")
    public T setBarShowWhenLast(boolean barShowWhenLast) {
        this.barShowWhenLast = barShowWhenLast;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setSource(List<E> list) {
        this.list = list;
        return (T) this;
    }

    public void setOnItemClickL(OnItemClickL onItemClickL) {
        this.onItemClickL = onItemClickL;
    }

    /** Shows the source list from its first page and starts the auto scroll. */
    public void startScroll() {
        handler.removeCallbacks(scrollTask);
        onSourceSet(list.size());
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View page = onCreateItemView(position);
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickL != null) {
                            onItemClickL.onItemClick(position);
                        }
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        select(0);
        handler.postDelayed(scrollTask, SCROLL_PERIOD_MS);
    }

    /** Called with the source size whenever startScroll() shows a new source. */
    protected void onSourceSet(int size) {
    }

    /** Called when a page becomes the current one. */
    protected void select(int position) {
        if (position < list.size()) {
            onTitleSlect(title, position);
        }
        bar.setVisibility(!barShowWhenLast && position == list.size() - 1 ? GONE : VISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(scrollTask);
    }

    public interface OnItemClickL {
        void onItemClick(int position);
    }
}
