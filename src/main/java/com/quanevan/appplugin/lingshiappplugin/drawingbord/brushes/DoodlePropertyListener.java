/*
 * Passes each doodle item's changed property id straight to DrawingBoardActivity$2.ignoreIndex,
 * with no filtering and no state.
 */
package com.quanevan.appplugin.lingshiappplugin.drawingbord.brushes;

import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodleItemListener;

/**
 * 把涂鸦项的属性变化转交给画板页面处理
 */

public final class DoodlePropertyListener implements IDoodleItemListener {

    @Override
    public final void onPropertyChanged(int propertyId) {
        DrawingBoardActivity$2.ignoreIndex(propertyId);
    }
}
