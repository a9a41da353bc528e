/*
 * Draws a round record button: a ring that is always shown, and inside it either a filled disc
 * when idle or a rounded square in the stress colour while recording. setIsRecording and
 * setRecordingStop flip the flag and invalidate, so onDraw repaints in the new state. All sizes
 * come from ringWidth, which is 10 scaled by the app's screen scaler.
 */
package com.quanevan.tyty.inst.customView.MedialSelector;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppConfig;

import resource.ResourceUtils2;

public class CaptureControllerView extends View {
    private Paint paint;
    private boolean recording;
    /**
     * Static, so it is computed once when the class loads, and the screen scaler must be ready
     * before the view is first used.
     */
    private static final int ringWidth = AppConfig.AppFlags.screen.getScaler().scale(10);

    public CaptureControllerView(Context context) {
        this(context, null);
    }

    public CaptureControllerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CaptureControllerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint(){
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(ringWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(ResourceUtils2.getColor(R.color.app_primary_bg_color));
        paint.setStyle(Paint.Style.STROKE);
        // The radius is reduced by half the stroke so the ring stays inside the bounds: at width
        // 200 and ringWidth 10, the radius is 95 and the stroke spans 90 to 100 from the centre.
        canvas.drawCircle(getMeasuredWidth()/2, getMeasuredHeight()/2, getMeasuredWidth()/2 - ringWidth/2, paint);
        if(recording){
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(ResourceUtils2.getColor(R.color.text_stress_color));
            // Inset four ring widths on each side: in a 200px view the square runs from 40 to 160,
            // with corner radius 10.
            canvas.drawRoundRect(new RectF(ringWidth * 4,ringWidth * 4, getMeasuredWidth() - ringWidth * 4, getMeasuredHeight() - ringWidth * 4), ringWidth,ringWidth, paint);
        }else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(ResourceUtils2.getColor(R.color.app_primary_bg_color));
            // Radius is width/2 minus two ring widths, 80 for 200px, which leaves a 10px gap
            // inside the ring's inner edge at 90.
            canvas.drawCircle(getMeasuredWidth()/2, getMeasuredHeight()/2, getMeasuredWidth()/2 - ringWidth * 2, paint);
        }
    }

    public void setIsRecording(){
        recording = true;
        invalidate();
    }

    public void setRecordingStop(){
        recording = false;
        invalidate();
    }
}
