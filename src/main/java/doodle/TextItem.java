package doodle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.quanevan.tyty.common.ui.doodle.DoodlePen;
import com.quanevan.tyty.common.ui.doodle.MovableItem;

import doodlecore.DoodleSurface;
import doodlecore.ItemColor;

/**
 * A text placed on the page: one line per line of the text, at the item's size (the text size in
 * pixels) and colour.
 */
public class TextItem extends MovableItem {

    private String text;

    public TextItem(DoodleSurface doodle, String text, float textSize, ItemColor color, float scale) {
        super(doodle, DoodlePen.TEXT, color, textSize, scale);
        this.text = text != null ? text : "";
        updateFrame();
    }

    public String getText() {
        return text;
    }

    private Paint textPaint() {
        Paint paint = makePaint();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(size);
        return paint;
    }

    @Override
    protected void measure(RectF frame) {
        Paint paint = textPaint();
        float width = 0;
        String[] lines = text.split("\n", -1);
        for (String line : lines) {
            width = Math.max(width, paint.measureText(line));
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        frame.set(0, 0, width, (metrics.descent - metrics.ascent) * lines.length);
    }

    @Override
    protected void drawContent(Canvas canvas) {
        Paint paint = textPaint();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;
        float y = -metrics.ascent;
        for (String line : text.split("\n", -1)) {
            canvas.drawText(line, 0, y, paint);
            y += lineHeight;
        }
    }
}
