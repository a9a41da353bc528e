package com.quanevan.tyty.common.ui.doodle;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import doodlecore.DoodleItem;

/**
 * What a touch on the doodle does: draw (BRUSH), paint the page image back over strokes (ERASER,
 * coloured with the image), clear pixels to transparent (CLEAR_ERASER, used when a layer is
 * exported), place text or a picture, move the page (FINGER), fill, or copy.
 */
public enum DoodlePen {
    BRUSH,
    ERASER,
    CLEAR_ERASER,
    TEXT,
    BITMAP,
    FINGER,
    FILL_COLOR,
    COPY;

    /** Whether a drag with this pen draws a stroke. */
    public boolean drawsStroke() {
        return this == BRUSH || this == ERASER;
    }

    public void config(DoodleItem item, Paint paint) {
        if (this == CLEAR_ERASER) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            paint.setXfermode(null);
        }
    }
}
