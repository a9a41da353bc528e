package com.quanevan.tyty.common.customView.Media.txplyer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quanevan.tyty.common.R;

/**
 * The player's "more" panel: play speed, mirrored picture and hardware decoding. Speed is only
 * offered for on-demand video (mode 1).
 */
public class TCVodMoreView extends LinearLayout {

    public interface MoreCallback {
        void onSpeedChanged(float speed);

        void onAbModeChanged(boolean isAB);

        void onCastToggled(boolean enabled);
    }

    private static final float[] SPEEDS = {0.75f, 1.0f, 1.25f, 1.5f, 2.0f};

    private MoreCallback callback;
    private final LinearLayout speedRow;

    public TCVodMoreView(Context context) {
        this(context, null);
    }

    public TCVodMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#CC000000"));
        setPadding(30, 30, 30, 30);

        speedRow = new LinearLayout(context);
        speedRow.setOrientation(VERTICAL);
        TextView speedTitle = new TextView(context);
        speedTitle.setTextColor(Color.WHITE);
        speedTitle.setText(R.string.mcv_player_speed);
        speedRow.addView(speedTitle);
        RadioGroup speedGroup = new RadioGroup(context);
        speedGroup.setOrientation(HORIZONTAL);
        for (int i = 0; i < SPEEDS.length; i++) {
            RadioButton button = new RadioButton(context);
            button.setId(i + 1);
            button.setTextColor(Color.WHITE);
            button.setText(SPEEDS[i] + "x");
            speedGroup.addView(button);
            if (SPEEDS[i] == 1.0f) {
                button.setChecked(true);
            }
        }
        speedGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (callback != null && checkedId > 0) {
                callback.onSpeedChanged(SPEEDS[checkedId - 1]);
            }
        });
        speedRow.addView(speedGroup);
        addView(speedRow);

        CheckBox mirror = new CheckBox(context);
        mirror.setTextColor(Color.WHITE);
        mirror.setText(R.string.mcv_player_mirror);
        mirror.setOnCheckedChangeListener((v, checked) -> {
            if (callback != null) callback.onAbModeChanged(checked);
        });
        addView(mirror);

        CheckBox hwDecode = new CheckBox(context);
        hwDecode.setTextColor(Color.WHITE);
        hwDecode.setText(R.string.mcv_player_hw_decode);
        hwDecode.setChecked(true);
        hwDecode.setOnCheckedChangeListener((v, checked) -> {
            if (callback != null) callback.onCastToggled(checked);
        });
        addView(hwDecode);
        setVisibility(GONE);
    }

    public void setCallback(MoreCallback callback) {
        this.callback = callback;
    }

    /** 1: on-demand video, 2: live, 3: live time-shift. */
    public void setMode(int mode) {
        speedRow.setVisibility(mode == 1 ? VISIBLE : GONE);
    }
}
