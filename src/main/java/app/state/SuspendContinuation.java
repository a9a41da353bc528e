/*
 * Continuation for a suspending await on a DeleteConfirmListener. When it resumes, it stores the
 * incoming result, sets the sign bit of label and calls the listener's await again, passing
 * itself.
 */
package app.state;

public final class SuspendContinuation extends coroutine.ContinuationBase {

    public DeleteConfirmListener savedListener;

    public Object result;

    public int label;

    public final DeleteConfirmListener listener;

    public SuspendContinuation(DeleteConfirmListener deleteConfirmListener, coroutine.ContinuationBase completion) {
        super(completion);
        this.listener = deleteConfirmListener;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.listener.await(this);
    }
}
