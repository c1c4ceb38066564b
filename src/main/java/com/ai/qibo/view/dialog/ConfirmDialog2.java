/*
 * Builds a confirmation dialog inside a DraggableDialog from values fixed at construction, showing
 * either one button or a row of two buttons. Click listeners must be set before show(), because
 * bindViews copies them onto the newly inflated buttons only while show() runs; a listener set
 * later does not reach the dialog already on screen. Each show() cancels any earlier dialog from
 * this instance and inflates a fresh layout, so one instance can be shown many times. When the
 * dialog is not cancelable, the back key finishes the host activity.
 */
package com.ai.qibo.view.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.util.ScreenUtil;
import com.ai.qibo.util.StringUtil;

public class ConfirmDialog2
{
    private BaseAppCompatActivity activity;
    private DraggableDialog dialog;

    private Button primaryButton = null;
    private Button secondaryButton = null;
    private Button tertiaryButton = null;

    private View.OnClickListener primaryClickListener = null;
    private View.OnClickListener secondaryClickListener = null;
    private View.OnClickListener tertiaryClickListener = null;

    /**
     * Read once in the constructor; show() sizes the dialog from it.
     */
    private int screenWidth = 0;

    private int backgroundRes = 0;
    private String message = null;
    private boolean singleButton;
    private String primaryText;
    private String secondaryText;
    private String tertiaryText;
    private boolean cancelable;

    /**
     * Blank texts leave the layout's own button and message text in place, and backgroundRes is
     * applied to the top area on every show.
     */
    public ConfirmDialog2( BaseAppCompatActivity activity, boolean cancelable, boolean singleButton, int backgroundRes, String message, String primaryText, String secondaryText, String tertiaryText )
    {
        this.activity = activity;
        this.backgroundRes = backgroundRes;
        this.message = message;
        this.singleButton = singleButton;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.cancelable = cancelable;
        screenWidth = ScreenUtil.getScreenWidth(activity);
    }

    public void show()
    {
        // Only one window per instance is kept; the previous one is cancelled before a new layout
        // is inflated.
        if( dialog != null )
        {
            dialog.cancel();
            dialog = null;
        }

        RelativeLayout layout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.dialog_post_reward, null);
        bindViews( layout );

        dialog = new DraggableDialog(activity, R.style.tx_dialog);
        // The width is 80% of the screen width, so 1080 px gives 864 px; the full screen width is
        // passed as the second size argument.
        dialog.setDialogSize((int) (screenWidth * 0.8), ScreenUtil.getScreenWidth(activity));
        dialog.setDialogContent(layout);
        dialog.setCanceledOnTouchOutside(cancelable);
        // The key listener is attached only in the non-cancelable case, where touching outside
        // also does nothing.
        if( !cancelable )
            dialog.setOnKeyListener( keyListener );
        dialog.show();
    }

    private void bindViews(RelativeLayout layout)
    {
        primaryButton = (Button) layout.findViewById( R.id.btn );
        secondaryButton = (Button) layout.findViewById( R.id.btn1 );
        tertiaryButton = (Button) layout.findViewById( R.id.btn2 );
        LinearLayout twoButtonLayout = (LinearLayout) layout.findViewById( R.id.layout_two_btn );
        RelativeLayout topLayout= (RelativeLayout) layout.findViewById( R.id.layout_top );
        TextView contentView = (TextView) layout.findViewById( R.id.content );

        // Applied even when backgroundRes is 0, which on Android clears the background.
        topLayout.setBackgroundResource(backgroundRes);

        // Each text is set only when non-blank, so passing null keeps the layout's default
        // wording.
        if(StringUtil.isNotBlank(message))
            contentView.setText(message);
        if(StringUtil.isNotBlank(primaryText))
            primaryButton.setText(primaryText);
        if(StringUtil.isNotBlank(secondaryText))
            secondaryButton.setText(secondaryText);
        if(StringUtil.isNotBlank(tertiaryText))
            tertiaryButton.setText(tertiaryText);

        // A button whose listener is null gets no click handler at all.
        if( primaryClickListener != null )
            primaryButton.setOnClickListener( primaryClickListener );
        if( secondaryClickListener != null )
            secondaryButton.setOnClickListener( secondaryClickListener );
        if( tertiaryClickListener != null )
            tertiaryButton.setOnClickListener( tertiaryClickListener );

        // The single-button mode shows the primary button and hides the two-button row; the other
        // mode does the reverse.
        primaryButton.setVisibility(singleButton ? View.VISIBLE : View.GONE);
        twoButtonLayout.setVisibility(singleButton ? View.GONE : View.VISIBLE);
    }

    public void setPrimaryClickListener( View.OnClickListener listener )
    {
        this.primaryClickListener = listener;
    }

    public void setSecondaryClickListener( View.OnClickListener listener )
    {
        this.secondaryClickListener = listener;
    }

    public void setTertiaryClickListener( View.OnClickListener listener )
    {
        this.tertiaryClickListener = listener;
    }

    /**
     * The reference is kept after dismissing, so the next show() cancels it again before building
     * a new one.
     */
    public void dismiss()
    {
        if( dialog != null )
            dialog.dismiss();
    }

    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
        {
            // Acts only on the first back press, not on key repeats, and returns false so the
            // event is not consumed.
            if( event.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0 )
            {
                activity.finish();
            }
            return false;
        }
    };

    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            if( dialog != null )
            {
                dialog.cancel();
            }
        }
    };

}
