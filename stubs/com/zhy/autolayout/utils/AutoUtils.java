// Stand-in for AutoLayout's AutoUtils: turns a design size into screen pixels.
package com.zhy.autolayout.utils;

public class AutoUtils {

    /** A vertical design size in screen pixels. */
    public static int getPercentHeightSize(int val) {
        return AutoLayoutHelper.scaleY(val, -1);
    }
}
