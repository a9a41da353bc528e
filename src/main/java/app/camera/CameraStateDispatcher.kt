/*
 * Fans each camera device state event out to a list of callbacks that is read from an atomic
 * reference when the event arrives, so swapping the list affects only later events.
 */
package app.camera

import android.hardware.camera2.CameraDevice
import kotlinx.atomicfu.AtomicRef

/**
 * Forwards every camera device state change to each of the registered callbacks.
 */
class StateCallback : CameraDevice.StateCallback() {
        /**
         * Must be assigned before the first device event, since reading it earlier throws
         * UninitializedPropertyAccessException; callbacks run in list order on the calling thread.
         */
        lateinit var callbacks: AtomicRef<List<CameraDevice.StateCallback>>
        override fun onDisconnected(cameraDevice: CameraDevice) {
            callbacks.value.forEach { it.onDisconnected(cameraDevice) }
        }

        override fun onClosed(cameraDevice: CameraDevice) {
            callbacks.value.forEach { it.onClosed(cameraDevice) }
        }

        override fun onError(cameraDevice: CameraDevice, error: Int) {
            callbacks.value.forEach { it.onError(cameraDevice, error) }
        }

        override fun onOpened(cameraDevice: CameraDevice) {
            callbacks.value.forEach { it.onOpened(cameraDevice) }
        }
    }
