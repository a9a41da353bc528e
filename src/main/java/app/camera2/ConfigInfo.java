/*
 * Pairs a CameraSetup with its camera name, which is read once from config.cameraConfig.name at
 * construction.
 */
package app.camera2;

import app.camera.CameraSetup;

public final class ConfigInfo {

    public final  CameraSetup   config;
    public final  String        name;

    public ConfigInfo(CameraSetup config) {
        this.config = config;
        this.name = config.cameraConfig.name;
    }

}
