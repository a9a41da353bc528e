/*
 * Wraps a playback scrubber: inflates a layout holding start and total time labels, a SeekBar and
 * a play button, and exposes them through getters and setters. setSeekbar writes range and
 * position together, clamping the position to the new maximum; callers attach their own change
 * listener through setOnSeekBarChangeListener.
 */
package com.quanevan.tyty.inst.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoLinearLayout;

import tracking.ClickTracker;

import resources.ResourceUtils2;

public class WhiteBoardSeekbar extends AutoLinearLayout {

    private TextView startTimeTv;
    private TextView totalTimeTv;
    private SeekBar seekbar;
    private ColorFiltImageView playBtn;


    public WhiteBoardSeekbar(Context context) {
        this(context, null);
    }

    public void setSeekbar(int currentProgress, int max) {
        // Only the upper bound is clamped here: current 150 with max 100 gives 100, while a
        // negative value is left to SeekBar's own range handling.
        int progress = currentProgress > max ? max : currentProgress;
        // max first, so the progress is not clamped to the previous max
        seekbar.setMax(max);
        seekbar.setProgress(progress);
    }

    public WhiteBoardSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public WhiteBoardSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_white_board_seekbar, this);

        startTimeTv = (TextView) findViewById(R.id.start_time_tv);
        totalTimeTv = (TextView) findViewById(R.id.total_time_tv);
        seekbar = (SeekBar) findViewById(R.id.seek_bar);
        playBtn = (ColorFiltImageView) findViewById(R.id.play_btn);

        // Overrides whatever progress drawable the inflated layout set.
        seekbar.setProgressDrawable(ResourceUtils2.getDrawable(R.drawable.white_board_seekbar_style));
        // Clicks on the container are only reported to ClickTracker; nothing else acts on them.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
            }
        });
    }

    public int getCurrentProgress() {
        return seekbar.getProgress();
    }

    public int getMax() {
        return seekbar.getMax();
    }

    public SeekBar getSeekbar() {
        return seekbar;
    }

    public TextView getStartTimeTv() {
        return startTimeTv;
    }

    public TextView getTotalTimeTv() {
        return totalTimeTv;
    }

    public ColorFiltImageView getmPlayBtn() {
        return playBtn;
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        seekbar.setOnSeekBarChangeListener(listener);
    }

    public void setStartTime(String time) {
        startTimeTv.setText(time);
    }

    public void setTotalTime(String time) {
        totalTimeTv.setText(time);
    }

    /**
     * Only swaps the stored reference: the button inflated into the layout stays in place, and
     * getmPlayBtn returns the new one afterward.
     */
    public void setmPlayBtn(ColorFiltImageView playBtn) {
        this.playBtn = playBtn;
    }
}
