package com.aliyun.vodplayerview.view.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.SeekBar;

/**
 * The player's seek bar: a SeekBar whose listeners receive the LSSeekBar itself, that tells a tap
 * (OnClickProgressListener) from a drag, and whose touch can be switched off.
 */
public class LSSeekBar extends SeekBar {
    public interface OnSeekBarChangeListener {
        void onProgressChanged(LSSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(LSSeekBar seekBar);

        void onStopTrackingTouch(LSSeekBar seekBar);
    }

    public interface OnClickProgressListener {
        void onClickProgress(int progress);
    }

    private OnClickProgressListener clickProgressListener;
    private boolean touchEnable = true;
    private float downX;
    private boolean dragged;

    public LSSeekBar(Context context) {
        super(context);
    }

    public LSSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSeekBarChangeListener(final OnSeekBarChangeListener listener) {
        if (listener == null) {
            super.setOnSeekBarChangeListener(null);
            return;
        }
        super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgressChanged(LSSeekBar.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(LSSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(LSSeekBar.this);
            }
        });
    }

    public void setOnClickProgressListener(OnClickProgressListener listener) {
        clickProgressListener = listener;
    }

    public void setToutchEnable(boolean enable) {
        touchEnable = enable;
    }

    public void setProgressColor(int color) {
        setProgressTintList(ColorStateList.valueOf(color));
        setThumbTintList(ColorStateList.valueOf(color));
    }

    public void setProgressLineColor(int color) {
        setProgressBackgroundTintList(ColorStateList.valueOf(color));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragged = true;
                }
                break;
            default:
                break;
        }
        boolean handled = super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !dragged && clickProgressListener != null) {
            clickProgressListener.onClickProgress(getProgress());
        }
        return handled;
    }
}
