/*
 * Names the two directions a camera can face: back and front.
 */
package com.quanevan.scanning.camera.open;

public enum CameraFacing {

    BACK,
    FRONT
}
