/*
 * Exposes a doodle's bounding rectangle as a RectF.
 */
package com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core;

import android.graphics.RectF;

public interface IDoodleRect {
    RectF getDoodleBounds();
}
