/*
 * Compound control holding the three dubbing buttons (play original, record, play recording),
 * inflated from one layout and exposed both as public fields and through listener setters.
 */
package com.quanevan.tyty.inst.ui.books.dub;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoLinearLayout;

public class VideoDubControlView extends AutoLinearLayout {

    public ColorFiltImageView playOriginalButton;

    public ColorFiltImageView recordButton;

    public ColorFiltImageView playRecordButton;

    public VideoDubControlView(Context context) {
        super(context);
        initViews();
    }

    public VideoDubControlView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public VideoDubControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Every constructor ends here; the layout is inflated straight into this view, so the buttons
     * exist as soon as construction returns and the setters can be used.
     */
    private void initViews() {
        this.setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.controller_video_dubbing_recorder, this);
        playOriginalButton = findViewById(R.id.video_dubbing_play_original_btn);
        recordButton = findViewById(R.id.video_dubbing_record_btn);
        playRecordButton = findViewById(R.id.video_dubbing_play_record_btn);
    }

    public void setOnClickPlayOriginalListener(OnClickListener listener) {
        playOriginalButton.setOnClickListener(listener);
    }

    public void setOnClickPlayRecordListener(View.OnClickListener listener) {
        playRecordButton.setOnClickListener(listener);
    }

    public void setOnClickRecordListener(View.OnClickListener listener) {
        recordButton.setOnClickListener(listener);
    }

    /**
     * Only clickability changes; the button's enabled state and appearance are left as they are.
     */
    public void setPlayRecordEnable(boolean enable) {
        playRecordButton.setClickable(enable);
    }
}
