/*
 * Shows the dialog_shopcart layout in a bottom-anchored, full-width AlertDialog. It has one OK
 * button that dismisses it, a DialogAnimation window animation, and dismissal on an outside tap.
 * onDismiss passes the event on to a listener that callers set with setDismssListener.
 */
package com.ai.qibo.ui.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ai.qibo.R;

@SuppressLint("NewApi")
public class MDialogFragment extends DialogFragment {

    private DialogInterface.OnDismissListener dismissListener;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_shopcart,
                null);

        AlertDialog dlg = new AlertDialog.Builder(getActivity(), R.style.fragment_dialog_full)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setView(view).create();

        // The window layout is set to MATCH_PARENT, then the attribute width is overwritten with
        // the display's pixel width and applied through setAttributes.
        Window window = dlg.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        lp.width = dlg.getWindow().getWindowManager().getDefaultDisplay().getWidth();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;


        dlg.setCanceledOnTouchOutside(true);
        dlg.getWindow().setAttributes(lp);
        window.setWindowAnimations(R.style.DialogAnimation);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.fragment_dialog_full);



        return dlg;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is optional and runs after the fragment's own dismiss handling.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    /**
     * A later call replaces the previous listener, and it must be set before the dialog closes to
     * be notified.
     */
    public void setDismssListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
