/*
 * Builds a city-selection alert dialog from the view_citydialog layout, with a CityPicker placed
 * between a title and a positive button. build must be called first: it inflates the layout, hides
 * every optional view, creates the Dialog and sizes the panel, and every other method uses the
 * views it stores. setTitle and setPositiveButton only record flags and texts. show calls
 * updateVisibility, which turns those flags into visible views, default texts and button
 * backgrounds before the dialog appears. The positive button passes the CityPicker to the caller
 * as the clicked view's tag.
 */
package com.ai.qibo.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ai.qibo.R;
import com.ai.qibo.view.widget.CityPicker;

/**
 * 城市对话选择
 */
public class AlertDialogBuilder2 {
    private Context context;
    private Dialog dialog;
    private LinearLayout rootLayout;
    private TextView titleView, messageView;
    private Button negButton, posButton;
    private ImageView lineView;

    private Display display;
    /**
     * These flags are set by the setters and read only by updateVisibility at show time.
     */
    private boolean hasTitle = false, hasMessage = false;

    private boolean hasPosButton = false, hasNegButton = false;
    private boolean closable = false;

    private CityPicker cityPicker;

    public AlertDialogBuilder2(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public AlertDialogBuilder2 build() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_citydialog, null);

        rootLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);

        titleView = (TextView) view.findViewById(R.id.txt_title);
        // Every optional part starts hidden, and updateVisibility reveals only the parts whose
        // flags are set.
        titleView.setVisibility(View.GONE);

        messageView = (TextView) view.findViewById(R.id.txt_msg);
        messageView.setVisibility(View.GONE);
        // Lets a long message scroll inside its TextView.
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());

        negButton = (Button) view.findViewById(R.id.btn_neg);
        negButton.setVisibility(View.GONE);

        posButton = (Button) view.findViewById(R.id.btn_pos);
        posButton.setVisibility(View.GONE);

        lineView = (ImageView) view.findViewById(R.id.img_line);
        lineView.setVisibility(View.GONE);

        cityPicker = (CityPicker) view.findViewById(R.id.citypicker);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        // The root panel takes 85% of the display width, e.g. 720 px gives 612, and wraps its
        // content vertically.
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    public AlertDialogBuilder2 setTitle(String title) {
        hasTitle = true;
        // An empty title is replaced by a default label; any other text is used as given.
        if ("".equals(title)) {
            titleView.setText("标题");
        } else {
            titleView.setText(title);
        }
        return this;
    }

    public AlertDialogBuilder2 setPositiveButton(String text,
                                                 final View.OnClickListener listener) {
        hasPosButton = true;
        if ("".equals(text)) {
            posButton.setText("确定");
        } else {
            posButton.setText(text);
        }
        //点击时把城市选择器作为tag传给监听
        posButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cityPicker != null) {
                    v.setTag(cityPicker);
                }

                listener.onClick(v);

                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * Makes visible only the views whose flags are set and picks button backgrounds: one visible
     * button uses the single selector, while a pair uses the left and right selectors plus the
     * divider line.
     */
    private void updateVisibility() {

        //标题和消息默认都不显示,但是至少要求有一个显示，否则按照标准样式显示
        if (!hasTitle && !hasMessage) {
            //设置默认标题
            titleView.setText("提示");
            titleView.setVisibility(View.VISIBLE);
        }

        if (hasTitle) {
            titleView.setVisibility(View.VISIBLE);
        }

        if (hasMessage) {
            messageView.setVisibility(View.VISIBLE);
        }

        //设置默认按钮状态
        if (!hasPosButton && !hasNegButton) {
            posButton.setText("确定");
            posButton.setVisibility(View.VISIBLE);
            posButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
            posButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        //显示正、负按钮
        if (hasPosButton && hasNegButton) {
            posButton.setVisibility(View.VISIBLE);
            posButton.setBackgroundResource(R.drawable.alertdialog_right_selector);

            negButton.setVisibility(View.VISIBLE);
            negButton.setBackgroundResource(R.drawable.alertdialog_left_selector);

            lineView.setVisibility(View.VISIBLE);
        }

        //显示正按钮
        if (hasPosButton && !hasNegButton) {
            posButton.setVisibility(View.VISIBLE);
            posButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }

        //显示负按钮
        if (!hasPosButton && hasNegButton) {
            negButton.setVisibility(View.VISIBLE);
            negButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }
    }

    public void show() {
        // Visibility is settled here rather than in the setters, so the setters may be called in
        // any order after build.
        updateVisibility();
        dialog.show();
    }
}
