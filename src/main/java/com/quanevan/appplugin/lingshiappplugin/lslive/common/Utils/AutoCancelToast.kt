/*
 * Toast that cancels itself four seconds after show, and also when its Context, if it is a
 * LifecycleOwner, reaches ON_DESTROY. Each cancel, from the timer, the lifecycle or a caller,
 * clears the view and then runs the optional callback. A toast cancelled early can therefore run
 * the callback again when the timer fires.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils

import android.content.Context
import android.os.Handler
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class AutoCancelToast @JvmOverloads constructor(
    private val context: Context
) : Toast(context), LifecycleEventObserver {

    private var cancelCallback: (() -> Unit)? = null

    init {
        // 添加生命周期观察者到关联的 Context
        if (context is LifecycleOwner) {
            context.lifecycle.addObserver(this)
        }
    }

    override fun cancel() {
        super.cancel()
        try {
            // Any exception here is printed, and the callback below still runs.
            setView(null) // 清除视图
        } catch (e: Exception) {
            e.printStackTrace() // 捕获异常并打印
        }
        // 通知外部回调
        cancelCallback?.let { callback ->
            callback()
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {
                cancel()
                if (context is LifecycleOwner) {
                    context.lifecycle.removeObserver(this@AutoCancelToast)
                }
            }
            Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP, Lifecycle.Event.ON_ANY, Lifecycle.Event.ON_CREATE,
            Lifecycle.Event.ON_START, Lifecycle.Event.ON_RESUME -> {}
        }
    }

    fun setOnCancelCallback(callback: () -> Unit) {
        cancelCallback = callback
    }

    override fun show() {
        super.show()

        // 使用Handler来主动调用cancel
        val handler = Handler(context.mainLooper)
        handler.postDelayed({ cancel() }, 4000L)
    }
}
