/*
 * Contract for tab buttons that render their selected or unselected state.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.UI;

public abstract class TabButtonBase {
    public abstract void selectedStatus(boolean sel);
}
