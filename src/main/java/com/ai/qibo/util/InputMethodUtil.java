/*
 * Detects the soft keyboard over a ResizeLayout and sets the window's soft-input mode when the
 * keyboard is shown or hidden. The constructor registers two listeners on the layout. A
 * global-layout listener compares the root view's height with the layout's height and calls onShow
 * or onHide only when that gap changes. A resize listener reports the size of each height change
 * after the first. Callbacks read the listener field when they fire, so setOnInputMethodListener
 * may be called after construction.
 */
package com.ai.qibo.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.ai.qibo.view.ResizeLayout;

/**
 *
 * @功能 输入法工具类
 *
 */
public class InputMethodUtil {

	Activity activity = null;
	Window window = null;
	ResizeLayout rootLayout = null;

	OnInputMethodListener onInputMethodListener = null;



	int inputHeight = 0;

	/**
	 * Cleared by the first OnResize call, which is never reported. Every later call reports its
	 * height change.
	 */
	boolean isFirstShow = true;
	InputMethodManager mInputMethodManager;
	/**
	 * 键盘开启和关闭 的监听事件
	 * @param activity
	 * @param rootLayout
	 */
	public InputMethodUtil(Activity activity,ResizeLayout rootLayout) {
		this.activity = activity;
		this.rootLayout = rootLayout;
		this.window = activity.getWindow();
		mInputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

		initView();
	}

	private void initView() {
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			private int preHeight = 0;

			@Override
			public void onGlobalLayout() {
				// The gap between the root view and this layout grows when the keyboard takes
				// space from the window. The 100 dp limit separates it from smaller bars, e.g.
				// 1920 − 1100 = 820 counts as shown.
				int heightDiff = rootLayout.getRootView().getHeight() - rootLayout.getHeight();
				// preHeight starts at 0, so the first layout with a nonzero gap fires a callback.
				// Repeated layouts with the same gap fire nothing.
				if (preHeight != heightDiff) {
					preHeight = heightDiff;
					if (heightDiff > 100 * rootLayout.getResources().getDisplayMetrics().density) {
						if(null!=onInputMethodListener)
							onInputMethodListener.onShow();
					} else {
						if(null!=onInputMethodListener)
							onInputMethodListener.onHide();
					}
				}
			}
		});

		rootLayout.setOnResizeListener(new ResizeLayout.OnResizeListener() {


			@Override
			public void OnResize(int w, int h, int oldw, int oldh) {
				LogUtil.d("h==" + h + "--oldh==" + oldh);

				if (isFirstShow) {
					isFirstShow = false;
				} else {
					// Math.abs makes both shrinking and growing positive, for example 1800 → 1000
					// or 1000 → 1800 both give 800. A resize that keeps the height is not
					// reported.
					inputHeight =Math.abs(oldh-h);
					if (inputHeight > 0) {
						if(null!=onInputMethodListener)
							onInputMethodListener.onInputMethodHeight(inputHeight);

					}

				}

			}
		});
	}

	/**
	 * 隐藏键盘
	 *
	 */
	public void hidenSoftInput() {
		if (window != null) {
			// ADJUST_NOTHING keeps the window from resizing as the keyboard closes.
			window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
			if (mInputMethodManager != null && mInputMethodManager.isActive()) {
				try {
					// getCurrentFocus returns null when no view has focus. The resulting exception
					// is caught below, so the call does nothing in that case.
					mInputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 显示软键盘，窗口随键盘调整大小
	 * @param rootView 接收输入的View
	 */
	public void showSoftInput(final View rootView) {

		if(window != null){
			// ADJUST_RESIZE lets the window shrink for the keyboard. That shrinking is what drives
			// the OnResize and layout-gap callbacks above.
			window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			if (mInputMethodManager != null && mInputMethodManager.isActive()) {
				try {
					mInputMethodManager.showSoftInput(rootView, InputMethodManager.SHOW_IMPLICIT);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Only switches the mode to ADJUST_RESIZE and does not ask for the keyboard.
	 */
	public void showSoftInput() {

		if(window != null){
			window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}

	}





	/**
	 * Passing null is allowed, because every callback checks for null before use.
	 */
	public void setOnInputMethodListener(OnInputMethodListener listener) {
		this.onInputMethodListener = listener;
	}





	public interface OnInputMethodListener {
		void onShow();

		void onHide();

		void onInputMethodHeight(int height);

	}

}
