/*
 * Declares the operations a controller must offer: opening a session from two ints, processing a
 * list of frames with settings and a continuation, and setting a priority.
 */
package app.camera;

import java.util.ArrayList;

public interface CameraController {
    C_2 openSession(int i, int i2);

    Object processFrames(ArrayList list, int i, a_2 settings, int i2, int i3, int i4, A7.c_2 continuation);

    void setPriority(int i);
}
