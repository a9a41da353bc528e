/*
 * An image view built on ColorFiltImageView with a recording flag; refreshState returns it to idle
 * by clearing the flag, disabling clicks and restoring full opacity.
 */
package com.quanevan.tyty.inst.customView;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import com.quanevan.tyty.common.customView.ColorFiltImageView;

/**
 * 用来记录时间 用的图标
 */

public class TimeRecordImageView extends ColorFiltImageView {
    private Handler handler = new Handler();
    private boolean recording;

    public TimeRecordImageView(Context context) {
        this(context, null);
    }

    @Override
    public void refreshState() {
        recording = false;
        this.setClickable(false);
        this.setAlpha(1.0f);
    }

    public TimeRecordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
