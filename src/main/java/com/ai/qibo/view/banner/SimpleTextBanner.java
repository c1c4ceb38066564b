/*
 * Banner whose pages each show one string from the base class's list in a TextView inflated from
 * adapter_simple_text.
 */
package com.ai.qibo.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ai.qibo.R;
import com.ai.qibo.util.ViewFindUtils;
import com.flyco.banner.widget.Banner.BaseIndicatorBanner;

public class SimpleTextBanner extends BaseIndicatorBanner<String, SimpleTextBanner> {

    public SimpleTextBanner(Context context) {
        this(context, null, 0);
    }

    public SimpleTextBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleTextBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Left empty, so this subclass puts no text into the base banner's title view.
     */
    @Override
    public void onTitleSlect(TextView title, int position) {
    }

    @Override
    public View onCreateItemView(int position) {
        View inflate = View.inflate(context, R.layout.adapter_simple_text, null);
        TextView tv = (TextView) ViewFindUtils.find(inflate, R.id.tv);
        // Reads list directly, so position must be within the list size.
        tv.setText(list.get(position));

        return inflate;
    }
}
