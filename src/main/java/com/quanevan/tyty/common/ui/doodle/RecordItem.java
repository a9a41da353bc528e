package com.quanevan.tyty.common.ui.doodle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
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

    /** The tag's height in dp, before the item's scale. */
    public static final int DEFAULT_TAG_HEIGHT_DP = 36;

    private static float tagHeight(Context context) {
        return DEFAULT_TAG_HEIGHT_DP * context.getResources().getDisplayMetrics().density;
    }

    /** A saved voice comment, in red, with its centre at cx, cy. */
    public static RecordItem fromParams(DoodleSurface surface, Context context, String audioPath, String audioDuration,
                                        float scale, float cx, float cy) {
        RecordItem item = new RecordItem(surface, audioPath, audioDuration, tagHeight(context), new DoodleColor(Color.RED), scale);
        item.setCenter(cx, cy);
        return item;
    }

    /** A new voice comment: the page places it below the items before it (see positionTextItem). */
    public static RecordItem create(CommentDoodleView surface, Context context, String audioPath, String audioDuration) {
        RecordItem item = new RecordItem(surface, audioPath, audioDuration, tagHeight(context), new DoodleColor(Color.RED), 1f);
        surface.positionTextItem(RecordItem.class, item);
        return item;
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
