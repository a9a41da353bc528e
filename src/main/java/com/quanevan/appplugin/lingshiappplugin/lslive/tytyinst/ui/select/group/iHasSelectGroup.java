/*
 * A single callback that reports, as a boolean, whether any group is selected.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.group;

public interface iHasSelectGroup {
    void hasSelectGroup(boolean hasSelect);
}
