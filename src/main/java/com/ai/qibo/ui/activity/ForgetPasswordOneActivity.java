/*
 * Runs the first password-reset screen: the user enters a phone number, asks for an SMS code, and
 * fills in the code and the new password twice. getCode checks the number and sends the code
 * request. sucessCode, once called, enables the next button and runs a resend countdown on a Timer
 * whose ticks reach the UI through a Handler. checkCode sends the phone and code for checking, and
 * next(mobile, code) validates the passwords before submitting the update. A content observer on
 * the SMS store, registered in onCreate and removed in onDestroy, can write a received code into
 * the code field through smsHandler.
 */
package com.ai.qibo.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.request.PhoneCodeCheckRequest;
import com.ai.qibo.request.SmsCodeRequest;
import com.ai.qibo.request.UpdatePasswordRequest;
import com.ai.qibo.okhttp.OkHttpUtils;
import com.ai.qibo.util.SmsObserver;
import com.ai.qibo.util.StringUtil;

import java.util.Timer;
import java.util.TimerTask;

public class ForgetPasswordOneActivity extends BaseAppCompatActivity implements View.OnClickListener{
	
	private EditText mPhoneEt;
	private EditText mCodeEt;
	private EditText mNewEt;
	private EditText mAgainEt;
	private TextView mNextTv;
	private TextView mGetCodeTv;
	private String mPassword;
	/**
	 * Seconds left before the get-code button works again; the timer thread decrements it and the
	 * handler reads and resets it.
	 */
	private int mResendTime = RESEND_TIME;
	static final int RESEND_TIME = 60;
	private SmsObserver smsObserver;
	/**
	 * Kept so onDestroy can cancel a countdown that is still running.
	 */
	private Timer mTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are looked up before the observer is registered, so mCodeEt already exists when
		// smsHandler writes to it.
		initView();
		smsObserver = new SmsObserver(this, smsHandler,
				6);
		Uri uri = Uri.parse("content://sms");
		getContentResolver().registerContentObserver(uri, true, smsObserver);

	}

	/**
	 * 短信验证码自动读取显示到输入框开始
	 */
	private Handler smsHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Only messages with what == 1 carry a code in obj; any other message is ignored.
			if (msg.what == 1) {
				String code = (String) msg.obj;
				mCodeEt.setText(code);
			}
		}
	};

	/**
	 * 短信验证码自动读取显示到输入框结束
	 */

	public ForgetPasswordOneActivity() {
		// The layout id goes to the base class; this activity never calls setContentView itself.
		super(R.layout.activity_forget_password_one, true);
	}

	private void initView() {
		mNextTv = (TextView) findViewById(R.id.forget_one_next_tv);
		mPhoneEt = (EditText) findViewById(R.id.forget_one_phone_et);
		mCodeEt = (EditText) findViewById(R.id.forget_one_code_et);
		mNewEt = (EditText) findViewById(R.id.forget_two_new_et);
		mAgainEt = (EditText) findViewById(R.id.forget_two_again_et);
		mGetCodeTv = (TextView) findViewById(R.id.forget_one_get_code_tv);
		((TextView) findViewById(R.id.title_name)).setText("找回密码");
		findViewById(R.id.back).setVisibility(View.VISIBLE);
		findViewById(R.id.back).setOnClickListener(this);
		mNextTv.setOnClickListener(this);
		mGetCodeTv.setOnClickListener(this);
		// Each field gets the same two listeners: touching it shows the cursor and clears the
		// hint, and losing focus while blank puts the hint back. Returning false from onTouch lets
		// the EditText still handle the touch, so it keeps its normal focus and typing.
		mPhoneEt.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mPhoneEt.setCursorVisible(true);
					mPhoneEt.setHint("");
				}
				return false;
			}
		});
		mPhoneEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					// StringUtil.isBlank is used here and TextUtils.isEmpty in the checks below,
					// so the two tests may disagree on input that is only spaces.
					if (StringUtil.isBlank(mPhoneEt.getText().toString())) {
						mPhoneEt.setHint("请输入手机号码");
					}
				}
			}
		});
		mCodeEt.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mCodeEt.setCursorVisible(true);
					mCodeEt.setHint("");
				}
				return false;
			}
		});
		mCodeEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					if (StringUtil.isBlank(mCodeEt.getText().toString())) {
						mCodeEt.setHint("请输入验证码");
					}
				}
			}
		});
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
		// The back arrow, get-code and next views all share this listener, so the view id picks
		// the action.
		switch (v.getId()) {
		case R.id.forget_one_get_code_tv:// 获取验证码
			getCode();
			break;
		case R.id.forget_one_next_tv:// 下一步
			checkCode();
			break;
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	private void getCode() {
		String mobile = mPhoneEt.getText().toString();
		// The empty check comes first, so a blank field shows its own message and never reaches
		// the number-format check.
		if (TextUtils.isEmpty(mobile)) {
			Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
			return;
		}

		if (!StringUtil.isMobileNO(mobile)) {
			Toast.makeText(this, "输入的号码不符合手机号码规则", Toast.LENGTH_SHORT).show();
			return;
		}
		// The loading dialog opens before the request, and nothing in this class closes it.
		showLoadingDialog("正在加载");
		new SmsCodeRequest(this, 86, mobile, System.currentTimeMillis())
				.sendCode(0);
	}

	/**
	 * Called from outside this class. It enables the next button and disables get-code, so the
	 * button cannot start a second countdown until the count reaches 0.
	 */
	public void sucessCode() {
		mNextTv.setEnabled(true);
		mGetCodeTv.setEnabled(false);
		// The no-argument Handler is bound to the looper of the thread that calls sucessCode. That
		// lets the TimerTask, which runs on the Timer's own thread, change the button text.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (mResendTime > 0) {
					mGetCodeTv.setText(mResendTime + "秒再获取");
				} else {
					mGetCodeTv.setText("获取验证码");
					mGetCodeTv.setEnabled(true);
					mResendTime = RESEND_TIME;
				}
			};
		};
		final Timer t = new Timer();
		mTimer = t;
		// The first run has no delay. The first tick shows "59秒再获取", and the 60th tick, about 59 s
		// later, brings the count to 0. On that tick the timer is cancelled, and the message it
		// posts restores the label, re-enables the button and resets the count to 60.
		t.schedule(new TimerTask() {

			@Override
			public void run() {
				mResendTime--;
				handler.sendEmptyMessage(0);
				if (mResendTime == 0) {
					t.cancel();
				}
			}
		}, 0, 1000);
	}

	/**
	 * Only checks that both fields are non-empty. Whether the code is correct is decided by the
	 * request it sends.
	 */
	private void checkCode() {
		String mobile = mPhoneEt.getText().toString();
		if (TextUtils.isEmpty(mobile)) {
			Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
			return;
		}
		String code = mCodeEt.getText().toString();
		if (TextUtils.isEmpty(code)) {
			Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
			return;
		}
		new PhoneCodeCheckRequest(this, 86, mobile,
				System.currentTimeMillis(), code, "")
				.sendCheckCode(0);
	}

	/**
	 * Called from outside with the phone and code to submit. The checks run in order and stop at
	 * the first failure: a new password of "abc12" (5 chars) fails the length check, and "abc123"
	 * with a confirmation of "abc124" fails the match check.
	 */
	public void next(String mobile, String code) {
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
		new UpdatePasswordRequest(this).submit(86, mobile, mPassword, code);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels requests tagged with this activity, so their replies are not delivered to a
		// destroyed screen.
		OkHttpUtils.getInstance().cancelTag(this);
		getContentResolver().unregisterContentObserver(smsObserver);
		// mTimer is null when no countdown was ever started.
		if (mTimer != null) {
			mTimer.cancel();
		}
	
	}
	
}
