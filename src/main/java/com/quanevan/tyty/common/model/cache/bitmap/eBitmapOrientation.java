package com.quanevan.tyty.common.model.cache.bitmap;

/**
 * Which way a picture is turned, and whether it is mirrored.
 */
public enum eBitmapOrientation {
    OrientationUp,
    OrientationDown,
    OrientationLeft,
    OrientationRight,
    OrientationUpMirrored,
    OrientationDownMirrored,
    OrientationLeftMirrored,
    OrientationRightMirrored;

    /** The number a page's turn is stored as; BitmapUtils.orientationFromExif reads it back. */
    public int getValue() {
        return ordinal();
    }
}
