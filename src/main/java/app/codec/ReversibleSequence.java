/*
 * Applies a list of steps in order; if one fails with RollbackException, it reverts those before
 * it and rethrows.
 */
package app.codec;

import app.dispatch2.RollbackException;
import app.dispatch2.Step;
import java.util.List;

public abstract class ReversibleSequence {

    public static void runAllWithRollback(final List steps) throws RollbackException {
        if (!steps.isEmpty()) {
            int i = 0;
            try {
                // i keeps the failing step's index because ++i is skipped, so the failing step
                // itself is never reverted.
                do {
                    ((Step) steps.get(i)).apply();
                    ++i;
                } while (i < steps.size());
            } catch (final RollbackException e) {
                // Undo only the steps that completed before the failing one, newest first
                for (int j = i - 1; j >= 0; --j) {
                    ((Step) steps.get(j)).revert();
                }
                // Rethrows the original exception after rollback; other exception types propagate
                // with no rollback.
                throw e;
            }
        }
    }
}
