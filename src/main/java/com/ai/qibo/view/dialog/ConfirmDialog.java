/*
 * Shows a confirmation dialog built from the confirm_dialog layout inside a DraggableDialog, where
 * the default button action only closes the dialog. show does nothing when the activity is null or
 * finishing. Otherwise it replaces any current dialog, fills in the texts and wires the buttons.
 * When the dialog is not cancelable, outside touches do nothing and the back key closes the dialog
 * and finishes the activity.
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
public class ConfirmDialog {
    private Activity activity;
    private int screenWidth;
    private DraggableDialog dialog;
    private TextView tipView;
    private TextView contentView;
    private Button okButton;
    private Button cancelButton;
    private boolean swapButtons = false;

    public ConfirmDialog(Activity activity) {
        this.activity = activity;

        //获取显示器像素宽度
        screenWidth = ScreenUtil.getScreenWidth(this.activity);
    }

    /**
     * Note the parameter order: showCancel comes before cancelable.
     */
    public void show(String tip, String content, boolean showCancel, boolean cancelable, String okText, View.OnClickListener listener) {
        // Returning early avoids creating a dialog window for an activity that is absent or
        // already closing.
        if(activity == null || activity.isFinishing()){
            return;
        }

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

        if(!showCancel) {
            cancelButton.setVisibility(View.GONE);
        }

        // A null listener makes ok only close the dialog; otherwise ok runs the caller's listener,
        // and the dialog stays open unless that listener closes it.
        if(listener == null){
            okButton.setOnClickListener(cancelListener);
        }else {
            okButton.setOnClickListener(listener);
        }

        if(swapButtons){
            cancelButton.setOnClickListener(listener);
        }else{
            cancelButton.setOnClickListener(cancelListener);
        }

        //创建对话框
        dialog = new DraggableDialog(this.activity, R.style.tx_dialog);
        // The width is 80% of the screen width, e.g. 1080 px gives 864.
        dialog.setDialogSize((int) (screenWidth * .8), ScreenUtil.getScreenWidth(this.activity));//设置对话框大小
        dialog.setCanceledOnTouchOutside(cancelable);

        //定义键监听
        if(!cancelable) {
            dialog.setOnKeyListener(backKeyListener);
        }

        dialog.setDialogContent(layout);
        dialog.show();
    }

    /**
     * 监听回退键,强制退出activity
     */
    private DialogInterface.OnKeyListener backKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Only the first back event of a press acts, and returning false leaves the event to
            // the dialog.
            if ((keyCode == KeyEvent.KEYCODE_BACK)
                    && event.getRepeatCount() == 0) {
                //关闭对话框
                ConfirmDialog.this.dismiss();

                //结束当前activity
                ConfirmDialog.this.activity.finish();
            }

            return false;
        }
    };

    /**
     * 取消按钮点击,关闭对话框
     */
    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The field is cleared after cancelling, so the next show does not cancel this dialog
            // again.
            if(dialog != null){
                dialog.cancel();
                dialog = null;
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
}
