package com.ai.qibo.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ai.qibo.R;
import com.ai.qibo.util.ScreenUtil;
import com.ai.qibo.view.dialog.DraggableDialog;

/**
 * A message with two buttons, each with its own action, in the confirm_dialog look.
 */
public class TwoButtonDialog {
    private Activity activity;
    private DraggableDialog dialog;

    public TwoButtonDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * The left (cancle) button gets leftText and leftListener, the right (ok) button rightText and
     * rightListener. A non-cancelable dialog ignores touches outside it and the back key.
     */
    public void show(String content, boolean cancelable, String leftText, String rightText,
                     View.OnClickListener leftListener, View.OnClickListener rightListener) {
        if (activity == null || activity.isFinishing()) return;
        dismiss();
        LinearLayout layout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.confirm_dialog, null);
        layout.findViewById(R.id.tip).setVisibility(View.GONE);
        ((TextView) layout.findViewById(R.id.content)).setText(content);
        Button left = (Button) layout.findViewById(R.id.cancle);
        Button right = (Button) layout.findViewById(R.id.ok);
        left.setText(leftText);
        right.setText(rightText);
        left.setOnClickListener(leftListener);
        right.setOnClickListener(rightListener);

        int screenWidth = ScreenUtil.getScreenWidth(activity);
        dialog = new DraggableDialog(activity, R.style.tx_dialog);
        dialog.setDialogSize((int) (screenWidth * .8), screenWidth);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setDialogContent(layout);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
