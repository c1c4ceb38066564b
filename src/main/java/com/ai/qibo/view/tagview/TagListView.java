/*
 * Builds one TagView per Tag in setTags, fixing each view's text, padding, background, colour and
 * click handler at that moment. It then places the views in rows with a wrap rule that onMeasure
 * and onLayout both apply. The list-wide background and colour must be set before setTags, since
 * later changes do not reach views already built.
 */
package com.ai.qibo.view.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Lays its tags out left to right, wrapping into new rows, and reports taps on them.
 */
public class TagListView extends ViewGroup {

    private int tagBackgroundRes;
    private int tagTextColor;
    private TagClickListener mListener;
    /**
     * Eight density-independent pixels, converted once in the constructor; at density 2 this is 16
     * px. It is used as the gap between tags and rows and as the tag padding.
     */
    private final int spacing;

    public TagListView(Context context) {
        this(context, null);
    }

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    public void setTagViewBackgroundRes(int res) {
        tagBackgroundRes = res;
    }

    /**
     * Takes a colour value, not a resource id.
     */
    public void setTagViewTextColorRes(int color) {
        tagTextColor = color;
    }

    public void setOnTagClickListener(TagClickListener listener) {
        mListener = listener;
    }

    /**
     * Replaces the shown tags. A tag's own background and colour win over the list's.
     */
    public void setTags(List<Tag> tags) {
        // Any earlier tags and their click handlers are dropped, so calling setTags twice does not
        // stack the lists.
        removeAllViews();
        for (final Tag tag : tags) {
            final TagView view = new TagView(getContext());
            view.setText(tag.getTitle());
            view.setGravity(Gravity.CENTER);
            view.setPadding(spacing * 2, spacing, spacing * 2, spacing);
            // A tag's own non-zero value wins; 0 falls back to the list's default.
            view.setBackgroundResource(tag.getBackgroundId() != 0 ? tag.getBackgroundId() : tagBackgroundRes);
            view.setTextColor(tag.getTextColorId() != 0 ? tag.getTextColorId() : tagTextColor);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the tap happens, so it may be set before or after
                    // setTags.
                    if (mListener != null) mListener.onTagClick(view, tag);
                }
            });
            addView(view);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rows may use the measured width minus horizontal padding.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child is measured against the parent's full specs, and padding is not
            // subtracted.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // Checking x > 0 keeps an over-wide tag on the current row when it would come first,
            // instead of leaving an empty row behind it.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            // x already includes the gap after each tag. With maxWidth 300, spacing 16 and two 140
            // px tags, the second starts at 156 and ends at 296, so it fits.
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The result is every row's height plus one spacing between rows, with vertical padding
        // added.
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        // The width is always the offered size; resolveSize caps or fixes the height by the
        // parent's mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // This repeats onMeasure's wrap rule with the actual width. The two methods must stay in
        // step, or children land outside the measured height.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    public interface TagClickListener {
        void onTagClick(TagView tagView, Tag tag);
    }
}
