/*
 * Holds the data for one whiteboard tool entry: an icon, a position and an int itemType, with
 * COLOR, PAINT_SIZE and TEXT_SIZE defined as values for it.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.model;

import android.graphics.drawable.Drawable;

public class WhiteBoardFunctionItem {

    public static final int COLOR = 1;
    public static final int PAINT_SIZE = 2;
    public static final int TEXT_SIZE = 3;

    public Drawable icon;

    public int position;

    public int itemType;

    public WhiteBoardFunctionItem(Drawable icon, int position, int itemType) {
        this.icon = icon;
        this.position = position;
        this.itemType = itemType;
    }
}
