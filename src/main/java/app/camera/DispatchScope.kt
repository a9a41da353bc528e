/*
 * Builds the execution context for capture work. It keeps the given scope and executor and wraps
 * the executor in a SerialDispatcher. It then derives workScope from the scope's context plus the
 * main dispatcher and an exception element that holds this object's handler. CompletionHandler
 * launches its follow-up work on workScope.
 */
package app.camera

import android.os.Handler
import android.os.Looper
import app.coroutine.AsyncScope
import app.coroutine.ExceptionElement
import app.coroutine.Scopes
import app.serial.SerialDispatcher
import java.util.concurrent.Executor

class DispatchScope(scope: AsyncScope, backgroundExecutor: Executor, contextElement: ExceptionElement?) {
    val scope: AsyncScope
    val executor: Executor
    val serialDispatcher: SerialDispatcher
    val threadState: ThreadLocal<Any?>
    val exceptionHandler: ScopeExceptionHandler
    val workScope: AsyncScope

    init {
        Handler(Looper.getMainLooper())
        this.scope = scope
        executor = backgroundExecutor
        serialDispatcher = SerialDispatcher(executor = backgroundExecutor)
        threadState = ThreadLocal<Any?>()
        // This must be assigned before the context below is built, because that context embeds it.
        exceptionHandler = ScopeExceptionHandler(this, 0)
        val ctx = (scope.coroutineContext.plus(Scopes.mainDispatcher()))
            .plus(ExceptionElement(handler = exceptionHandler))
        workScope = Scopes.newScope(ctx = ctx)
    }
}
