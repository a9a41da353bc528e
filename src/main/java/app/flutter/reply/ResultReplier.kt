/*
 * Guards a Flutter MethodChannel.Result so that only the first of succeed, succeedWith or fail
 * sends a reply, and any later call returns silently. The flag is set on the calling thread, and
 * the reply itself is posted to the main looper to run there.
 */
package app.flutter.reply

import android.os.Handler
import android.os.Looper

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * Tiny guard: ensures a [MethodChannel.Result] is replied to exactly once.
 * Replies are dispatched to the main thread.
 */
class ResultReplier(private val call: MethodCall, private val result: MethodChannel.Result) {
    private var replied = false

    fun succeed() {
        if (replied) return
        replied = true
        mainHandler.post { result.success(null) }
    }

    fun succeedWith(value: Any?) {
        if (replied) return
        replied = true
        mainHandler.post { result.success(value) }
    }

    fun fail(code: String, message: String? = null, details: Any? = null) {
        if (replied) return
        replied = true
        mainHandler.post { result.error(code, message, details) }
    }

    companion object {
        /**
         * One main-thread handler shared by every instance.
         */
        private val mainHandler = Handler(Looper.getMainLooper())
    }
}
