/*
 * Keeps a selected index plus a pixel offset as the wheel's only scroll state. Touch moves change
 * the offset and shift the selected index whenever the offset passes half a row. onDraw places
 * each row relative to the selected one. Lifting the finger zeroes the offset and reports the
 * selection. setData resets to the first row.
 */
package com.ai.qibo.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text rows (five in view, the middle one selected) that the user drags up and down.
 * When the finger lifts, the wheel snaps to the nearest row and reports it.
 */
public class ScrollerNumberPicker extends View {

    private static final int SHOW_COUNT = 5;
    private List<String> data = new ArrayList<>();
    /**
     * Index into data, kept inside the valid range by setDefault and the drag loops; it is 0 when
     * data is empty.
     */
    private int selected = 0;
    /**
     * How far the wheel is dragged from the selected row, in px; positive is downwards.
     */
    private float offset = 0;
    private float lastY;
    private OnSelectListener onSelectListener;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();

    public ScrollerNumberPicker(Context context) {
        this(context, null);
    }

    public ScrollerNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFCCCCCC);
    }

    public void setData(List<String> list) {
        // null becomes an empty list. Any other list is kept by reference, not copied.
        data = list == null ? new ArrayList<String>() : list;
        setDefault(0);
    }

    public void setDefault(int index) {
        // Clamps into range. With empty data, min(index, -1) is -1 and max gives 0, which is why
        // getSelectedText checks for empty.
        selected = Math.max(0, Math.min(index, data.size() - 1));
        offset = 0;
        invalidate();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    public String getSelectedText() {
        return data.isEmpty() ? "" : data.get(selected);
    }

    public int getListSize() {
        return data.size();
    }

    private float itemHeight() {
        // Five rows share the height: a 250 px view gives 50 px rows.
        return getHeight() / (float) SHOW_COUNT;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                float h = itemHeight();
                // Dragging down more than half a row moves to the previous row and takes a row off
                // the offset. With h = 50 and offset 70, selected drops by one and offset becomes
                // 20.
                while (offset > h / 2 && selected > 0) {
                    selected--;
                    offset -= h;
                }
                while (offset < -h / 2 && selected < data.size() - 1) {
                    selected++;
                    offset += h;
                }
                // At either end of the list the loops stop, so the offset is held to at most half
                // a row of overscroll.
                offset = Math.max(-h / 2, Math.min(h / 2, offset));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snapping is instant: the offset drops to 0 without animation.
                offset = 0;
                invalidate();
                // Both callbacks fire on every lift or cancel, even when the selection did not
                // change, but never for empty data.
                if (onSelectListener != null && !data.isEmpty()) {
                    onSelectListener.onSelect(selected, getSelectedText());
                    onSelectListener.onEndSelect(selected, getSelectedText());
                }
                break;
        }
        // Always consuming the event ensures this view receives the MOVE and UP that follow DOWN.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, linePaint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, linePaint);
        for (int i = 0; i < data.size(); i++) {
            // Row i sits (i − selected) rows from the centre, moved by the current drag.
            float y = centerY + (i - selected) * h + offset;
            // Rows more than one row height outside the view are skipped.
            if (y < -h || y > getHeight() + h) continue;
            boolean isSelected = i == selected;
            textPaint.setColor(isSelected ? 0xFF333333 : 0xFF999999);
            textPaint.setTextSize(h * (isSelected ? 0.5f : 0.4f));
            // Subtracting half of (descent + ascent) moves the baseline so the text is centred
            // vertically on y.
            canvas.drawText(data.get(i), getWidth() / 2f, y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }

    public interface OnSelectListener {
        void onSelect(int id, String text);

        void onEndSelect(int id, String text);
    }
}
