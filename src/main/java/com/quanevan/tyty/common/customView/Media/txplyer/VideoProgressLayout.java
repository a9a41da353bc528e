package com.quanevan.tyty.common.customView.Media.txplyer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Shows the target time while the user drags the progress; hides itself a second after the last
 * show.
 */
public class VideoProgressLayout extends RelativeLayout {

    private static final int HIDE_DELAY = 1000;

    private final TextView timeText;
    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public VideoProgressLayout(Context context) {
        this(context, null);
    }

    public VideoProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        timeText = new TextView(context);
        timeText.setTextColor(Color.WHITE);
        timeText.setTextSize(16);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        timeText.setGravity(Gravity.CENTER);
        addView(timeText, params);
        setVisibility(GONE);
    }

    public void setTimeText(String text) {
        timeText.setText(text);
    }

    public void show() {
        setVisibility(VISIBLE);
        removeCallbacks(hideTask);
        postDelayed(hideTask, HIDE_DELAY);
    }
}
