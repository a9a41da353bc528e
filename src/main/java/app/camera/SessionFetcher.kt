/*
 * Runs as a two-state coroutine that asks the controller's session manager for the current session
 * and suspends on the returned deferred. invoke binds a fresh copy to the caller's continuation
 * and starts it in state 0. The resume lands in state 1, which returns the fetched value or
 * rethrows its failure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.camera

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that fetches the current session and awaits its result.
 */
class SessionFetcher(val owner: CameraController, continuation: Continuation<Any?>?) : SuspendLambda(2, continuation), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    var state = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return SessionFetcher(owner, completion as Continuation<Any?>)
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? {
        return (create(p1, p2) as SessionFetcher).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (state) {
            0 -> result.getOrThrow()
            1 -> {
                return result.getOrThrow()
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        val manager = CameraController.sessionManager(owner)
        val deferred = manager.fetchSession()
        // Setting state 1 first makes the resume return the fetched value instead of fetching
        // again.
        state = 1
        // await runs with this coroutine as its continuation; an await that returns without
        // suspending hands its value straight back.
        val value = deferred::await.startCoroutineUninterceptedOrReturn(this)
        if (value === suspended) {
            return suspended
        }
        return value
    }
}
