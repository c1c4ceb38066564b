/*
 * A title-less dialog whose window can be dragged by touch and is kept within the screen. Callers
 * give the content with setDialogContent and the window size with setDialogSize before the dialog
 * is shown, because onCreate reads contentView and dialogWidth to build its layout, and moveWindow
 * relies on the offset limits that setDialogSize computes. onTouchEvent tracks raw screen
 * coordinates between touch events and passes the distance moved to moveWindow, which shifts the
 * window's x and y offsets within those limits.
 */
package com.ai.qibo.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class DraggableDialog extends Dialog {

    /**
     * 有拖曳效果的Dialog
     */
    public Context context = null;
    public View contentView = null; // Dialog依附的view
    public int dialogWidth = 0;
    public int dialogHeight = 0;
    public int screenWidth = 0;
    public int screenHeight = 0;
    /**
     * Largest offset the window may be moved in each direction, in pixels; both stay 0 until
     * setDialogSize runs, so moveWindow then pins the offsets at 0.
     */
    public int maxOffsetX = 0;
    public int maxOffsetY = 0;

    // 用来标记拖动的相关坐标变量
    private int lastX = 0;
    /**
     * Raw touch point the next move delta is measured from; it only advances when a move is
     * applied, so small movements add up until they pass the threshold.
     */
    private int lastY = 0;
    private int upX = 0;
    private int upY = 0;
    private int deltaX = 0;
    private int deltaY = 0;
    /**
     * Moves are applied only while this is true; ACTION_UP resets it to false.
     */
    private boolean dragging = false;

    public DraggableDialog(Activity context) {
        super(context);
        this.context = context;
    }

    public DraggableDialog(Activity context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceStat) {
        super.onCreate(savedInstanceStat);
        // Must come before setContentView, since window features can only be requested before
        // content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layoutRoot = new LinearLayout(context);
        layoutRoot.setOrientation(LinearLayout.VERTICAL);
        // The content is 6 pixels narrower than the width given to setDialogSize; if setDialogSize
        // has not run yet, dialogWidth is still 0 here.
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                dialogWidth - 6, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentParams.setMargins(0, 0, 0, 0);
        contentParams.gravity = Gravity.CENTER;
        layoutRoot.addView(contentView, contentParams);

        this.setContentView(layoutRoot);
    }

    /**
     * 设置dialog的大小
     *
     * @param mWidth
     * @param mHeight
     */
    public void setDialogSize(int mWidth, int mHeight) {
        dialogWidth = mWidth;
        dialogHeight = mHeight;
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = mWidth;
        layoutParams.height = mHeight;
        dialogWindow.setAttributes(layoutParams);
        final Display display = this.getWindow().getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        // Half the spare space on each axis, e.g. a 1080-pixel-wide screen and a 600-pixel dialog
        // give 240, so x may range from -240 to 240.
        maxOffsetX = (screenWidth - dialogWidth) / 2;
        maxOffsetY = (screenHeight - dialogHeight) / 2;
        System.err.println("offSet_x: " + maxOffsetX + "  offSet_y : " + maxOffsetY);
    }

    /**
     * 移动窗口
     *
     * @param deltaX
     * @param deltaY
     */
    public void moveWindow(int deltaX, int deltaY) {
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // The delta is added to the window's current offsets, then each axis is clamped into the
        // range from -maxOffset to maxOffset before the attributes are applied.
        int offset_x = layoutParams.x + deltaX;
        int offset_y = layoutParams.y + deltaY;
        if (offset_x < -maxOffsetX) {
            offset_x = -maxOffsetX;
        } else if (offset_x > maxOffsetX) {
            offset_x = maxOffsetX;
        }
        if (offset_y < -maxOffsetY) {
            offset_y = -maxOffsetY;
        } else if (offset_y > maxOffsetY) {
            offset_y = maxOffsetY;
        }
        layoutParams.x = offset_x;
        layoutParams.y = offset_y;
        dialogWindow.setAttributes(layoutParams);
    }

    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    int y = (int) event.getY();
                    if (y < 50) {
                    }
                    break;
                default:
                    break;
            }
            // Returning false leaves the touch unconsumed, so the content view's own handling
            // continues.
            return false;
        }
    };


    /**
     * 设置Dialog依附的view并绑定触摸监听
     *
     * @param contentView
     */
    public void setDialogContent(View contentView) {
        // Must run before the dialog is first shown, since onCreate adds contentView to its layout
        // once.
        this.contentView = contentView;
        if (this.contentView != null) {
            this.contentView.setOnTouchListener(touchListener);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are relative to the screen, so they do not shift as the window
                // under the finger moves.
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                upX = (int) event.getRawX();
                upY = (int) event.getRawY();
                deltaX = upX - lastX;
                deltaY = upY - lastY;
                // Threshold of 5 pixels per axis: with the last point at 100 and the finger at 103
                // the delta is 3, so nothing moves and lastX stays 100; at 107 the delta is 7 and
                // the window moves by 7.
                if (dragging && (Math.abs(deltaX) > 5 || Math.abs(deltaY) > 5)) {
                    moveWindow(deltaX, deltaY);
                    lastX = upX;
                    lastY = upY;
                }
                break;
            case MotionEvent.ACTION_UP:
                upX = (int) event.getRawX();
                upY = (int) event.getRawY();
                deltaX = upX - lastX;
                deltaY = upY - lastY;
                // The release applies any leftover delta without the threshold, so the window ends
                // where the finger stopped.
                if (dragging) {
                    moveWindow(deltaX, deltaY);
                }
                dragging = false;
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

}
