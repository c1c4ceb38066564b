/*
 * Builds a bottom-anchored action sheet: a list of tappable text rows above a cancel row, where
 * each row reports its position to its own listener and then closes the sheet. The calls must come
 * in order. The constructor reads the default display. create inflates the layout and builds the
 * Dialog. setCancelable and setCanceledOnTouchOutside act on that Dialog. addSheetItem queues
 * rows, and show turns the queued rows into views before showing. Calling a setter or show before
 * create fails because dialog is still null.
 */
package com.ai.qibo.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ai.qibo.R;

import java.util.ArrayList;
import java.util.List;

public class ActionSheetDialog {
    private Context context;
    private Dialog dialog;
    private TextView txt_Title, txt_Cancel;
    private LinearLayout lLayout_Content;
    private ScrollView sLayout_Content;
    /**
     * Starts false and no method here changes it; setSheetItems reads it to choose row
     * backgrounds.
     */
    private boolean showTitle = false;
    /**
     * Created by the first addSheetItem call and stays null if no item is added.
     */
    private List<SheetItem> sheetItems;
    private Display display;

    public ActionSheetDialog(Context context) {
        this.context = context;
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
    }

    public ActionSheetDialog create() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);
        // Makes the content at least as wide as the display.
        view.setMinimumWidth(display.getWidth());

        sLayout_Content = (ScrollView) view.findViewById(R.id.sLayout_content);
        lLayout_Content = (LinearLayout) view.findViewById(R.id.lLayout_content);

        txt_Title = (TextView) view.findViewById(R.id.txt_title);

        txt_Cancel = (TextView) view.findViewById(R.id.txt_cancel);
        txt_Cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Pins the window to the bottom-left with zero offsets, so together with the minimum width
        // the sheet spans the bottom edge.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.x = 0;
        params.y = 0;

        dialogWindow.setAttributes(params);

        return this;
    }

    /**
     * Requires create first, since dialog is built there.
     */
    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
                                          OnSheetItemClickListener listener) {
        if (sheetItems == null) {
            sheetItems = new ArrayList<SheetItem>();
        }
        sheetItems.add(new SheetItem(strItem, color, listener));
        return this;
    }

    /**
     * setSheetItems adds views without clearing lLayout_content, so each call appends another copy
     * of every queued row.
     */
    public void show() {
        setSheetItems();
        dialog.show();
    }

    private void setSheetItems() {

        // Returns without adding rows when no item was added or the list is empty; the cancel row
        // is still shown.
        if (sheetItems == null || sheetItems != null && sheetItems.size() <= 0) {
            return;
        }

        int size = sheetItems.size();

        // 添加条目过多的时候控制高度
        if (size >= 7) {
            // From seven items up, the scroll area is capped at half the display height, so a 1920
            // px display gives 960 and any further rows scroll.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sLayout_Content
                    .getLayoutParams();
            params.height = display.getHeight() / 2;
            sLayout_Content.setLayoutParams(params);
        }

        // 循环添加条目
        for (int i = 1; i <= size; i++) {
            // The loop starts at 1, so index is 1-based and the first row reports 1 to its
            // listener.
            final int index = i;
            SheetItem sheetItem = sheetItems.get(i - 1);
            String strItem = sheetItem.text;
            SheetItemColor color = sheetItem.color;
            final OnSheetItemClickListener listener = sheetItem.listener;

            TextView textView = new TextView(context);

            textView.setText(strItem);
            textView.setTextSize(18);
            textView.setGravity(Gravity.CENTER);

            // 背景图片
            if (size == 1) {
                // A single row gets the bottom background under a title, or the standalone
                // background otherwise.
                if (showTitle) {
                    textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                } else {
                    textView.setBackgroundResource(R.drawable.actionsheet_single_selector);
                }
            } else {
                if (showTitle) {
                    // With a title, every row but the last gets the middle background and the last
                    // gets the bottom one.
                    if (i >= 1 && i < size) {
                        textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
                    } else {
                        textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                    }
                } else {
                    // Without a title, three rows get the top, middle and bottom backgrounds in
                    // that order.
                    if (i == 1) {
                        textView.setBackgroundResource(R.drawable.actionsheet_top_selector);
                    } else if (i < size) {
                        textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
                    } else {
                        textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                    }
                }
            }

            // 字体颜色
            if (color == null) {
                // A null colour falls back to Blue.
                textView.setTextColor(Color.parseColor(SheetItemColor.Blue
                        .getName()));
            } else {
                textView.setTextColor(Color.parseColor(color.getName()));
            }

            // 高度
            final float scale = context.getResources().getDisplayMetrics().density;
            // Converts 45 dp to pixels with rounding: at density 2.0 this is 90.5, which truncates
            // to 90.
            int height = (int) (45 * scale + 0.5f);
            textView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, height));

            // 点击事件
            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Calls the caller's listener before dismissing, so a null listener passed to
                    // addSheetItem throws when the row is tapped.
                    listener.onClick(index);
                    dialog.dismiss();
                }
            });

            lLayout_Content.addView(textView);
        }
    }

    public enum SheetItemColor {
        /**
         * Hex colour strings that are parsed with Color.parseColor when each row is created.
         */
        Blue("#ba4cf2"), Red("#FD4A2E");

        private String name;

        private SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        /**
         * Changes the shared enum constant, so every later sheet that uses that colour is
         * affected.
         */
        public void setName(String name) {
            this.name = name;
        }
    }

    public class SheetItem {
        String text;
        SheetItemColor color;
        OnSheetItemClickListener listener;

        public SheetItem(String text, SheetItemColor color,
                         OnSheetItemClickListener listener) {
            this.text = text;
            this.color = color;
            this.listener = listener;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }
}
