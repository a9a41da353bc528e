/*
 * Integer codes naming whiteboard document types, which WBDocFactory uses to pick a class.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.whitebord;

public class WBConstants
{
    public static final int kInvalidDoc = 0;
    public static final int kLessonDoc = 1;
    public static final int kPictureDoc = 2;
    public static final int kAgcDoc = 3;
    public static final int kWPSDoc = 4;
}
