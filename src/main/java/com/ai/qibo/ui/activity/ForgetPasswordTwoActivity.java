/*
 * Runs the set-password screen. It reads the phone and token that the launching Intent passes
 * under PHONE and TOKEN, and gives both password fields the same hint behavior as the first reset
 * screen. Tapping next validates the two entries and keeps the accepted password in mPassword.
 */
package com.ai.qibo.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.util.StringUtil;

public class ForgetPasswordTwoActivity extends BaseAppCompatActivity implements
		View.OnClickListener {

	private EditText mNewEt;
	private EditText mAgainEt;
	/**
	 * Extra keys the caller must use when putting the token and phone into the Intent.
	 */
	public final static String TOKEN = "token";
	public final static String PHONE = "phone";

	public ForgetPasswordTwoActivity() {
		super(R.layout.activity_forget_password_two, true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.title_name)).setText("设置密码");

		mNewEt = (EditText) findViewById(R.id.forget_two_new_et);
		mAgainEt = (EditText) findViewById(R.id.forget_two_again_et);
		findViewById(R.id.forget_two_next_tv).setOnClickListener(this);
		// Both are null if the Intent lacks the matching extra.
		mPhone = getIntent().getStringExtra(PHONE);
		mToken = getIntent().getStringExtra(TOKEN);

		// Touching a field clears its hint and shows the cursor. Returning false lets the EditText
		// still handle the touch. Losing focus while blank restores the hint.
		mNewEt.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mNewEt.setCursorVisible(true);
					mNewEt.setHint("");
				}
				return false;
			}
		});
		mNewEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					if (StringUtil.isBlank(mNewEt.getText().toString())) {
						mNewEt.setHint("请输入新密码");
					}
				}
			}
		});
		mAgainEt.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mAgainEt.setCursorVisible(true);
					mAgainEt.setHint("");
				}
				return false;
			}
		});
		mAgainEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					if (StringUtil.isBlank(mAgainEt.getText().toString())) {
						mAgainEt.setHint("请再次输入新密码");
					}
				}
			}

		});
	}

	@Override
	protected void initHead() {
	}

	@Override
	protected void initContent() {
	}

	@Override
	protected void initLocation() {

	}

	@Override
	protected void initLogic() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forget_two_next_tv:
			setPassword();
			break;
		default:
			break;
		}
	}

	private String mPassword;
	private String mPhone;
	private String mToken;

	/**
	 * Checks run in order and stop at the first failure: empty, shorter than 6 chars, empty
	 * confirmation, then a mismatch. For example, "abc123" with "abc123" passes all four and is
	 * stored in mPassword.
	 */
	private void setPassword() {
		String newPWD = mNewEt.getText().toString();
		String againPWD = mAgainEt.getText().toString();
		if (TextUtils.isEmpty(newPWD)) {
			Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
			return;
		}
		if (newPWD.length() < 6) {
			Toast.makeText(this, "密码长度不小于6位！", Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(againPWD)) {
			Toast.makeText(this, "请再输入密码", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!newPWD.equals(againPWD)) {
			Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show();
			return;
		}
		mPassword = newPWD;
	}

}
