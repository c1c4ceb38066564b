/*
 * Holds the activity, a handler and the UpdateDo, and builds the dialog only when showDialog is
 * called. Nothing is shown if the activity is already finishing. The title and message come from
 * the update's version and description. The two buttons answer in different ways: one reports back
 * through the handler, the other leaves the app through a view intent.
 */
package com.ai.qibo.view.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.domain.UpdateDo;
import com.ai.qibo.util.StringUtil;

/**
 * Offers the new version that the update check found: "update" opens its download link,
 * "later" closes the dialog and sends the same empty message 0 that a check without update sends.
 */
public class UpdateDialog {
    private BaseAppCompatActivity activity;
    private Handler handler;
    private UpdateDo update;

    public UpdateDialog(BaseAppCompatActivity activity, Handler handler, UpdateDo update) {
        this.activity = activity;
        this.handler = handler;
        this.update = update;
    }

    public void showDialog() {
        // No dialog is built for a closing screen, so the later handler message and URL intent can
        // only come from a live activity.
        if (activity.isFinishing()) return;
        // A blank or missing description falls back to the fixed prompt text.
        String message = StringUtil.isNotBlank(update.getDesc()) ? update.getDesc() : "发现新版本，是否更新？";
        new AlertDialogBuilder(activity).create()
                .setTitle("新版本 " + update.getVersion())
                .setMessage(message)
                .setNegativeButton("以后再说", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the "later" button reaches the handler, so the caller carries on
                        // the same way as when no update was found.
                        handler.sendEmptyMessage(0);
                    }
                })
                .setPositiveButton("立即更新", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a blank URL, tapping "update" does nothing.
                        if (StringUtil.isNotBlank(update.getUrl())) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(update.getUrl())));
                        }
                    }
                }).show();
    }
}
