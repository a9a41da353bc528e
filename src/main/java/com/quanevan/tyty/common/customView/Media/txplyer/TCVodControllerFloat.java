/*
 * Controls a small floating player window. It inflates a layout holding the video surface and a
 * close button, and it handles touches itself as drags and taps instead of using the base class's
 * gesture handling. During a drag, each move reports a new window position to the VodController,
 * worked out from the finger's screen position, the status bar height and the point where the
 * finger first landed in the view. A touch that ends where it started reports onPlayerAction(1),
 * and the close button reports onFloatAction(3). The show and hide hooks are empty, so the base
 * class's control toggling has no visible effect here.
 */
package com.quanevan.tyty.common.customView.Media.txplyer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.tyty.common.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.lang.reflect.Field;

import superplayer.PlayerHolder;
import tracker.ClickTracker;

public class TCVodControllerFloat extends TCVodControllerBase implements View.OnClickListener {

    private TXCloudVideoView videoView;

    public TCVodControllerFloat(@NonNull Context context) {
        super(context);
        initView2();
    }

    /**
     * Shared by all instances; 0 means not yet read, so a failed lookup is tried again on the next
     * call.
     */
    private static int cachedStatusBarHeight;
    private float rawX;
    private float rawY;

    /**
     * Reads the platform's internal status_bar_height dimension id by reflection and turns it into
     * pixels with this view's resources; if that fails it prints the stack trace and returns 0,
     * which leaves y positions unadjusted.
     */
    private int getStatusBarHeight() {
        if (cachedStatusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                cachedStatusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cachedStatusBarHeight;
    }

    private float downRawX, downRawY;

    /**
     * The point where the finger landed inside the view at ACTION_DOWN, subtracted from later
     * screen positions so the grabbed point stays under the finger.
     */
    private float touchOffsetX;
    private float touchOffsetY;

    public TCVodControllerFloat(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView2();
    }

    public TCVodControllerFloat(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView2();
    }

    private void initView2() {
        inflater.inflate(R.layout.vod_controller_float, this);
        videoView = (TXCloudVideoView) findViewById(R.id.float_cloud_video_view);
        ImageView closeView = findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);
    }

    @Override
    void showControlsImpl() {
    }

    @Override
    void hideControlsImpl() {
    }

    @Override
    public void onPlayerTap() {
    }

    public TXCloudVideoView getFloatVideoView() {
        return videoView;
    }

    private void updateViewPosition() {
        // For example, grabbed at (20, 30) inside the view, with the finger at screen (300, 500)
        // and a 60-pixel status bar, rawY is 440 and the reported position is (280, 410).
        int x = (int) (rawX - touchOffsetX);
        int y = (int) (rawY - touchOffsetY);
        PlayerHolder.getInstance();
        vodController.onFloatPositionChange(x, y);
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        if (v.getId() == R.id.iv_close) {
            if (vodController != null) {
                vodController.onFloatAction(3);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                downRawX = event.getRawX();
                // Screen y minus the status bar height, so y is measured from below the status
                // bar; the down position is kept to tell a tap from a drag.
                downRawY = event.getRawY() - getStatusBarHeight();
                rawX = event.getRawX();
                rawY = event.getRawY() - getStatusBarHeight();
                break;
            case MotionEvent.ACTION_MOVE:
                rawX = event.getRawX();
                rawY = event.getRawY() - getStatusBarHeight();
                updateViewPosition();
                break;
            case MotionEvent.ACTION_UP:
                // The down position and the last position are compared exactly, so a finger that
                // ends even a fraction of a pixel away counts as a drag.
                if (downRawX == rawX && downRawY == rawY) {
                    if (vodController != null) {
                        vodController.onPlayerAction(1);
                    }
                }
                break;
        }
        // Returning true claims the whole touch sequence, so MOVE and UP events keep arriving
        // here.
        return true;
    }
}
