/*
 * Shows a dialog that offers a VIP purchase, built from the dialog_buy_vip layout inside a
 * DraggableDialog. Whether it can be cancelled is fixed in the constructor and read by show and by
 * the listeners. A cancelable dialog closes on an outside touch. A non-cancelable one ignores
 * outside touches, and its back key closes the dialog and finishes the activity. The button opens
 * PersonBuyVipActivity and finishes the current activity, and each show call replaces any dialog
 * already shown.
 */
package com.ai.qibo.view.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ai.qibo.R;
import com.ai.qibo.ui.activity.PersonBuyVipActivity;
import com.ai.qibo.util.ScreenUtil;

/**
 * 购买VIP对话框
 */
public class BuyVipDialog {
    private Activity activity;
    private int screenWidth;
    private boolean cancelable;
    private DraggableDialog dialog;
    private Button vipButton;

    public BuyVipDialog(Activity activity, boolean cancelable) {
        this.activity = activity;
        this.cancelable = cancelable;

        //获取显示器像素宽度
        screenWidth = ScreenUtil.getScreenWidth(this.activity);
    }

    public void show() {
        if(dialog != null){
            dialog.cancel();
            dialog = null;
        }

        //动态加载自定义对话框布局文件
        LinearLayout layout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.dialog_buy_vip, null);
        bindViews(layout);
        vipButton.setOnClickListener(buyVipListener);

        //创建对话框
        dialog = new DraggableDialog(this.activity, R.style.tx_dialog);
        // The width is 80% of the screen width, e.g. 1080 px gives 864.
        dialog.setDialogSize((int) (screenWidth * .8), ScreenUtil.getScreenWidth(this.activity));//设置对话框大小
        dialog.setDialogContent(layout);
        dialog.setCanceledOnTouchOutside(this.cancelable);

        //定义键监听
        if(!this.cancelable) {
            dialog.setOnKeyListener(keyListener);
        }

        dialog.show();
    }

    /**
     * 监听回退键
     */
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Only the first back event of a press acts, and returning false passes the event on
            // to the dialog.
            if ((keyCode == KeyEvent.KEYCODE_BACK)
                    && event.getRepeatCount() == 0) {
                //关闭对话框
                BuyVipDialog.this.dismiss();

                //结束当前activity
                BuyVipDialog.this.activity.finish();
            }

            return false;
        }
    };

    /**
     * 点击关闭对话框
     */
    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(dialog != null){
                dialog.cancel();
                dialog = null;
            }
        }
    };

    /**
     * 空按钮点击
     */
    private View.OnClickListener emptyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(dialog != null){
            }
        }
    };

    /**
     * 监听购买会员点击按钮
     */
    private View.OnClickListener buyVipListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Starts the purchase screen, then finishes the hosting activity; the dialog is
            // cancelled here only when it is cancelable.
            if(dialog != null){
                Intent intent = new Intent(BuyVipDialog.this.activity, PersonBuyVipActivity.class);
                BuyVipDialog.this.activity.startActivity(intent);

                //设置当前activity结束
                BuyVipDialog.this.activity.finish();

                if(cancelable) {
                    dialog.cancel();
                }
            }
        }
    };

    /**
     * 绑定控件
     */
    private void bindViews(LinearLayout layout){
        vipButton = (Button)layout.findViewById(R.id.btn);
    }

    /**
     * The field is not cleared here, so a later show still cancels this dialog before creating a
     * new one.
     */
    public void dismiss() {
        if(dialog != null){
            dialog.dismiss();
        }
    }
}
