/*
 * A text label that counts down in whole seconds: it refuses clicks while counting and returns to
 * a clickable label at zero. startCountdown and startRetryCountdown seed the shared
 * countdownSeconds and post one of two tick runnables to a Handler. Each tick decrements the
 * counter, updates the text and reposts itself after 1000 ms until the count reaches zero. The
 * counting flag blocks a second start while ticks run. onDetachedFromWindow cancels pending ticks
 * and restores the idle label.
 */
package com.quanevan.tyty.common.ui.base;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.model.UserSession;

import resources.ResourceUtils2;

import font.FontUtils;

public class GetVerificationButton extends AppCompatTextView {
    /**
     * Created without a Looper argument, so ticks run on the looper of the thread that builds the
     * view.
     */
    private Handler handler = new Handler();

    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            tickCountdown();
        }
    };

    private Runnable resetTask = new Runnable() {
        @Override
        public void run() {
            resetButton();
        }
    };

    public GetVerificationButton(Context context) {
        this(context, null);
    }

    private int countdownSeconds;
    private boolean counting;
    private boolean stopped;

    public void tickCountdown() {
        // The decrement comes before the display. startCountdown(60) shows 59 straight away, 1
        // after 58 seconds, and restores the idle label on the tick that reaches 0.
        countdownSeconds--;

        if (stopped) {
            return;
        }
        if (countdownSeconds > 0) {
            setText(String.format(ResourceUtils2.getString(R.string.description_mhcxhq_enq_s), countdownSeconds));
            setClickable(false);
            counting = true;
            handler.postDelayed(countdownTask, 1000);
        } else if (countdownSeconds == 0) {
            counting = false;
            setClickable(true);
            setText(ResourceUtils2.getString(R.string.description_hqyzm));
            setAlpha(1.0f);
        }
    }

    public void initStyle() {
        setTypeface(FontUtils.typeface);
        UserSession session = AppConfig.userSession;
        // Teacher sessions get the theme colour. A null session or any other user gets the other
        // colour.
        if (session != null && session.isTeacher()) {
            setTextColor(ResourceUtils2.getColor(R.color.ls_color_theme));
        } else {
            setTextColor(ResourceUtils2.getColor(R.color.ls_obtain_verification_code));
        }
        setGravity(Gravity.CENTER);
        setText(ResourceUtils2.getString(R.string.description_hqyzm));
    }

    public GetVerificationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyle();
    }

    public void resetButton() {
        counting = false;
        setAlpha(1.0f);
        setText(ResourceUtils2.getString(R.string.description_hqyzm));
        setClickable(true);
    }

    public GetVerificationButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStyle();
    }

    private Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            tickRetry();
        }
    };

    /**
     * Same countdown as tickCountdown, but with the retry text and colours. It also sets the text
     * colour while counting and sets it back to the theme colour at zero.
     */
    public void tickRetry() {
        countdownSeconds--;

        if (stopped) {
            return;
        }
        if (countdownSeconds > 0) {
            setText(String.format(ResourceUtils2.getString(R.string.description_cf), countdownSeconds));
            setTextColor(ResourceUtils2.getColor(R.color.ls_new_color_assist));
            setClickable(false);
            counting = true;
            handler.postDelayed(retryTask, 1000);
        } else if (countdownSeconds == 0) {
            counting = false;
            setTextColor(ResourceUtils2.getColor(R.color.ls_color_theme));
            setClickable(true);
            setText(ResourceUtils2.getString(R.string.description_cxfs));
            setAlpha(1.0f);
        }
    }

    /**
     * Removing any pending tick before posting means a repeated early start leaves only one tick
     * chain, and the first tick runs right away.
     */
    public void startCountdown(int countdownSeconds) {
        // Ignored while a countdown is running. The counting flag is set by the first tick, so a
        // start before that tick replaces the pending one.
        if (counting) {
            return;
        }
        stopped = false;
        this.countdownSeconds = countdownSeconds;
        handler.removeCallbacks(countdownTask);
        handler.post(countdownTask);
    }

    /**
     * Shares countdownSeconds and the counting flag with startCountdown, so neither countdown can
     * start while the other is running.
     */
    public void startRetryCountdown(int countdownSeconds) {
        if (counting) {
            return;
        }
        stopped = false;
        this.countdownSeconds = countdownSeconds;
        handler.removeCallbacks(retryTask);
        handler.post(retryTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // All three tasks are removed, so no tick touches the view after it leaves the window.
        if (handler != null) {
            handler.removeCallbacks(countdownTask);
            handler.removeCallbacks(resetTask);
            handler.removeCallbacks(retryTask);
        }
        // Clears counting and restores the idle label, so a later start is accepted once the view
        // is attached again.
        resetButton();
    }
}
