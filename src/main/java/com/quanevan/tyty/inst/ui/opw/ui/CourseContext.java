package com.quanevan.tyty.inst.ui.opw.ui;

import com.quanevan.tyty.common.customView.pen.PenManager;

/**
 * What the classroom toolbar reads from the screen that hosts it: the paint settings in use, so
 * the paint popup opens on them.
 */
public interface CourseContext {

    PaintSettings getPaintSettings();

    /**
     * The pen the board draws with: its type, width and colour.
     */
    interface PaintSettings {
        PenManager.ePaintType getPaintType();

        int getPaintSize();

        int getPaintColor();
    }
}
