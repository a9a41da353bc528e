package com.quanevan.tyty.common.ui.doodle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import doodlecore.DoodleSurface;
import doodlecore.ItemColor;

/**
 * A voice comment placed on the page: a rounded tag, as high as the item's size, that shows the
 * recording's duration; audioPath is the recording.
 */
public class RecordItem extends MovableItem {

    public String audioPath;
    private final String audioDuration;

    public RecordItem(DoodleSurface doodle, String audioPath, String audioDuration, float tagHeight, ItemColor color, float scale) {
        super(doodle, DoodlePen.BRUSH, color, tagHeight, scale);
        this.audioPath = audioPath;
        this.audioDuration = audioDuration != null ? audioDuration : "";
        updateFrame();
    }

    public String getAudioDuration() {
        return audioDuration;
    }

    private Paint textPaint() {
        Paint paint = makePaint();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(size * 0.5f);
        return paint;
    }

    @Override
    protected void measure(RectF frame) {
        float textWidth = textPaint().measureText(audioDuration);
        frame.set(0, 0, size * 1.5f + textWidth, size);
    }

    @Override
    protected void drawContent(Canvas canvas) {
        Paint outline = makePaint();
        outline.setStyle(Paint.Style.STROKE);
        outline.setStrokeWidth(size / 16f);
        canvas.drawRoundRect(new RectF(frame), size / 2f, size / 2f, outline);
        Paint paint = textPaint();
        // a dot for the speaker, then the duration
        canvas.drawCircle(size / 2f, size / 2f, size / 6f, paint);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        canvas.drawText(audioDuration, size, size / 2f - (metrics.ascent + metrics.descent) / 2f, paint);
    }
}
