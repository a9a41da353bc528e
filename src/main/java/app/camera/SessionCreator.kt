/*
 * Runs as a two-state coroutine that asks the controller's session manager to create a session
 * from the stored surfaces, targets, streams, configs and delay, then suspends on the returned
 * deferred. invoke makes a copy bound to the caller's continuation and starts it in state 0. State
 * 1 handles the resume by returning the awaited session or rethrowing its failure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.camera

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import pipe.InputConfig
import pipe.SessionConfig

/**
 * Coroutine body that creates a session from the given surfaces and configs and awaits its result.
 */
class SessionCreator(val owner: CameraController, continuation: Continuation<Any?>?, val surfaces: List<Any?>, val targets: List<Any?>, val streams: List<Any?>, val sessionConfig: SessionConfig, val inputConfig: InputConfig, val delay: Long) : SuspendLambda(2, continuation), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    var state = 0

    /**
     * Each start gets a fresh copy carrying the same arguments, so state is never shared between
     * starts.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return SessionCreator(owner, completion as Continuation<Any?>, surfaces, targets, streams, sessionConfig, inputConfig, delay)
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? {
        return (create(p1, p2) as SessionCreator).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (state) {
            // State 0 rethrows any failure passed in before work begins.
            0 -> result.getOrThrow()
            1 -> {
                return result.getOrThrow()
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        val manager = CameraController.sessionManager(owner)
        val deferred = manager.createSession(
            surfaces, targets, streams, sessionConfig, inputConfig, delay
        )
        // State must change before awaiting: the resume re-enters invokeSuspend, and in state 0 it
        // would create a second session.
        state = 1
        val session = deferred::await.startCoroutineUninterceptedOrReturn(this)
        // If await finishes without suspending, its value returns directly and no resume follows.
        if (session === suspended) {
            return suspended
        }
        return session
    }
}
