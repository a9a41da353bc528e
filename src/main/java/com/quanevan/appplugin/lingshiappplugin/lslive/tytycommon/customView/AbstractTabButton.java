package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView;

import android.widget.Button;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.TabButtonBase;

/**
 * A tab of a split screen's left column: the button that is clicked and the cursor shown while
 * the tab is selected. Subclasses bind both from their layout or create them.
 */
public abstract class AbstractTabButton extends TabButtonBase {
    public ColorFiltButton button;
    public Button cursor;

    /**
     * The tab manager shows selection through the cursor and the button's background; tabs with
     * their own selected look override this.
     */
    @Override
    public void selectedStatus(boolean sel) {
    }
}
