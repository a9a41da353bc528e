/*
 * Camera status that carries one camera id and prints it through CameraIds.describe in toString.
 */
package core;

import camera.CameraIds;

public final class CameraAvailable extends CameraStatus {
    public final String camera;

    public CameraAvailable(String camera) {
        this.camera = camera;
    }

    public String toString() {
        return "CameraAvailable(camera=" + CameraIds.describe(this.camera) + ")";
    }
}
