/*
 * Draws a row of bordered cells with one filled dot per typed character, in place of the
 * EditText's own text. The constructor takes style values from resource defaults and lets layout
 * attributes override them. onTextChanged records the text length and requests a redraw, and
 * onDraw renders the frame, the dividers and the dots from the current fields. The setters store a
 * value, update the matching paint where there is one, and invalidate.
 */
package com.ai.qibo.view.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ai.qibo.R;

public class PasswordInputView2 extends EditText {

	// 密码圆点画笔
	private Paint passwordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	// 密码输入框的边框线
	private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final int defaultBorderBase = 1;
	// 默认输入框边框颜色
	private int borderColor;
	// 默认输入框边框宽度
	private float borderWidth;
	// 默认输入框边框半径
	private float borderRadius;
	private final int defaultPasswordBase = 1;
	// 默认密码色块个数
	private int passwordLength;
	// 默认密码色块颜色
	private int passwordColor;
	// 默认密码色块宽度
	private float passwordWidth;
	// 默认密码色块半径
	private float passwordRadius;

	private int textLength;

	public PasswordInputView2(Context context, AttributeSet attrs) {
		super(context, attrs);

		Resources res = getResources();

		final int default_ev_border_color = res.getColor(R.color.default_ev_border_color);
		final float default_ev_border_width = res.getDimension(R.dimen.default_ev_border_width);
		final float default_ev_border_radius = res.getDimension(R.dimen.default_ev_border_radius);
		final int default_ev_password_length = res.getInteger(R.integer.default_ev_password_length);
		final int default_ev_password_color = res.getColor(R.color.default_ev_password_color);
		final float default_ev_password_width = res.getDimension(R.dimen.default_ev_password_width);
		final float default_ev_password_radius = res.getDimension(R.dimen.default_ev_password_radius);

		// Attributes are read by their position within the PasswordInputView styleable, so each
		// index must match that attribute's place in the declaration.
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PasswordInputView, 0, 0);
		try {
			this.borderColor = a.getColor(1, default_ev_border_color);
			this.borderWidth = a.getDimension(0, default_ev_border_width);
			this.borderRadius = a.getDimension(2, default_ev_border_radius);
			this.passwordLength = a.getInt(3, default_ev_password_length);
			this.passwordColor = a.getColor(5, default_ev_password_color);
			this.passwordWidth = a.getDimension(4, default_ev_password_width);
			this.passwordRadius = a.getDimension(6, default_ev_password_radius);
		} finally {
			a.recycle();
		}
		borderPaint.setStrokeWidth(borderWidth);
		borderPaint.setColor(borderColor);

		passwordPaint.setStrokeWidth(passwordWidth);
		passwordPaint.setStyle(Paint.Style.FILL);
		passwordPaint.setColor(passwordColor);
	}

	/**
	 * super.onDraw is never called, so the typed characters are not drawn, only the frame and the
	 * dots. passwordLength must be positive because the width is divided by it.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// 画外边框
		int width = getWidth();
		int height = getHeight();

		// Both rounded rects are filled, because the paint keeps the default FILL style. The
		// visible border is the borderWidth ring left between the outer rect and the white one
		// inset by borderWidth.
		RectF outside = new RectF(0, 0, width, height);
		borderPaint.setColor(borderColor);
		canvas.drawRoundRect(outside, borderRadius, borderRadius, borderPaint);
		RectF inside = new RectF(outside.left + borderWidth, outside.top + borderWidth, outside.right - borderWidth, outside.bottom - borderWidth);
		borderPaint.setColor(Color.WHITE);
		canvas.drawRoundRect(inside, borderRadius, borderRadius, borderPaint);

		// 画内边框分割线
		borderPaint.setColor(borderColor);
		borderPaint.setStrokeWidth(borderWidth);
		// Example: width 600 and passwordLength 6 give dividers at x = 100, 200, 300, 400 and 500;
		// integer division drops any remainder.
		for (int i = 1; i < passwordLength; i++) {
			canvas.drawLine(width * i / passwordLength, 0, width * i / passwordLength, height, borderPaint);
		}

		// 画密码圆点
		float top = height / 2;
		// Each dot is centred in its cell and uses passwordWidth as its radius; with the numbers
		// above, dot i sits at x = 100 * i + 50.
		float offset = width / passwordLength / 2;
		for (int i = 0; i < textLength; i++) {
			canvas.drawCircle(width * i / passwordLength + offset, top, passwordWidth, passwordPaint);
		}
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// Only the length is kept; onDraw never reads the characters.
		textLength = text.toString().length();
		invalidate();
	}

	public int getBorderColor() {
		return borderColor;
	}

	/**
	 * onDraw sets the border paint's colour and stroke width again on every pass, so these setters
	 * take effect through the stored fields.
	 */
	public void setBorderColor(int borderColor) {
		this.borderColor = borderColor;
		borderPaint.setColor(borderColor);
		invalidate();
	}

	public float getBorderWidth() {
		return borderWidth;
	}

	public void setBorderWidth(float borderWidth) {
		this.borderWidth = borderWidth;
		borderPaint.setStrokeWidth(borderWidth);
		invalidate();
	}

	public float getBorderRadius() {
		return borderRadius;
	}

	public void setBorderRadius(float borderRadius) {
		this.borderRadius = borderRadius;
		invalidate();
	}

	public int getPasswordLength() {
		return passwordLength;
	}

	public void setPasswordLength(int passwordLength) {
		this.passwordLength = passwordLength;
		invalidate();
	}

	public int getPasswordColor() {
		return passwordColor;
	}

	public void setPasswordColor(int passwordColor) {
		this.passwordColor = passwordColor;
		passwordPaint.setColor(passwordColor);
		invalidate();
	}

	public float getPasswordWidth() {
		return passwordWidth;
	}

	public void setPasswordWidth(float passwordWidth) {
		this.passwordWidth = passwordWidth;
		passwordPaint.setStrokeWidth(passwordWidth);
		invalidate();
	}

	public float getPasswordRadius() {
		return passwordRadius;
	}

	public void setPasswordRadius(float passwordRadius) {
		this.passwordRadius = passwordRadius;
		invalidate();
	}

}
