/*
 * Pairs camera and graph settings; a null graph config throws NullPointerException on
 * construction.
 */
package app.camera

import config.CameraConfig
import pipe.GraphSettings

class CameraSetup(
    val cameraConfig: CameraConfig, graphConfig: GraphSettings?
) {
    val graphConfig: GraphSettings = graphConfig!!
}
