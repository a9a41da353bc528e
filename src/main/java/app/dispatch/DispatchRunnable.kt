/*
 * Runs one of three tasks chosen by taskId. Id 0 delivers the payload through a MainThreadResult's
 * delegate. Id 5 waits for a camera provider future, stores the provider on the view state and
 * binds the camera unless it is manually paused. Id 6 waits for a focus-metering future and logs
 * the outcome. Ids 5 and 6 swap which constructor argument holds the future and which holds the
 * view state.
 */
package app.dispatch

import android.util.Log
import androidx.camera.core.FocusMeteringResult
import androidx.camera.lifecycle.ProcessCameraProvider
import app.platformview.CameraPlatformView
import com.google.common.util.concurrent.ListenableFuture

class DispatchRunnable(val target: Any?, val payload: Any?, val taskId: Int) : Runnable {

    override fun run() {
        val taskId = this.taskId
        when (taskId) {
            0 -> (this.target as MainThreadResult).delegate.success(this.payload)
            5 -> {
                val state = this.target as CameraPlatformView
                val future = this.payload as ListenableFuture<*>
                try {
                    // get() blocks this thread until the future completes; a failed or interrupted
                    // future throws into the catch below.
                    val provider = future.get() as ProcessCameraProvider?
                    state.cameraProvider = provider
                    // The provider is stored first, even when paused, so a later resume can still
                    // bind use cases.
                    if (state.isManuallyPaused) {
                        Log.d("CameraPlatformView", "Camera for viewId " + state.viewId + " is manually paused, not binding use cases on setup.")
                    }else{
                        // A null provider makes !! throw, and that exception is caught and logged
                        // like a future failure.
                        state.bindCamera(provider!!)
                    }
                } catch (e: Exception) {
                    Log.e("CameraPlatformView", "Failed to get ProcessCameraProvider for viewId " + state.viewId + ": " + e.message, e)
                }
            }
            6 -> {
                val future = this.target as ListenableFuture<*>
                val state = payload as CameraPlatformView
                try {
                    // A failed focus attempt still completes normally and only logs a warning;
                    // exceptions come from the future itself.
                    val result = future.get() as FocusMeteringResult
                    if (result.isFocusSuccessful) {
                        Log.d("CameraPlatformView", "Tap-to-focus successful.")
                    } else {
                        Log.w("CameraPlatformView", "Tap-to-focus failed.")
                    }
                } catch (e: Exception) {
                    Log.e("CameraPlatformView", "Error observing tap-to-focus result: " + e.message, e)
                }
            }
        }
    }
}
