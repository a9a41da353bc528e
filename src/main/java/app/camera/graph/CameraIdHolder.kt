/*
 * Holds a camera id and a mode, which defaults to 0. Both failure hooks throw instead of
 * returning: AccessFailure or ConfigFailure, each carrying the id.
 */
package app.camera.graph

import app.error.AccessFailure
import app.failure.CameraAccessSource
import app.failure.ConfigFailure
import app.support.CameraConfigSource

class CameraIdHolder(val cameraId: String, val mode: Int) : CameraAccessSource, CameraConfigSource {
    constructor(cameraId: String) : this(cameraId, 0)

    override fun failOnCameraAccess(): Any {
        throw AccessFailure(cameraId, 18)
    }

    override fun failOnCameraConfig(): Any {
        throw ConfigFailure(cameraId, 17)
    }
}
