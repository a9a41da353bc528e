/*
 * Integer codes for cell modes, numbered 0 to 7 with no repeats, so each name has a distinct
 * value.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common;

public class CellType {

    public static final int NORMAL= 0;
    public static final int DELETE= 1;
    public static final int SHARE= 2;
    public static final int FAVORITE= 3;
    public static final int COLLECT= 4;
    public static final int Move= 5;
    public static final int SORT= 6;
    public static final int CHOOSE= 7;

}
