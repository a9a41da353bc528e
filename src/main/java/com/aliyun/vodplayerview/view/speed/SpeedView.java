package com.aliyun.vodplayerview.view.speed;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.vodplayerview.widget.AliyunScreenMode;

/**
 * The speed menu of the player: one row per speed; a click selects the speed, tells the listener and
 * hides the menu.
 */
public class SpeedView extends LinearLayout {
    public enum SpeedValue {
        Half(0.5f, "0.5X"), HalfQuart(0.75f, "0.75X"), Normal(1.0f, "1.0X"),
        OneQuartern(1.25f, "1.25X"), OneHalf(1.5f, "1.5X"), Twice(2.0f, "2.0X");

        public final float speed;
        public final String label;

        SpeedValue(float speed, String label) {
            this.speed = speed;
            this.label = label;
        }
    }

    public interface OnSpeedClickListener {
        void onSpeedClick(SpeedValue value);

        void onHide();
    }

    private OnSpeedClickListener listener;
    private SpeedValue selected = SpeedValue.Normal;
    private int speedTextColor = Color.YELLOW;

    public SpeedView(Context context) {
        this(context, null);
    }

    public SpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xCC000000);
        for (SpeedValue value : SpeedValue.values()) {
            TextView row = new TextView(context);
            row.setText(value.label);
            row.setGravity(Gravity.CENTER);
            row.setPadding(0, 16, 0, 16);
            row.setTag(value);
            row.setOnClickListener(v -> select((SpeedValue) v.getTag()));
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        refreshColors();
        setVisibility(GONE);
    }

    private void select(SpeedValue value) {
        selected = value;
        refreshColors();
        if (listener != null) {
            listener.onSpeedClick(value);
        }
        hide();
    }

    private void refreshColors() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView row = (TextView) getChildAt(i);
            row.setTextColor(row.getTag() == selected ? speedTextColor : Color.WHITE);
        }
    }

    public void setOnSpeedClickListener(OnSpeedClickListener listener) {
        this.listener = listener;
    }

    public void setmSpeedTextColor(int color) {
        speedTextColor = color;
        refreshColors();
    }

    public void setSpeed(SpeedValue value) {
        selected = value;
        refreshColors();
    }

    public SpeedValue getSpeed() {
        return selected;
    }

    /** Shows the menu; the screen mode is not used for its placement. */
    public void show(AliyunScreenMode screenMode) {
        setVisibility(View.VISIBLE);
    }

    /** Hides the menu; the listener is told when a shown menu goes away. */
    public void hide() {
        boolean wasShown = getVisibility() == View.VISIBLE;
        setVisibility(View.GONE);
        if (wasShown && listener != null) {
            listener.onHide();
        }
    }
}
