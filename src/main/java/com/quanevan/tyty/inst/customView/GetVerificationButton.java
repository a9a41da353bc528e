/*
 * A text button that counts down once per second and is not clickable while counting, then shows a
 * prompt again when the count reaches zero. startCountdown and startAltCountdown set
 * countdownSeconds and post the first tick to the handler. Each tick lowers the count, updates the
 * text and posts itself again until zero. The alternate countdown also changes text colors, and at
 * zero it clears expireTime in BooksItemHolder's shared state. reset and onDetachedFromWindow
 * cancel pending ticks and make the button clickable again.
 */
package com.quanevan.tyty.inst.customView;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import state.BooksItemHolder;

import resource.ResourceUtils2;

import font.FontUtils;

public class GetVerificationButton extends AppCompatTextView {

	private int countdownSeconds;
	/**
	 * This is built with the no-argument constructor, so ticks run on the looper of the thread
	 * that constructs the view.
	 */
	private Handler handler = new Handler();
	/**
	 * Set by the first tick that shows a positive count. While it is true, both start methods
	 * return without doing anything.
	 */
	private boolean isCounting;
	private boolean isStopped;

	private Runnable normalTicker = new Runnable() {
		@Override
		public void run() {
			onNormalTick();
		}
	};

	private Runnable altTicker = new Runnable() {
		@Override
		public void run() {
			onAltTick();
		}
	};

	private Runnable resetTicker = new Runnable() {
		@Override
		public void run() {
			onResendEnabled();
		}
	};

	public GetVerificationButton(Context context) {
		this(context, null);
	}

	public GetVerificationButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public GetVerificationButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	public void initView() {
		setTypeface(FontUtils.defaultTypeface);
		// Teachers get the theme color, while a null session falls through to the other color.
		if (null != AppContext.userSession && AppContext.userSession.isTeacher()) {
			setTextColor(ResourceUtils2.getColor(R.color.ls_color_theme));
		} else {
			setTextColor(ResourceUtils2.getColor(R.color.ls_color_login_verify_code));
		}
		setGravity(Gravity.CENTER);
		setText(ResourceUtils2.getString(R.string.description_hqyzm));
	}

	public void onNormalTick() {
		// The count drops before anything else. For example, startCountdown(60) first shows 59,
		// and after 59 more ticks it reaches 0 and restores the button. A start value of 0 or less
		// goes negative on the first tick, matches neither branch, and leaves the text and
		// clickability unchanged.
		countdownSeconds--;
		if (isStopped) {
			return;
		}
		if (countdownSeconds > 0) {
			setText(String.format(ResourceUtils2.getString(R.string.description_mhcxhq_enq_s), countdownSeconds));
			setClickable(false);
			isCounting = true;
			// Only this repost keeps the countdown going, since no other code schedules the later
			// ticks.
			handler.postDelayed(normalTicker, 1000);
		} else if (countdownSeconds == 0) {
			isCounting = false;
			setClickable(true);
			setText(ResourceUtils2.getString(R.string.description_hqyzm));
			setAlpha(1F);
		}
	}

	public void onAltTick() {
		countdownSeconds--;

		if (isStopped) {
			return;
		}

		if (countdownSeconds > 0) {
			setText(String.format(ResourceUtils2.getString(R.string.description_cf), countdownSeconds));
			setTextColor(ResourceUtils2.getColor(R.color.ls_new_color_assist));
			setClickable(false);
			isCounting = true;
			handler.postDelayed(altTicker, 1000);
		} else if (countdownSeconds == 0) {
			isCounting = false;
			setTextColor(ResourceUtils2.getColor(R.color.ls_color_theme));
			setClickable(true);
			setText(ResourceUtils2.getString(R.string.description_cxfs));
			setAlpha(1F);
			// The shared expireTime is cleared only when the alternate count lands exactly on
			// zero.
			BooksItemHolder.getState().expireTime = 0;
		}
	}

	public void onResendEnabled() {
		isCounting = false;
		setAlpha(1F);
		setText(ResourceUtils2.getString(R.string.description_cxhqyzm));
		setClickable(true);
	}

	public void startCountdown(int seconds) {
		if (isCounting) {
			return;
		}
		isStopped = false;
		countdownSeconds = seconds;
		// A start can arrive before the first tick has set isCounting, so removing any pending
		// tick first stops two tick chains from running at once.
		handler.removeCallbacks(normalTicker);
		handler.post(normalTicker);
	}

	public void startCountdown(int seconds, OnCountdownFinishListener listener) {
		startCountdown(seconds);
		// The first tick runs later through the handler, so isCounting still holds its value from
		// before this call. The listener runs at once when no countdown was showing, and not when
		// one already was.
		if (!isCounting) {
			listener.onFinish();
		}
	}

	public interface OnCountdownFinishListener {
		void onFinish();
	}

	public void startAltCountdown(int seconds) {
		if (isCounting) {
			return;
		}
		isStopped = false;
		countdownSeconds = seconds;
		handler.removeCallbacks(altTicker);
		handler.post(altTicker);
	}

	public void reset() {
		isCounting = false;
		setAlpha(1F);
		setText(ResourceUtils2.getString(R.string.description_hqyzm));
		setClickable(true);
		if (null != handler) {
			handler.removeCallbacks(normalTicker);
			handler.removeCallbacks(altTicker);
			handler.removeCallbacks(resetTicker);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (null != handler) {
			handler.removeCallbacks(normalTicker);
			handler.removeCallbacks(resetTicker);
			handler.removeCallbacks(altTicker);
		}
		reset();
	}
}
