package com.aliyun.vodplayerview.view.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.aliyun.vodplayerview.view.interfaces.LSImageViewMove;

/**
 * A marker (the A or B point of a repeat) that sits above the seek bar at a playback position and can
 * be dragged along it. The seek bar is taken to have a 20 px margin on each side, so the x of a
 * position is 20 + position * (width - 40) / duration.
 */
public class TouchImageView extends AppCompatImageView {
    public interface onTouchImageViewCallback {
        void mViewMoveCompleteListner();
    }

    private static final int MARGIN = 20;

    private Bitmap bitmap;
    private int seekBarWidth;
    private int x;
    private int y;
    private boolean move;
    private String tag;
    private onTouchImageViewCallback callback;
    private LSImageViewMove markers;
    private float downRawX;
    private int downPoint;

    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Places the marker at pointPosition of duration over a seek bar of the given size.
     */
    public void setSeekBar(int duration, int seekBarWidth, int seekBarHeight, int pointPosition,
                           onTouchImageViewCallback callback, String tag, LSImageViewMove markers, int top) {
        this.seekBarWidth = seekBarWidth;
        this.callback = callback;
        this.tag = tag;
        this.markers = markers;
        this.y = top;
        int track = Math.max(1, seekBarWidth - 2 * MARGIN);
        setPointX(duration > 0 ? MARGIN + (int) ((long) pointPosition * track / duration) : MARGIN);
    }

    private void setPointX(int newX) {
        x = Math.max(MARGIN, Math.min(newX, Math.max(MARGIN, seekBarWidth - MARGIN)));
        setTranslationX(x - getWidth() / 2f);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The marker's point: x over the seek bar and its top. */
    public int[] getPoint() {
        return new int[]{x, y};
    }

    public void setMove(boolean move) {
        this.move = move;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!move) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downPoint = x;
                return true;
            case MotionEvent.ACTION_MOVE:
                int next = downPoint + (int) (event.getRawX() - downRawX);
                TouchImageView other = markers == null ? null
                        : ("A".equals(tag) ? markers.getmBtnB() : markers.getmBtnA());
                if (other != null && other.getVisibility() == View.VISIBLE) {
                    int otherX = other.getPoint()[0];
                    next = "A".equals(tag) ? Math.min(next, otherX) : Math.max(next, otherX);
                }
                setPointX(next);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (callback != null) {
                    callback.mViewMoveCompleteListner();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
