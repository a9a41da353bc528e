/*
 * Runs as a two-state coroutine that asks the controller's session manager to start the session
 * for a camera index and suspends on the returned deferred. invoke binds a fresh copy to the
 * caller's continuation and starts it in state 0. The resume lands in state 1 and returns the
 * result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.camera

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that starts the session for [cameraIndex] and awaits its result.
 */
class SessionStarter(val owner: CameraController, continuation: Continuation<Any?>?, val cameraIndex: Int) : SuspendLambda(2, continuation), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    var state = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // The copy keeps cameraIndex, so every start targets the same camera.
        return SessionStarter(owner, completion as Continuation<Any?>, cameraIndex)
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? {
        return (create(p1, p2) as SessionStarter).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (state) {
            0 -> result.getOrThrow()
            1 -> {
                // A resume in state 1 returns the started session's value or rethrows its failure.
                return result.getOrThrow()
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        val manager = CameraController.sessionManager(owner)
        val deferred = manager.startSession(cameraIndex)
        // Setting state 1 before awaiting keeps the resume from starting the session a second
        // time.
        state = 1
        val value = deferred::await.startCoroutineUninterceptedOrReturn(this)
        if (value === suspended) {
            return suspended
        }
        return value
    }
}
