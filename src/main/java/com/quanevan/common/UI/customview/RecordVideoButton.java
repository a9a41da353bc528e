package com.quanevan.common.UI.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * The round shutter of the production show. As a capture button a tap takes a picture. As a record
 * button a tap starts recording (the host calls startRecording once the recorder runs), the next
 * tap pauses and the one after resumes; the ring fills with the recorded time up to the maximum,
 * where recording pauses. A pause before the minimum time with nothing recorded before resets the
 * recording.
 */
public class RecordVideoButton extends View {

    public enum Action {
        capture,
        recordVideo
    }

    public enum RecordState {
        IDLE,
        RECORDING,
        PAUSED
    }

    public interface RecordStateListener {
        void onRecordStart();

        void onRecordReset();

        void onRecordPause();

        void onRecordResume();
    }

    private static final int MIN_RECORD_TIME = 1000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private Action action = Action.capture;
    private RecordState recordState = RecordState.IDLE;
    private int maxRecordTime;
    private int currentRecordTime;
    private OnClickListener captureClickListener;
    private RecordStateListener recordStateListener;

    public RecordVideoButton(Context context) {
        this(context, null);
    }

    public RecordVideoButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordVideoButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        super.setOnClickListener(this::onTap);
    }

    private void onTap(View view) {
        if (action == Action.capture) {
            if (captureClickListener != null) {
                captureClickListener.onClick(view);
            }
            return;
        }
        if (recordStateListener == null) return;
        switch (recordState) {
            case IDLE:
                recordStateListener.onRecordStart();
                break;
            case RECORDING:
                pauseRecording();
                break;
            case PAUSED:
                recordState = RecordState.RECORDING;
                invalidate();
                recordStateListener.onRecordResume();
                break;
        }
    }

    private void pauseRecording() {
        if (currentRecordTime < MIN_RECORD_TIME) {
            resetRecording();
            if (recordStateListener != null) {
                recordStateListener.onRecordReset();
            }
            return;
        }
        recordState = RecordState.PAUSED;
        invalidate();
        if (recordStateListener != null) {
            recordStateListener.onRecordPause();
        }
    }

    public void setAction(Action action) {
        this.action = action;
        resetRecording();
    }

    public void setMaxRecordTime(int maxRecordTime) {
        this.maxRecordTime = maxRecordTime;
    }

    /** The recorded time in milliseconds; reaching the maximum pauses the recording. */
    public void setCurrentRecordTime(int currentRecordTime) {
        this.currentRecordTime = currentRecordTime;
        invalidate();
        if (maxRecordTime > 0 && currentRecordTime >= maxRecordTime && recordState == RecordState.RECORDING) {
            pauseRecording();
        }
    }

    public RecordState getRecordState() {
        return recordState;
    }

    public void startRecording() {
        recordState = RecordState.RECORDING;
        currentRecordTime = 0;
        invalidate();
    }

    public void resetRecording() {
        recordState = RecordState.IDLE;
        currentRecordTime = 0;
        invalidate();
    }

    public void setOnCaptureClickListener(OnClickListener listener) {
        this.captureClickListener = listener;
    }

    public void setOnRecordStateChangedListener(RecordStateListener listener) {
        this.recordStateListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float ring = size / 12f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ring);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, size / 2f - ring, paint);
        if (maxRecordTime > 0 && currentRecordTime > 0) {
            paint.setColor(Color.parseColor("#2fbf71"));
            arcRect.set(cx - size / 2f + ring, cy - size / 2f + ring, cx + size / 2f - ring, cy + size / 2f - ring);
            canvas.drawArc(arcRect, -90, 360f * Math.min(currentRecordTime, maxRecordTime) / maxRecordTime, false, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        if (action == Action.capture) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, size / 2f - ring * 2.5f, paint);
        } else if (recordState == RecordState.RECORDING) {
            paint.setColor(Color.parseColor("#e53935"));
            float half = size / 6f;
            canvas.drawRoundRect(cx - half, cy - half, cx + half, cy + half, ring, ring, paint);
        } else {
            paint.setColor(Color.parseColor("#e53935"));
            canvas.drawCircle(cx, cy, size / 2f - ring * 2.5f, paint);
        }
    }
}
