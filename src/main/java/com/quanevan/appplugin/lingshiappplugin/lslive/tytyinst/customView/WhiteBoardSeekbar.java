/*
 * Wraps an inflated layout holding start and total time labels, a SeekBar and a play button, and
 * exposes them through setters and getters. Callers drive it by passing preformatted time strings
 * and progress values. Seek events go straight to the listener given to
 * setOnSeekBarChangeListener.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;

public class WhiteBoardSeekbar extends AutoLinearLayout {
    private TextView mStartTimeTv;
    private TextView mTotalTimeTv;
    private SeekBar mSeekbar;
    private ColorFiltImageView mPlayBtn;

    public WhiteBoardSeekbar(Context context) {
        this(context, null);
    }

    public WhiteBoardSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WhiteBoardSeekbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflates into this layout, so the findViewById calls below find the children.
        LayoutInflater.from(context).inflate(AppResources.layout.layout_white_board_seekbar, this);
        mStartTimeTv = (TextView) findViewById(AppResources.id.start_time_tv);
        mTotalTimeTv = (TextView) findViewById(AppResources.id.total_time_tv);
        mSeekbar = (SeekBar) findViewById(AppResources.id.seek_bar);
        mPlayBtn = (ColorFiltImageView) findViewById(AppResources.id.play_btn);

        // The progress drawable comes from the skin resources, so it follows the active skin.
        mSeekbar.setProgressDrawable(SkinResourcesUtils.getDrawable(AppResources.drawable.white_board_seekbar_style));

        // A click listener makes this layout clickable, so taps on it are consumed here and do not
        // reach views behind it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public SeekBar getSeekbar() {
        return mSeekbar;
    }

    public void setTotalTime(String totalTime) {
        mTotalTimeTv.setText(totalTime);
    }

    public void setStartTime(String time) {
        mStartTimeTv.setText(time);
    }

    public void setSeekbar(int progress, int max) {
        // Progress above max is clamped first; for example, progress 130 with max 100 sets 100.
        // Max is applied afterward.
        mSeekbar.setProgress(progress > max ? max : progress);
        mSeekbar.setMax(max);
    }

    public TextView getStartTimeTv() {
        return mStartTimeTv;
    }

    public TextView getTotalTimeTv() {
        return mTotalTimeTv;
    }

    public int getCurrentProgress() {
        return mSeekbar.getProgress();
    }

    public int getMax() {
        return mSeekbar.getMax();
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listner) {
        mSeekbar.setOnSeekBarChangeListener(listner);
    }

    public ColorFiltImageView getmPlayBtn() {
        return mPlayBtn;
    }

    /**
     * Replaces only the field; the button in the inflated layout stays where it is.
     */
    public void setmPlayBtn(ColorFiltImageView mPlayBtn) {
        this.mPlayBtn = mPlayBtn;
    }
}
