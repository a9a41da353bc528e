/*
 * Turns a finished capture's cause into the result of a waiting request. A CaptureException with
 * code 3 launches CompletionWork on the parent dispatch's work scope. Any other throwable ends the
 * request's continuation, and a null cause resumes it with the outcome's value.
 */
package app.camera

import app.capture.CaptureException
import app.coroutine.Outcome
import app.coroutine.Scopes
import java.util.concurrent.CancellationException

class CompletionHandler(
    val parent: CaptureTask,
    val result: Outcome,
    val request: CaptureRequest,
    val work: WorkItem
) : Function1<Any?, Any?> {

    override fun invoke(cause: Any?): Any? {
        // A non-null cause that is not a Throwable makes this cast throw ClassCastException.
        val th = cause as Throwable?
        val captureError = th as? CaptureException
        // Code 3 starts the follow-up work on the work scope; otherwise the request's continuation is completed
        if (captureError != null && captureError.code == 3) {
            Scopes.launch(
                outerScope = parent.dispatch.workScope,
                name = null,
                config = null,
                block = CompletionWork(parent, work, request, null),
                optionFlags = 3
            )
        } else if (th != null) {
            // A CancellationException goes to cancel, so the continuation ends as cancelled rather
            // than failed.
            if (th is CancellationException) request.continuation.cancel(th)
            else request.continuation.resumeWithException(th)
        } else {
            request.continuation.resume(result.value())
        }
        return Unit
    }
}
