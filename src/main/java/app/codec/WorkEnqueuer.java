/*
 * Wraps one work request in a list and builds an Enqueue for the manager. If its flag shows
 * nothing was enqueued yet, an EnqueueRunnable goes to the manager's executor; otherwise the work
 * ids are logged.
 */
package app.codec;

import android.text.TextUtils;

import text.Strings;
import work.Logger;
import work.WorkRequest;
import workimpl.Enqueue;
import workimpl.WorkManagerImpl;
import workutils.EnqueueRunnable;

import java.util.Collections;
import java.util.List;

public abstract class WorkEnqueuer
{

    public void enqueue(WorkRequest request)
    {
        List list = Collections.singletonList(request);
        // The subclass must be a WorkManagerImpl, or this cast throws ClassCastException.
        WorkManagerImpl workManager = (WorkManagerImpl) this;
        if (list.isEmpty())
        {
            throw new IllegalArgumentException("enqueue needs at least one WorkRequest.");
        }

        Enqueue enqueue = new Enqueue(workManager, list);
        if (!enqueue.enqueued)
        {
            EnqueueRunnable runnable = new EnqueueRunnable(enqueue);
            // The work is handed to the executor, so enqueue may return before the runnable runs.
            enqueue.workManager.executor.execute(runnable);
        }
        else
        {
            // work that was already enqueued is only reported, not run again
            Logger logger = Logger.get();
            String message = Strings.concat("Already enqueued work ids (", TextUtils.join(", ", enqueue.workIds), ")");
            Throwable[] errors = new Throwable[0];
            logger.log(Enqueue.TAG, message, errors);
        }
    }
}
