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
    OrientationRightMirrored
}
