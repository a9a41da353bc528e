/*
 * Continuation that stores the resumed value and reenters SemaphoreRunner.run with itself, so run
 * can read result, label and delegate.
 */
package core;

import app.sync.semaphore.PermitLock;
import coroutines.BaseContinuation;

public final class SuspendContinuation extends BaseContinuation {
    public final SemaphoreRunner outer;
    public Object result;
    public int label;
    public PermitLock delegate;

    public SuspendContinuation(SemaphoreRunner runner, BaseContinuation completion) {
        super(completion);
        this.outer = runner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks a resumed call for the suspend function's state machine.
        this.label |= Integer.MIN_VALUE;
        return this.outer.run(this);
    }
}
