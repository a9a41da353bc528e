/*
 * List adapter base for sheet menus that also exposes the menu's titles and a string value stored
 * through getNoEnable and setNoEnable.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView;

import android.widget.BaseAdapter;

public abstract class SheetMenuBaseAdapter extends BaseAdapter {
    public abstract String getNoEnable();

    public abstract void setNoEnable(String noEnable);

    public abstract String[] getTitles();
}
