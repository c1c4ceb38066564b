/*
 * Shows a confirmation dialog built from the confirm_dialog layout inside a DraggableDialog, and
 * replaces any dialog this object is already showing. show fills in the title, message and button
 * texts, then wires each button to either the caller's listener or the internal default listener.
 * If the dialog is not cancelable, or lock() was called earlier, the back key closes the dialog
 * and finishes the activity, and touches outside the dialog do nothing. The default listener
 * closes the dialog, and for a non-cancelable dialog it also finishes the activity. The fields
 * cancelable, locked and swapButtons are shared state that show and the listeners read.
 */
package com.ai.qibo.view.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ai.qibo.R;
import com.ai.qibo.util.ScreenUtil;
import com.ai.qibo.util.StringUtil;

/**
 * 操作确认对话框
 */
public class ActivityConfirmDialog {
    private Activity activity;
    private int screenWidth;
    private boolean cancelable;
    private DraggableDialog dialog;
    private TextView tipView;
    private TextView contentView;
    private Button okButton;
    private Button cancelButton;
    /**
     * When true, the caller's listener moves from the ok button to the cancel button, and the ok
     * button falls back to the default listener.
     */
    private boolean swapButtons = false;

    public ActivityConfirmDialog(Activity activity) {
        this.activity = activity;

        //获取显示器像素宽度
        screenWidth = ScreenUtil.getScreenWidth(this.activity);
    }

    public void show(String tip, String content, boolean cancelable, boolean showCancel, String okText, String cancelText, View.OnClickListener listener) {
        this.cancelable = cancelable;

        // The previous dialog is cancelled before new views are inflated, because bindViews
        // overwrites the view fields it used.
        if(dialog != null){
            dialog.cancel();
            dialog = null;
        }

        //动态加载自定义对话框布局文件
        LinearLayout layout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.confirm_dialog, null);
        bindViews(layout);

        if(StringUtil.isNotBlank(tip)) {
            tipView.setText(tip);
        }else{
            tipView.setVisibility(View.GONE);
        }

        if(StringUtil.isNotBlank(content)) {
            contentView.setText(content);
        }

        if(StringUtil.isNotBlank(okText)) {
            okButton.setText(okText);
        }

        if(StringUtil.isNotBlank(cancelText)) {
            cancelButton.setText(cancelText);
        }

        if(!showCancel) {
            cancelButton.setVisibility(View.GONE);
        }

        // There are three cases: a null listener gives both buttons the default listener; a
        // listener with swapButtons false goes on ok, with cancel getting the default; a listener
        // with swapButtons true goes on cancel, with ok getting the default.
        if(listener == null){
            okButton.setOnClickListener(defaultListener);
        }else {
            if(!swapButtons){
                okButton.setOnClickListener(listener);
            }else{
                okButton.setOnClickListener(defaultListener);
            }
        }

        if(!swapButtons || listener == null){
            cancelButton.setOnClickListener(defaultListener);
        }else{
            cancelButton.setOnClickListener(listener);
        }

        //创建对话框
        dialog = new DraggableDialog(this.activity, R.style.tx_dialog);
        // The first size argument is 80% of the screen width, e.g. 1080 px gives (int) 864.0 =
        // 864.
        dialog.setDialogSize((int) (screenWidth * .8), ScreenUtil.getScreenWidth(this.activity));//设置对话框大小
        dialog.setDialogContent(layout);

        //定义键监听
        if(!this.cancelable || this.locked) {
            dialog.setOnKeyListener(backKeyListener);
            dialog.setCanceledOnTouchOutside(false);//防止触摸外部关闭
        }

        dialog.show();
    }

    /**
     * 监听回退键,强制退出activity
     */
    private DialogInterface.OnKeyListener backKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // A repeat count of 0 means only the first event of a held back key acts, and
            // returning false leaves the event to the dialog's own handling.
            if ((keyCode == KeyEvent.KEYCODE_BACK)
                    && event.getRepeatCount() == 0) {
                //关闭对话框
                ActivityConfirmDialog.this.dismiss();

                //结束当前activity
                ActivityConfirmDialog.this.activity.finish();
            }

            return false;
        }
    };

    /**
     * The flag is read only in show, so it must be set before show to affect the next dialog.
     */
    public void lock() {
        this.locked = true;
    }

    private boolean locked = false;

    /**
     * 默认按钮点击,关闭对话框
     */
    private View.OnClickListener defaultListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(dialog != null){
                dialog.cancel();
                dialog = null;
            }

            //只有不可取消的才主动结束页面
            if(!cancelable){
                ActivityConfirmDialog.this.activity.finish();
            }
        }
    };

    /**
     * 绑定控件
     */
    private void bindViews(LinearLayout layout){
        tipView = (TextView)layout.findViewById(R.id.tip);
        okButton = (Button)layout.findViewById(R.id.ok);
        contentView = (TextView) layout.findViewById(R.id.content);
        cancelButton = (Button) layout.findViewById(R.id.cancle);
    }

    public void dismiss(){
        if(dialog != null){
            dialog.dismiss();
        }
    }

    public void setSwapButtons(boolean swapButtons) {
        this.swapButtons = swapButtons;
    }
}
