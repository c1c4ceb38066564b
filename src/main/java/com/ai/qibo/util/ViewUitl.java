/*
 * Layout helpers for grids: one sizes a GridView so every row shows without scrolling, the other
 * builds one page of an emoji picker. The emoji page takes 20 drawable names per page from the
 * caller's list. It maps each tap to SmileUtils text by reflection, so each name must match both a
 * drawable and a public static String field of SmileUtils.
 */
package com.ai.qibo.util;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.hxchat.utils.SmileUtils;

import java.util.ArrayList;
import java.util.List;

public class ViewUitl {
    /**
     * The number of emoji on each page; each page also gets one extra cell for the delete key.
     */
    private static final int PAGE_SIZE = 20;
    private static final String DELETE = "delete_expression";

    /**
     * Sets the height of a grid inside a scroll view to fit all its rows, measured from the first
     * child.
     */
    public static void setListViewHeightBasedOnChildren(GridView gridView) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        int columns = Math.max(1, gridView.getNumColumns());
        // Ceiling division: 21 items in 7 columns give 3 rows, and 22 give 4.
        int rows = (adapter.getCount() + columns - 1) / columns;
        // Only the first item is measured, so every row is taken to be as tall as that item.
        View item = adapter.getView(0, null, gridView);
        item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // Spacing is counted between rows only. For example, 3 rows of 40 px with 8 px spacing and
        // 8 px padding top and bottom give 120 + 16 + 16 = 152.
        params.height = item.getMeasuredHeight() * rows + gridView.getVerticalSpacing() * (rows - 1)
                + gridView.getPaddingTop() + gridView.getPaddingBottom();
        gridView.setLayoutParams(params);
    }

    /**
     * Page i (from 1) of the emoji pager: 20 emoji drawables named in reslist plus a delete key.
     * A tap appends the SmileUtils text of that emoji (its public static field of the same name)
     * to editText; the delete key removes the last character or emoji.
     */
    public static View getGridChildView(final BaseAppCompatActivity activity, final EditText editText, List<String> reslist, int i) {
        // Page 2 of a 45-name list takes indexes 20 to 39, and page 3 takes 40 to 44, so the last
        // page can be short. The copy lets the delete key be appended without changing reslist.
        final List<String> names = new ArrayList<String>(
                reslist.subList((i - 1) * PAGE_SIZE, Math.min(i * PAGE_SIZE, reslist.size())));
        names.add(DELETE);

        GridView grid = new GridView(activity);
        // With 7 columns, a full page of 21 cells (20 emoji plus delete) fills exactly 3 rows.
        grid.setNumColumns(7);
        int gap = ScreenUtil.dip2px(activity, 8);
        grid.setVerticalSpacing(gap);
        grid.setPadding(gap, gap, gap, gap);
        final int size = ScreenUtil.dip2px(activity, 32);
        grid.setAdapter(new ArrayAdapter<String>(activity, 0, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused when it is an ImageView.
                ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
                image.setLayoutParams(new GridView.LayoutParams(size, size));
                image.setImageResource(activity.getResources()
                        .getIdentifier(getItem(position), "drawable", activity.getPackageName()));
                return image;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = names.get(position);
                if (DELETE.equals(name)) {
                    // A key-down event goes through the EditText's own key handling, the same path
                    // a backspace from the keyboard takes.
                    editText.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    return;
                }
                try {
                    // get(null) works because the field is static. A name with no matching field
                    // throws, and the tap then only prints a stack trace.
                    String smile = (String) SmileUtils.class.getField(name).get(null);
                    // append adds the emoji at the end of the text, not at the cursor.
                    editText.append(SmileUtils.getSmiledText(activity, smile));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return grid;
    }
}
