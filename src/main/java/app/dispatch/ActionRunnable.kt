/*
 * Runs one of two tasks chosen by taskId when executed. Id 0 forwards notImplemented to a
 * MainThreadResult's delegate, id 2 adjusts the preview's SurfaceView, and any other id does
 * nothing.
 */
package app.dispatch

import android.graphics.PixelFormat
import android.util.Log
import android.view.SurfaceView
import app.platformview.CameraPlatformView

class ActionRunnable(val target: Any?, val taskId: Int) : Runnable {

    /**
     * The middle argument is discarded, so this behaves exactly like the primary constructor.
     */
    constructor(target: Any?, ignored: Any?, taskId: Int) : this(target, taskId)

override fun run() {
    val taskId = this.taskId
    when (taskId) {
        0 -> (this.target as MainThreadResult).delegate.notImplemented()
        2 -> {
            val state = (this.target as CameraPlatformView)
            val previewView = state.previewView
            // The safe cast gives null when the first child is not a SurfaceView, which sends
            // control to the error branch below.
            val surfaceView = previewView.getChildAt(0) as? SurfaceView
            val viewId = state.viewId

            if (surfaceView != null) {
                // A transparent surface format plus media-overlay Z order lets the preview show
                // through views layered with it.
                surfaceView.holder.setFormat(PixelFormat.TRANSPARENT)
                surfaceView.setZOrderMediaOverlay(true)
                Log.d("CameraPlatformView", "SurfaceView settings applied for viewId $viewId.")
            } else {
                Log.e("CameraPlatformView", "Could not find SurfaceView inside PreviewView for viewId $viewId.")
            }
        }
    }
}
}
