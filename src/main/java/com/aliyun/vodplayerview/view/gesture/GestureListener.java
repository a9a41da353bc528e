package com.aliyun.vodplayerview.view.gesture;

/**
 * Gestures on the player: taps, a horizontal drag (seek) and vertical drags on the left (brightness)
 * and right (volume) half. Distances are given as the first and the current coordinate.
 */
public interface GestureListener {
    void onHorizontalDistance(float downX, float nowX);

    void onLeftVerticalDistance(float downY, float nowY);

    void onRightVerticalDistance(float downY, float nowY);

    void onGestureEnd();

    void onSingleTap();

    void onDoubleTap();
}
