package doodle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.quanevan.tyty.common.ui.doodle.DoodlePen;
import com.quanevan.tyty.common.ui.doodle.MovableItem;

import com.quanevan.tyty.common.ui.doodle.DoodleColor;

import density.DensityUtils;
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

    /** The text size comments are written in, before the item's scale. */
    public static final int DEFAULT_TEXT_SIZE = 24;

    private boolean editable = true;

    /**
     * A saved text comment: its colour comes as hex digits (red when missing), and it stands with
     * its centre at cx, cy. Only an editable text can be dragged.
     */
    public static TextItem fromParams(DoodleSurface surface, String text, float scale, String textColor,
                                      float cx, float cy, boolean editable) {
        ItemColor color = textColor != null ? new DoodleColor(textColor) : new DoodleColor(android.graphics.Color.RED);
        TextItem item = new TextItem(surface, text, DensityUtils.scale(DEFAULT_TEXT_SIZE), color, scale);
        item.editable = editable;
        item.setCenter(cx, cy);
        return item;
    }

    /** A new text comment, centred at x, y. */
    public static TextItem create(DoodleSurface surface, String text, DoodleColor color, float x, float y, boolean editable) {
        TextItem item = new TextItem(surface, text, DensityUtils.scale(DEFAULT_TEXT_SIZE), color, 1f);
        item.editable = editable;
        item.setCenter(x, y);
        return item;
    }

    public String getText() {
        return text;
    }

    /** Changes the text and its colour in place. */
    public void updateText(String text, ItemColor color) {
        this.text = text != null ? text : "";
        setColor(color);
        updateFrame();
    }

    @Override
    public boolean isMovable() {
        return editable;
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
