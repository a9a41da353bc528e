/*
 * Stateless camera status for an unknown state, shared through its single INSTANCE.
 */
package core;

public final class UnknownCameraStatus extends CameraStatus {
    public static final UnknownCameraStatus INSTANCE = new UnknownCameraStatus();

    public String toString() {
        return "UnknownCameraStatus";
    }
}
