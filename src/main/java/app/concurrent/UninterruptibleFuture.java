package app.concurrent;

import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public abstract class UninterruptibleFuture {

    /**
     * Waits for the future's result, retrying when interrupted, and restores the
     * thread's interrupt flag afterwards if an interruption happened.
     *
     * @param future the future to wait for
     * @return the result of the future
     */
    public static Object getUninterruptibly(Future future) throws ExecutionException {
        // Set on any interrupt so the flag can be restored once, after waiting ends;
        // re-interrupting inside the loop would make get() throw at once and spin.
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                // Runs in finally, so the flag is restored on return and also when get() throws
                // ExecutionException.
                Thread.currentThread().interrupt();
            }
        }
    }

    public abstract void dispatch(Set messages);

}
