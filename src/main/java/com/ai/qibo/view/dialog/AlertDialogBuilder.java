/*
 * Builds a custom alert with an optional title, an optional message and up to two buttons, using a
 * fluent chain. create must be called first: it inflates the layout with every part hidden and
 * sets the card to 85% of the display width. The setters record which parts were given in four
 * flags and set text and click handling. show then runs applyButtons, which uses those flags to
 * reveal parts and pick button backgrounds before showing.
 */
package com.ai.qibo.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ai.qibo.R;

public class AlertDialogBuilder {
	private Context context;
	private Dialog dialog;
	private LinearLayout rootLayout;

	private TextView titleView;
	private TextView messageView;
	private Button positiveButton;
	private Button negativeButton;
	private ImageView dividerImage;
	private Display display;
	
	/**
	 * These flags are read only by applyButtons to decide what becomes visible.
	 */
	private boolean titleSet = false;
	private boolean messageSet = false;
	private boolean positiveSet = false;
	private boolean negativeSet = false;
	
	public AlertDialogBuilder(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}
	
	public AlertDialogBuilder create(){
		View view = LayoutInflater.from(context).inflate(
				R.layout.view_alertdialog, null);
		rootLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
	    titleView = (TextView) view.findViewById(R.id.txt_title);
	    titleView.setVisibility(View.GONE);
	    messageView = (TextView) view.findViewById(R.id.txt_msg);
	    messageView.setVisibility(View.GONE);
	    // Lets a long message scroll inside its own TextView.
	    messageView.setMovementMethod(ScrollingMovementMethod.getInstance());

	    negativeButton = (Button) view.findViewById(R.id.btn_neg);
	    negativeButton.setVisibility(View.GONE);
	    positiveButton = (Button) view.findViewById(R.id.btn_pos);
	    positiveButton.setVisibility(View.GONE);
	    dividerImage = (ImageView) view.findViewById(R.id.img_line);
	    dividerImage.setVisibility(View.GONE);

		dialog = new Dialog(context, R.style.AlertDialogStyle);
		// After the content is set, the root gets 85% of the display width and wraps its height,
		// so a 1080 px display gives 918.
		dialog.setContentView(view);
		
		// 调整dialog背景大小
		rootLayout
				.setLayoutParams(new FrameLayout.LayoutParams((int) (display
						.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
		
		return this;
	}
	
	public AlertDialogBuilder setTitle(String title) {
		titleSet = true;
		// An empty string is replaced by a placeholder title; null is passed to setText unchanged.
		if ("".equals(title)) {
			titleView.setText("标题");
		} else {
			titleView.setText(title);
		}
		return this;
	}
	
	public AlertDialogBuilder setMessage(String msg) {
		messageSet = true;
		// An empty string is replaced by placeholder text, as in setTitle.
		if ("".equals(msg)) {
			messageView.setText("内容");
		} else {
			messageView.setText(msg);
		}
		return this;
	}
	
	public AlertDialogBuilder centerMessage() {
		messageView.setGravity(Gravity.CENTER);
		return this;
	}

	/**
	 * 确定按钮
	 */
	public AlertDialogBuilder setPositiveButton(String text, final View.OnClickListener listener) {
		positiveSet = true;
		// An empty string falls back to a default confirm label.
		if ("".equals(text)) {
			positiveButton.setText("确定");
		} else {
			positiveButton.setText(text);
		}
		positiveButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Runs the caller's listener before dismissing, so a null listener throws on tap.
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}
	
	public AlertDialogBuilder setNegativeButton(String text,final View.OnClickListener listener) {
		negativeSet = true;
		if ("".equals(text)) {
			negativeButton.setText("取消");
		} else {
			negativeButton.setText(text);
		}
		negativeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Same order as the positive button: the listener runs first, then the dialog is
				// dismissed.
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	private void applyButtons(){
		// With neither title nor message, a default title is shown so the card is not blank.
		if(!titleSet&&!messageSet){
			titleView.setText("提示");
			titleView.setVisibility(View.VISIBLE);
		}
		if(titleSet){
			titleView.setVisibility(View.VISIBLE);
		}
		if(messageSet){
			messageView.setVisibility(View.VISIBLE);
		}
		// With no button set, the positive button becomes a lone button that only dismisses.
		if(!positiveSet&&!negativeSet){
			positiveButton.setText("确定");
			positiveButton.setVisibility(View.VISIBLE);
			positiveButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
			positiveButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

		}
		// With both buttons set, they get the left and right selectors and the divider is shown
		// between them.
		if(positiveSet&&negativeSet){
			positiveButton.setVisibility(View.VISIBLE);
			positiveButton.setBackgroundResource(R.drawable.alertdialog_right_selector);
			negativeButton.setVisibility(View.VISIBLE);
			negativeButton.setBackgroundResource(R.drawable.alertdialog_left_selector);
			dividerImage.setVisibility(View.VISIBLE);
		}
		// A single positive or negative button takes the single-button background.
		if(positiveSet&&!negativeSet){
			positiveButton.setVisibility(View.VISIBLE);
			positiveButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
		}
		if(!positiveSet&&negativeSet){
			negativeButton.setVisibility(View.VISIBLE);
			negativeButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
		}
	}
	
	/**
	 * Requires create first; each call reruns applyButtons, which only sets text, visibility,
	 * backgrounds and the default listener.
	 */
	public void show() {
		applyButtons();
		dialog.show();
	}
}
