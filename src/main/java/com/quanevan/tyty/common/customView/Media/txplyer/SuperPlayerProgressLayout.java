/*
 * A small overlay with an icon and a progress bar. It stays hidden until show is called, then
 * hides itself after duration milliseconds. Callers set the icon and the bar value before each
 * show, and repeated shows keep it visible by restarting the countdown.
 */
package com.quanevan.tyty.common.customView.Media.txplyer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.quanevan.tyty.common.R;

public class SuperPlayerProgressLayout extends RelativeLayout {

    private ImageView           icon;
    /**
     * Milliseconds from the latest show until the layout hides; it is 1000 unless setDuration
     * changes it, and a change takes effect on the next show.
     */
    private int                 duration = 1000;
    private ProgressBar         progressBar;
    private HideRunnable        hideTask;

    public SuperPlayerProgressLayout(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.video_progress_layout, this);
        icon = (ImageView) findViewById(R.id.iv_center);
        progressBar = (ProgressBar) findViewById(R.id.pb);
        hideTask = new HideRunnable();
        this.setVisibility(GONE);
    }

    public SuperPlayerProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setImageResource(int resId) {
        icon.setImageResource(resId);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void show() {
        this.setVisibility(View.VISIBLE);
        // Removing the pending hide first restarts the countdown, so with the default 1000 ms,
        // shows at 0 and 600 ms keep the overlay visible until 1600 ms.
        removeCallbacks(hideTask);
        postDelayed(hideTask, duration);
    }

    public void setDuration(int d) {
        duration = d;
    }

    private class HideRunnable implements Runnable {

        @Override
        public void run() {
            SuperPlayerProgressLayout.this.setVisibility(GONE);
        }
    }

}
