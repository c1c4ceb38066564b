/*
 * Banner of guide pages, each built from an Integer item that is handed straight to Glide, which
 * treats an Integer as a resource id. The base banner supplies list and context and calls
 * onCreateItemView for each position. The last page shows a skip control whose tap is forwarded to
 * a listener registered through setOnJumpClickL.
 */
package com.ai.qibo.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ai.qibo.R;
import com.ai.qibo.util.ViewFindUtils;
import com.bumptech.glide.Glide;
import com.flyco.banner.widget.Banner.BaseIndicatorBanner;

public class SimpleGuideBanner extends BaseIndicatorBanner<Integer, SimpleGuideBanner> {

    /**
     * Stays null until setOnJumpClickL is called; a tap with no listener does nothing.
     */
    private OnJumpClickListener jumpListener;

    public SimpleGuideBanner(Context context) {
        this(context, null, 0);
    }

    public SimpleGuideBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleGuideBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Passes false to the base banner's setBarShowWhenLast, so its bar is not shown on the
        // last page, which carries the skip control.
        setBarShowWhenLast(false);
    }

    @Override
    public View onCreateItemView(int position) {
        View inflate = View.inflate(context, R.layout.adapter_simple_guide, null);

        ImageView imageView = (ImageView) ViewFindUtils.find(inflate, R.id.iv);
        TextView tvJump = (TextView) ViewFindUtils.find(inflate, R.id.tv_jump);

        Integer integer = list.get(position);

        // Only position list.size() - 1 shows tv_jump, so a one-item list shows it on its only page.
        tvJump.setVisibility(position == list.size() - 1 ? VISIBLE : GONE);

        // Loads into the ImageView asynchronously, so the page is returned before the image
        // appears.
        Glide.with(context).load(integer).into(imageView);

        tvJump.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read at click time, so a listener set after the pages are built
                // still receives taps.
                if (jumpListener != null) {
                    jumpListener.onJump();
                }
            }
        });

        return inflate;
    }

    public void setOnJumpClickL(OnJumpClickListener listener) {
        this.jumpListener = listener;
    }

    public interface OnJumpClickListener {
        void onJump();
    }
}
