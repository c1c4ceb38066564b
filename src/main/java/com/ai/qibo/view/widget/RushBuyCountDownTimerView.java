/*
 * Shows an hours:minutes:seconds countdown as six single-digit TextViews and counts it down once a
 * second. A java.util.Timer fires on its own thread and only posts an empty message. The handler
 * then runs tick, which decrements the shown digits with borrow, and separately lowers
 * remainingTime by 1000 ms. The two setTime overloads set the digits and remainingTime
 * independently. When all digits reach zero the end listener runs and the timer stops; detaching
 * pauses a running timer and attaching restarts it.
 */
package com.ai.qibo.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ai.qibo.R;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public class RushBuyCountDownTimerView extends LinearLayout {

	private TextView hourDecadeView;
	private TextView hourUnitView;
	private TextView minDecadeView;
	private TextView minUnitView;
	private TextView secDecadeView;
	private TextView secUnitView;
	private TextView colon1View;
	private TextView colon2View;

	private int hourDecade;
	private int hourUnit;
	private int minDecade;
	private int minUnit;
	private int secDecade;
	private int secUnit;
	private Context context;

	private OnDoEndListener doEndListener;
	private Timer timer;
	/**
	 * Only onDetachedFromWindow sets this, when a timer was running; startTimer and stopTimer
	 * clear it, so an explicit stop while detached keeps the view from restarting.
	 */
	private boolean resumeOnAttach;
	private long remainingTime;
	/**
	 * The handler is created with the view, so it is tied to the constructing thread's Looper, and
	 * tick runs there and not on the Timer thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			tick();
			// remainingTime stops at the first value that is not positive: 2500 ms goes to 1500,
			// then 500, then -500 and stays there, which getTime reports as 0.
			if (remainingTime > 0) {
				remainingTime = remainingTime - 1000;
			}
		}
	};

	public RushBuyCountDownTimerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.view_countdowntimer, this);

		hourDecadeView = (TextView) view.findViewById(R.id.tv_hour_decade);
		hourUnitView = (TextView) view.findViewById(R.id.tv_hour_unit);
		minDecadeView = (TextView) view.findViewById(R.id.tv_min_decade);
		minUnitView = (TextView) view.findViewById(R.id.tv_min_unit);
		secDecadeView = (TextView) view.findViewById(R.id.tv_sec_decade);
		secUnitView = (TextView) view.findViewById(R.id.tv_sec_unit);

		colon1View = (TextView) view.findViewById(R.id.colon_1);
		colon2View = (TextView) view.findViewById(R.id.colon_2);
	}

	public void setStyle(int colorId, int background) {
		hourDecadeView.setTextColor(getResources().getColor(colorId));
		hourUnitView.setTextColor(getResources().getColor(colorId));
		minDecadeView.setTextColor(getResources().getColor(colorId));
		minUnitView.setTextColor(getResources().getColor(colorId));
		secDecadeView.setTextColor(getResources().getColor(colorId));
		secUnitView.setTextColor(getResources().getColor(colorId));

		hourDecadeView.setBackgroundColor(getResources().getColor(background));
		hourUnitView.setBackgroundColor(getResources().getColor(background));
		minDecadeView.setBackgroundColor(getResources().getColor(background));
		minUnitView.setBackgroundColor(getResources().getColor(background));
		secDecadeView.setBackgroundColor(getResources().getColor(background));
		secUnitView.setBackgroundColor(getResources().getColor(background));

		colon1View.setTextColor(getResources().getColor(colorId));
		colon2View.setTextColor(getResources().getColor(colorId));
	}

	public void startTimer() {
		resumeOnAttach = false;
		// The previous Timer is cancelled first so two never post ticks at once. The zero delay
		// makes the first tick happen right away.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		}, 0, 1000);
	}

	public void stopTimer() {
		resumeOnAttach = false;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (resumeOnAttach) {
			startTimer();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Whether a timer was running is captured before stopTimer clears resumeOnAttach, and
		// queued ticks are removed so none arrive while detached.
		boolean running = timer != null;
		stopTimer();
		handler.removeCallbacksAndMessages(null);
		resumeOnAttach = running;
		super.onDetachedFromWindow();
	}

	public void setTime(int hour, int min, int sec) {
		// Hours may reach 99 because there are two hour digits. Each tens digit is the quotient
		// and each units digit the remainder, so 7 minutes gives 0 and 7.
		if (hour >= 100 || min >= 60 || sec >= 60 || hour < 0 || min < 0 || sec < 0) {
			throw new RuntimeException("Time format is error,please check out your code");
		}
		hourDecade = hour / 10;
		hourUnit = hour - hourDecade * 10;
		minDecade = min / 10;
		minUnit = min - minDecade * 10;
		secDecade = sec / 10;
		secUnit = sec - secDecade * 10;

		hourDecadeView.setText(hourDecade + "");
		hourUnitView.setText(hourUnit + "");
		minDecadeView.setText(minDecade + "");
		minUnitView.setText(minUnit + "");
		secDecadeView.setText(secDecade + "");
		secUnitView.setText(secUnit + "");
	}

	public void setTime(long overTime) {
		// count down
		remainingTime = overTime;
	}

	public long getTime() {
		// count down
		if (remainingTime > 0) {
			return remainingTime;
		}
		return 0;
	}

	private void tick() {
		// Each digit is decremented only if every digit to its right wrapped, so the && chain
		// stops at the first digit that did not borrow. Example: 01:00:00 becomes 00:59:59 once
		// the hour units step returns false. The body runs only when all six wrap, which happens
		// on a tick from 00:00:00, and the digits are reset to zero before the listener runs.
		if (decrementUnits(secUnitView) && decrementTens(secDecadeView) && decrementUnits(minUnitView) && decrementTens(minDecadeView) && decrementUnits(hourUnitView) && decrementTens(hourDecadeView)) {

			hourDecadeView.setText("0");
			hourUnitView.setText("0");
			minDecadeView.setText("0");
			minUnitView.setText("0");
			secDecadeView.setText("0");
			secUnitView.setText("0");
			if (doEndListener != null) {
				doEndListener.doEnd();
			}
			stopTimer();
		}
	}

	private boolean decrementTens(TextView tensView) {
		// The text must hold a plain integer, as set by setTime or these methods, or
		// Integer.valueOf throws. Tens wrap to 5 because minutes and seconds hold at most 59.
		int value = Integer.valueOf(tensView.getText().toString()) - 1;
		if (value < 0) {
			tensView.setText(5 + "");
			return true;
		}
		tensView.setText(value + "");
		return false;
	}

	private boolean decrementUnits(TextView unitsView) {
		int value = Integer.valueOf(unitsView.getText().toString()) - 1;

		if (value < 0) {
			unitsView.setText(9 + "");
			return true;
		}
		unitsView.setText(value + "");
		return false;
	}

	public void setDoEndListener(OnDoEndListener doEndListener) {
		this.doEndListener = doEndListener;
	}

	public interface OnDoEndListener {
		public void doEnd();
	}

	public long getCurrentOverTime() {
		// This returns 0 whenever no timer is running, even while remainingTime is still positive,
		// unlike getTime.
		if (timer == null) {
			return 0;
		}
		return remainingTime;
	}
}
