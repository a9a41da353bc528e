package marks;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.quanevan.tyty.common.ui.doodle.DoodlePen;
import com.quanevan.tyty.common.ui.doodle.MovableItem;

import com.quanevan.tyty.common.ui.doodle.DoodleColor;

import density.DensityUtils;
import doodlecore.DoodleSurface;
import doodlecore.ItemColor;

/**
 * A marking on the page: a check mark (right) or a cross (wrong), in a square as wide as the
 * item's size.
 */
public class CheckStrikeItem extends MovableItem {

    private final boolean checkmark;

    public CheckStrikeItem(DoodleSurface doodle, boolean checkmark, float markSize, ItemColor color, float scale) {
        super(doodle, DoodlePen.BRUSH, color, markSize, scale);
        this.checkmark = checkmark;
        updateFrame();
    }

    /** The side of a mark, before the item's scale. */
    public static final int DEFAULT_MARK_SIZE = 40;

    /** A saved check mark (checkmark true) or cross, in red, with its centre at cx, cy. */
    public static CheckStrikeItem create(DoodleSurface surface, boolean checkmark, float scale, float cx, float cy) {
        CheckStrikeItem item = new CheckStrikeItem(surface, checkmark, DensityUtils.scale(DEFAULT_MARK_SIZE),
                new DoodleColor(android.graphics.Color.RED), scale);
        item.setCenter(cx, cy);
        return item;
    }

    public boolean isCheckmark() {
        return checkmark;
    }

    @Override
    protected void measure(RectF frame) {
        frame.set(0, 0, size, size);
    }

    @Override
    protected void drawContent(Canvas canvas) {
        Paint paint = makePaint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(size / 10f);
        Path path = new Path();
        if (checkmark) {
            path.moveTo(size * 0.1f, size * 0.55f);
            path.lineTo(size * 0.4f, size * 0.85f);
            path.lineTo(size * 0.9f, size * 0.2f);
        } else {
            path.moveTo(size * 0.15f, size * 0.15f);
            path.lineTo(size * 0.85f, size * 0.85f);
            path.moveTo(size * 0.85f, size * 0.15f);
            path.lineTo(size * 0.15f, size * 0.85f);
        }
        canvas.drawPath(path, paint);
    }
}
