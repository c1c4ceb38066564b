/*
 * Builds a loading dialog entirely in code, with no layout resource: a padded, rounded,
 * translucent dark box holding a spinner above a message.
 */
package com.ai.qibo.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DialogUtil {

    /** A spinner with the message below it; the caller shows it. */
    public static Dialog LoadingDialog(Context context, String msg) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int pad = ScreenUtil.dip2px(context, 16);
        layout.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(ScreenUtil.dip2px(context, 8));
        layout.setBackgroundDrawable(bg);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setText(msg);
        layout.addView(text);

        Dialog dialog = new Dialog(context);
        // requestWindowFeature must come before setContentView or Android throws. Here it removes
        // the dialog's title area.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // A transparent window background lets only the rounded box show, instead of the default
        // dialog frame around it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }
}
