/*
 * Wraps a MethodChannel.Result so each reply is posted to the main thread's looper instead of
 * being sent on the calling thread.
 */
package app.dispatch

import android.os.Handler
import android.os.Looper
import io.flutter.plugin.common.MethodChannel

class MainThreadResult(val delegate: MethodChannel.Result) : MethodChannel.Result {
    /**
     * Bound to the main looper, so every posted reply runs there in posting order.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    override fun success(result: Any?) {
        mainHandler.post(DispatchRunnable(this, result, 0))
    }

    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
        mainHandler.post(ArgDispatcher(0, this, errorCode, errorMessage, errorDetails))
    }

    override fun notImplemented() {
        mainHandler.post(ActionRunnable(this, 0))
    }
}
