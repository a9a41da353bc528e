package com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs a Runnable on a Handler's looper, either repeatedly or once, or repeatedly through a
 * CountDownTimer. postDelayed reposts a wrapper after each run with the same delay until cancel
 * sets the flag, and postOnce runs the Runnable once and clears it. postInternal drives ticks from
 * a one-minute CountDownTimer that restarts when it finishes unless cancelled. The runnable, the
 * cancel flag and the timer are shared fields, so a new post replaces the runnable that any
 * already-queued wrapper will call.
 */
public class HandlerTimer {
    private CountDownTimer countDownTimer;

    private Handler mHandler;
    private boolean mCancel = false;

    private Runnable mRunnable = null;
    private long mDelayMillis;
    private long mNextRunTime;

    public HandlerTimer() {
        // The no-argument Handler binds to the calling thread's looper, so construct this on a
        // thread that has one.
        mHandler = new Handler();
    }

    public HandlerTimer(Looper looper) {
        mHandler = new Handler(looper);
    }

    /**
     * The loop posts its own wrapper, so removeCallbacks does not remove it; the wrapper sees the
     * flag and stops. A running CountDownTimer is cancelled here.
     */
    public void cancel() {
        mCancel = true;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        mHandler.removeCallbacks(mRunnable);
        mRunnable = null;
    }

    public boolean isPending() {
        // True from a post until cancel, or until a one-shot run completes.
        return !mCancel && (mRunnable != null);
    }

    public void postDelayed(Runnable runner, long delayMillis) {
        mRunnable = runner;
        mCancel = false;
        postDelayedInternal(delayMillis, true);
    }

    public void postInternal(Runnable runner, long internalMillis) {
        mRunnable = runner;
        mCancel = false;
        postInternalByCountDownTimer(internalMillis, true);
    }

    private void postDelayedInternal(final long delayMillis, final boolean isLoop) {
        mHandler.postDelayed(new Runnable() {
            int count = 0;

            public void run() {
                // The flag is read at run time, so a wrapper still queued when cancel ran exits
                // without running anything.
                if (!mCancel) {
                    try {
                        mRunnable.run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The flag is checked again because the runnable itself may have called
                    // cancel.
                    if (!mCancel && isLoop) {
                        postDelayedInternal(delayMillis, isLoop);
                    } else {
                        mCancel = true;
                        mHandler.removeCallbacks(mRunnable);
                        mRunnable = null;
                    }
                }
            }
        }, delayMillis);
    }

    private void postInternalByCountDownTimer(long interval,final boolean isLoop) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // Each round lasts 60 s and ticks every interval; for example, interval 1000 gives roughly
        // one tick per second, and onFinish starts another round.
        countDownTimer = new CountDownTimer(1000 * 60, interval) {
            int count = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                if (mRunnable == null) {
                    // Inside this class, cancel() is the CountDownTimer's own method, not
                    // HandlerTimer.cancel, so it stops the countdown but leaves the flag
                    // unchanged.
                    cancel();
                } else {
                    mRunnable.run();
                }
            }
            @Override
            public void onFinish() {
                if (!mCancel && isLoop) {
                    // cancel followed by start restarts the countdown from the full minute.
                    cancel();
                    start();
                } else {
                    mCancel = true;
                    mHandler.removeCallbacks(mRunnable);
                    mRunnable = null;
                }
            }
        };
        countDownTimer.start();
    }

    public void postOnce(Runnable runner, long delayMillis) {
        mRunnable = runner;
        mCancel = false;
        postDelayedInternal(delayMillis, false);
    }


    private void postInternal(final long internalTime, final boolean isLoop) {
        mHandler.post(new Runnable() {
            public void run() {
                if (!mCancel) {
                    try {
                        mRunnable.run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (!mCancel && isLoop) {
                        postDelayed(mRunnable, internalTime);
                    } else {
                        mCancel = true;
                        mHandler.removeCallbacks(mRunnable);
                        mRunnable = null;
                    }
                }
            }
        });
    }

    public void removeAllCallback() {
        // Null clears every callback and message on this handler, the looping wrapper included,
        // but leaves the cancel flag and the runnable unchanged.
        mHandler.removeCallbacksAndMessages(null);
    }
}
