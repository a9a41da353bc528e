/*
 * Eight image orientations, four plain and four mirrored. Each carries an int code from 0 to 7
 * that equals its declaration position, so getValue() matches ordinal().
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap;

public enum eBitmapOrientation {
    OrientationUp(0),               //　　向上
    OrientationDown(1),             //　　向下
    OrientationLeft(2),             //　　左倾
    OrientationRight(3),            //　　右倾
    OrientationUpMirrored(4),       //　　镜像翻转向上
    OrientationDownMirrored(5),     //　　镜像翻转向下
    OrientationLeftMirrored(6),     //　　镜像翻转向左
    OrientationRightMirrored(7);    //　　镜像翻转向右

    private final int value;
    eBitmapOrientation(int v) {
        this.value = v;
    }
    public  int getValue() {
        return value;
    }
}
