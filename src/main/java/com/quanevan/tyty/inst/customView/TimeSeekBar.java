/*
 * A horizontal playback bar that inflates layout_time_seekbar into itself. It holds a start-time
 * label, a SeekBar, a total-time label and a play button that starts hidden. Callers pass
 * preformatted time strings and set position and duration through setSeekbar; listeners are handed
 * straight to the inner views. SeekBarChangeAdapter gives empty defaults for the seek callbacks
 * and reports the end of each drag to ClickTracker.
 */
package com.quanevan.tyty.inst.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoLinearLayout;

import tracking.ClickTracker;

import resources.ResourceUtils2;

/**
 * 时间轴进度条
 */
public class TimeSeekBar extends AutoLinearLayout {

    private TextView startTimeView;
    private TextView totalTimeView;
    private SeekBar seekBar;
    private ColorFiltImageView playButton;

    public TimeSeekBar(Context context) {
        this(context, null);
    }

    public TimeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Inflating with this view as root attaches the children directly, so the findViewById
        // calls below find them on this view.
        LayoutInflater.from(context).inflate(R.layout.layout_time_seekbar, TimeSeekBar.this);
        playButton = findViewById(R.id.play_btn);
        playButton.setVisibility(GONE);
        startTimeView = findViewById(R.id.start_time_tv);
        totalTimeView = findViewById(R.id.total_time_tv);
        seekBar = findViewById(R.id.seek_bar);
        seekBar.setProgressDrawable(ResourceUtils2.getDrawable(R.drawable.page_turning_point_seekbar_style));
        seekBar.setProgress(0);
        // Keeps the screen on while the bar is shown.
        seekBar.setKeepScreenOn(true);
        seekBar.setThumb(ResourceUtils2.getDrawable(R.drawable.bar_read_music));

    }

    public SeekBar getSeekbar() {
        return seekBar;
    }

    public TextView getStartTimeTv(){
        return startTimeView;
    }
    public  TextView getTotalTimeTv(){
        return totalTimeView;
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        seekBar.setOnSeekBarChangeListener(listener);
    }

    public void setPlayButtonOnClickListener(OnClickListener clickListener) {
        playButton.setOnClickListener(clickListener);
    }

    public void setStartTime(String time) {
        startTimeView.setText(time);
    }

    public void setTotalTime(String time) {
        totalTimeView.setText(time);
    }

    /**
     * 设置播放按钮的可见性
     * @param visibility
     */
    public void setPlayButtonVisible(int visibility){
        playButton.setVisibility(visibility);
    }

    public void setPlayButtonStatus(boolean isPlaying) {
        // The icon changes only while the button is visible; a status set while it is hidden is
        // not applied, so callers must set it again after showing the button.
        if(playButton.getVisibility() == View.VISIBLE) {
            int resId = isPlaying ? R.drawable.progress_bar_icon_suspended : R.drawable.progress_bar_icon_play;
            ResourceUtils2.setImage(playButton, resId);
        }
    }

    public void setSeekbar(int position,int duration)
    {
        // the max is set first so the clamped progress is not cut to the previous max
        seekBar.setMax(duration);
        // Positions past the duration are clamped. Example: position 7000 with duration 5000 puts
        // the thumb at the end.
        seekBar.setProgress(position>duration?duration:position);
    }

    public void setSeekbarHeight(int height)
    {
        // The height goes through the screen size scaler and the width fills the row; these new
        // params replace any set in the layout file.
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, AppContext.app.screen.sizeScaler().scale(height));
        seekBar.setLayoutParams(layoutParams);
    }

    /**
     * Subclasses override only the callbacks they need; one that overrides onStopTrackingTouch
     * must call super to keep the tracking call.
     */
    abstract public static class SeekBarChangeAdapter implements SeekBar.OnSeekBarChangeListener{

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            ClickTracker.onStopTrackingTouch(seekBar);
        }
    }

}
