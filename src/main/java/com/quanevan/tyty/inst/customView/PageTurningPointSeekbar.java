package com.quanevan.tyty.inst.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.quanevan.tyty.inst.R;

/**
 * The time seek bar of a paged recording, with its play button shown: it also knows whether the
 * user is dragging its thumb.
 */
public class PageTurningPointSeekbar extends TimeSeekBar {

    private final ImageView playButton;
    private SeekBar.OnSeekBarChangeListener listener;
    private boolean dragging;

    public PageTurningPointSeekbar(Context context) {
        this(context, null);
    }

    public PageTurningPointSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageTurningPointSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        playButton = findViewById(R.id.play_btn);
        playButton.setVisibility(VISIBLE);
        playButton.setImageResource(R.drawable.progress_bar_icon_play);
        super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onProgressChanged(seekBar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                dragging = true;
                if (listener != null) {
                    listener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                dragging = false;
                if (listener != null) {
                    listener.onStopTrackingTouch(seekBar);
                }
            }
        });
    }

    @Override
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public ImageView getmPlayBtn() {
        return playButton;
    }

    public boolean isDragging() {
        return dragging;
    }

    public int getCurrentProgress() {
        return getSeekbar().getProgress();
    }
}
