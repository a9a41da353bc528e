package com.aliyun.vodplayerview.view.control;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * The player's control bar: back, title, play/pause, played time, seek bar, duration, and the cast and
 * rotate buttons.
 */
public class ControlView extends LinearLayout {
    public enum PlayState {
        Playing, NotPlaying
    }

    private final ImageView backButton;
    private final TextView titleView;
    private final ImageView playButton;
    private final TextView positionView;
    private final LSSeekBar seekBar;
    private final TextView durationView;
    private final TextView tvButton;
    private final ImageView rotateButton;
    private PlayState playState = PlayState.NotPlaying;

    public ControlView(Context context) {
        this(context, null);
    }

    public ControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0x80000000);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        playButton = new ImageView(context);
        positionView = new TextView(context);
        positionView.setTextColor(Color.WHITE);
        seekBar = new LSSeekBar(context);
        durationView = new TextView(context);
        durationView.setTextColor(Color.WHITE);
        tvButton = new TextView(context);
        tvButton.setText("TV");
        tvButton.setTextColor(Color.WHITE);
        tvButton.setPadding(16, 0, 16, 0);
        rotateButton = new ImageView(context);
        rotateButton.setImageResource(android.R.drawable.ic_menu_rotate);
        addView(backButton);
        addView(titleView);
        addView(playButton);
        addView(positionView);
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(durationView);
        addView(tvButton);
        addView(rotateButton);
        setPlayState(PlayState.NotPlaying);
        setProgress(0, 0);
    }

    public void setPlayState(PlayState state) {
        playState = state;
        playButton.setImageResource(state == PlayState.Playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    public PlayState getPlayState() {
        return playState;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setProgress(int positionMs, int durationMs) {
        seekBar.setMax(Math.max(durationMs, 0));
        seekBar.setProgress(positionMs);
        positionView.setText(formatTime(positionMs));
        durationView.setText(formatTime(durationMs));
    }

    public LSSeekBar getSeekBar() {
        return seekBar;
    }

    public void setOnPlayClickListener(OnClickListener listener) {
        playButton.setOnClickListener(listener);
    }

    public void setOnBackClickListener(OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    public void setOnTVClickListener(OnClickListener listener) {
        tvButton.setOnClickListener(listener);
    }

    public void setTVButtonVisible(int visibility) {
        tvButton.setVisibility(visibility);
    }

    public void setRotateButtonVisible(int visibility) {
        rotateButton.setVisibility(visibility);
    }

    public void setOnRotateClickListener(OnClickListener listener) {
        rotateButton.setOnClickListener(listener);
    }

    /** Formats milliseconds as mm:ss, or h:mm:ss from an hour on. */
    public static String formatTime(long ms) {
        long seconds = Math.max(ms, 0) / 1000;
        long h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
