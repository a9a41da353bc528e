package com.quanevan.tyty.common.customView.Media.txplyer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.tyty.common.R;

import tracker.ClickTracker;

/**
 * Controls of the player in window mode: title, play/pause, progress and a button that asks for
 * full screen (play mode 2).
 */
public class TCVodControllerSmall extends TCVodControllerBase implements View.OnClickListener {

    private View topLayout;
    private View bottomBar;
    private TextView titleText;
    private ImageView pauseButton;

    public TCVodControllerSmall(@NonNull Context context) {
        super(context);
        initView2();
    }

    public TCVodControllerSmall(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView2();
    }

    public TCVodControllerSmall(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView2();
    }

    private void initView2() {
        inflater.inflate(R.layout.vod_controller_small, this);
        topLayout = findViewById(R.id.layout_top);
        bottomBar = findViewById(R.id.layout_bottom);
        bottomLayout = findViewById(R.id.layout_replay);
        titleText = findViewById(R.id.tv_title);
        pauseButton = findViewById(R.id.iv_pause);
        currentTimeView = findViewById(R.id.tv_current);
        durationView = findViewById(R.id.tv_duration);
        seekBar = findViewById(R.id.seekbar_progress);
        seekBar.setProgress(0);
        seekBar.setMax(100);
        seekBar.setEnabled(seekEnabled);
        loadingView = findViewById(R.id.pb_live);

        pauseButton.setOnClickListener(this);
        findViewById(R.id.iv_fullscreen).setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    void showControlsImpl() {
        topLayout.setVisibility(VISIBLE);
        bottomBar.setVisibility(VISIBLE);
    }

    @Override
    void hideControlsImpl() {
        topLayout.setVisibility(GONE);
        bottomBar.setVisibility(GONE);
    }

    @Override
    public void onPlayerTap() {
        togglePlayPause();
    }

    private void togglePlayPause() {
        if (vodController == null) {
            return;
        }
        if (vodController.isPlaying()) {
            vodController.pause();
        } else {
            setBottomVisible(false);
            vodController.resume();
        }
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        titleText.setText(this.title);
    }

    public void setPlayingState(boolean playing) {
        pauseButton.setImageResource(playing ? R.drawable.progress_bar_icon_suspended : R.drawable.progress_bar_icon_play);
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_pause) {
            togglePlayPause();
        } else if (id == R.id.iv_fullscreen) {
            if (vodController != null) {
                vodController.onPlayerAction(2);
            }
        } else if (id == R.id.layout_replay) {
            setBottomVisible(false);
            if (vodController != null) {
                vodController.resume();
            }
        }
    }
}
